/*
 * Screen where the user enters one line of text through a dialog and sends it. Tapping the input
 * button opens showInputDialog, which writes the typed text, passed through stripTags, back onto
 * that same button; cancelling clears it. Tapping OK runs checkFields and then submit, which
 * checks the length, starts two network tasks built from files read with readFile, and moves on to
 * DonDon. The back key returns to Sentaku02 instead.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

// 世界：テキスト入力
public class Ichi02 extends MainActivity {

	/**
	 * Holds the entered text as its label; checkFields and submit both read the value from here.
	 */
	Button inputButton;	//入力value
	Button okButton;	//確定ボタン

	TextView subtitleView;	//発想練習言
	TextView titleView;	//説明言

	/**
	 * Kept as fields so the task objects created in submit stay referenced after it returns; each
	 * call to submit replaces them.
	 */
	QuestionPostTask questionTask;
	RankingFetchTask rankingTask;


	/**
	 * Accepts 1 to 30 characters: a 31-character text fails the check and shows the mijikai
	 * message, while an empty text shows "?".
	 */
	private void submit(Button button) {
		// Length is counted in Java chars, so 30 is the largest accepted length.
		if(inputButton.getText().toString().length() > 0 && inputButton.getText().toString().length() < 31) {
			// deta更新
			String datan = readFile(dummyFile);
			// Fills every tagTd placeholder in the dummyFile template with the entered text.
			datan = datan.replace(tagTd, inputButton.getText().toString());
			byte[] data = datan.getBytes();
			for(int i = 0; i < data.length; i++) {
				byte restore = data[i];
			}
			writeFile("list.txt","aaa");
			// One id is created here and reused in both payloads below, so the two requests carry
			// the same value.
			String uuid = createUniqueId();
			// Calls the submit(String, String) overload from the superclass, not this method,
			// sending mondai.txt without newlines between tagBr and tagBrZ.
			submit("ipMondaiList.php"," "+tagBr+readFile("mondai.txt").replace("\n", "")+tagBrZ);
			// kuni.txt, with newlines removed, is passed to both task constructors.
			questionTask = new QuestionPostTask(readFile("kuni.txt").replace("\n", ""));
			System.out.println();
			// A name= form field: tagG, the id, then the template reread from dummyFile with tagTd
			// replaced again; newlines are removed from all of that before tagBr is appended.
			questionTask.payload = "name"+"="+ (tagG + uuid + readFile(dummyFile).replace(tagTd,inputButton.getText().toString())).replace("\n", "")+tagBr;
			System.out.println(questionTask.payload);
			questionTask.setListener(postListener());
			questionTask.execute("name=sendDataOnToDo");
			rankingTask = new RankingFetchTask(readFile("kuni.txt").replace("\n", ""));
			// Sends the shared id with countryCode, tagW and the fixed text "1" + "000", that is "1000".
			rankingTask.payload = "name"+"="+ uuid.replace("\n", "")+countryCode+tagW+"1"+ "000" + tagBr;	// 1000
			rankingTask.setListener(rankingListener());
			rankingTask.execute("name=sendDataOnToDo");
			// DonDon画面へ
			openDonDon();
		} else {
			if(inputButton.getText().toString().length() > 30) {
				Toast.makeText(this, getString(R.string.mijikai), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "?", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Prefills an EditText with the button's current text, so editing starts from the last value.
	 * OK writes the text back and turns off all-caps so the label keeps the case as typed; cancel
	 * empties the button, so a later submit falls into the "?" branch.
	 */
	private void showInputDialog(Button b) {
		final EditText input = new EditText(this);
		input.setText(b.getText().toString());
		androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle(getString(R.string.messegeTitle001));
		dialog.setView(input);
		dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				inputButton.setText(stripTags(input.getText().toString()));
				inputButton.setAllCaps(false);
			}

		});
		dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 取り消し時は入力をクリア
				inputButton.setText("");
			}
		});
		dialog.show();
	}

	/**
	 * Returns a callback whose onResult does nothing with the response.
	 */
	private QuestionPostTask.ResultCallback postListener() {
		return new QuestionPostTask.ResultCallback() {

			@Override
			public void onResult(String result) {

			}
		};
	}

	private RankingFetchTask.ResultCallback rankingListener() {
		return new RankingFetchTask.ResultCallback() {

			@Override
			public void onResult(String result) {

			}
		};
	}

	/**
	 * Replaces this screen with Sentaku02; finish takes this one off the back stack.
	 */
	private void openSentaku02(){
		Intent sentaku02Intent = new Intent(this,Sentaku02.class);
		startActivity(sentaku02Intent);
		finish();
	}

	private void openDonDon() {
		Intent intent = new Intent(this, DonDon.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvedtbtnt);

		inputButton = (Button) findViewById(R.id.set);
		inputButton.setGravity(Gravity.LEFT);
		inputButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button b = (Button) v;
				showInputDialog(b);
			}
		});

		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button b = (Button) v;
				// checkFields receives the entered text plus five "damy" values; submit runs only
				// when it returns true.
				if(checkFields(inputButton.getText().toString(),"damy","damy","damy","damy","damy")) {
					submit(b);
				}
			}
		});

		titleView = (TextView) findViewById(R.id.tv01);
		titleView.setText(getString(R.string.monTitle));

		subtitleView = (TextView) findViewById(R.id.tv02);
		subtitleView.setText(getString(R.string.monChu));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//戻る --> Sentaku02
	@Override  public boolean onKeyDown(int keyCode, KeyEvent event) {
		// openSentaku02 has already called finish by the time the key is passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openSentaku02();
			return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
		}
		return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
	}
}
