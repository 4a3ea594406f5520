package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows the room page in a WebView and polls every 4 seconds. A tapped link is caught by
 * LinkInterceptClient, and checkClip turns it into a screen change.
 */
public class WebOpen extends MainActivity{

    CustomWebView webView;
    LinkInterceptClient webViewClient;
    ScrollView scl;
	// ページの読み込み状態を判定するフラグ
	boolean untouched = true;
	/**
	 * untouchedBefore keeps the value untouched had on the previous poll tick; PollRunnable
	 * compares the two to decide whether to reload.
	 */
	boolean untouchedBefore = true;
    /**
     * A counter that every pollToFile thread shares; nothing in this class resets it.
     */
    final AtomicInteger pollErrCount = new AtomicInteger();
    volatile boolean fetching = true;
    String url = "https://app-server.example/kokoron001/";
    String roomPage = "";
    boolean polling = true;
	boolean reloadOn = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウトを登録する。
		setContentView(R.layout.webview);
		this.writeFile("HttpEdt0.txt","");
		// A link list fetched on an earlier visit is cleared, so checkClip reads only lists that
		// this visit fetched.
		this.writeFile("clipLink.txt","");

		// For example, heyaName.txt holding "space3-x" gives roomPage "space3-x.php", whose prefix
		// also selects the background.
		roomPage = this.readFile("heyaName.txt").replace("\n", "") + ".php";
		scl=(ScrollView)findViewById(R.id.scl);

