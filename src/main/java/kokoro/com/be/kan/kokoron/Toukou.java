/*
 * Posting screen. When both fields have text, submit sends the title and body once with roomId ja
 * through InformationTask, then requests a translation of [title][body] into each entry of
 * targetLanguages, 2000 ms apart on a timer thread. Each successful translation is posted again
 * under its language code. Every task reports through a listener that puts its result into the
 * body field.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class Toukou extends MainActivity {


	private InformationTask poster;
	Button backButton;
	Button submitButton;
	EditText titleEdit;
	EditText bodyEdit;

	/**
	 * Shared by every fetchTranslation thread and never reset here, so failures for one language
	 * count toward the limit of all.
	 */
	int[] retryCount = new int[1];

	/**
	 * Each fetchTranslation call sets it true; any thread that sets it false can also end the
	 * loops of the others still running.
	 */
	boolean running = true;

	/**
	 * quitSafely lets the already posted runnable run before the looper stops, so the fetch still
	 * starts. Only the text is URL-encoded; lang is appended as is, e.g. de ends the URL with
	 * &source=ja&target=de.
	 */
	public void requestTranslation(String lang, String text) {
		HandlerThread workerThread = new HandlerThread("other");
		workerThread.start();
		Handler workerHandler = new Handler(workerThread.getLooper());
		workerHandler.post(new Runnable() {
			@Override
			public void run() {
				String url = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?text=" + Uri.encode(text) + "&source=ja&target=" + lang;
				System.out.println(url);
				fetchTranslation(url, lang);
			}
		});
		workerThread.quitSafely();
	}

	String[] targetLanguages = {"af", "am", "ar", "bg", "ca", "cs", "da", "de", "el", "en", "fa", "fi", "fr", "hr", "hu", "in", "it", "iw", "ko", "lt", "lb", "ms", "nb", "nl", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "sw", "th", "tl", "tr", "vi", "zh", "zu"};

	/**
	 * Does nothing unless both fields are non-empty; text of only spaces counts as non-empty.
	 */
	private void submit(Button button) {

		if (titleEdit.getText().toString().equals("")) {
		} else if (bodyEdit.getText().toString().equals("")) {
		} else {

			postNews("");

		}

	}

	private void goBack(Button button){

		backToTop2();

	}

	private InformationTask.ResultListener createResultListener() {


		return new InformationTask.ResultListener() {

			@Override
			public void onResult(String messages) {

				bodyEdit.setText(messages);

			}
		};
	}

	private void backToTop2() {

    	writeFile("NewTest2getScroll.txt", "0");


		 Intent intent = new Intent(this, Top2.class);

	     startActivity(intent);

	     this.finish();
	}

	public void postNews(String url) {

				poster = new InformationTask();
				poster.roomId = "ja";
				// With title T and body B, the message is name= and the getDateTime value, a blank
				// line, then [T] on one line and B below.
				poster.message = "name=" + getDateTime() + "\n\n[" + titleEdit.getText().toString() + "]\n" + bodyEdit.getText().toString();
				System.out.println("ja");
				System.out.println(selectedTitle);
				poster.setListener(createResultListener());
				poster.execute("aaa");

		// Runs at once, then every 700 ms. cancel after 1500 ms stops later runs but not the first
		// one. That run reads both fields before they are cleared, then goes through all 39
		// languages at 2000 ms each, about 78 s in total.
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				String title = titleEdit.getText().toString();
				String body = bodyEdit.getText().toString();
				for (int i = 0; i < targetLanguages.length; i++) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					requestTranslation(targetLanguages[i], "[" + title + "][" + body + "]");
				}
			}
		}, 0L, 700L);

				// Blocks the clicking thread for 1500 ms, giving the first timer run time to read
				// the fields before they are emptied.
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

		timer.cancel();

		titleEdit.setText("");
		bodyEdit.setText("");

	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.toukou);

		submitButton = (Button)findViewById(R.id.btn);

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Button button = (Button)v;

				submit(button);

			}

		});

		backButton = (Button)findViewById(R.id.post);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Button button = (Button)v;

				goBack(button);

			}

		});

		titleEdit = (EditText)findViewById(R.id.editTitle);

		titleEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		bodyEdit = (EditText)findViewById(R.id.edit);

		bodyEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});



	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backToTop2();
			return super.onKeyDown(keyCode, event);

		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	@JavascriptInterface
	public void fetchTranslation(final String url, final String lang) {
		running = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(running) {
					String data;
					try {
						data = new String(http2data(url));
					} catch (Exception e) {
						data = "null";
						if(retryCount[0] >= 5) {
							running = false;
						}
						retryCount[0]++;
					}
					if(!data.equals("null")) {
						// A reply containing this Japanese message text is not posted; any other
						// reply is posted under lang.
						int countLimit = data.indexOf("translate を実行した回数が多すぎます。");
						if (countLimit == -1) {
							poster = new InformationTask();
							poster.roomId = lang;
							poster.message = "name=" + getDateTime() + "\n\n" + data;
							System.out.println(lang);
							System.out.println(data);
							poster.setListener(createResultListener());
							poster.execute("aaa");
						}
                        // Any reply ends the loop, posted or not.
                        running = false;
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

}
