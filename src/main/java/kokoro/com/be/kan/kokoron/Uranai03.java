/*
 * Second step of question creation: collects a title through a dialog, checks it, then uploads.
 * Submitting fills the tagTd marker in the record saved in dummyFile with the title, sends
 * mondai.txt to ipMondaiList.php, and starts two background tasks that share one id from
 * createUniqueId before moving straight on to DonDon. Back returns to Uranai02.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Uranai03 extends MainActivity {

	Button okButton;
	TextView noteView;
	TextView titleView;
	Button titleButton;
	private QuestionPostTask listUploader;
	private RankingFetchTask scoreUploader;

	/**
	 * Called only after checkFields accepts the title. A title of 0 characters gets a "?" toast
	 * and one over 30 gets the mijikai toast; 31 characters is rejected, 30 is sent.
	 */
	private void submitTitle(Button okButton) {
        String data;
        byte data1[];
        int i;
		if (this.titleButton.getText().toString().length() <= 0
				|| this.titleButton.getText().toString().length() >= 31) {
			if (this.titleButton.getText().toString().length() > 30) {
				Toast
						.makeText(this, this.getString(R.string.mijikai),
								Toast.LENGTH_LONG).show();
			} else {
				Toast
						.makeText(this, "?", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			data = this.readFile(this.dummyFile);
			data = data.replace(this.tagTd, this.titleButton.getText().toString());
			data1 = data.getBytes();
			for (i = 0; i < data1.length; i++) {
				byte b = data1[i];
			}
			this.writeFile("list.txt", "aaa");
			String uuid = this.createUniqueId();
			String postedData = this.readFile("mondai.txt");
			// The title that Uranai02 saved in mondai.txt is wrapped between tagBr and tagBrZ
			// after a leading space.
			String dataAll = " " + this.tagBr + postedData + this.tagBrZ;
			this.submit("ipMondaiList.php", dataAll);
			String kuni = this.readFile("kuni.txt");
			kuni = kuni.replace("\n", "");
			// The country text from kuni.txt, stripped of newlines, is passed to the task
			// constructor.
			this.listUploader = new QuestionPostTask(
					kuni);
			System.out.println();
			// tagG, the id and the record with tagTd replaced by the current title are joined
			// first and then stripped of newlines, so the payload is one line ending in tagBr.
			this.listUploader.payload = "name="
					+ (this.tagG + uuid + this
							.readFile(this.dummyFile).replace(
									this.tagTd,
									this.titleButton.getText()
											.toString())).replace("\n", "")
					+ this.tagBr;
			System.out.println(this.listUploader.payload);
			this.listUploader.setListener(this.postListener());
			this.listUploader.execute(new String[] { "name=sendDataOnToDo" });
			kuni = this.readFile("kuni.txt");
			kuni = kuni.replace("\n", "");
			this.scoreUploader = new RankingFetchTask(kuni);
			// The second payload is the id, countryCode, tagW, the literal "1000", then tagBr.
			this.scoreUploader.payload = "name=" + uuid.replace("\n", "") + this.countryCode
					+ this.tagW + "1000" + this.tagBr;
			this.scoreUploader.setListener(this.rankingListener());
			this.scoreUploader.execute(new String[] { "name=sendDataOnToDo" });
			// Navigation does not wait for either task; the listeners attached above do nothing
			// with the result string.
			this.goToDonDon();
		}

	}


	/**
	 * The dialog writes to the titleButton field, not to the argument. OK stores the text after
	 * stripTags; Cancel clears the title to an empty string, which submitTitle then rejects.
	 */
	private void editTitle(final Button titleButton21) {
		final EditText input = new EditText(this);
		input.setText(titleButton21.getText().toString());
		androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(
				Uranai03.this);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(this.getString(R.string.messegeTitle001));
		dialog.setView(input);
		dialog.setPositiveButton(this.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface _dialog1, int _which1) {
						Uranai03.this.titleButton.setText(Uranai03.this.stripTags(input
										.getText().toString()));
						Uranai03.this.titleButton.setAllCaps(false);
					}
				});
		dialog.setNegativeButton(this.getString(R.string.ng),
				new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface _dialog1, int _which) {
						Uranai03.this.titleButton.setText("");
					}
				});
		dialog.show();
	}

	private QuestionPostTask.ResultCallback postListener () {
		return new QuestionPostTask.ResultCallback() {
			@Override
			public void onResult(String data) {
			}
		};
	}

	private RankingFetchTask.ResultCallback rankingListener() {
		return new RankingFetchTask.ResultCallback() {
			@Override
			public void onResult(String data) {
			}
		};
	}

	private void goToUranai02() {
		this.startActivity(new Intent(this, Uranai02.class));
		Uranai03.this.finish();
	}

	private void goToDonDon() {
		this.startActivity(new Intent(this, DonDon.class));
		Uranai03.this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvedtbtnt);
		this.titleButton = (Button) this.findViewById(R.id.set);
		this.titleButton.setGravity(Gravity.LEFT);
		this.titleButton.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View arg1) {
				Button titleButton1 = (Button) arg1;
				Uranai03.this.editTitle(titleButton1);
			}
		});
		this.okButton = (Button) this.findViewById(R.id.ok);
		this.okButton.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View arg1) {
				Button okButton = (Button) arg1;
				String textState2 = Uranai03.this.titleButton.getText()
						.toString();
				// submitTitle runs only when checkFields returns true for the title together with
				// the five fixed "damy" strings.
				if (Uranai03.this.checkFields(textState2, "damy", "damy",
						"damy", "damy", "damy")) {
					Uranai03.this.submitTitle(okButton);
				}

			}
		});
		this.titleView = (TextView) this.findViewById(R.id.tv01);
		this.titleView.setText(this.getString(R.string.monTitle));
		this.noteView = (TextView) this.findViewById(R.id.tv02);
		this.noteView.setText(this.getString(R.string.monChu));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		// Back reopens Uranai02, which rebuilds its form empty, and still passes the key to the
		// superclass.
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			this.goToUranai02();
			return super.onKeyDown(_keyCode, _event);
		}
		return super.onKeyDown(_keyCode, _event);
	}
}
