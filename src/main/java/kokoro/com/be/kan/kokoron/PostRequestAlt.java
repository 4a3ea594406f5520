package kokoro.com.be.kan.kokoron;

/**
 * RankingFetchTask under the name that A010T2 and Sentaku03 use.
 */
public class PostRequestAlt extends RankingFetchTask {

    interface PostRequestAltListener extends ResultCallback {
    }

    PostRequestAlt(String roomId) {
        super(roomId);
    }
}
