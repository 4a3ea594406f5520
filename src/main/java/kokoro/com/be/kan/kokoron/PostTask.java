/*
 * Sends one survey answer as an HTTP POST on a background thread and hands a short status string
 * back on the UI thread. The caller sets country, surveyCode and surveyResult, then the listener,
 * and only then calls execute. doInBackground builds the URL from baseUrl, the country with
 * newlines removed and surveyCode, writes surveyResult as the UTF-8 body, and reads the status
 * code; onPostExecute passes the outcome to the listener.
 */
package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PostTask extends AsyncTask<String, Void, String> {
    String country = "";
    String surveyResult = "";
    String baseUrl = "https://survey-server.example/kokoron001/";
    String surveyCode = "";

    interface ResultListener {
        void onResult(String result);
    }

    private ResultListener listener;

    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // 返された文字列を格納する変数
        String result = null;

        // POST送信するデータ
        String postData = "" + surveyResult;

        // URLの作成
        URL url = null;
        HttpURLConnection con = null;
        String baseCountry = country;
        String returned = baseCountry.replace("\n","");

        try {
            // A country of "JP\n" with code "A0101" gives the path kokoron001/JP/A0101 under the
            // server.
            url = new URL(baseUrl + returned + "/" + surveyCode);

            // URLへの接続
            con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx answer is reported as "status=302" or a similar
            // code.
            con.setInstanceFollowRedirects(false);
            con.setDoOutput(true);
            // Reading waits up to 10 s and connecting up to 20 s; a timeout throws an IOException,
            // which leaves result null.
            con.setReadTimeout(10000);
            con.setConnectTimeout(20000);

            // 接続する
            con.connect();

            // POSTデータの送信
            OutputStream out = null;
            try {
                out = con.getOutputStream();
                out.write(postData.getBytes("UTF-8"));
                out.flush();
                Log.d("debug", "flush");
            } catch (IOException e) {
                e.printStackTrace();
                // If getResponseCode below still succeeds, its status replaces this text.
                result = "POST送信エラー";
            } finally {
                if (out != null) {
                    out.close();
                }
            }

            // レスポンスを受け取る
            int status = con.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                result = "HTTP_OK";
            } else {
                result = "status=" + status;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // One of "HTTP_OK", "status=<code>", the write-error text, or null when connecting or
        // reading the status throws.
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread; with no listener set, the result is dropped.
        if (listener != null)
            listener.onResult(result);
    }
}
