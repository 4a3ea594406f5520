/*
 * Builds a scrolling form entirely in code: a memo button on top, then a title button, one
 * question button per group and an OK button, each followed by a patterned divider. The group
 * count comes from groupCountFile and must be 1 to 30, or the form stops after the title. Tapping
 * the title or a question opens a dialog whose text is copied back onto that button, so the
 * buttons themselves hold the form state. OK runs saveAnswers, which rejects empty entries, writes
 * the title to mondai.txt and a tagged record to dummyFile, then replaces this screen with
 * Uranai03, which fills in the record's tagTd.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

public class Uranai02 extends MainActivity {

	private Button memoButton;
	private Button titleButton;
	/**
	 * Holds up to 50 question buttons, but addQuestionViews creates only the first groupCount of
	 * them, at most 30; the later slots stay null.
	 */
	private Button[] questionButtons = new Button[50];

	private void addDivider(LinearLayout parent) {
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundResource(R.drawable.himo);
		// setPadding takes raw pixels, so this 100 px top padding is not scaled by screen density.
		line.setPadding(0, 100, 0, 0);
		line.setOrientation(LinearLayout.VERTICAL);
		line.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(line);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void addQuestionViews(LinearLayout parent, float density, int margin) {
		// Starts with no text, so its hint shows until a title is entered; saveAnswers reads this
		// button's text as the title.
		this.titleButton = new Button(this);
		this.titleButton.setAllCaps(false);
		this.titleButton.setGravity(Gravity.LEFT);
		this.titleButton.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v1) {
				// Prefilled with the current title; only the positive button copies the text back,
				// and the negative one leaves the title unchanged.
				final EditText input = new EditText(Uranai02.this);
				input.setText(titleButton.getText().toString());
				androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(Uranai02.this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle(Uranai02.this.getString(R.string.messege601));
				dialog.setView(input);
				dialog.setPositiveButton(Uranai02.this.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
                            public void onClick(DialogInterface dialog1, int whichButton) {
								titleButton.setText(input.getText().toString());
							}
						});
				dialog.setNegativeButton(Uranai02.this.getString(R.string.ng), new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				dialog.show();
			}
		});
		this.titleButton.setHintTextColor(Color.rgb(255, 255, 255));
		this.titleButton.setTextColor(Color.rgb(255, 255, 255));
		this.titleButton.setHint(getString(R.string.ura03));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// margin is 5 dp in pixels from onCreate, so at density 2 it is 10 and every row here gets
		// 70 px side margins and 20 px top and bottom margins.
		int pixels = margin + 60;
		int pixels2 = margin + 10;
		params.setMargins(pixels, pixels2, pixels, pixels2);
		this.titleButton.setLayoutParams(params);
		this.titleButton.setBackgroundResource(R.drawable.rei);
		parent.addView(this.titleButton);
		addDivider(parent);
		// Integer.parseInt throws NumberFormatException unless the file's text, with newlines
		// removed, is an integer. A count outside 1 to 30 returns before the question buttons and
		// the OK button exist, leaving no way to reach saveAnswers from this form.
		int groupCount = Integer.parseInt(readFile(this.groupCountFile).replace("\n", ""));
		if (groupCount <= 0 || groupCount >= 31) {
			return;
		}
		for (int i = 0; i < groupCount; i++) {
			// Fresh final copies are needed because the click listeners below cannot capture the
			// changing loop variable i; buttonIndex picks the array slot and number is the
			// one-based label, so index 2 shows as 3 in the dialog title.
			final int buttonIndex = i;
			final int number = i + 1;
			this.questionButtons[i] = new Button(this);
			this.questionButtons[i].setAllCaps(false);
			this.questionButtons[i].setGravity(Gravity.LEFT);
			this.questionButtons[i].setOnClickListener(new OnClickListener() {
				@Override
                public void onClick(View v) {
					final EditText input = new EditText(Uranai02.this);
					input.setText(Uranai02.this.questionButtons[buttonIndex].getText().toString());
					androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(Uranai02.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(Uranai02.this.getString(R.string.sen04) + " " + number);
					dialog.setView(input);
					dialog.setPositiveButton(Uranai02.this.getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
                                public void onClick(DialogInterface dialog1, int whichButton) {
									Uranai02.this.questionButtons[buttonIndex].setText(input.getText()
											.toString());
								}
							});
					dialog.setNegativeButton(Uranai02.this.getString(R.string.ng), new DialogInterface.OnClickListener() {
						@Override
                        public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					dialog.show();
				}
			});
			this.questionButtons[i].setHintTextColor(Color.rgb(0, 0, 0));
			this.questionButtons[i].setTextColor(Color.rgb(0, 0, 0));
			// The hint matches the dialog title, so an unanswered question still shows its own
			// number.
			this.questionButtons[i].setHint(getString(R.string.sen04) + " " + (i + 1));
			LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			questionParams.setMargins(pixels, pixels2, pixels, pixels2);
			this.questionButtons[i].setLayoutParams(questionParams);
			this.questionButtons[i].setBackgroundResource(R.drawable.mondai);
			parent.addView(this.questionButtons[i]);
			addDivider(parent);
		}
		// Added after the loop, so it appears only when the group count passed the range check
		// above.
		Button okButton = new Button(this);
		okButton.setAllCaps(false);
		String okText = getString(R.string.ok);
		okButton.setHintTextColor(Color.rgb(255, 255, 255));
		okButton.setTextColor(Color.rgb(255, 255, 255));
		okButton.setText(okText);
		LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		okParams.gravity = Gravity.TOP;
		okParams.setMargins(pixels, pixels2, pixels, pixels2);
		okButton.setLayoutParams(okParams);
		okButton.setBackgroundResource(R.drawable.btnok01);
		parent.addView(okButton);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				saveAnswers();
			}
		});
	}

	private void goNext() {
		startActivity(new Intent(this, Uranai03.class));
		finish();
	}

	private void goBack() {
		startActivity(new Intent(this, Uranai01.class));
		finish();
	}

	private void openMemo() {
		startActivity(new Intent(this, Memo.class));
	}

	/**
	 * Validates and saves the form, stopping at the first empty field with the mukinyuu toast and
	 * writing nothing. The count is read again from groupCountFile, so it must still match the
	 * number of buttons built in addQuestionViews.
	 */
	private void saveAnswers() {
		int groupCount = Integer.parseInt(readFile(this.groupCountFile).replace("\n", ""));
		// Each button's text is replaced by getButtonLabel's result before it is tested, so the
		// empty check and the saved record both use that value rather than the raw dialog text.
		String titleTagged = getButtonLabel(this.titleButton);
		this.titleButton.setText(titleTagged);
		for (int i = 0; i < groupCount; i++) {
			String titleAnswer = this.titleButton.getText().toString();
			if (titleAnswer.equals("")) {
				Toast toast = Toast.makeText(this,	getString(R.string.mukinyuu), Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			for (int j = 0; j < groupCount; j++) {
				String taggedAnswer = getButtonLabel(this.questionButtons[j]);
				this.questionButtons[j].setText(taggedAnswer);
				String answer = this.questionButtons[j].getText().toString();
				if (answer.equals("")) {
					Toast toast = Toast.makeText(this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT);
					toast.show();
					return;
				}
			}
		}
		String innyou = readFile(this.innyouFile).replace("\n", "");
		String sakusya = readFile(this.sakusyaFile).replace("\n", "");
		String title = this.titleButton.getText().toString();
		// mondai.txt keeps only the title; Uranai03 later reads this file and sends its contents
		// to the server.
		writeFile("mondai.txt", title);
		// The record places the tagTd marker, sakusya, a timestamp, innyou and the title between
		// fixed tags in this order; Uranai03 replaces tagTd with the title it collects.
		String dummyData = this.countryCode + this.tagG + this.zeroValue + this.tagJ
				+ this.fortuneKey + this.tagS + this.tagTd + this.tagT
				+ sakusya + this.tagH + getTimestamp() + this.tagV + innyou
				+ this.tagD + title + this.tagL + this.tagW;
		// Each answer is followed by tagM, then a final tagW closes the list. With answers A and B
		// the record ends in title, tagL, tagW, A, tagM, B, tagM, tagW.
		for (int i = 0; i < groupCount; i++) {
			String answer = this.questionButtons[i].getText().toString();
			dummyData = dummyData + answer + this.tagM;
		}
		dummyData = dummyData + this.tagW;
		writeFile(this.dummyFile, dummyData);
		// goNext finishes this activity, so coming back from Uranai03 starts a new one whose
		// buttons are rebuilt empty.
		goNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		// 5 dp converted to pixels and truncated; density 3 gives 15.
		int margin = (int) (5.0f * density);
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setBackgroundResource(R.drawable.buck);
		setContentView(mainLayout);
		LinearLayout buttonRow = new LinearLayout(this);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.addView(buttonRow);
		this.memoButton = new Button(this);
		this.memoButton.setAllCaps(false);
		this.memoButton.setGravity(Gravity.CENTER);
		this.memoButton.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				// openMemo does not finish this activity, so the memo screen opens on top and the
				// form with its typed text stays beneath it.
				Uranai02.this.openMemo();
			}
		});
		this.memoButton.setTextColor(Color.rgb(0, 0, 0));
		this.memoButton.setHintTextColor(Color.rgb(255, 255, 255));
		this.memoButton.setTextColor(Color.rgb(255, 255, 255));
		this.memoButton.setText(getString(R.string.memo));
		LinearLayout.LayoutParams memoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		memoParams.setMargins(margin, margin * 3, margin, margin);
		this.memoButton.setLayoutParams(memoParams);
		this.memoButton.setBackgroundResource(R.drawable.btnok04);
		buttonRow.addView(this.memoButton);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		scrollView.setBackgroundResource(R.drawable.buck);
		mainLayout.addView(scrollView);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setPadding(0, 80, 0, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.rgb(0, 255, 255));
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.setBackgroundResource(R.drawable.buck);
		scrollView.addView(contentLayout);
		// The question views go inside contentLayout so they scroll, while the memo row above
		// stays outside the ScrollView.
		addQuestionViews(contentLayout, density, margin);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Uranai01 and finishes this form, discarding its entries, then still passes
		// the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
