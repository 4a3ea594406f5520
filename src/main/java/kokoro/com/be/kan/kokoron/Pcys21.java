/*
 * Collects a value on nameButton and one on usernameButton, each of which can be hidden with a
 * checkbox, and writes them to innyouFile and sakusyaFile before moving on to Pcys22. Each button
 * opens a dialog whose OK result becomes the button text. Checking a box disables its button, and
 * a non-empty dialog entry disables its box. The username is saved in yousername.txt and prefilled
 * the next time the screen opens, and Back returns to Set2.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Pcys21 extends MainActivity {

    CheckBox hideNameBox;
    CheckBox hideUsernameBox;
    TextView label1;
    TextView label2;
    TextView label3;
    Button nameButton;
    Button usernameButton;
    Button okButton;

    /**
     * A checked hideNameBox disables nameButton, and unchecking it enables the button again.
     */
    private void setNameButtonEnabled(CheckBox hideNameBox) {
        boolean isHideName = hideNameBox.isChecked();
        nameButton.setEnabled(!isHideName);
    }

    /**
     * Same rule for usernameButton and hideUsernameBox.
     */
    private void setUsernameButtonEnabled(CheckBox hideUsernameBox) {
        boolean isHideUsername = hideUsernameBox.isChecked();
        usernameButton.setEnabled(!isHideUsername);
    }

    /**
     * A field passes when it has text or its hide box is checked. Otherwise a "？" toast is shown
     * and only yousername.txt has been written. A hidden field is stored as its checkbox label:
     * messege302 for innyouFile and tokumei for sakusyaFile.
     */
    private void submit(Button btn) {
        nameButton.setText(getButtonLabel(nameButton));
        usernameButton.setText(getButtonLabel(usernameButton));
        // The username is saved here, before validation, so it is kept for the next visit even
        // when the submit is rejected.
        writeFile("yousername.txt", usernameButton.getText().toString());


        // && binds tighter than ||, so this reads as (name empty and not hidden) or (username
        // empty and not hidden).
        if (nameButton.getText().toString().equals("") && hideNameBox.isChecked() == false
                || usernameButton.getText().toString().equals("") && hideUsernameBox.isChecked() == false) {

            Toast.makeText(this, "？", Toast.LENGTH_SHORT).show();
            return;

        }

        // With both boxes checked, both files get the checkbox label strings.
        if (hideNameBox.isChecked() && hideUsernameBox.isChecked()) {
            writeFile(innyouFile, getString(R.string.messege302));
            writeFile(sakusyaFile, getString(R.string.tokumei));
        }

        else if (nameButton.getText().toString().equals("") || usernameButton.getText().toString().equals("") || hideUsernameBox.isChecked()) {
            // After the check above, an empty name with hideUsernameBox unchecked means
            // hideNameBox is checked and the username has text. So innyouFile gets the hidden
            // label and sakusyaFile gets the username.
            if (nameButton.getText().toString().equals("") && hideUsernameBox.isChecked() == false) {
                //書き込まない
                if (usernameButton.getText().toString().equals("") && hideNameBox.isChecked() == false) {

                    return;
                }
                writeFile(innyouFile, getString(R.string.messege302));
                writeFile(sakusyaFile, usernameButton.getText().toString().replace("\n", ""));
            } else {
                // Reached when hideUsernameBox is checked and the name has text, so the name is
                // kept and sakusyaFile gets the tokumei label.
                writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                writeFile(sakusyaFile, getString(R.string.tokumei));
            }
        } else {
            // Both fields have text and neither box is checked. Newlines are removed so each file
            // holds a single line.
            writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
            writeFile(sakusyaFile, usernameButton.getText().toString().replace("\n", ""));
        }

        // Pcys22 starts only after both files are written, and finish() drops this screen from the
        // back stack.
        Intent intent = new Intent(Pcys21.this, Pcys22.class);
        startActivity(intent);
        finish();
    }

    private void goToSet2() {
        Intent intent = new Intent(this, Set2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn2);

        // Each time this screen is created, three shared files are emptied and two are set to "1".
        writeFile(pcyntvFile, "");
        writeFile(dummyFile, "");
        writeFile(pcynkariFile, "");
        writeFile(pcynnowFile, "1");
        writeFile(pcynnownoFile, "1");

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;
                submit(btn);

            }
        });

        hideUsernameBox = (CheckBox) findViewById(R.id.chk2);
        hideUsernameBox.setText(getString(R.string.tokumei));
        hideUsernameBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                setUsernameButtonEnabled(checkBox);
            }
        });

        hideNameBox = (CheckBox) findViewById(R.id.chk);

        {
            nameButton = (Button) findViewById(R.id.set);
            nameButton.setGravity(Gravity.LEFT);
            nameButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The dialog field starts empty rather than holding the current name, so OK
                    // replaces the whole text.
                    final EditText edtView = new EditText(Pcys21.this);
                    edtView.setText("");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pcys21.this);
                    //アラートダイアログのアイコンを設定
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                    alertDialogBuilder.setTitle(getString(R.string.innyou));//ダイアログのタイトルを設定します
                    //EditTextをdialogにセット
                    alertDialogBuilder.setView(edtView);

                    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                //OKボタンをクリックした時の処理を書きます
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // stripTags runs on the raw input before it becomes the button
                                    // text, and submit later reads the value back from the button.
                                    nameButton.setText(stripTags(edtView.getText().toString()));

                                    nameButton.setAllCaps(false);


                                    // A non-empty name locks hideNameBox and an empty one frees
                                    // it, so the dialog never leaves a typed name with its hide
                                    // box enabled.
                                    if (!nameButton.getText().toString().equals("")) {
                                        hideNameBox.setEnabled(false);
                                    } else {
                                        hideNameBox.setEnabled(true);
                                    }

                                }
                            }
                    );
                    //NGボタンをクリックした時の処理を記入します
                    alertDialogBuilder.setNegativeButton(getString(R.string.ng),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel clears the name and re-enables hideNameBox.
                                    nameButton.setText("");
                                    hideNameBox.setEnabled(true);

                                }
                            }
                    );
                    alertDialogBuilder.show();//生成

                }


            });
            nameButton.setHint(getString(R.string.messege303));
        }

        //------------------------名前---------------------------
        {
            usernameButton = (Button) findViewById(R.id.saku);
            //ボタンに名前を表示
            usernameButton.setText(readFile("yousername.txt").replace("\n", ""));

            usernameButton.setAllCaps(false);

            //ボタンの文字を左寄せする
            usernameButton.setGravity(Gravity.LEFT);

            usernameButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText edtView = new EditText(Pcys21.this);
                    edtView.setText("");

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pcys21.this);
                    //アラートダイアログのアイコンを設定
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                    alertDialogBuilder.setTitle(getString(R.string.sakusya));//ダイアログのタイトルを設定します
                    //EditTextをdialogにセット
                    alertDialogBuilder.setView(edtView);
                    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The username input goes through stripTags and then
                                    // sanitizeName, one more step than the name input gets.
                                    usernameButton.setText(sanitizeName(stripTags(edtView.getText().toString())));
                                    usernameButton.setAllCaps(false);

                                    if (!usernameButton.getText().toString().equals("")) {
                                        hideUsernameBox.setEnabled(false);
                                    } else {
                                        hideUsernameBox.setEnabled(true);
                                    }
                                }
                            }
                    );
                    //NGボタンをクリックした時の処理を記入します
                    alertDialogBuilder.setNegativeButton(getString(R.string.ng),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel empties the username, including any prefilled value,
                                    // and re-enables its hide box.
                                    usernameButton.setText("");
                                    hideUsernameBox.setEnabled(true);

                                }
                            }
                    );
                    alertDialogBuilder.show();//生成
                }
            });


            usernameButton.setHint(getString(R.string.messege307));
        }

        label1 = (TextView) findViewById(R.id.tv01);
        label2 = (TextView) findViewById(R.id.tv02);
        // The box is labelled with messege302, the same string submit writes to innyouFile when
        // the name is hidden.
        hideNameBox.setText(getString(R.string.messege302));
        hideNameBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                setNameButtonEnabled(checkBox);
            }
        });
        label3 = (TextView) findViewById(R.id.tv03);
        label1.setText(getString(R.string.messege300));
        label2.setText(getString(R.string.messege301));
        label3.setText(getString(R.string.messege304));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts Set2 and finishes this screen, and the super call still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            goToSet2();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
