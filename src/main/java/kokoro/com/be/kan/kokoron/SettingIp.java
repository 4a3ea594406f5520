/*
 * Screen that downloads text lists for the saved locale code and stores each reply in ipPath.txt.
 * onCreate fills the spinner from getLocaleList. Each button first saves the code before '-' to
 * kuniSetting.txt, then either builds an address from baseUrl, that code and a fixed file name and
 * passes it to download, or opens another activity. download runs a loop on a background thread
 * that calls http2data, sharing the running flag and the retryCount counter with this activity
 * instance.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class SettingIp extends MainActivity {
	ArrayAdapter<String> spinnerAdapter;
	Spinner kuniSpinner;

	Button mondaiButton;
	Button chatMssButton;
	Button chatButton;
	Button ipListButton;
	Button gomenneButton;
	Button backButton;
	Button memoButton;
	/**
	 * Single-slot counter shared by every download thread of this instance. Nothing in this class
	 * resets it, so it keeps counting across calls.
	 */
	int[] retryCount = new int[1];
	/**
	 * Set by each download call and cleared only by the worker loop.
	 */
	boolean running = true;;

	public SettingIp() {

		new Handler();

	}

	private void openMondaiList(Button button) {

		download(baseUrl+ readFile("kuniSetting.txt").replace("\n", "") + "/ipMondaiList.txt");

	}

	private void openChatMssList(Button button) {

		download(baseUrl+ readFile("kuniSetting.txt").replace("\n", "") + "/ipChatMssList.txt");

	}

	private void openChatList(Button button) {

		download(baseUrl+ readFile("kuniSetting.txt").replace("\n", "") + "/ipChatList.txt");

	}

	/**
	 * Sets ipFukkatu.txt to "true" before the download starts, whatever the download's outcome.
	 */
	private void openIpList(Button button) {

		writeFile("ipFukkatu.txt", "true");
		download(baseUrl+ readFile("kuniSetting.txt").replace("\n", "") + "/ipList.txt");

	}

	/**
	 * Follows the same pattern as openIpList, using ipGomenne.txt and gomenne.txt.
	 */
	private void openGomenneList(Button button) {

		writeFile("ipGomenne.txt", "true");
		download(baseUrl+ readFile("kuniSetting.txt").replace("\n", "") + "/gomenne.txt");

	}

	private void onBackButtonClicked(Button button) {

		backToSetting();

	}

	private void openMemo(Button button) {

		startActivity(new Intent(SettingIp.this, SettingIpMemo.class));
		finish();

	}

	/**
	 * Blocking GET that returns the whole response body as bytes. The address goes through
	 * URI.toASCIIString, so non-ASCII characters are percent-encoded, and a malformed address
	 * throws URISyntaxException. HttpURLConnection throws IOException from getInputStream for
	 * error status codes, and that exception reaches the caller.
	 */
	public static byte[] http2data(String url)
		throws IOException, URISyntaxException
	{
		HttpURLConnection con = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;

		try {
			String uriStr = new URI(url).toASCIIString();
			URL urlObj = new URL(uriStr);
			con = (HttpURLConnection)urlObj.openConnection();
			con.setRequestMethod("GET");
			con.connect();
			is = con.getInputStream();
			baos = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			// Reads 1024-byte chunks until read returns -1 at end of stream; a zero-length read
			// also stops the copy.
			while (true) {
				int size = is.read(bytes);
				if (size <= 0) {
					break;
				}
				baos.write(bytes, 0, size);
			}
			baos.close();
			is.close();
			con.disconnect();

			// Nulling con and is after a normal close keeps the finally block from closing them
			// again. baos stays set, and closing a ByteArrayOutputStream twice has no effect.
			con = null;
			is = null;

			return baos.toByteArray();
		} finally {
			try {
				if (con != null) {
					con.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes "0" to NewTest2getScroll.txt, as Setting.openTop2Screen does, before returning to
	 * Setting; both the back button and the Back key use this.
	 */
	private void backToSetting() {

		writeFile("NewTest2getScroll.txt", "0");
		startActivity(new Intent(SettingIp.this, Setting.class));
		finish();

	}

	private void showDateToast() {

		Toast.makeText(SettingIp.this, getJapaneseDate(), Toast.LENGTH_LONG).show();

	}

	/**
	 * Uses the same list-to-entry rule and selection offset as Setting.populateKuniSpinner; the
	 * entry "ja-Japan" later saves "ja".
	 */
	public void populateKuniSpinner(ArrayAdapter adapter, Spinner spinner) {

		String roop = getLocaleList();
		String[] roops = roop.split("\n");
		int select = 0;

		for (int ipss = 0; ipss < roops.length; ipss++) {

			if (roops[ipss].indexOf(getLocaleLine()) != -1) {

				select = ipss - 1;

			}

			String romaRoop = roops[ipss].split("/")[0];
			String[] romaRoops = romaRoop.split(":");

			if (romaRoops.length == 2) {

				romaRoop = romaRoops[1].replace(" ", "");

				String localeId = romaRoops[0];
				String[] localeParts = localeId.split("_");

				adapter.add(localeParts[0] + "-" + romaRoop);

			}

		}

		spinner.setAdapter(adapter);
		spinner.setSelection(select);

	}

	/**
	 * Starts a thread that repeats the GET while running holds. Trace with retryCount at 0 and a
	 * server that always answers: the fetches at counts 0 to 5 each overwrite ipPath.txt, the
	 * sixth fetch sees 5 and clears running, and the count is left at 6. A later call therefore
	 * fetches once and stops. Any failure, or a body of exactly "null", ends the loop without
	 * writing.
	 */
	public void download(final String url) {

		// Set before the thread starts, so a loop that ended earlier does not stop the new one at
		// once; a loop still running from an earlier call shares this same flag.
		running = true;

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				while (running) {

					String data = null;

					try {

						// new String(bytes) decodes with the platform default charset.
						data = new String(http2data(url));

					} catch (Exception e) {
							// A failure also raises retryCount, so errors use up the same count as
							// successful fetches.
							if (retryCount[0] >= 5) {
								running = false;
							}
							retryCount[0]++;
							data = "null";
					}

					if (!data.equals("null")) {

						writeFile( "ipPath.txt", data );

						if (retryCount[0] >= 5) {
							running = false;
						}
						retryCount[0]++;

					} else {
						running = false;
					}

				}

			}
		});
		thread.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.settingip);

		showDateToast();

		spinnerAdapter = new ArrayAdapter<String>(SettingIp.this, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kuniSpinner = (Spinner)findViewById(R.id.spinner);
		populateKuniSpinner(spinnerAdapter, kuniSpinner);
		kuniSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String item = parent.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Saves the code, then opens SettingIpMemo and finishes this screen.
		memoButton = (Button) findViewById(R.id.post2);
		memoButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openMemo(button);

			}
		});

		mondaiButton = (Button) findViewById(R.id.btn1);
		mondaiButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openMondaiList(button);

			}
		});

		chatMssButton = (Button) findViewById(R.id.btn2);
		chatMssButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openChatMssList(button);

			}
		});

		chatButton = (Button) findViewById(R.id.btn3);
		chatButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openChatList(button);

			}
		});

		ipListButton = (Button) findViewById(R.id.btn4);
		ipListButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openIpList(button);

			}
		});

		gomenneButton = (Button) findViewById(R.id.btn5);
		gomenneButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				openGomenneList(button);

			}
		});

		// The back button saves the code before leaving; the Back key path returns without that
		// save.
		backButton = (Button) findViewById(R.id.post);
		backButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				String item = SettingIp.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile( "kuniSetting.txt", parts[0].replace("\n", "") );
				onBackButtonClicked(button);

			}
		});

	}

	/**
	 * Back returns to Setting and finishes this screen; both branches still return the superclass
	 * result.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			backToSetting();

			return super.onKeyDown(keyCode, event);

		} else {

			return super.onKeyDown(keyCode, event);

		}
	}

}
