/*
 * Collects the name and author for a new post through two buttons that open text dialogs, each
 * paired with a checkbox that hides that field. Ticking a box disables its button, and confirming
 * a non-empty dialog text disables its box. On OK, submitAnswers saves the author to
 * yousername.txt, checks that each field is either filled or hidden, then writes innyouFile and
 * sakusyaFile and moves on to Sentaku01. onCreate reads the saved author back, so the last author
 * appears prefilled on the next visit.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Sentaku00 extends MainActivity {
	CheckBox nameCheckBox, anonymousCheckBox;
    Button nameButton, authorButton, okButton;
    TextView label1, label2, label3;

    // 名前ボタンの操作
    private void toggleNameButton(CheckBox nameCheckBox) {
    	// Called from the box's click handler with its new state, so a ticked box disables
    	// nameButton and an unticked one enables it again.
    	nameButton.setEnabled(!nameCheckBox.isChecked());
    }

    // スタートボタンの処理
    private void submitAnswers(Button okButton) {
    	// ボタンから文字列に変換
    	String bottonStr1 = getButtonLabel(nameButton);
    	// Each label is passed through getButtonLabel and written back, so every check below reads
    	// the returned text rather than the raw label.
    	nameButton.setText(bottonStr1);
    	String bottonStr2 = getButtonLabel(authorButton);
    	// The author text set here is saved in the next step, before any validation, so it is kept
    	// for the next visit even when the toast below rejects the input.
    	authorButton.setText(bottonStr2);

    	//	作者名を保存
    	writeFile("yousername.txt", authorButton.getText().toString());

    	// 未入力項目チェック
		if (((nameButton.getText().toString().equals("") && !nameCheckBox.isChecked()) || (authorButton.getText().toString().equals("") && !anonymousCheckBox.isChecked()))) {
	        // Reached when a field is empty and its hiding box is unticked; for example an empty
	        // name with nameCheckBox clear shows the toast and the screen stays open.
	        Toast.makeText(Sentaku00.this, "？", Toast.LENGTH_SHORT).show();
		}
		else {
			// 次の画面へ
			Intent intent;
	    	// With both boxes ticked the typed texts are ignored: innyouFile gets the messege302
	    	// text and sakusyaFile the tokumei text, the same strings used as the two checkbox
	    	// labels.
	    	if (nameCheckBox.isChecked() && anonymousCheckBox.isChecked()) {
		    	writeFile(innyouFile, getString(R.string.messege302));
		    	writeFile(sakusyaFile, getString(R.string.tokumei));
				intent = new Intent(Sentaku00.this, Sentaku01.class);
	    	}
	    	else if (nameButton.getText().toString().equals("") || authorButton.getText().toString().equals("") || anonymousCheckBox.isChecked()) {
	    		// Reached with a field empty, which the check above allows only with its box ticked,
	    		// or with anonymousCheckBox ticked over an author kept from the last post.
	    		if (nameButton.getText().toString().equals("") && !anonymousCheckBox.isChecked()) {
	    			if (authorButton.getText().toString().equals("") && !nameCheckBox.isChecked()) {
	    				return;
	    			}
		    		// The name is empty here, which passed the check only with nameCheckBox
		    		// ticked, so the messege302 label is saved in its place and the author text,
		    		// without newlines, as the author.
		    		writeFile(innyouFile, getString(R.string.messege302));
		    		writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
		    		intent = new Intent(Sentaku00.this, Sentaku01.class);
	    		}
				else {
		    		// Here the name is filled and anonymousCheckBox is ticked, so the author is
		    		// saved as the anonymous label.
		    		writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
		    		writeFile(sakusyaFile, getString(R.string.tokumei));
		    		intent = new Intent(Sentaku00.this, Sentaku01.class);
				}
	    	}
	    	else {
	    		// Both fields are filled and neither box is ticked, so the typed texts are used.
	    		writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
	    		writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
	    		intent = new Intent(Sentaku00.this, Sentaku01.class);
	    	}
	        // finish removes this screen from the back stack; Sentaku01's back key starts a new
	        // Sentaku00 instead, which reloads the saved author.
	        startActivity(intent);
	        finish();
	    }
	}

    // 作者ボタンの操作
    private void toggleAuthorButton(CheckBox anonymousCheckBox) {
    	authorButton.setEnabled(!anonymousCheckBox.isChecked());
    }

    // 画面切り替え
    private void goBack() {
        // Set2 is opened as the previous screen, and finish keeps this one off the back stack.
        Intent intent2 = new Intent(Sentaku00.this, Set2.class);
        startActivity(intent2);
        finish();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvedtbtn2);

		okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//クリック表現
				Button okButton = (Button) v;
				// ボタン操作
				submitAnswers(okButton);
			}
		});

		//氏名非公開チェックボックス
		anonymousCheckBox = findViewById(R.id.chk2);
		anonymousCheckBox.setText(getString(R.string.tokumei));
		anonymousCheckBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//クリック表現
				CheckBox anonymousCheckBox = (CheckBox) v;
				// ボタン操作
				toggleAuthorButton(anonymousCheckBox);
			}
		});

		//名前非公開チェックボックス
		nameCheckBox = findViewById(R.id.chk);
		nameButton = findViewById(R.id.set);
		nameButton.setGravity(Gravity.LEFT);
		nameButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//EditText作成
				final EditText input = new EditText(Sentaku00.this);
				// The dialog opens empty, so reopening it replaces the current name rather than
				// editing it.
				input.setText("");

				//AlertDialog作成
				AlertDialog.Builder ad = new AlertDialog.Builder(Sentaku00.this);

				// AlertDialogのアイコン
				ad.setIcon(android.R.drawable.ic_dialog_info);
				// AlertDialogのタイトル
				ad.setTitle(getString(R.string.innyou));;
				// AlertDialogにEditTextをセット
				ad.setView(input);
				// AlertDialogのボタンの設定
				ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//タップされたときの処理
						nameButton.setText(stripTags(input.getText().toString()));
						nameButton.setAllCaps(false);
						// The hide box is usable only while the confirmed name is empty: typing a
						// name locks it, and confirming an empty text frees it again.
						nameCheckBox.setEnabled(nameButton.getText().toString().equals(""));
					}
				});
				ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//タップされたときの処理
						nameButton.setText("");
						// Cancel clears the name and re-enables the hide box, so the field can be
						// hidden again.
						nameCheckBox.setEnabled(true);
					}
				});
				// AlertDialogの表示
				ad.show();
			}
		});
		nameButton.setHint(getString(R.string.messege303));

		authorButton = findViewById(R.id.saku);
		//	インストール状態のファイルから文字列を読み出す
		String yournameStr = readFile("yousername.txt");
		yournameStr = yournameStr.replace("\n", "");
		// anonymousCheckBox is not disabled for this prefilled text, so it can be ticked over a
		// saved author.
		authorButton.setText(yournameStr);
		authorButton.setAllCaps(false);
		authorButton.setGravity(Gravity.LEFT);
		authorButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//EditText作成
				final EditText input = new EditText(Sentaku00.this);
				input.setText("");

				//AlertDialog作成
				AlertDialog.Builder ad = new AlertDialog.Builder(Sentaku00.this);

				// AlertDialogのアイコン
				ad.setIcon(android.R.drawable.ic_dialog_info);
				// AlertDialogのタイトル
				ad.setTitle(getString(R.string.sakusya));;
				// AlertDialogにEditTextをセット
				ad.setView(input);
				// AlertDialogのボタンの設定
				ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//タップされたときの処理
						authorButton.setText(sanitizeName(stripTags(input.getText().toString())));
						authorButton.setAllCaps(false);
						// As with the name, a non-empty author locks anonymousCheckBox; this text
						// has also passed through stripTags and sanitizeName before it is shown
						// and later saved.
						anonymousCheckBox.setEnabled(authorButton.getText().toString().equals(""));
					}
				});
				ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//タップされたときの処理
						authorButton.setText("");
						anonymousCheckBox.setEnabled(true);
					}
				});
				// AlertDialogの表示
				ad.show();
			}
		});
		authorButton.setHint(getString(R.string.messege307));

		label1 = findViewById(R.id.tv01);	label2 = findViewById(R.id.tv02);

		nameCheckBox.setText(getString(R.string.messege302));
		nameCheckBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//クリック表現
				CheckBox nameCheckBox = (CheckBox) v;
				// ボタン操作
				toggleNameButton(nameCheckBox);
			}
		});
		label3 = findViewById(R.id.tv03);

    	label1.setText(getString(R.string.messege300));
    	label2.setText(getString(R.string.messege301));
    	label3.setText(getString(R.string.messege304));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens Set2 through goBack, and the event still goes on to the superclass
		// handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//	ハードキーバックボタンの動作
			goBack ();
			return super.onKeyDown (keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
