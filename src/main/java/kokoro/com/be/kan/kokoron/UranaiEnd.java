/*
 * Shows the fortune result: on opening it resets qesCount.txt to 0, draws one entry at random from
 * textHako.txt, displays it under the kekkaha heading and saves the same text to kotae.txt. OK
 * goes to Update and Back goes to NewTest2, each finishing this screen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

public class UranaiEnd extends MainActivity {

	TextView resultView;

	private void openUpdate() {
		this.startActivity(new Intent(this, Update.class));
		UranaiEnd.this.finish();
	}

	private void openNewTest() {
		this.startActivity(new Intent(this, NewTest2.class));
		UranaiEnd.this.finish();
	}

	public void showResult(TextView resultView21) {
		String dataAll = this.readFile("textHako.txt");
	    // Drops the text before the first tagG match plus five characters; if tagG is absent,
	    // indexOf gives -1 and the cut starts at index 4.
	    String bunTmp = dataAll.substring(dataAll.indexOf(this.tagG) + 5, dataAll.length());
	    String data = bunTmp;
		System.out.println("datan = " + dataAll);
		final String split_S = this.tagW;
		final String split_M = this.tagM;
		// split takes a regular expression; the entries come from the second tagW piece, so text
		// without tagW throws on the next line.
		String data_split_S[] = data.split(split_S);
		String resultData = data_split_S[1];
		// Trailing empty strings are dropped, so "A tagM B tagM" yields just A and B and a closing
		// separator adds no empty fortune.
		data_split_S = resultData.split(split_M);
		Random random = new Random();
        String answer = "";

		for (int i = 0; i < 5; i++) {
			// Any of the fortunes; only the fifth draw is kept.
			answer = data_split_S[random.nextInt(data_split_S.length)];
		}
		this.resultView.setText(this.getString(R.string.kekkaha) + "\n\n" + answer.replace("\n", ""));
		this.writeFile("kotae.txt", this.getString(R.string.kekkaha) + "\n\n" + answer.replace("\n", ""));
	 }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);
		this.writeFile("qesCount.txt", "0");
		this.resultView = (TextView) this.findViewById(R.id.top);
		this.resultView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView resultView21 = (TextView) v;
			}
		});

		Button okButton = (Button) this.findViewById(R.id.ok);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button okButton = (Button) v;
				UranaiEnd.this.openUpdate();
			}
		});

		// Must follow the findViewById above, because showResult writes to the resultView field
		// rather than to its argument.
		this.showResult(this.resultView);

	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			this.openNewTest();
			return super.onKeyDown(_keyCode, _event);
		}
		return super.onKeyDown(_keyCode, _event);
	}
}
