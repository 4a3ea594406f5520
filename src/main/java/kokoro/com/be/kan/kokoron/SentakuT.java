/*
 * Builds one quiz question entirely in code: a ScrollView holding a vertical layout, a header with
 * the question text, and one button per choice. The question data comes from textHako.txt, and
 * noCount.txt is raised by one each time the screen is created. Pressing a choice writes that
 * choice's result text to kotae.txt and opens SentakuEnd, which displays it. Back goes to
 * NewTest2.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SentakuT extends MainActivity {
	final Handler mHandler = new Handler();
	// 選択肢ボタン用配列 多めに確保しとく
	public Button[] choiceButtons;
	TextView tv1;

	{
		// Choice i is stored at index i, so the question data may hold at most 500 tagW-separated
		// segments.
		choiceButtons = new Button[500];
	}

	// 選択肢を取得してボタンにして並べる
	public void addChoiceButtons(LinearLayout ll, String[] datas) {
		// With density 2, margin20 is 10 px, so each choice button gets 70 px at the sides and 20
		// px above and below.
		float scale = getResources().getDisplayMetrics().density;
		int margin20 = (int) (5 * scale);

		// 選択肢examの処理
		for (int i = 1; i < datas.length; i++) {
			// Entry 0 of datas is the question block, so choices start at index 1. Each entry is
			// split on tagM: part 0 is the label and part 1 the text saved when pressed. An entry
			// with an empty label gets no button, and a labelled entry needs its tagM part. For
			// example, "Yes" + tagM + "Lucky" gives a button Yes that stores Lucky.
			final String[] tmp = datas[i].replace("\n", "").split(tagM);


			// 空の選択肢は削除する
			if (tmp[0].length() > 0) {
				choiceButtons[i]
						= new Button(
						this);
				choiceButtons[i]
						.setTextColor(
								Color.rgb(255,
										255, 255));
				choiceButtons[i]
						.setGravity(
								Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				choiceButtons[i]
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(
									View v) {
								Button b = (Button)
								v;
								//ボタンをクリックしたときの処理を書く
								writeFile("kotae.txt", tmp[1]);

								openEnd();
							}
						});
				choiceButtons[i]
						.setHintTextColor(
								Color.rgb(0,
										0, 0));
				// 選択肢ボタン
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
						(ViewGroup.LayoutParams.MATCH_PARENT
								, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.setMargins(
						margin20 + 60,
						margin20 + 10,
						margin20 + 60,
						margin20 + 10);
				choiceButtons[i]
						.setBackgroundResource(R.drawable.btnok01);
				choiceButtons[i]
						.setLayoutParams(lp);
				choiceButtons[i]
						.setTextSize(20);
				choiceButtons[i]
						.setText(
								tmp[0]);
				ll.addView(choiceButtons[i]);
			}
		}
	}

	private void openEnd() {

		Intent intent = new Intent(this, SentakuEnd.class);
		startActivity(intent);
		finish();
	}
	private void openNewTest() {

		Intent intent = new Intent(this, NewTest2.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Raises the number in noCount.txt by one and saves it back, so the file must hold an integer.
	 * monCount.txt is read as well. For example, noCount 0 and monCount 3 give the key tagNo +
	 * "1-3" + tagClose, which is only printed.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void addQuestionHeader(LinearLayout b, float s,
								   int margin5) {
		LinearLayout.LayoutParams lp
				;
		int ii = Integer.parseInt(
				readFile("noCount.txt").replace("\n","")
		);

		ii++;
		writeFile(
				"noCount.txt", String.valueOf(ii));
		int
		ii2 =
		Integer.parseInt(readFile("monCount.txt").replace("\n",""));
		
		String mondaiSetKey =
				tagNo
						+ String.valueOf(ii)
						+ "-" +
						String.valueOf(ii2)
						+ tagClose;
		System.out.println("mondaiSetKey = " + mondaiSetKey);


		String r;
		r = readFile("textHako.txt");
		// Takes the text starting 5 characters after the first tagG. If tagG is absent, indexOf
		// returns -1 and the cut starts at index 4.
		String mondaiSet = r.substring(r.indexOf(tagG) + 5, r.length());

		System.out.println("datan = " + r);
		// tagW separates the question block, data[0], from the choices. Within that block, the
		// part after the first tagD, minus tagL, becomes the header text, so at least one tagD is
		// required.
		final String[] data = mondaiSet.split(tagW);
		String[] exam = data[0].split(tagD);

		String title4 = exam[1].replace(tagL,"");
		exam[1].split(tagD);


		// 問題文をヘッダとして配置する
		LinearLayout heaer_ll = new LinearLayout(this);
		heaer_ll.setOrientation(
				LinearLayout.VERTICAL);
		heaer_ll
				.setBackgroundColor(
						Color.rgb(0, 255, 255));
		lp = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT
						, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin5 +
						60,
				margin5 + 50,
				margin5 + 60,
				margin5 + 50);
		heaer_ll.setLayoutParams(lp);


		// Setting a drawable replaces the background color set just above.
		heaer_ll
				.setBackgroundResource(R.drawable.kan);

		b.addView(heaer_ll);
		tv1 = new TextView(this);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				25);
		lp = new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT
						, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(margin5 +
						60,
				margin5 + 50,
				margin5 + 60,
				margin5 + 50);
		tv1.setTextSize(
				TypedValue.COMPLEX_UNIT_DIP,
				25);
		tv1.setTextColor(
				Color.rgb(0, 0, 0));
		tv1.setLayoutParams(lp);
		tv1.setText(
				title4);
		heaer_ll.addView(tv1);


		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(
				LinearLayout.VERTICAL);
		ll.setBackgroundColor(
				Color.rgb(0, 255, 255));
		ll.setLayoutParams(new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.WRAP_CONTENT
						, ViewGroup.LayoutParams.MATCH_PARENT));
		ll
				.setBackgroundResource(R.drawable.buck);
		b.addView(
				ll);
		// Choices go into their own layout below the header. addChoiceButtons receives the whole
		// data array and skips entry 0 itself.
		addChoiceButtons(
				ll, data);
	}

	/**
	 * Calls addQuestionHeader once, so every creation of this activity advances noCount.txt by
	 * one.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float s = getResources().getDisplayMetrics().density;
		ScrollView foot = new ScrollView(this);
		foot
				.setBackgroundColor(Color.rgb(0,
						255, 255));
		FrameLayout.LayoutParams lp0
				= new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		foot
				.setLayoutParams(
						lp0
				);
		foot
				.setBackgroundResource(R.drawable.buck);
		setContentView(foot);
		LinearLayout b = new LinearLayout(this);
		b.setOrientation(LinearLayout.VERTICAL);

		b.setBackgroundColor(Color.rgb(0, 255, 255));
		b.setLayoutParams(new LinearLayout.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT
						, ViewGroup.LayoutParams.MATCH_PARENT));
		b.setBackgroundResource(R.drawable.buck);
		foot.addView(b);
		// This is 5 dp in pixels, e.g. 10 at density 2. The header and question text then get 70
		// px side margins and 60 px vertical margins.
		final int margin5 = (int) (5 * s);

		addQuestionHeader(b,s,margin5);
	}

	@Override
	public boolean onKeyDown(int keyCode,
							KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openNewTest();
		}
		return super.onKeyDown(keyCode, event);
	}

}
