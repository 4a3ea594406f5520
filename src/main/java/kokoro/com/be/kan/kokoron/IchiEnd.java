/*
 * End screen that resets qesCount.txt to "0" when created and shows the saved answer from
 * kotae.txt below the anataha string. OK leads to Update and back leads to NewTest2, each
 * finishing this screen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// 世界：終了画面
public class IchiEnd extends MainActivity {

	TextView resultText;

	private void openUpdate() {
		Intent doIntent = new Intent(this, Update.class);
		startActivity(doIntent);
		finish();
	}

	private void openNewTest2() {
		Intent startIntent = new Intent(this, NewTest2.class);
		startActivity(startIntent);
		finish();
	}

	//表示
	public void showResult(TextView resultText) {
		// Writes to the field, not the parameter; both refer to the same view when onCreate calls
		// this. Newlines are removed so the answer shows on one line, after three leading blank
		// lines.
		this.resultText.setText("\n\n\n"+getString(R.string.anataha)+"\n\n"+readFile("kotae.txt").replace("\n", ""));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);

		// The counter is reset every time this screen is created, before anything else is shown.
		writeFile("qesCount.txt", "0");

		resultText = (TextView) findViewById(R.id.top);
		resultText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView result = (TextView) v;
			}
		});	
		
		Button okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button ok = (Button) v;
				//　次ページオープン
				openUpdate();
			}
		});

		//表示
		showResult(resultText);
	}

	//戻る --> NewTest2
	@Override  public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openNewTest2();
			return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
		}
		return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
	}

}
