package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts body as the request body to scriptName (chat.php unless set) under the region path, then
 * reports a short status string to the listener.
 */
public class ChatPostTask extends AsyncTask<String, Void, String> {
    // パラメータ設定 roomid,messeage,APIのURL,apiのファイル名
    String roomId = "";
    String body = "";
    String BASE_URL = "https://server.example/app/";
    String scriptName= "chat.php";



    private ChatResultListener listener;

    @Override
    protected String doInBackground(String... params) {

        String data = "";

        HttpURLConnection conn = null;
        OutputStream os = null;
        String result = null;
        try {
            // The body is the body field alone; params passed to execute are not read. Newlines
            // are dropped from roomId for the URL, so "12\n" gives .../app/12/chat.php.
            data += body;

            // URL設定
            URL url = new URL(BASE_URL+ roomId.replace("\n","") + "/" + scriptName);

            // URLConnectionの生成
            conn = (HttpURLConnection) url.openConnection();

            // HTTPメソッドの設定
            conn.setRequestMethod("POST");

            // リダイレクトの自動処理の拒否設定
            conn.setInstanceFollowRedirects(false);

            // 入出力の使用を設定
            conn.setDoOutput(true);
            // Values are in milliseconds: 10 s to read, 20 s to connect.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(20000);

            // 接続
            conn.connect();

            try {
                os = conn.getOutputStream();
                os.write(data.getBytes("UTF-8"));
                os.flush();
                Log.d("debug","flush");
            } catch (IOException error) {
                error.printStackTrace();
                // This value survives only if getResponseCode below throws; otherwise the status
                // result replaces it.
                result = "POST送信エラー";
            } finally {
                if (os != null) {
                    os.close();
                }
            }

            // HTTPレスポンスコード
            final int status = conn.getResponseCode();
            // Redirects are not followed, so a 3xx arrives here as e.g. "status=302".
            if (status == HttpURLConnection.HTTP_OK) {
                result = "HTTP_OK";
            } else {
                result = "status=" + status;
            }
        } catch (IOException error) {
            // If the connection fails, result stays null and the listener receives null.
            error.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        return result;
    }

    @Override
    protected void onPostExecute(String result){

        super.onPostExecute(result);

    // Runs on the UI thread; with no listener set, the result is dropped.
    if(listener != null)
            listener.onResult(result);
    }

    void setListener(ChatResultListener listener){
        this.listener = listener;
    }


}
