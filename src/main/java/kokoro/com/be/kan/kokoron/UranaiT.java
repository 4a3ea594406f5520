/*
 * Builds the screen shown before a fortune is drawn. Each build adds one to the counter in
 * noCount.txt, reads monCount.txt, and takes the title text from the data in textHako.txt, showing
 * it in a framed box. Below it a start button opens UranaiEnd, which picks the actual fortune;
 * Back goes to NewTest2. Both exits finish this activity.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class UranaiT extends MainActivity {
    public Button startButton;
    TextView textView;

	@SuppressLint("ClickableViewAccessibility")
	private void addInfoViews(LinearLayout parent, float density, int margin) {
		// Runs on every onCreate, so recreating the activity, for example on rotation, bumps the
		// stored count again; parseInt throws if the file does not hold an integer once newlines
		// are removed.
		int noCount = Integer.parseInt(this.readFile("noCount.txt").replace("\n", ""));
		noCount++;
		this.writeFile("noCount.txt", String.valueOf(noCount));
		int monCount = Integer.parseInt(this.readFile("monCount.txt").replace("\n", ""));
		// For noCount 4 and monCount 12 this gives tagNo + "4-12" + tagClose. It is
		// only printed.
		String mondaiSetKey = this.tagNo + String.valueOf(noCount) + "-" +  String.valueOf(monCount) + this.tagClose;
		System.out.println("mondaiSetKey = " + mondaiSetKey);
	    String dataAll = this.readFile("textHako.txt");

	    // Same cut as in UranaiEnd: everything up to five characters past the start of the first
	    // tagG match is dropped.
	    String bunTmp = dataAll.substring(dataAll.indexOf(this.tagG) + 5, dataAll.length());

	    final String split_O = this.tagW;
		final String split_I = this.tagD;
	    String data = bunTmp;
	    System.out.println("datan = " + dataAll);
		// Both splits use regular expressions. For data laid out as "... tagD Title tagL tagW A
		// tagM tagW", the first tagW piece splits on tagD into the part before and "Title tagL",
		// so index 1 with tagL removed gives "Title". A first piece with no tagD makes index 1
		// throw.
		String data_split_O[] = data.split(split_O);
		String data_split_H[] = data_split_O[0].split(split_I);

        String strTitle = data_split_H[1].replace(this.tagL, "");
        String data_split_I[] = data_split_H[1].split(split_I);

		LinearLayout uranaiParams = new LinearLayout(this);
		uranaiParams.setOrientation(LinearLayout.VERTICAL);
		uranaiParams.setBackgroundColor(Color.rgb(0, 255, 255));
		LinearLayout.LayoutParams linearLayout1Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// margin is 5 dp in pixels, so at density 2 the title box gets 70 px side margins and 60
		// px top and bottom.
		int pixels = margin + 60;
		int pixels2 = margin + 50;
		linearLayout1Params.setMargins(pixels, pixels2, pixels, pixels2);
		uranaiParams.setLayoutParams(linearLayout1Params);
		uranaiParams.setBackgroundResource(R.drawable.kan);
		parent.addView(uranaiParams);

		this.textView = new TextView(this);
		this.textView.setGravity(Gravity.CENTER);
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);

		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pixels = margin + 60;
		pixels2 = margin + 50;
		textViewParams.setMargins(pixels, pixels2, pixels, pixels2);
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25f);
		this.textView.setTextColor(Color.rgb(0, 0, 0));
		this.textView.setLayoutParams(textViewParams);
		this.textView.setText("" + strTitle);
		uranaiParams.addView(this.textView);

		// A vertical LinearLayout that holds the start button below the title box.
		LinearLayout startButtonParams = new LinearLayout(this);
		startButtonParams.setOrientation(LinearLayout.VERTICAL);
		startButtonParams.setBackgroundColor(Color.rgb(0, 255, 255));
		startButtonParams.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		startButtonParams.setBackgroundResource(R.drawable.buck);
		parent.addView(startButtonParams);
		addStartButton(startButtonParams, data_split_O);
	}

	private void openEnd() {
		this.startActivity(new Intent(this, UranaiEnd.class));
		UranaiT.this.finish();
	}

	private void openNewTest() {
		this.startActivity(new Intent(this, NewTest2.class));
		UranaiT.this.finish();
	}

	public UranaiT() {
		new Handler();
	}

	/**
	 * Creates the start button with its own 5 dp margin computed from density, the same as
	 * onCreate's; its click only opens UranaiEnd, which draws the fortune itself from
	 * textHako.txt.
	 */
	public void addStartButton(LinearLayout buttonLayout, String[] mondaiViews) {
		UranaiT.this.startButton = new Button(this);
		float density = this.getResources().getDisplayMetrics().density;
		int margin = (int) (5.0f * density);
		UranaiT.this.startButton.setTextColor(Color.rgb(255, 255, 255));
		UranaiT.this.startButton.setGravity(Gravity.CENTER);
		UranaiT.this.startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg2) {
				Button button = (Button) arg2;
				UranaiT.this.openEnd();
			}
		});
		UranaiT.this.startButton.setHintTextColor(Color.rgb(0, 0, 0));
		UranaiT.this.startButton
				.setBackgroundResource(R.drawable.btnok01);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int pixels = margin + 60;
		int pixels2 = margin + 10;
		buttonParams.setMargins(pixels, pixels2, pixels, pixels2);
		UranaiT.this.startButton.setLayoutParams(buttonParams);
		// setTextSize with a bare float uses scaled pixels, so this is 20 sp.
		UranaiT.this.startButton.setTextSize(20.0f);
		UranaiT.this.startButton.setText(getText(R.string.uranaimasu));
		buttonLayout.addView(UranaiT.this.startButton);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A ScrollView takes a single child, so all content goes into the one vertical layout
		// added below it.
		ScrollView scrollLayout = new ScrollView(this);
		scrollLayout.setBackgroundColor(Color.rgb(0, 255, 255));
		scrollLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		scrollLayout.setBackgroundResource(R.drawable.buck);
		setContentView(scrollLayout);

		LinearLayout linearParams = new LinearLayout(this);
		linearParams.setOrientation(LinearLayout.VERTICAL);
		linearParams.setBackgroundColor(Color.rgb(0, 255, 255));
		linearParams.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		linearParams.setBackgroundResource(R.drawable.buck);
		scrollLayout.addView(linearParams);
		final float density = getResources().getDisplayMetrics().density;
		final int margin = (int) (5.0f * density);
		addInfoViews(linearParams, density, margin);
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		// Back leaves for NewTest2 without drawing a fortune and still forwards the key to the
		// superclass.
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			this.openNewTest();
			return super.onKeyDown(_keyCode, _event);
		}
		return super.onKeyDown(_keyCode, _event);
	}
}
