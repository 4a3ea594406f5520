/*
 * Screen where a question and its answer are entered, each through a dialog opened by tapping a
 * button, and then saved for the next step. The view tree is built in code: a fixed row with a
 * memo button sits above a ScrollView whose column, filled by buildQuizFields, holds the question,
 * answer and OK buttons. On OK, saveAndNext() checks both texts with checkFields, combines them
 * with the names Ichi00 wrote to innyouFile and sakusyaFile and the value of getTimestamp() into
 * one string for dummyFile, writes the question alone to "mondai.txt", then opens Ichi02. The back
 * key returns to Ichi00 and the memo button opens Memo on top.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Ichi01 extends MainActivity {
    private Button memoButton;
	private Button questionButton;
	private Button answerButton;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ---- スクロールしないルート ----
        LinearLayout rootLayout = new LinearLayout(this);
        // This root does not scroll, so the memo row stays in place while only the ScrollView
        // below it moves.
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setBackgroundResource(R.drawable.buck);

        setContentView(rootLayout);

        // ---- メモボタン行 ----
        LinearLayout topRow=new LinearLayout(this);
		topRow.setOrientation(LinearLayout.HORIZONTAL);// 横にならべる
		topRow.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(topRow);

		memoButton = new Button(this);
        memoButton.setAllCaps(false);
		memoButton.setGravity(Gravity.CENTER);
		memoButton.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
					openMemo();
				}
			});

		// The later white text color overrides this black one, so the button ends up with white
		// text.
		memoButton.setTextColor(Color.rgb(0, 0, 0));
		memoButton.setHintTextColor(Color.rgb(255, 255, 255));
		memoButton.setTextColor(Color.rgb(255, 255, 255));
        memoButton.setText(getString(R.string.memo));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// dpAsPixels is 5dp in pixels; at density 2.0 it is 10, giving memo margins of 10, 30, 10
		// and 10 pixels.
		float scale = getResources().getDisplayMetrics().density;
		int dpAsPixels = (int) (5 * scale);
		params.setMargins(dpAsPixels, dpAsPixels * 3, dpAsPixels, dpAsPixels);
		memoButton.setLayoutParams(params);
        memoButton.setBackgroundResource(R.drawable.btnok04);
		topRow.addView(memoButton);

        // ---- スクロールするエリア（問題＋答えを書き込む場所）----
        ScrollView scrollView=new ScrollView(this);
		// The setBackgroundResource call below replaces this solid color as the background.
		scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.setBackgroundResource(R.drawable.buck);
		rootLayout.addView(scrollView);

		LinearLayout baseLayout=new LinearLayout(this);
		// Top padding is 80 raw pixels, not scaled by density as the margins are.
		baseLayout.setPadding(0, 80, 0, 0);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setBackgroundColor(Color.rgb(0, 255, 255));
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		baseLayout.setBackgroundResource(R.drawable.buck);
		// A ScrollView hosts a single direct child, so every field goes into baseLayout rather
		// than into the ScrollView itself.
		scrollView.addView(baseLayout);

        // ---- 問題・答えエリアをbaseLayoutに追加 ----
        buildQuizFields(baseLayout, scale, dpAsPixels);
    }

    // 問題・答えの入力フィールドを作成してlayoutに追加する
    @SuppressLint("ClickableViewAccessibility")
    private void buildQuizFields(LinearLayout layout, float scale, int dpAsPixels) {
        // ---- 問題設定ボタン ----
        questionButton=new Button(this);
		questionButton.setAllCaps(false);
		questionButton.setGravity(Gravity.LEFT);
		questionButton.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
					final EditText editView=new EditText(Ichi01.this);
					// The dialog is prefilled with the current question so confirming edits it
					// rather than retyping; cancel leaves it unchanged.
					editView.setText(questionButton.getText().toString());
					AlertDialog.Builder dialog = new AlertDialog.Builder(Ichi01.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(getString(R.string.situ));
					dialog.setView(editView);
					dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								questionButton.setText(editView.getText().toString());

							}
						});
					dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					dialog.show();
				}
			});

		questionButton.setHintTextColor(Color.rgb(255, 255, 255));
		questionButton.setTextColor(Color.rgb(255, 255, 255));
        questionButton.setHint(getString(R.string.ichiodai));
        // 問題ボタンと答えボタンで共有するレイアウト
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins mix dp-derived and raw pixels: at density 2.0 this is 70 on each side and 20
		// above and below.
		fieldParams.setMargins(dpAsPixels + 60, dpAsPixels + 10, dpAsPixels + 60, dpAsPixels + 10);
        questionButton.setLayoutParams(fieldParams);
        questionButton.setBackgroundResource(R.drawable.rei);
        layout.addView(questionButton);

        // ---- 答え設定ボタン ----
        answerButton=new Button(this);
		answerButton.setAllCaps(false);
		answerButton.setGravity(Gravity.LEFT);
		answerButton.setOnClickListener(new OnClickListener(){
                @Override
				public void onClick(View v)
				{
					final EditText editView=new EditText(Ichi01.this);
					// Like the question dialog, this starts from the current answer, and cancel
					// keeps it as it was.
					editView.setText(answerButton.getText().toString());
					AlertDialog.Builder dialog = new AlertDialog.Builder(Ichi01.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(getString(R.string.kotae));
					dialog.setView(editView);
					dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								answerButton.setText(editView.getText().toString());

							}
						});
					dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					dialog.show();
				}
			});

		answerButton.setHintTextColor(Color.rgb(255, 255, 255));
		answerButton.setTextColor(Color.rgb(255, 255, 255));
        answerButton.setHint(getString(R.string.ichikotae));
		// fieldParams is the same object already attached to questionButton; this repeats
		// identical values, so both buttons share those margins.
		fieldParams.setMargins(dpAsPixels+60,dpAsPixels+10,dpAsPixels+60,dpAsPixels+10);
        answerButton.setLayoutParams(fieldParams);
        answerButton.setBackgroundResource(R.drawable.mondai);
        layout.addView(answerButton);
        
        // ---- OKボタン ----
        Button okButton = new Button(this);
        okButton.setAllCaps(false);
        String buttonText = getString(R.string.ok);
        okButton.setHintTextColor(Color.rgb(255, 255, 255));
        okButton.setTextColor(Color.rgb(255, 255, 255));
        okButton.setText(buttonText);
        // The OK button gets its own params with the same margins, so it lines up under the two
        // fields.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.TOP;
        buttonLayoutParams.setMargins(dpAsPixels + 60, dpAsPixels + 10, dpAsPixels + 60, dpAsPixels + 10);
        okButton.setLayoutParams(buttonLayoutParams);
        okButton.setBackgroundResource(R.drawable.btnok01);
        layout.addView(okButton);
        okButton.setOnClickListener(new OnClickListener() {
                @Override
				public void onClick(View v) {
					// Tapping OK is the only path that writes the files and moves on to Ichi02.
					saveAndNext();
				}
			});
    }

    // 次の画面へ遷移する
    private void goNext() {
		Intent intent=new Intent(this, Ichi02.class);
		startActivity(intent);
		finish();
    }

	// 入力画面(Ichi00)へ戻る
	private void goBack() {
		Intent intent=new Intent(this, Ichi00.class);
		startActivity(intent);
		finish();
    }

	// メモ画面を開く
	private void openMemo() {
		// Unlike goNext and goBack, this does not finish, so this screen stays underneath Memo.
		Intent intent=new Intent(this,Memo.class);
		startActivity(intent);
    }

    // 入力をチェックして保存し次の画面へ遷移する
    private void saveAndNext() {
        // Both texts must pass checkFields with the same five fixed extra arguments; if either
        // fails, nothing is written and a long toast is shown.
        if (checkFields(getButtonLabel(questionButton), "damy", "damy", "damy", "damy", "damy") && checkFields(getButtonLabel(answerButton), "damy", "damy", "damy", "damy", "damy")) {
			// Buttons are set to getButtonLabel's result, so the saved strings match what passed
			// the check.
			questionButton.setText(getButtonLabel(questionButton));
			answerButton.setText(getButtonLabel(answerButton));
			// These are the names Ichi00 stored; newlines are removed so they sit inline in the
			// combined string.
			String int_str= readFile(innyouFile).replace("\n","");
			String saku_str = readFile(sakusyaFile).replace("\n","");
            String situString = questionButton.getText().toString();
            String kotaeString = answerButton.getText().toString();
			// The question text appears twice, on either side of tagL, followed by the
			// answer before tagW.
			String dummyStr = countryCode + tagG + zeroValue + tagJ
                + ichiMark + tagS + tagTd + tagT + saku_str + tagH + getTimestamp()
                + tagV + int_str + tagD + situString + tagL + situString
                + tagD + kotaeString + tagW;
			// "mondai.txt" receives only the question, separate from the combined record in
			// dummyFile.
			writeFile("mondai.txt", situString);
			writeFile(dummyFile, dummyStr);
            goNext();
        } else {
			Toast.makeText(this, getString(R.string.tadasikunai), Toast.LENGTH_LONG).show();
		}
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		switch (keyCode){

			case KeyEvent.KEYCODE_BACK:
				// Back returns to Ichi00 and finishes this screen, dropping any question and
				// answer not yet saved.
				goBack();
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}	



}