		// リモートhtmlをロード
		webView = (CustomWebView)findViewById(R.id.web_view);
		webView.setPageStateListener(new CustomWebView.PageStateListener() {
			@Override
			public void onStateChanged(int action) {
				// A press or a move clears untouched, which holds off the periodic reload for the
				// next ticks.
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE){
				untouched = false;
				}
			}
		});
		webViewClient = new LinkInterceptClient();
		webViewClient.activity = this;
		webView.setWebViewClient(webViewClient);


		webView.loadUrl(url + this.readFile("kuni.txt").replace("\n", "") + "/" + roomPage);
		// Must run after roomPage is set, since the background is chosen from it.
		applyBackground();
		System.out.println("url = " + url + this.readFile("kuni.txt").replace("\n", "") + "/" + roomPage);

		// ハードウェアアクセラレーションを有効にする
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		    	backToSpaces();
				
			}
		});
        findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					openPostForm();
				
			}
		});
        findViewById(R.id.button_0).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			Button button = (Button)v;
			// Stop only sets polling, so the running PollTask cancels itself on its next tick. Cng
			// sets it back and calls reloadPage, which starts a new timer.
			if (reloadOn) {
				reloadOn = false;
				button.setText("Stop");
				polling = false;
			}else {
				reloadOn = true;
				button.setText("Cng");
				polling = true;
				reloadPage();
				
			}
			}
		});
		reloadPage();
	}

	@Override
	protected void onDestroy() {
		// 画面が閉じられたら再読み込みのタイマーと取得スレッドを止める
		polling = false;
		fetching = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // は、ソフトウェアキーの「戻る」を表します
				backToSpaces();
				return super.onKeyDown(keyCode, event);
			default:
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Ie画面に移動する。
	 */
	public void backToSpaces() {
		Intent webIntent = new Intent(this, Ie.class);
		startActivity(webIntent);
		finish();
		return;
	}
	
	/**
	 * 入力内容をクリアしてアップロード画面に移動する。
	 */
	public void openPostForm() {
		// The three input files are emptied before the upload screen opens.
		this.writeFile("HttpEdt0.txt", "");
		this.writeFile("HttpEdt1.txt", "");
		this.writeFile("HttpEdt2.txt", "");

		Intent webIntent = new Intent(this,  HttpUpLoad.class);
		startActivity(webIntent);
		finish();
		return;
	}
	/**
	 * Each call creates its own Timer and PollTask. The task runs at once and then every 4000 ms,
	 * and earlier timers keep running until their task cancels.
	 */
	public void reloadPage() {
        webView.loadUrl(url + this.readFile("kuni.txt").replace("\n", "") + "/" + roomPage);
		webView.getSettings().setJavaScriptEnabled(true);

		System.out.println("1 = " + untouched + ",2 = " + untouchedBefore);

		// 監視用のスレッドを作成
		final Handler handler = new Handler();
		PollTask task = new PollTask(this, handler);

		Timer timer = new Timer();

		// 指定間隔ごとにコンテンツを取得する監視スレッド
		timer.scheduleAtFixedRate(task, 0, 4000);
	}
    // 受け取ったコードに対応する画面に移動する
    private void openScreen(String s) {
        // Cleared so that Back from UranaiTop does not lead to OkiniNaka. Codes are tested with
        // separate ifs, so a code matching none starts nothing. The poll timer is stopped through
        // polling in every case.
        this.writeFile("maikokoroFrag.txt", "false");
        if(s.equals(categoryCode)) {
            Intent intent2 = new Intent(this, A0100Top.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(subCategoryCode)) {
            Intent intent2 = new Intent(this, A0W00Top.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(pcynPrefix)) {
            Intent intent2 = new Intent(this, Pcys01Top.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(pcyrnPrefix)) {
            Intent intent2 = new Intent(this, Pcys02Top.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(maruMark)) {
            Intent intent2 = new Intent(this, SentakuTop.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(ichiMark)) {
            Intent intent2 = new Intent(this, IchiTop.class);
            startActivity(intent2);
            finish();
        }
        if(s.equals(fortuneKey)) {
            Intent intent2 = new Intent(this, UranaiTop.class);
            startActivity(intent2);
            finish();


        }
        polling = false;
    }

	// クリックされたリンクに該当するデータを取得し、対応する画面に移動する
	final void checkClip() {

        String[] segments = webViewClient.lastUrl.split("/");

		if (segments.length <= 5) {

		} else {
			System.out.println("arut[3] = " + segments[5]);
            if (segments[5].indexOf("JP") != -1) {
                // Only a segment containing "JP" and longer than 10 characters is used. Its first
                // 6 characters name the list file, for example "JP1234.txt".
                if (segments[5].length() > 10) {
                    String listName = segments[5].substring(0, 6);
                    // pollToFile returns at once; a background thread fills clipLink.txt later, so
                    // until it has, the read below may find no record and the next tick tries again.
                    pollToFile(baseUrl+this.readFile("kuni.txt").replace("\n", "")+"/"+ listName+".txt", "clipLink.txt");

					System.out.println(baseUrl+this.readFile("kuni.txt").replace("\n", "")+"/"+ listName+".txt = " + this.readFile("clipLink.txt"));


					// Records are separated by tagBr. A record containing the segment is saved for
					// UranaiTop.showResult. Its screen code is the second tagJ piece of its first
					// tagS piece.
					String[] records = this.readFile("clipLink.txt").split(tagBr);

					for (int i = 0; i < records.length; i++) {

						if (records[i].indexOf(segments[5]) != -1) {
							this.writeFile("textHako.txt", records[i]);
							String[] parts = records[i].split(tagS);
							String[] subParts = parts[0].split(tagJ);
							this.openScreen(subParts[1]);
						}
					}
                }
            }
        }
    }

	// 指定URLの内容を取得してファイルに書き込む（失敗したら上限まで取得し直す）
	public void pollToFile(final String listUrl, final String fileName) {
		// Every call sets the shared fetching flag, and any loop that reaches the error limit clears it
		// for all loops. A failed request is repeated with no pause; a successful one ends the
		// loop.
		fetching = true;
		new Thread(new Runnable() {
			public void run() {

				while (fetching) {
					String body = "null";
					try {

						body = new String(http2data(listUrl));


					} catch (Exception e) {
						// An exception leaves body as "null", so it is counted once, below. A body
						// that is literally "null" also counts as a failure. The loop ends on a
						// failure once the count has reached 5.
					}

					if (!body.equals("null")) {
						writeFile(fileName, body);
						break;
					} else {
						if (pollErrCount.get() >= 5) {
							fetching = false;
						}
						pollErrCount.incrementAndGet();
					}
				}
			}
		}).start();
	}

	/**
	 * HTMLデータの受信
	 * @param urlString
	 * @return HTMLのバイトデータ
	 */
	@JavascriptInterface
	public static byte[] http2data(String urlString) throws IOException,
			URISyntaxException {
		URL url = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		HttpURLConnection conn = null;
		int size;
		byte[] buf = new byte[1024];

		try {
			// Going through URI rejects malformed strings with URISyntaxException, and
			// toASCIIString percent-encodes non-ASCII characters.
			URI uri = new URI(urlString);
			url = new URL(uri.toASCIIString());
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// For an HTTP error status, getInputStream throws IOException, which reaches the
			// caller after cleanup. The whole body is buffered in memory.
			conn.connect();
			is = conn.getInputStream();
			baos = new ByteArrayOutputStream();
			while ((size = is.read(buf)) > 0) {
				baos.write(buf, 0, size);
			}
			baos.close();
			is.close();
			conn.disconnect();
			return baos.toByteArray();
		} catch (Exception ex) {
			try {
				if (conn != null)
					conn.disconnect();
				if (is != null)
					is.close();
				if (baos != null)
					baos.close();
			} catch (Exception e) {
			}
			// Streams are closed quietly first, then the original exception is rethrown.
			throw ex;
		}
	}




	// ページ名に応じて背景を設定する
	private void applyBackground() {
        // The first matching "spaceN-" prefix wins; a name that matches none keeps the layout's
        // background.
        if (roomPage.indexOf("space1-") != -1) {
            // 背景を設定
                scl.setBackgroundResource(R.drawable.kan04);
            } else {
                if (roomPage.indexOf("space2-") != -1) {
                    // 背景を設定
                    scl.setBackgroundResource(R.drawable.kan07);
                } else {
                    if (roomPage.indexOf("space3-") != -1) {
                        // 背景を設定
                        scl.setBackgroundResource(R.drawable.kan01);
                    } else {
                        if (roomPage.indexOf("space4-") != -1) {
                            // 背景を設定
                            scl.setBackgroundResource(R.drawable.kan03);
                        } else {
                            if (roomPage.indexOf("space5-") != -1) {
                                // 背景を設定
                                scl.setBackgroundResource(R.drawable.kan05);
                            } else {
                                if (roomPage.indexOf("space6-") != -1) {
                                    // 背景を設定
                                    scl.setBackgroundResource(R.drawable.kan02);
                                } else {
                                    if (roomPage.indexOf("space7-") != -1) {
                                        // 背景を設定
                                        scl.setBackgroundResource(R.drawable.kan06);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
}
