/*
 * Runs the title screen, which chooses the code saved in kuni.txt, starts the downloads for that
 * code, and then hands over to Infome. onCreate makes sure kuni.txt holds a value, starts loading
 * an interstitial ad and sets the title tap handler. The first tap opens localeAlert, a dialog
 * whose spinner is filled by populateRegions. Its buttons store the chosen code, rebuild baseUrl,
 * and may start fetchInformation and buildList; buildList starts one fetchMonthList thread per
 * month, and those threads share count and fetching. Each button ends in openInfoAfterAd, which
 * waits until infoLoading is cleared and then shows the ad, if it is loaded, before opening
 * Infome.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DamyTitle extends MainActivity {

	LinearLayout title;
	boolean listLoaded;
	boolean needsRefresh;

	/**
	 * Every fetchMonthList thread started by one buildList call shares it, so it is atomic, and it is
	 * reset to 0 before buildList runs.
	 */
	AtomicInteger count = new AtomicInteger();
	/**
	 * While this is true, a title tap opens localeAlert. Once the dialog has been opened, later
	 * taps go to openMenseki instead.
	 */
	boolean askRegion = true;
	/**
	 * Every fetchMonthList thread reads this as its loop condition, and both those threads and the
	 * UI thread write it, so volatile makes a clear from any thread visible to all the loops.
	 */
	volatile boolean fetching = true;
	/**
	 * A title tap opens the dialog only while this is true, and while it is false the back key
	 * shows the R.string.mada toast.
	 */
	boolean canProceed = true;
	/** True while fetchInformation's download runs; openInfoAfterAd waits for it to end. */
	boolean infoLoading;

	/**
	 * Created and loaded once in onCreate; openInfoAfterAd shows it only if loading has finished
	 * by the time it runs.
	 */
	private InterstitialAd interstitialAd;


	/**
	 * Only shows a toast; onKeyDown still passes the Back key on to default handling afterwards.
	 */
	private void goClose() {
		if (!canProceed) {
			kuniOshiete();
		}
	}

	private void kuniOshiete() {
		String todouhuken = getString(R.string.mada);
		Toast.makeText(
				DamyTitle.this,
				todouhuken, Toast.LENGTH_LONG).show();
	}

	/**
	 * Called from onCreate when passKanri.txt holds the fixed marker string.
	 */
	private void kanriHendou() {
		Toast.makeText(
				DamyTitle.this,
				getString(R.string.kanrisyaMode), Toast.LENGTH_LONG).show();
	}

	/**
	 * HTTP通信（GET）<br>
	 *
	 * @param url
	 *            url
	 */
	public static byte[] http2data(String url) throws IOException,
			URISyntaxException {
		HttpURLConnection con = null;
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		byte[] buff = new byte[1024];
		int size;
		try {
			// toASCIIString percent-encodes non-ASCII characters before URL parses the string, and
			// a malformed string throws URISyntaxException before any connection opens.
			String encodeUrl = new URI(url).toASCIIString();
			con = (HttpURLConnection) new URL(encodeUrl).openConnection();
			con.setRequestMethod("GET");
			// For an HTTP status of 400 or more, getInputStream throws, so an error response
			// reaches callers as an exception, not as data.
			con.connect();
			is = con.getInputStream();
			bo = new ByteArrayOutputStream();


			// Copies up to 1024 bytes per read until read returns -1 at end of stream, so the
			// whole body is collected however many reads it takes.
			while ((size = is.read(buff)) > 0) {
				bo.write(buff, 0, size);
			}

			bo.close();
			is.close();
			con.disconnect();

			return bo.toByteArray();
		} catch (Exception e) {
			// Errors during cleanup are swallowed so that the first exception is the one rethrown.
			try {
				if (con != null)
					con.disconnect();
				if (is != null)
					is.close();
				if (bo != null)
					bo.close();
			} catch (Exception e2) {
			}
			// Precise rethrow lets this compile with only the two declared exception types;
			// callers treat any exception as a failed fetch.
			throw e;
		}
	}

	/**
	 * finish takes this screen off the back stack, so Back from Infome does not come back here.
	 */
	private void openInfo() {
		Intent intent = new Intent(this, Infome.class);
		startActivity(intent);
		finish();
	}


	/**
	 * Replaced by a new adapter each time localeAlert runs.
	 */
	ArrayAdapter<String> adapter;

	private void localeAlert() {
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		final Spinner localeList = new Spinner(this);
		// Adds the entries and preselects one before the dialog is built, so the buttons can read
		// getSelectedItem right away.
		populateRegions(adapter, localeList);

		localeList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// 何も選択されなかった時の処理
			}
		});

        androidx.appcompat.app.AlertDialog.Builder b = new androidx.appcompat.app.AlertDialog.Builder(this);
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setTitle(getString(R.string.konkaiha));
		b.setView(localeList);

		// YESの時の処理
		b.setPositiveButton(getString(R.string.ngsina), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String check = readFile("firstContact.txt");
				check = check.replace("\n", "");
				if(check.equals("")){
					String buttonDraw[] = new String[0];
					// Entries have the form code-label as populateRegions builds them, so [0] is
					// the code; for "ab-Name", baseUrl ends in "ab/".
					buttonDraw = localeList.getSelectedItem()
							.toString().replace("\n","")
							.split("-");

					baseUrl = "https://server.example/kokoron001/";
					baseUrl = baseUrl + buttonDraw[0].replace("\n","") + "/";
					writeFile("kuni.txt", buttonDraw[0].replace("\n", ""));
					System.out.println(readFile("kuni.txt").replace("\n", ""));
					// fetchInformation sets infoLoading at once, so the openInfoAfterAd call below
					// returns early and the download thread's callback opens Infome instead.
					fetchInformation(baseUrl + "information.txt");
					listLoaded = true;
					canProceed = true;
					// Both must be reset before buildList starts threads, because a count left at
					// 5 or more would stop every new loop after its first pass.
					count.set(0);
					fetching = true;
					needsRefresh = true;
					System.out.println("then listMake()");
					buildList();
					// Written after buildList returns, which happens once its threads are started,
					// not once they finish.
					writeFile("firstContact.txt", "1");

				}
				// Runs on every OK tap, whether first or not.
				String buttonDraw[] = new String[0];
				buttonDraw = localeList.getSelectedItem()
						.toString().replace("\n","")
						.split("-");

				baseUrl = "https://server.example/kokoron001/";
				baseUrl = baseUrl + buttonDraw[0].replace("\n","") + "/";
				writeFile("kuni.txt", buttonDraw[0].replace("\n", ""));
				// On a later OK tap, once any earlier download has ended, nothing is loading and
				// this goes straight to the ad or Infome.
				openInfoAfterAd();

			}

		});// setPositiveButton

		// NOの時の処理
		b.setNegativeButton(getString(R.string.oksicha), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				//キャッシュクリア処理---------
				writeFile("spaceName.txt", "");
				writeFile("space1RoomsList.txt", "");
				writeFile("space2RoomsList.txt", "");
				writeFile("space3RoomsList.txt", "");
				writeFile("space4RoomsList.txt", "");
				writeFile("space5RoomsList.txt", "");
				writeFile("space6RoomsList.txt", "");
				writeFile("space7RoomsList.txt", "");
				//キャッシュクリア処理---------


				String buttonDraw[] = new String[0];
				buttonDraw = localeList.getSelectedItem()
						.toString().replace("\n","")
						.split("-");

				baseUrl = "https://server.example/kokoron001/";
				baseUrl = baseUrl + buttonDraw[0].replace("\n","") + "/";
				writeFile("kuni.txt", buttonDraw[0].replace("\n", ""));
				System.out.println(readFile("kuni.txt").replace("\n", ""));
				// Unlike the OK button, this path refetches on every tap and never writes
				// firstContact.txt.
				fetchInformation(baseUrl + "information.txt");
				listLoaded = true;
				canProceed = true;
				count.set(0);
				fetching = true;
				needsRefresh = true;
				System.out.println("then listMake()");
				buildList();
				buttonDraw = localeList.getSelectedItem()
						.toString().replace("\n","")
						.split("-");

				baseUrl = "https://server.example/kokoron001/";
				baseUrl = baseUrl + buttonDraw[0].replace("\n","") + "/";
				writeFile("kuni.txt", buttonDraw[0].replace("\n", ""));
				openInfoAfterAd();

			}
		});// setNegativeButton

		// 表示
		b.show();
	}

	/**
	 * Reads each line of getLocaleList. For "ab_CD:Some Name/x", the part before "/" splits on ":"
	 * into "ab_CD" and "Some Name", and the entry added is "ab-SomeName".
	 */
	public void populateRegions(final ArrayAdapter adapter,  Spinner spinner) {
		String savedRegion = readFile("kuni.txt").replace("\n", "");
		int regionDefault = 0;
		int localeIndex = 0;
		String locs = getLocaleList();
		String[] lines = locs.split("\n");




		for (int i = 0; i < lines.length; i++) {
			int index = lines[i].indexOf(getLocaleLine());
			if(index != -1){
				localeIndex = i - 1;
			}

			String[] sp = lines[i].split("/") ;

			String[] sub = sp[0].split(":");
			String[] sub2 = sub[0].split("_");

			// Blank lines, and lines without exactly one ":" before the first "/", add no entry.
			if (sub.length != 2) {
				continue;
			}
			String label = sub[1].replace(" ", "");
			adapter.add(sub2[0] + "-" + label);
			// Takes localeIndex as it stands at this line, meaning the value from the latest
			// earlier or current line containing getLocaleLine(), or 0 if there has been none.
			if (sub2[0].equals(savedRegion)) regionDefault = localeIndex;
		}

		spinner.setAdapter(adapter);
		// Stays 0, the first entry, when no entry's code matches kuni.txt.
		spinner.setSelection(regionDefault);
	}

	/**
	 * Fetches finalUrl + ".txt" in a background thread at least once, then again until fetching is
	 * cleared. Success does not stop the loop, so the file is fetched and rewritten again on each pass.
	 */
	public void fetchMonthList(String url) {
		System.out.println("url = " + url + ".txt");
		// The flag is shared, so setting it here keeps every running loop going, not only this
		// call's.
		fetching = true;
		final String finalUrl = url;
		new Thread(new Runnable() {
			public void run() {
				do {
				String text = "null";

				try {
					text = new String(http2data(finalUrl + ".txt"));
				} catch (Exception e) {
					// All threads share count and fetching. The first thread to see the count
					// at 5 or more stops every fetchMonthList loop.
					if(count.get() >= 5){
						fetching = false;
						System.out.println("startest3 = End");
					}

					count.incrementAndGet();
					System.out.println("count 3 = " + count.get());
				}
				if(!text.equals("null")){
				     	String[] buff = text.split(tagBr);

					for (int i = 0; i < buff.length; i++) {
						System.out.println("text2 = " + text);
						String[] urls = finalUrl.split("/");
						// The file name is the code in kuni.txt, then "-list-", then the last
						// segment of finalUrl, so a URL ending in "/2019X" gives
						// "<code>-list-2019X.txt". Each of the tagBr pieces writes the full text
						// to that same file.
						writeFile(readFile("kuni.txt").replace("\n","") + "-list-" + urls[urls.length -1] + ".txt",text);
						}

					// The check comes before the increment, so a thread that sees 5 follows five
					// earlier passes across all threads; with six threads, the sixth pass clears
					// fetching and each other loop ends after its current pass.
					if(count.get() >= 5){
						fetching = false;
					}
					count.incrementAndGet();
					System.out.println("count 3 = " + count.get());
				}
				} while(fetching == true);
			}
		}).start();//新規スレッド生成・開始

	}

    /**
     * infoLoading is set on the calling thread before the worker starts, so an openInfoAfterAd
     * call right after this one already sees it.
     */
    public void fetchInformation(String url) {
        final String finalUrl = url;
        infoLoading = true;
        new Thread(new Runnable() {
            public void run() {
                // On failure inf stays null and info.txt is not written, but Infome is still
                // opened below.
                String inf = null;
                try {
                    inf = new String(http2data(finalUrl));
                } catch (Exception e) {

                }
                if(inf != null){
                    // Removes every occurrence of the tag pair, not just the first one.
                    String buff = inf.replace("<h5><p>", "");

                    writeFile("info.txt", buff);


                }
                // Infome opens once the notice of this start is in, or has failed to come.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Cleared before the call, or openInfoAfterAd would return early again.
                        infoLoading = false;
                        openInfoAfterAd();
                    }
                });
            }
        }).start();//新規スレッド生成・開始

    }


	@Override
	@SuppressLint("SdCardPath")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);

		// The ad request below is sent at once, without waiting for this empty completion
		// callback.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		// インタースティシャル広告のインスタンスを取得.
		interstitialAd = new InterstitialAd(this);
		// 広告ユニットID
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// 広告の読み込み
		interstitialAd.loadAd(new AdRequest.Builder().build());


		// 地域情報が無効な場合、初期値をあてる。
		String kuni = readFile("kuni.txt");
		kuni = kuni.replace("\n", "");
		// An empty or newline-only kuni.txt gets "ja", so later readers always find a code.
		if (kuni.equals("")) {
			kuni = "ja";
			writeFile("kuni.txt", kuni.replace("\n", ""));
		}
		String kanri = readFile("passKanri.txt");
		kanri = kanri.replace("\n","");
		if(kanri.equals("okoko-ke")){
			kanriHendou();
		}
		// Holds only the root URL here; the dialog buttons add the chosen code and "/".
		baseUrl = "https://server.example/kokoron001/";

		writeFile("NewTest2getScroll.txt", "0");

		title = (LinearLayout) findViewById(R.id.title);
		title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// askRegion is cleared before the dialog opens, so each later tap goes to
				// openMenseki. If canProceed is false, the tap does nothing and askRegion stays
				// true.
				if(askRegion){
					if(canProceed){
						askRegion = false;
						localeAlert();
					}

				}else{
					openMenseki();
				}

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goClose();
			// Back still gets the default handling after goClose.
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void openInfoAfterAd() {
		// While the notice downloads, fetchInformation's thread calls this again once it has ended.
		if (infoLoading) {
			return;
		}

		// When an ad is loaded, openInfo runs only once it is closed. Otherwise it runs at once.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			// The listener is attached right after show; only onAdClosed acts, and the other
			// callbacks are empty.
			interstitialAd.setAdListener(new AdListener() {
						public void onAdClicked() {
						}
						public void onAdClosed() {
							openInfo();
						}
						public void onAdFailedToLoad(int i) {}

						public void onAdLeftApplication() {
						}

						public void onAdLoaded() {}

						public void onAdOpened() {
						}
					}
			);
		}else{
			openInfo();
		}
	}

	/**
	 * With the marker in mensekiOk.txt the tap does nothing; otherwise Menseki opens and this
	 * screen finishes.
	 */
	public void openMenseki() {

		String mensekiOk = readFile("mensekiOk.txt");
		mensekiOk = mensekiOk.replace("\n","");
		if(!mensekiOk.equals("okoko-ke")){
			Intent intent = new Intent(DamyTitle.this, Menseki.class);
			startActivity(intent);
			finish();
		}
	}

    /**
     * Returns "year + month name + tagBr" for each month and starts one fetchMonthList thread per month.
     * 2018 covers startMonth (7, July) to December; with getMonth() "3", the current year covers
     * monthNames[0..2]. getYear() is parsed again on
     * every pass.
     */
    public String buildList() {
		String list = "";
		System.out.println("in to then listMake()");

		// getYear() must parse as an int, or NumberFormatException is thrown. For a start of July
		// 2018 and a current date of March 2020, the loops start 6 + 12 + 3 = 21 threads.
		for (int year = startYear; year <= Integer.parseInt(getYear()); year++) {
			System.out.println("in to listMake()");
			// Checked first, so when startYear is also the current year only startMonth through
			// December is listed and getMonth() is not used.
			if(year == startYear){
				System.out.println("in to listMake() - 1");
				for(int i = startMonth ; i <= 12 ; i++){
					System.out.println("in to listMake() - 1 - for");
					System.out.println("in to listMake()");
					list = list + String.valueOf(year)+ monthNames[i-1] + tagBr;
					System.out.println(String.valueOf(year) + monthNames[i-1]);
					fetchMonthList(baseUrl + String.valueOf(year) + monthNames[i-1]);
				}
			}else{
				int k = Integer.parseInt(getYear());
				if(year == k){
					System.out.println("in to listMake() - 2");
					// Runs from January through month getMonth(); monthNames is indexed from 0.
					for(int i = 0; i <= Integer.parseInt(getMonth()) -1 ; i++){
					System.out.println("in to listMake() - 2 - for");
						list = list + String.valueOf(year) + monthNames[i] + tagBr;
						System.out.println(String.valueOf(year) + monthNames[i]);
						fetchMonthList(baseUrl + String.valueOf(year) + monthNames[i]);
					}
				}else{
					System.out.println("in to listMake() - 3");
					for(int i = 0; i < 12; i++){
					System.out.println("in to listMake() - 3 - for");
						list = list + String.valueOf(year)+ monthNames[i] + tagBr;
						System.out.println(String.valueOf(year) + monthNames[i]);
						fetchMonthList(baseUrl + String.valueOf(year) + monthNames[i]);
					}
				}
			}
		}

        // Each label is followed by tagBr, and the fetch threads may still be running when this
        // returns.
        return list;
    }

}
