/*
 * Collects a name and an author label, each typed through a dialog or marked hidden with a check
 * box, then saves them and moves on to Pcys02. onCreate resets five working files, wires each
 * label button to an input dialog and each check box to disable its button, and preloads the
 * author from yousername.txt. After a dialog closes, the matching box is enabled only if the
 * entered text is empty, and a checked box disables its button. saveAndContinue validates the pair
 * and writes the name to innyouFile and the author to sakusyaFile, putting resource placeholder
 * strings in place of hidden fields.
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

public class Pcys01 extends MainActivity {

    Button okButton;
    CheckBox authorHiddenBox;
    CheckBox nameHiddenBox;
    Button nameButton;
    Button authorButton;
    TextView questionLabel;
    TextView answerLabel;
    TextView noteLabel;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn2);

        // Each visit starts clean: three working files are emptied and two are set to "1" before
        // any input is taken.
        writeFile(pcyntvFile,"");
        writeFile(dummyFile,"");
        writeFile(pcynkariFile,"");
        writeFile(pcynnowFile,"1");
        writeFile(pcynnownoFile,"1");

        okButton = (Button)findViewById(R.id.ok);

        okButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view_this){
                Button b = (Button)view_this;
                saveAndContinue(b);
            }
        });

        authorHiddenBox = (CheckBox)findViewById(R.id.chk2);
        authorHiddenBox.setText(getString(R.string.tokumei));
        authorHiddenBox.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                CheckBox c = (CheckBox) v;

                // Checking the box disables authorButton and unchecking re-enables it; the author
                // dialog disables the box once a non-empty author is entered, so the box cannot be
                // checked over typed text.
                setAuthorButtonEnabled(c);

            }

        });
        nameHiddenBox = (CheckBox)findViewById(R.id.chk);

        nameButton = (Button)findViewById(R.id.set);
        nameButton.setGravity(Gravity.LEFT);
        // The name passes through stripTags before display. OK with text locks nameHiddenBox, OK
        // with text that ends up empty unlocks it, and cancel clears any earlier name and unlocks
        // it.
        nameButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view_this){
                final EditText editText = new EditText(Pcys01.this);
                editText.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Pcys01.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg.setTitle(getString(R.string.innyou));
                alertDlg.setView(editText);

                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Pcys01.this.nameButton.setText(stripTags(editText.getText().toString()));
                        Pcys01.this.nameButton.setAllCaps(false);

                        if (!Pcys01.this.nameButton.getText().toString().equals("")) {
                            Pcys01.this.nameHiddenBox.setEnabled(false);

                        } else {

                            Pcys01.this.nameHiddenBox.setEnabled(true);
                        }

                    }
                });
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Pcys01.this.nameButton.setText("");
                        Pcys01.this.nameHiddenBox.setEnabled(true);

                    }
                });
                alertDlg.show();


            }
        });
        nameButton.setHint(getString(R.string.messege303));
        authorButton = (Button)findViewById(R.id.saku);
        // Preloads the author saved by an earlier saveAndContinue, with line breaks removed;
        // authorHiddenBox is left enabled here, so a preloaded author can still be hidden.
        authorButton.setText(readFile("yousername.txt").replace("\n", ""));
        authorButton.setAllCaps(false);
        authorButton.setGravity(Gravity.LEFT);
        authorButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view_this){
                final EditText editText = new EditText(Pcys01.this);
                editText.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg2 = new androidx.appcompat.app.AlertDialog.Builder(Pcys01.this);
                alertDlg2.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg2.setTitle(getString(R.string.sakusya));
                alertDlg2.setView(editText);

                alertDlg2.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The author goes through stripTags and then sanitizeName, while the name
                        // goes through stripTags only.
                        Pcys01.this.authorButton.setText(sanitizeName(stripTags(editText.getText().toString())));
                        Pcys01.this.authorButton.setAllCaps(false);

                        if (!Pcys01.this.authorButton.getText().toString().equals("")) {
                            Pcys01.this.authorHiddenBox.setEnabled(false);

                        } else {

                            Pcys01.this.authorHiddenBox.setEnabled(true);
                        }

                    }
                });
                alertDlg2.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Pcys01.this.authorButton.setText("");
                        Pcys01.this.authorHiddenBox.setEnabled(true);

                    }
                });
                alertDlg2.show();


            }
        });
        authorButton.setHint(getString(R.string.messege307));
        questionLabel = (TextView)findViewById(R.id.tv01);
        answerLabel = (TextView)findViewById(R.id.tv02);
        nameHiddenBox.setText(getString(R.string.messege302));
        nameHiddenBox.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                CheckBox c = (CheckBox) v;

                setNameButtonEnabled(c);

            }

        });
        noteLabel = (TextView)findViewById(R.id.tv03);
        questionLabel.setText(getString(R.string.messege300));
        answerLabel.setText(getString(R.string.messege301));
        noteLabel.setText(getString(R.string.messege304));
    }
    /**
     * Mirrors the box onto its button: checked disables the button, unchecked enables it.
     * setNameButtonEnabled below does the same for the name pair.
     */
    private void setAuthorButtonEnabled(CheckBox c) {
        if (c.isChecked()) {
            authorButton.setEnabled(false);
        } else {
            authorButton.setEnabled(true);
        }
    }

    private void setNameButtonEnabled(CheckBox c) {
        if (c.isChecked()) {
            nameButton.setEnabled(false);
        } else {
            nameButton.setEnabled(true);
        }
    }
    /**
     * Normalizes both labels through getButtonLabel, stores the author label as the remembered
     * nickname, then validates and branches. The nickname is written before validation, so it is
     * saved even when the input is rejected and even when the author box is checked.
     */
    private void saveAndContinue(Button b) {

        nameButton.setText(getButtonLabel(this.nameButton));

        authorButton.setText(getButtonLabel(this.authorButton));

        //ローカルファイルにニックネームを保存
        writeFile("yousername.txt",authorButton.getText().toString());

        //例外処理
        if ((nameButton.getText().toString().equals("")) && (!nameHiddenBox.isChecked())|| ((authorButton.getText().toString().equals(""))&&(!authorHiddenBox.isChecked())) ) {

            // Reached when either label is empty while its box is unchecked; the screen stays open
            // so the user can complete it.
            Toast.makeText(this,"\uff1f",Toast.LENGTH_SHORT).show();

        } else {

            //共に匿名に
            if (this.nameHiddenBox.isChecked() && this.authorHiddenBox.isChecked()) {
                // Both hidden: the resource placeholders replace both values, whatever text the
                // buttons still hold.
                writeFile(innyouFile,getString(R.string.messege302));
                writeFile(sakusyaFile,getString(R.string.tokumei));
                Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Pcys02.class);
                startActivity(intent);
                finish();
            //一方が匿名に
            } else if (nameButton.getText().toString().equals("") || authorButton.getText().toString().equals("") || authorHiddenBox.isChecked()) {


                // Since validation passed, an empty name here means nameHiddenBox is checked.
                // Example: name hidden and author "Y" not hidden writes the messege302 string to
                // innyouFile and "Y" to sakusyaFile.
                if (nameButton.getText().toString().equals("") && (!authorHiddenBox.isChecked())) {

                    if (authorButton.getText().toString().equals("") && (!nameHiddenBox.isChecked())) {

                    } else {
                        writeFile(innyouFile, getString(R.string.messege302));
                        writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                        Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Pcys02.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Reached with a name and a hidden author, empty or preloaded. The case where
                    // both are hidden was handled earlier.
                    writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                    // The author's text, which yousername.txt already received above, is replaced
                    // here by the tokumei string.
                    writeFile(sakusyaFile, getString(R.string.tokumei));
                    Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Pcys02.class);
                    startActivity(intent);
                    finish();
                }
            //共に匿名ではない
            } else  {
                    // Both labels are non-empty and neither is hidden, so both are saved as shown.
                    writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                    writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                    Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Pcys02.class);
                    startActivity(intent);
                    finish();

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to Set2 and finishes this screen; typed values reach the output files only
        // through the OK button.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goToSet2();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
    private void goToSet2() {
        Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Set2.class);
        startActivity(intent);
        finish();
    }
}
