/*
 * Shows a result screen built from the record stored in textHako.txt and resets three counter
 * files on entry. onCreate fills the title view through showResult and wires the OK button to open
 * UranaiT. Back goes to OkiniNaka, Ranking or NewTest2, chosen by two flag files, and clears the
 * flag it used. Both exits finish this activity.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UranaiTop extends MainActivity {

	TextView topView;//タイトルUI
	Button okButton;//決定ボタン
	@Override
	/* (非 Javadoc)
	 * 画面の初期化を行う。
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);
    	// カウンタをリセットする
    	writeFile("qesCount.txt", "0");
    	writeFile("noCount.txt", "0");
    	writeFile("monCount.txt", "0");
    	
        topView=(TextView)findViewById(R.id.top);
        topView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView)v;
			}
		});
        showResult(topView);
        okButton = (Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView)v;
		    	openTest();
			}
		});
        okButton.setText(getString(R.string.lets));
	}
	
	
	/**
	 * Only the text before the first tagL is used, and it is split on tagD. The piece before the
	 * first tagD is split again on tagV, then on tagH and tagT, then on tagS. Each field becomes
	 * an empty string when its split yields a single piece. situation is the text after the first
	 * tagD, but it is read only when arr3 has a second piece.
	 */
	public void showResult(TextView textViewRef) {
		// textHako.txt の内容を区切り文字ごとに分解する
		String[] line1 = this.readFile("textHako.txt").split(tagL)[0].split(tagD);
		String[] arr = line1[0].split(tagV);
		String[] arr2 = arr[0].split(tagH)[0].split(tagT);
		String[] arr3 = arr2[0].split(tagS);
		System.out.println("aruRead(\"textHako.txt\") = "+ this.readFile("textHako.txt"));
		String title = arr3.length > 1 ? arr3[1] : "";
		String situation = arr3.length > 1 ? line1[1] : "";
		String innyou = arr.length > 1 ? arr[1] : "";
		String author = arr2.length > 1 ? arr2[1] : "";
		textViewRef.setText(getString(R.string.messegeTitle001) + ":" + title + "\n\n"
				+ getString(R.string.situ)  + ":" + situation + "\n\n"
				+ getString(R.string.uranai) + "\n\n"
				+ getString(R.string.innyou) + ":" + innyou + "\n\n"
				+ getString(R.string.sakusya) + ":" + author);
	}
	
	
	/**
	 * UranaiT画面に移動する。
	 */
	private void openTest() {
		
		
		Intent webIntent = new Intent(this, UranaiT.class);
		startActivity(webIntent);
		finish();
		return;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK: // は、ソフトウェアキーの「戻る」を表します

	        	// goBack already starts the next screen and finishes this one; the super
	        	// call then applies the default Back handling.
	        	goBack();
	        	
	        	return super.onKeyDown(keyCode, event);
	        default:
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * フラグに応じて戻り先の画面に移動する。
	 */
	private void goBack() {
		Intent webIntent;
		// Newlines are stripped before comparing, so a stored "true" followed by a newline still
		// matches. OkiniNaka wins when both flags are set.
		if (this.readFile("maikokoroFrag.txt").replace("\n", "").equals("true")) {
			writeFile("maikokoroFrag.txt", "false");
			webIntent = new Intent(this, OkiniNaka.class);
		}else {
			if (this.readFile("rankingModoru.txt").replace("\n", "").equals("true")) {
				writeFile("rankingModoru.txt", "false");
				// The scroll file is reset only on the Ranking path.
				writeFile("NewTest2getScroll.txt", "0");
				webIntent = new Intent(this, Ranking.class);
			}else {
		webIntent = new Intent(this, NewTest2.class);
			}
		}
		startActivity(webIntent);
		finish();
		return;
	}
}
