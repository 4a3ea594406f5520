package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts message to listadd.php under the room path; roomId "5\n" gives .../app/5/listadd.php.
 */
public class ListAddTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so every instance shares these values; set them before execute, and neither may be
     * null.
     */
    static String roomId = "";
    static String message = "";

    interface ResultListener {
        void onResult(String result);
    }

    private ResultListener listener;

    @Override
    protected String doInBackground(String... params) {
        // Throws NullPointerException when message is null.
        message = message.toString();

        HttpURLConnection conn = null;
        OutputStream os = null;
        String result = null;
        try {
            // 接続先URL
            URL url = new URL("https://server.example/app/" + roomId.replace("\n","") + "/" +"listadd.php");
            System.out.println("https://server.example/app/" + roomId.replace("\n","") + "/" +"listadd.php");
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
                // The body is the raw UTF-8 bytes of message, with no field name and no content
                // type.
                os.write(message.getBytes("UTF-8"));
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


    void setListener(ResultListener listener){
        this.listener = listener;
    }
}
