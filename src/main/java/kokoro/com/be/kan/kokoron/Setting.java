/*
 * Settings screen that keeps a chosen locale code in kuniSetting.txt and offers actions on it.
 * onCreate fills a spinner from getLocaleList and then wires the buttons: some store the selection
 * and move to another activity, one flips a flag file, the delete button fans out background
 * requests for every locale line, and the next-month button goes through two dialogs before
 * startNameQuery. Background requests take their address from urlButton's label and report through
 * listeners that write each reply onto resultButton. Several exits store the spinner's code first
 * and call finish, so the next screen reads the current value.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Setting extends MainActivity {
	ArrayAdapter<String> spinnerAdapter;
	Spinner kuniSpinner;
	private KaraSendTask spaceQueryTask;
	private SpkaraPostTask itemQueryTask;
	private DatePostTask nameQueryTask;


	Button ipDeleteButton;
	Button deleteButton;
	Button nextMonthButton;
	Button urlButton;
	Button resultButton;
	Button postButton;
	private Handler handler = new Handler();;

	/**
	 * Unlike the result, post and URL buttons, this exit does not write kuniSetting.txt first.
	 * After finish, going back is handled by SettingIp's own Back key code, which reopens Setting.
	 */
	private void openSettingIp() {

		startActivity(new Intent(Setting.this, SettingIp.class));
		finish();

	}

	private void showDateToast() {

		Toast.makeText(Setting.this,"本日ハ" + getJapaneseDate() +"デス", Toast.LENGTH_LONG).show();

	}

	/**
	 * Stores the part of the spinner entry before the first '-' in kuniSetting.txt, then opens
	 * Toukou; the entry "ja-Japan" stores "ja".
	 */
	private void onResultClicked(Button button) {

		writeFile("kuniSetting.txt", kuniSpinner.getSelectedItem().toString().replace("\n", "").split("-")[0].replace("\n", ""));
		openToukouScreen();

	}

	/**
	 * Builds and starts the name request on a new thread. The body is "name=" followed by
	 * getYearMonth(), and the target is whatever text urlButton shows when that thread reads it.
	 * NextMonthOkListener calls this after both next-month dialogs are confirmed.
	 */
	void startNameQuery(final Button owner) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{

				nameQueryTask = new DatePostTask();
				// The server's reply replaces resultButton's label through createNameQueryListener.
				nameQueryTask.body="name="+getYearMonth();
				nameQueryTask.setListener( createNameQueryListener() );
				nameQueryTask.execute( urlButton.getText().toString() );

			}
		});
		thread.start();

	}

	/**
	 * Flips settingSakujyo.txt: only the exact text "true" (newlines removed) becomes "false", and
	 * any other content becomes "true". It then saves the locale code like the other exits and
	 * opens Test.
	 */
	private void toggleDeleteFlag(Button button) {

		writeFile("kuniSetting.txt", kuniSpinner.getSelectedItem().toString().replace("\n", "").split("-")[0].replace("\n", ""));
		if (readFile("settingSakujyo.txt").replace("\n", "").equals("true")) {

			writeFile("settingSakujyo.txt", "false");

		} else {

			writeFile("settingSakujyo.txt", "true");

		}
		startActivity(new Intent(Setting.this, Test.class));
		finish();

	}

	/**
	 * Performs the same locale save as onResultClicked, then leaves for Top2 through
	 * openTop2Screen.
	 */
	private void onPostClicked(Button button) {

		writeFile("kuniSetting.txt", kuniSpinner.getSelectedItem().toString().replace("\n", "").split("-")[0].replace("\n", ""));
		openTop2Screen();

	}

	private DatePostTask.ResultListener createNameQueryListener() {

		return new DatePostTask.ResultListener() {
			@Override
			public void onResult( String result ) {

				resultButton.setText( result );

			}
		};

	}

	/**
	 * All three listener factories do the same thing: a reply from any request type overwrites
	 * resultButton's label. With many requests in flight, the label shows whichever reply arrived
	 * last.
	 */
	private SpkaraPostTask.ResultListener createItemQueryListener() {

		return new SpkaraPostTask.ResultListener() {
			@Override
			public void onResult( String result ) {

				resultButton.setText( result );

			}
		};

	}

	private KaraSendTask.ResultListener createSpaceQueryListener() {

		return new KaraSendTask.ResultListener() {
			@Override
			public void onResult( String result ) {

				resultButton.setText( result );

			}
		};

	}

	/**
	 * Writes "0" to NewTest2getScroll.txt before opening Top2; both the post button and the Back
	 * key come through here.
	 */
	private void openTop2Screen() {

		writeFile("NewTest2getScroll.txt", "0");
		startActivity(new Intent(Setting.this, Top2.class));
		finish();

	}

	private void openToukouScreen() {

		startActivity(new Intent(Setting.this, Toukou.class));
		finish();

	}

	/**
	 * Each line of getLocaleList() is cut at its first '/'. Only a remainder that splits on ':'
	 * into exactly two pieces becomes an entry: the text before the first '_' on the left, a '-',
	 * and the right side with spaces removed. For example, "ja_JP: Japan/x" gives "ja-Japan".
	 * Lines without that shape add no entry but are still counted by ipss.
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
	 * Starts one worker thread that walks the locale list, using the same line format as
	 * populateKuniSpinner. For each usable line it sends a KaraSendTask with "name=" plus the
	 * locale prefix, waits 100 ms, sends a SpkaraPostTask with the same body, then waits 500 ms;
	 * both requests go to urlButton's label. With ten usable lines, one call takes at least six
	 * seconds.
	 */
	public void clearChats(final String url) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				// The loop and its pauses run on this new thread, so the screen stays responsive.

						String roop = getLocaleList();
						String[] roops = roop.split("\n");

						for (int ipss = 0; ipss < roops.length; ipss++) {

							String romaRoop = roops[ipss].split("/")[0];
							String[] romaRoops = romaRoop.split(":");

							if (romaRoops.length == 2) {

								String localeId = romaRoops[0];

								String[] localeParts = localeId.split("_");

								// Each line takes tasks of its own, as the seven calls run at the same
								// time on their own threads.
								KaraSendTask spaceQueryTask = new KaraSendTask();
								spaceQueryTask.message="name=" + localeParts[0];
								System.out.println("cul3[0] "+localeParts[0]);
								spaceQueryTask.setListener( createSpaceQueryListener() );
								spaceQueryTask.execute( urlButton.getText().toString() );

								try {

									Thread.sleep(100);

								} catch (InterruptedException ee) {

									ee.printStackTrace();

								}

								SpkaraPostTask itemQueryTask = new SpkaraPostTask();
								itemQueryTask.body="name=" + localeParts[0];
								System.out.println("cul3[0] "+localeParts[0]);
								itemQueryTask.setListener( createItemQueryListener() );
								itemQueryTask.execute( urlButton.getText().toString() );

								try {

									Thread.sleep(500);

								} catch (InterruptedException ee) {

									ee.printStackTrace();

								}


							}

						}
			}
		});
		thread.start();


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		showDateToast();

		spinnerAdapter = new ArrayAdapter<String>(Setting.this, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		kuniSpinner = (Spinner)findViewById(R.id.spinner);
		populateKuniSpinner(spinnerAdapter, kuniSpinner);
		// Each selection change saves the code before '-' right away, so kuniSetting.txt follows
		// the spinner even when no button is pressed.
		kuniSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String item = parent.getSelectedItem().toString().replace("\n", "");
				String[] parts = item.split("-");

				writeFile("kuniSetting.txt", parts[0].replace("\n", ""));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		deleteButton = (Button) findViewById(R.id.btnn);
		deleteButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(getString(R.string.sakujyosimasu));

				builder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The code is saved, then read back from kuniSetting.txt to build
							// seven addresses, space1.txt to space7.txt under baseUrl. Each
							// clearChats call starts its own thread, so the locale list is walked
							// seven times concurrently.
							String item = Setting.this.kuniSpinner.getSelectedItem().toString().replace("\n", "");
							String[] parts = item.split("-");

							writeFile("kuniSetting.txt", parts[0].replace("\n", ""));
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space1.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space2.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space3.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space4.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space5.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space6.txt");
							clearChats(baseUrl+readFile("kuniSetting.txt").replace("\n", "") + "/space7.txt");

						}
					});
				builder.setNegativeButton(getString(R.string.ng),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

				builder.show();

			}
		});
		ipDeleteButton = (Button) findViewById(R.id.ipsaku);
		ipDeleteButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				openSettingIp();

			}
		});

		// resultButton also displays the replies from every request listener; tapping it saves the
		// code and opens Toukou.
		resultButton = (Button) findViewById(R.id.btn);
		resultButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				onResultClicked(button);

			}
		});
		nextMonthButton = (Button) findViewById(R.id.btn1);
		// One NextMonthClickListener serves every tap; it holds this activity to build its dialogs
		// and later call startNameQuery.
		nextMonthButton.setOnClickListener( new NextMonthClickListener(Setting.this) );
		urlButton = (Button) findViewById(R.id.btn3);
		// urlButton's label also serves as the request address in startNameQuery and clearChats,
		// while a click on it toggles the delete flag.
		urlButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				toggleDeleteFlag(button);

			}
		});
		postButton = (Button) findViewById(R.id.post);
		postButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Button button = (Button) v;
				onPostClicked(button);

			}
		});

		// When getDayOfYear() returns "01" or "16", the delete button's text turns yellow (red
		// 255, green 255, blue 50); other values keep the layout colour.
		if (getDayOfYear().equals("01") || getDayOfYear().equals("16")) {

			deleteButton.setTextColor(Color.rgb(255, 255, 50));

		}

	}

	/**
	 * Both branches return the superclass result; only Back adds the jump to Top2 and the finish
	 * it performs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			openTop2Screen();

			return super.onKeyDown(keyCode, event);

		} else {

			return super.onKeyDown(keyCode, event);

		}

	}



}
