/*
 * Asks how many questions the new post will have, checks the typed number and saves it to
 * mondaiCountFile before opening Sentaku02, which reads that file to build one question and answer
 * pair per count. Empty, zero and too-large entries show a toast and keep the screen open; the
 * back key returns to Sentaku00.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Sentaku01 extends MainActivity {
		TextView label1, label2;
		Button okButton;
		EditText countInput;

		//	作問入力欄サイズから作問の処理
		private void confirmCount(Button okButton) {
			String messageStr = "？" ;
    		if(!countInput.getText().toString().equals("")) {
    			// Above 30 or exactly 0 shows its message; only 2 through 30 is saved, e.g. 12
    			// writes "12" and opens Sentaku02, while 1 or a negative value returns with no
    			// message.
    			int mondaiCount = Integer.parseInt(countInput.getText().toString());

    			if (mondaiCount > 30) {
    				messageStr = getString(R.string.nyuOoi2);
    			}
    			else if (mondaiCount == 0) {
    				messageStr = getString(R.string.nyuDekinai);
    			}
    			else {
    				if (1 < mondaiCount && mondaiCount < 31) {		// OKの数値
		            	writeFile(mondaiCountFile, countInput.getText().toString());

		            	// 画面切り替え
		            	Intent intent = new Intent(Sentaku01.this, Sentaku02.class);
		            	startActivity(intent);
		            	// finish drops this screen, so Sentaku02's back key opens a fresh
		            	// Sentaku01 rather than returning to this one.
		            	finish();
    				}
    				return;
    			}
    		}
    		//短い文字列のトースト表示
    		Toast.makeText(Sentaku01.this, messageStr, Toast.LENGTH_SHORT).show();
	    }

		// 画面切り替え
		private void goBack() {
			Intent intent2 = new Intent(Sentaku01.this, Sentaku00.class);
	        startActivity(intent2);
	        finish();
	    }

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tvedtbtn);

			okButton = findViewById(R.id.ok);
			okButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					//クリック表現
					Button okButton = (Button) v;
					// ボタン操作
					confirmCount(okButton);
				}
			});

			countInput = findViewById(R.id.set);

			label1 = findViewById(R.id.tv01);	label2 = findViewById(R.id.tv02);
			label1.setText(getString(R.string.sen01));
			label2.setText(getString(R.string.sen02));
		}

		//	ハードキーバックボタンの動作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack ();
			return super.onKeyDown (keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
