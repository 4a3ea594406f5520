package kokoro.com.be.kan.kokoron;

/**
 * QuestionPostTask under the name that A010T2 and Sentaku03 use.
 */
public class PostRequest extends QuestionPostTask {

    interface PostRequestListener extends ResultCallback {
    }

    PostRequest(String roomId) {
        super(roomId);
    }
}
