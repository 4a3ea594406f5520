package kokoro.com.be.kan.kokoron;

/**
 * ChatPostTask under the name that Gomenne uses.
 */
public class ChatSendTask extends ChatPostTask {

    interface ResultListener extends ChatResultListener {
    }
}
