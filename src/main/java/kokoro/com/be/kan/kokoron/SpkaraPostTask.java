/*
 * Sends the body field by POST to spkara.php off the UI thread and reports the outcome as text to
 * a registered listener. It configures a connection that does not follow redirects, with a 20 s
 * connect timeout and a 10 s read timeout, then writes body as UTF-8. It maps the response code to
 * "HTTP_OK" or "status=N", disconnects in finally, and onPostExecute passes the string to
 * ResultListener on the UI thread. Arguments given to execute are ignored.
 */
package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpkaraPostTask extends AsyncTask<String, Void, String> {

    private ResultListener listener;

    String buffer = "";
    String body = "";

    String baseUrl = "https://server.example/app/";
    String endpoint = "spkara.php";

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection connection = null;

        String buffer   = this.buffer;
        String body     = this.body;

        // Stays null when an IOException reaches the outer catch before any status is assigned, so
        // the listener can receive null.
        String returnCode = null;

        try {
            // URLオブジェクトを生成
            buffer.replace("\n", "");
            URL url = new URL(baseUrl + endpoint);
            System.out.println("url = " + baseUrl + endpoint);

            // 接続先URLへのコネクションをオープン
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            // サーバーから読み取り可能な最大時間を設定
            connection.setReadTimeout(10000);
            // サーバー接続時のタイムアウト時間を設定
            connection.setConnectTimeout(20000);

            // 接続を確立
            connection.connect();

            // データを送信する
            OutputStream outputStream = null;
            try {
                // 接続されたコネクションを使用して出力ストリームを取得
                outputStream = connection.getOutputStream();
                // 出力ストリームに対して出力したいデータを指定
                outputStream.write(body.getBytes("UTF-8"));
                // 出力ストリームの内容を出力
                outputStream.flush();
                Log.d("debug","flush");
                System.out.println("name " + body);
            } catch (IOException e) {
                e.printStackTrace();
                returnCode = "POST送信エラー";
            } finally {
                // 出力ストリームを閉じる
                if (outputStream != null) {
                    outputStream.close();
                }
            }

            // サーバーからのレスポンスコードを取得
            final int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                returnCode = "HTTP_OK";
            } else {
                returnCode = "status=" + String.valueOf(status);
            }
            // The finally block still runs after this return, so the connection is disconnected on
            // success as well.
            return returnCode;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only through the outer catch; it returns null, or "POST送信エラー" if the write
        // failed and getResponseCode then threw.
        return returnCode;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // With no listener set, the result is discarded without notice.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    interface ResultListener {
        void onResult(String result);
    }
}
