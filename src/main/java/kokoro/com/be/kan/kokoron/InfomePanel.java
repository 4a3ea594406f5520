package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a remote page in a WebView and reloads it every 5 seconds. When the last loaded URL names
 * a known link record, it moves to the matching screen.
 */
public class InfomePanel extends MainActivity {

    WebView webView;
    LinkInterceptClient webClient;
    // 自動リロードするかどうか
    boolean autoReload = true;

	/**
	 * Shared by every polling thread and never reset here, so the failure count keeps growing
	 * across calls.
	 */
	int[] errorCount=new int[1];
    // ポーリングするかどうかのフラグ
    boolean isPolling = true;

    String sUrl="https://server.example/kokoron001/";
    String ikisaki="";
    
    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.infome);
    writeFile("HttpEdt0.txt","");
    // A link list fetched on an earlier visit is cleared, so loadClipLinks reads only lists that
    // this visit fetched.
    writeFile("clipLink.txt","");

    ikisaki="information.php";

    // WebViewのインスタンスを取得
    webView = (WebView) findViewById(R.id.web_view);

    // WebViewClientクラスを継承したクラスをセット
    webClient = new LinkInterceptClient();
    webClient.activity = InfomePanel.this;
    webView.setWebViewClient(webClient);

      // JavaScriptを有効にする
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);   // 必ず有効にしておきましょう

      // WebViewで表示するページを指定
      webView.loadUrl(sUrl+readFile("kuni.txt").replace("\n","")+"/"+ikisaki);
	  
    System.out.println("url = "+sUrl+readFile("kuni.txt").replace("\n","")+"/"+ikisaki);

      // DOMStorageを有効にする
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);

      // ハードウェアアクセラレーションを有効にする
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
              WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

      webView.getSettings().setJavaScriptEnabled(true);   // 必ず有効にしておきましょう

        // Button要素にクリックイベントを登録する
      Button button = (Button) findViewById(R.id.button_1);
      button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              backToTop2();
          }
      });

		// Starts the 5-second reload and link check timer.
		startRefreshTimer();
  }

    public void backToTop2() {
        Intent intent = new Intent(this, Top2.class);
        startActivity(intent);
        finish();
    }

    
	final void loadClipLinks(){
			
	String[] urlParts=webClient.lastUrl.split("/");
	
	if(urlParts.length>5){
		String linkId="";
		String linkFile="";
		
		linkId=urlParts[5];
		System.out.println("arut[3] = "+urlParts[5]);
		// The piece must contain "JP" and be over 10 characters. Its first 6 characters name the
		// link file, e.g. "ABCDJP123456" gives "ABCDJP.txt".
		if(linkId.indexOf("JP")!=-1 && linkId.length()>10){
			linkFile=linkId.substring(0,6);
			
			// Polling writes clipLink.txt on another thread, so until it has, the read below may
			// find no record and the next check tries again.
			pollUrlToFile(baseUrl+readFile("kuni.txt").replace("\n","")+"/"+linkFile+".txt","clipLink.txt");
	 
			System.out.println(baseUrl+readFile("kuni.txt").replace("\n","")+"/"+linkFile+".txt"+" = "+readFile("clipLink.txt"));
	 
			// tagBr, tagS and tagJ go through String.split, so they are read as regular
			// expressions.
			String[] records=readFile("clipLink.txt").split(tagBr);
			
			for(int i=0;i<records.length;i++){
				if(records[i].indexOf(linkId)!=-1){
					writeFile("textHako.txt",records[i]);
					// The code is the text after the first tagJ, within the part before the first
					// tagS. A record without tagJ throws here.
					openLinkedScreen(records[i].split(tagS)[0].split(tagJ)[1]);
				}
			}
		}
	}
    }
	
    public void startRefreshTimer() {
		Handler mHandler = new Handler();

		// TimerTaskを生成
		TimerTask mTimerTask = new RefreshTask(this, mHandler);

		// Timerを生成
		// 第2引数の0msでタイマーを起動
		// 第3引数の5000msの間隔で繰り返す
		Timer mTimer = new Timer();
		// First run at once, then every 5000 ms; only the task's own cancel stops it.
		mTimer.scheduleAtFixedRate(mTimerTask, 0, 5000);
    }

    @Override
    protected void onDestroy() {
        // The reload timer cancels itself on its next tick.
        autoReload = false;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to Top2 and closes this screen before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
            backToTop2();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Ajax的なノリで定期的にURLを取得して取得結果をファイルに書き出す
     *
     * @param url  ロードするURL
     * @param file 結果を書き出すファイル名
     */
    public void pollUrlToFile(final String url, final String file) {
        // フラグを立てる
        isPolling = true;

        // スレッドを立てる
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The text "null" means nothing was fetched, so a body that reads exactly "null"
                // also counts as a failure. The first fetched body ends the loop, as every link
                // check calls this again; failures retry until the count has passed 4.
                while (isPolling) {
                    // HTTPリクエストでデータ取得
                    String data = "null";
					try {
						// Decoded with the platform default charset.
						data = new String(http2data(url));
							} catch (Exception e) {
						// data stays "null", so the failure is counted once, below.
					}
                    if (!data.equals("null")) {
                        // ファイルに書き出し
                        writeFile(file, data);
                        break;
                    } else {
						if(errorCount[0]>4){
							isPolling = false;
						}
						errorCount[0]++;
                    }
                }
            }
        }).start();
    }

    //HTTP通信のメソッド　　　失敗したときは例外を投げる
    @JavascriptInterface
    public static byte[] http2data(final String url) throws IOException, URISyntaxException {
        // Never returned as is: success replaces it and any failure is rethrown.
        byte[] result = new byte[1024];

        HttpURLConnection con = null;
        InputStream is = null;
        ByteArrayOutputStream bo = null;
        try {
            URI uri = new URI(url);
            URL url2 = new URL(uri.toASCIIString());
            con = (HttpURLConnection) url2.openConnection();
            con.setRequestMethod("GET");
            con.connect();
            is = con.getInputStream();
            int readByte;
            bo = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
            // read gives -1 at the end of the stream, which ends the loop.
            while (0 < (readByte = is.read(buffer))) {
                bo.write(buffer, 0, readByte);
            }
            bo.close();
            is.close();
            con.disconnect();
            result = bo.toByteArray();
        } catch (Exception e) {
            throw e;
        } finally {
            // Closing again here covers the failure path; errors while closing are dropped.
            try {
                if (con != null)
                    con.disconnect();
                if (null != is)
                    is.close();
                if (null != bo)
                    bo.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

	/**
	 * A match opens that screen and closes this one. autoReload goes false whether or not anything
	 * matched, so the reload timer cancels itself in the same tick.
	 */
	private void openLinkedScreen(final String code){
		writeFile("maikokoroFrag.txt","false");
        if(code.equals(categoryCode)){
			startActivity(new Intent(InfomePanel.this, A0100Top.class));
			finish();						
		}
        if(code.equals(subCategoryCode)){
			startActivity(new Intent(InfomePanel.this, A0W00Top.class));
			finish();						
		}
        if(code.equals(pcynPrefix)){
			startActivity(new Intent(InfomePanel.this, Pcys01Top.class));
			finish();						
		}
  if(code.equals(pcyrnPrefix)){
			startActivity(new Intent(InfomePanel.this, Pcys02Top.class));
			finish();						
		}  
    if(code.equals(maruMark)){
			startActivity(new Intent(InfomePanel.this, SentakuTop.class));
			finish();						
		}
	autoReload=false;
	}
}
