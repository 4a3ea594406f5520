package kokoro.com.be.kan.kokoron;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KaraSendTask extends AsyncTask<String, Void, String> {
    // パラメータ設定 roomid,messeage,APIのURL,apiのファイル名
    String roomId = "";
    String message = "";
    String BASE_URL = "https://server.example/app/";
    /**
     * The URL is built from these fields in doInBackground, so changing them before execute
     * changes the target.
     */
    String API_FILE_NAME= "kara.php";


    interface ResultListener {
        void onResult(String result);
    }

    private ResultListener listener;

    @Override
    protected String doInBackground(String... params) {

        // A null message throws NullPointerException when its bytes are taken; that is not an
        // IOException, so nothing here catches it.
        String data = message;

        HttpURLConnection conn = null;
        OutputStream os = null;
        String result = null;
        try {
            roomId.replace("\n","");
            // 接続先URL
            URL url = new URL(BASE_URL+ API_FILE_NAME);
            System.out.println("url = "+BASE_URL+ API_FILE_NAME);
            // URLConnectionの生成
            conn = (HttpURLConnection) url.openConnection();

            // HTTPメソッドの設定
            conn.setRequestMethod("POST");

            // リダイレクトの自動処理の拒否設定
            conn.setInstanceFollowRedirects(false);

            // 入出力の使用を設定
            conn.setDoOutput(true);
            // Read timeout is 10 s and connect timeout is 20 s. An expiry throws an IOException,
            // which is caught below.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(20000);

            // 接続
            conn.connect();

            // POSTデータ送信処理
            try {
                os = conn.getOutputStream();
                os.write(data.getBytes("UTF-8"));
                os.flush();
                Log.d("debug","flush");
                System.out.println("name "+data);
            } catch (IOException error) {
                error.printStackTrace();
                // getResponseCode below replaces this unless that call also throws.
                result = "POST送信エラー";
            } finally {
                if (os != null) {
                    os.close();
                }
            }

            // HTTPレスポンスコード
            final int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                result = "HTTP_OK";
            } else {
                // A 500 reply gives "status=500". Redirects are not followed, so a 301 gives
                // "status=301".
                result = "status=" + status;
            }
        } catch (IOException error) {
            error.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }




        // Null when no response code was read and the write step succeeded.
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
