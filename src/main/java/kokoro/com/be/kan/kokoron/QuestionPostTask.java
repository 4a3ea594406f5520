package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts payload, a new test's list record, to listadd.php under the region path; roomId "ja\n"
 * gives .../app/ja/listadd.php. Its subclasses post the same way to their own endpoint.
 */
public class QuestionPostTask extends AsyncTask<String, Void, String> {
    /**
     * Set payload before execute; neither roomId nor payload may be null.
     */
    String roomId = "";
    String payload = "";
    String endpoint = "listadd.php";

    QuestionPostTask(String roomId) {
        this.roomId = roomId;
    }

    interface ResultCallback {
        void onResult(String result);
    }

    private ResultCallback listener;

    @Override
    protected String doInBackground(String... params) {
        // Throws NullPointerException when payload is null.
        payload = payload.toString();

        HttpURLConnection conn = null;
        OutputStream os = null;
        String result = null;
        try {
            // 接続先URL
            URL url = new URL("https://server.example/app/" + roomId.replace("\n","") + "/" + endpoint);
            System.out.println("https://server.example/app/" + roomId.replace("\n","") + "/" + endpoint);
            // URLConnectionの生成
            conn = (HttpURLConnection) url.openConnection();

            // HTTPメソッドの設定
            conn.setRequestMethod("POST");

            // リダイレクトの自動処理の拒否設定
            conn.setInstanceFollowRedirects(false);

            // 入出力の使用を設定
            conn.setDoOutput(true);
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(20000);

            // 接続
            conn.connect();

            // POSTデータ送信処理
            try {
                os = conn.getOutputStream();
                // The body is the raw UTF-8 bytes of payload, with no field name and no content
                // type.
                os.write(payload.getBytes("UTF-8"));
                os.flush();
                Log.d("debug","flush");
            } catch (IOException error) {
                error.printStackTrace();
                // Kept only if getResponseCode below throws; otherwise the status result replaces
                // it.
                result = "POST送信エラー";
            } finally {
                if (os != null) {
                    os.close();
                }
            }

            // HTTPレスポンスコード
            final int status = conn.getResponseCode();
            // Redirects are not followed, so a 3xx yields "status=302" and the like.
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

        if(listener != null)
            listener.onResult(result);
    }


    void setListener(ResultCallback listener){
        this.listener = listener;
    }
}
