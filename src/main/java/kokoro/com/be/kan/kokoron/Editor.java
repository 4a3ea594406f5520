/*
 * Activity for one memo that is held as the text of the edt button. It loads memoCheckMain.txt
 * into the button, and tapping the button opens a dialog with an EditText prefilled with that
 * text; OK copies the typed text back onto the button only. tui appends the first clipboard item,
 * cle empties the text, and hozo fades itself while writing the text to memoCheckMain.txt. Changes
 * reach the file only through hozo. Both modo and the Back key write "false" to memoFlag.txt
 * before finishing.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class Editor extends MainActivity {

	// 画面表示用のフィールド
	Button edt;
	Button modo;
	Button cle;
	Button tui;
	Button hozo;
	/**
	 * Only the on-screen text is emptied; the file changes only when hozo is tapped.
	 */
	private void clear() {
		edt.setText("");
	}

	private void back() {
		writeFile("memoFlag.txt", "false");

		//標準
		finish();
	}

	private void initComponent() {

		// The flag is written "false" on entry and again on each way out.
		writeFile("memoFlag.txt","false");

		edt = (Button) findViewById(R.id.edt);
		edt.setGravity(Gravity.LEFT);
		edt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Button edt = (Button) v;

				// A new EditText is made on each tap, so a cancelled edit leaves nothing behind
				// for the next one.
				final EditText edtView = new EditText(Editor.this);
				edtView.setText(edt.getText().toString());

				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Editor.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(getString(R.string.memoHen));

				builder.setView(edtView);
				// YESの時の処理
				builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Updates only the button; nothing is written until hozo is tapped.
						edt.setText(edtView.getText().toString());
					}
				});// setPositiveButton

				// ボタン２の文言
				builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});// setNegativeButton
				builder.show();
			}
		});
		String memo = readFile("memoCheckMain.txt");
		//メモごと----------------------------
		edt.setText(memo);
		//メモごと----------------------------

		//メモごと----------------------------
		modo = (Button) findViewById(R.id.modo);
		modo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				back();
			}
		});
		cle = (Button) findViewById(R.id.cle);
		cle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				clear();
			}
		});
		tui = (Button) findViewById(R.id.tui);
		tui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// クリップボードからコピー------
				ClipboardManager cmgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = cmgr.getPrimaryClip();
				// getPrimaryClip gives null when the clipboard is empty, and then the text is left
				// unchanged.
				if (clipData != null) {
					// Only the first clip item is appended, after a newline. An item without text,
					// such as a link, is appended as the text it stands for.
					ClipData.Item item = clipData.getItemAt(0);
					edt.setText(edt.getText().toString() + "\n" + item.coerceToText(Editor.this));
				}
				// クリップボードからコピー------
			}
		});
		hozo = (Button) findViewById(R.id.hozo);
		hozo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				List mAnimatorList = new ArrayList<Animator>();
				ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(
						hozo, "alpha", 1f, 0f);
				disappearAnimator.setDuration(1000);
				ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(
						hozo, "alpha", 0f, 1f);
				appearAnimator.setDuration(1000);

				mAnimatorList.add(disappearAnimator);
				mAnimatorList.add(appearAnimator);

				AnimatorSet animSet = new AnimatorSet();
				animSet.playSequentially(mAnimatorList);
				animSet.start();

				// Saves at once, not after the two-second fade.
				save();
			}
		});
	}

	private void save() {

		writeFile("memoCheckMain.txt", edt.getText().toString());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);


		// Hides the status bar for this window.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

		initComponent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Does the same as modo before the default Back handling.
			writeFile("memoFlag.txt", "false");
			finish();
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
