/*
 * Start screen for the choice quiz. It resets the qesCount, noCount and monCount files to 0, shows
 * a description parsed from the front of textHako.txt, and opens SentakuT from the start button.
 * Back sends the user to OkiniNaka, Ranking or NewTest2, depending on one-shot flag files.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SentakuTop extends MainActivity {
    Button startButton;
	TextView fortuneView;

	private void openTest() {
		Intent intent = new Intent(this, SentakuT.class);
		startActivity(intent);
		finish();
	}

	/**
	 * maikokoroFrag.txt is checked before rankingModoru.txt. A flag that is used is reset to
	 * false, so the next Back falls through to NewTest2 unless the flag is set again. If both
	 * flags are true, only the first is consumed.
	 */
	private void goBack() {
		Intent intent;
		if ( readFile("maikokoroFrag.txt")
				.replace("\n","").equals("true")){
			writeFile("maikokoroFrag.txt", "false");
			intent = new Intent(this, OkiniNaka.class);
		}else if ( readFile("rankingModoru.txt")
				.replace("\n","").equals("true")){
			writeFile("rankingModoru.txt", "false");
			writeFile("NewTest2getScroll.txt", "0");
			intent = new Intent(this, Ranking.class);
		}else {
			intent = new Intent(this, NewTest2.class);
		}
		startActivity(intent);
		finish();
	}

	public void showFortune(TextView b) {
		String[] data;
		String datan;
		String beforeSitu;
		String[] innyouParts;
		String beforeInnyou;
		String[] timestampParts;
		String beforeTimestamp;
		String titleAndSakusya;
		String name;

		// Parses the text before the first tagL. For example, "X" + tagS + "T" + tagT + "A" + tagV
		// + "Q" + tagD + "S" yields title T, author A, quote Q and situ S, while any tagH part is
		// cut off before the tagT split.
		datan = readFile("textHako.txt");
		data = datan.split(tagL);

		data = data[0].split(tagD);
		beforeSitu = data[0];
		innyouParts = beforeSitu.split(tagV);
		beforeInnyou = innyouParts[0];
		timestampParts = beforeInnyou.split(tagH);
		beforeTimestamp = timestampParts[0];
		name = beforeTimestamp.split(tagT)[0];
		titleAndSakusya = timestampParts[0];



		String[] titleParts;
		String title;
		String situ;
		String innyou;
		String sakusya;
		titleParts = name.split(tagS);
		title = (titleParts.length > 1 ? titleParts[1] : "");
		// situ reads data[1] whenever a title exists, so the text then needs a tagD before the
		// first tagL. Other missing parts become empty strings.
		situ = (titleParts.length > 1 ? data[1] : "");
		innyou = (innyouParts.length > 1 ? innyouParts[1] : "");
		sakusya = (titleAndSakusya.split(tagT).length > 1 ? titleAndSakusya.split(tagT)[1] : "");

		b.setText(
				getString(
						R.string.messegeTitle001)
						+ ":" + title + "\n" + "\n" +
						getString(
								R.string.situ) + ":" + situ + "\n" + "\n" +
						getString(
								R.string.uranai) + "\n" + "\n" +
						getString(
								R.string.innyou) + ":" + innyou + "\n" + "\n" +
						getString(
								R.string.sakusya) + ":" + sakusya
		);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// スクリーンをメインの状態に
		this.setContentView(
				R.layout.end);

		// 問題カウントをクリアします
		writeFile("qesCount.txt", "0");
		// noCount starts at 0 here, so the first SentakuT screen raises it to 1.
		writeFile("noCount.txt", "0");
		writeFile("monCount.txt", "0");

		fortuneView
				= (TextView) findViewById(R.id.top);
		fortuneView
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TextView t
								= (TextView)v;
					}
				});
		
		showFortune(fortuneView);

	// 開始ボタン
		startButton
				= (Button) findViewById(R.id.ok);
		startButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				TextView t
								= (TextView)v;
				openTest();
			}
		});

		startButton
				.setText(
						getString(R.string.lets));

	}

	@Override
	public boolean onKeyDown(int keyCode,
							KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
