/*
 * Final screen of the choice quiz. It resets qesCount.txt to 0, shows a fixed prefix followed by
 * the result text SentakuT saved in kotae.txt, and leaves for Update on OK or for NewTest2 on
 * Back.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SentakuEnd extends MainActivity {
	TextView resultView;
	// 選択問題結果表示
	public void showAnswer(TextView b) {
		// Line breaks are removed from kotae.txt so the saved result shows as one line below the
		// prefix and a blank line.
		resultView
		.setText(
				getString(R.string.anataha) + "\n\n" +
		readFile("kotae.txt").replace("\n","")
		)
		;
	}

	private void openUpdate() {

		Intent intent = new Intent(this, Update.class);
		startActivity(intent);
		finish();
	}
	private void openNewTest() {

		Intent intent = new Intent(this, NewTest2.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// スクリーンをメインの状態に
		this.setContentView(R.layout.end);


		// 問題カウントをクリアします
		writeFile("qesCount.txt", "0");

		resultView = (TextView) findViewById(R.id.top);
		resultView
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						TextView t = (TextView)v;
					}
				});
		
		Button okButton;
		okButton = (Button) findViewById(R.id.ok);
		okButton
		.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Button b = (Button)v;
				openUpdate();
			}

		});


		showAnswer(resultView);

	}
 
	// デバイスのBack
	@Override
	public boolean onKeyDown(int keyCode,
							KeyEvent event) {
		// Back goes to NewTest2, not to the quiz screen, which finished itself before opening this
		// one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openNewTest();
		}
		return super.onKeyDown(keyCode, event);
	}
}
