package kokoro.com.be.kan.kokoron;

/**
 * Receives a ChatPostTask's result string on the UI thread.
 */
interface ChatResultListener {
    void onResult(String result);
}
