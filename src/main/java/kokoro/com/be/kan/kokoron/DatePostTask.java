/*
 * Sends the body field by HTTP POST, encoded as UTF-8, to date.php on a background thread and
 * passes a short status string to a listener on the UI thread. A caller sets body and, if it wants
 * the result, a listener, then starts the task. doInBackground opens the connection, writes the
 * body, reads the response code and disconnects, and onPostExecute forwards its return value. The
 * params given to execute are never read.
 */
package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatePostTask extends AsyncTask<String, Void, String> {

    /**
     * Read only in onPostExecute, so it has to be set before the task finishes or the result is
     * dropped.
     */
    private ResultListener listener;

    String buffer = "";
    String body = "";

    String baseUrl = "https://server.example/app/";
    String endpoint = "date.php";

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection connection = null;
        String result = null;

        String buffer   = this.buffer;
        String body     = this.body;

        try {
            // URLオブジェクトを生成
            buffer.replace("\n", "");
            URL url = new URL(baseUrl + endpoint);

            // 接続先URLへのコネクションをオープン
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx reply comes back as a status string such as
            // "status=302".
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
                System.out.println(body);
            } catch (IOException e) {
                e.printStackTrace();
                // The status branch below overwrites this if the response code can still be read,
                // so it survives only when getResponseCode then throws.
                result = "POST送信エラー";
            } finally {
                // 出力ストリームを閉じる
                if (outputStream != null) {
                    outputStream.close();
                }
            }

            // サーバーからのレスポンスコードを取得
            final int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                result = "HTTP_OK";
            } else {
                result = "status=" + String.valueOf(status);
            }

        } catch (IOException e) {
            // Failures outside the inner write block, such as a bad URL, a failed connect, close
            // or getResponseCode, leave result as null or as the write-error text.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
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
