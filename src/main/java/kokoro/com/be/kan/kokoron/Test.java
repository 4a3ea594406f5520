/*
 * Screen that, when opened, empties listTest and rankingData.txt and starts two background
 * downloads. One is a loop that keeps writing the ranking text for the value stored in kuni.txt
 * into rankingData.txt. The other is a single fetch of the survey list into listTest. The loop
 * runs on its own thread and stops through the shared running flag, either from onDestroy or after
 * repeated failures counted in retryCount.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class Test extends MainActivity {

	Button newTestButton;
	Button rankingButton;

	public String fetchedText;
	public String fetchStatus;

	/**
	 * One-element array holding the failure count of the ranking poll; it is not reset between
	 * passes, so failures add up for the life of the screen.
	 */
	int[] retryCount = new int[1];

	private Handler handler = new Handler();

	/**
	 * volatile so the poll thread sees the false written on the main thread by onDestroy.
	 */
	volatile boolean running = true;

	private void openNewTest(Button nt) {

		Intent intent = new Intent(this, NewNen.class);

		startActivity(intent);

		this.finish();

	}

	private void openRanking(Button nt){

		Intent intent = new Intent(this, Ranking.class);

		startActivity(intent);

		this.finish();

	}

	/**
	 * Reads the whole GET response into memory in 1024-byte chunks until read reports end of
	 * stream. On failure it closes whatever was opened, ignores errors from closing, and rethrows
	 * the first exception.
	 */
	public static byte[] http2data(String _url) throws IOException {
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			URL url = new URL(_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			is = conn.getInputStream();

			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int length;
			while((length = is.read(buf)) > 0) {
				baos.write(buf, 0, length);
			}
			baos.close();
			is.close();
			conn.disconnect();
			return baos.toByteArray();
		} catch (Exception e) {
			try {
				if(conn != null) conn.disconnect();
				if(is != null) is.close();
				if(baos != null) baos.close();
			} catch(Exception e1) {}
			throw e;
		}
	}
	/**
	 * Same as http2data except the string first goes through URI.toASCIIString, which
	 * percent-encodes non-ASCII characters as UTF-8 bytes; a character the URI parser rejects,
	 * such as a space, throws URISyntaxException instead.
	 */
	@JavascriptInterface
	public static byte[] http2data2(String _url) throws IOException, URISyntaxException {
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			String uri = new URI(_url).toASCIIString();
			URL url = new URL(uri);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			is = conn.getInputStream();

			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int length;
			while((length = is.read(buf)) > 0) {
				baos.write(buf, 0, length);
			}
			baos.close();
			is.close();
			conn.disconnect();
			return baos.toByteArray();
		} catch (Exception e) {
			try {
				if(conn != null) conn.disconnect();
				if(is != null) is.close();
				if(baos != null) baos.close();
			} catch(Exception e1) {}
			throw e;
		}
	}


	private void backToTop() {
		Intent intent = new Intent(this, Top2.class);

		startActivity(intent);

		this.finish();
	}

	/**
	 * Line breaks are dropped as lines are joined, so a file holding ab and cd on two lines
	 * returns abcd; a missing or unreadable file returns an empty string.
	 */
	@Override
	public String readFile(String fileName) {
		try {
			FileInputStream fileIn = openFileInput(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			return buffer.toString();
		} catch (IOException e) {
			return "";
		}
	}





	public void pollUrlToFile(final String url, final String fileName) {
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A successful fetch does not end the loop. The file is rewritten on every pass
				// until failures stop it or the screen is destroyed.
				while(running) {
					String data;
					try {
						data = new String(http2data2(url));
					} catch (Exception e) {
						data = "null";
					}
					// A body that is exactly the text null counts as a failure, like an exception.
					// With the count starting at 0, the sixth failure sees 5, clears running and
					// ends the loop.
					if(!data.equals("null")) {
						writeFile(fileName, data);
					} else {
						if(retryCount[0] >= 5) {
							running = false;
						}
						retryCount[0]++;
					}
				}
			}
		}).start();
	}

	/**
	 * Downloads once on a worker thread, then posts to handler, which was created with the
	 * activity and so runs the write or the err status on the main thread; fetchedText carries the
	 * result between the two threads.
	 */
	public void fetchSurveyList(final String _url) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					fetchedText = new String(http2data(_url));
				} catch (Exception e) {

					fetchedText = null;
				}

				handler.post(new Runnable() {
					@Override
					public void run() {
						if(fetchedText != null) {
							writeFile("listTest", fetchedText);
						} else {
							fetchStatus = "err";
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test);

		// Both files are emptied before the fetches start, so until a fetch writes them they hold
		// nothing from an earlier visit.
		writeFile("listTest","");
		writeFile("rankingData.txt","");

		String kuni = readFile("kuni.txt");

		kuni = kuni.replace("\n","");

		// For example, kuni.txt holding abc gives baseUrl followed by abc/ranking.txt.
		String urlUnei = baseUrl + kuni + "/ranking.txt";

		pollUrlToFile(urlUnei,"rankingData.txt");


		newTestButton = (Button)findViewById(R.id.newtest);

		newTestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Button nt = (Button)v;

				openNewTest(nt);

			}

		});

		rankingButton = (Button)findViewById(R.id.ranking);

		rankingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Button nt = (Button)v;

				openRanking(nt);

			}

		});

		fetchSurveyList(surveyListUrl);


	}

	@Override
	protected void onDestroy() {
		// The ranking poll ends with the screen.
		running = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens Top2 and finishes this screen before the event goes on to the default
		// handling.
		case KeyEvent.KEYCODE_BACK:
			backToTop();
			return super.onKeyDown(keyCode, event);

		default:
			return super.onKeyDown(keyCode, event);
		}

	}



}
