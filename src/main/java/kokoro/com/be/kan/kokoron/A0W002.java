/*
 * Collects a quote on nameButton and an author on authorButton, each paired with a checkbox whose
 * label can stand in for it. Each checkbox labels itself with messege302 or tokumei and switches
 * its button on or off. A non-empty entry in a dialog disables the matching checkbox, and clearing
 * the entry re-enables it. On OK, submit saves the author to yousername.txt, then writes the
 * chosen quote to innyouFile and the chosen author to sakusyaFile and opens A0W012. onCreate fills
 * authorButton from yousername.txt, so the last author submitted comes back. The back key returns
 * to Set2.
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

public class A0W002 extends MainActivity {

    /**
     * 固定テキスト1
     */
    TextView titleText;
    /**
     * 固定テキスト2
     */
    TextView subtitleText;
    /**
     * 固定テキスト3
     */
    TextView footerText;
    /**
     * 送信ボタン
     */
    Button okButton;
    /**
     * 固定チェックボックス1
     */
    CheckBox nameCheckBox;
    /**
     * 固定チェックボックス2
     */
    CheckBox anonymousCheckBox;
    /**
     * 引用ボタン
     */
    Button nameButton;
    /**
     * 作者ボタン
     */
    Button authorButton;

    /**
     * Checking the box disables the quote button but leaves its text as it is.
     */
    private void updateNameButton(CheckBox checkBox) {
        nameButton.setEnabled(checkBox.isChecked() ? false : true);
    }

    private void submit(Button btn) {

        // Each button's text is replaced by what getButtonLabel returns before any check, so the
        // checks below read that text.
        String name = getButtonLabel(nameButton);
        nameButton.setText(name);

        String author = getButtonLabel(authorButton);

        authorButton.setText(author);

        // The author is stored before validation, so it is saved even when the checks below reject
        // the input.
        writeFile("yousername.txt", authorButton.getText().toString());

        // Rejects when a field is empty and its checkbox is not checked. For example, an empty
        // quote with nameCheckBox unchecked shows "？".
        if ((nameButton.getText().toString().equals("") && !nameCheckBox.isChecked())
                || (authorButton.getText().toString().equals("") && !anonymousCheckBox.isChecked())) {
            Toast toast = Toast.makeText(this, "？"
                    , Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Intent intent = null;
            // With both boxes checked, both checkbox labels are saved, whatever text the buttons
            // hold.
            if (nameCheckBox.isChecked() && anonymousCheckBox.isChecked()) {
                writeFile(innyouFile, getString(R.string.messege302));
                writeFile(sakusyaFile, getString(R.string.tokumei));
                intent = new Intent(this, A0W012.class);
            } else if (nameButton.getText().toString().equals("") || authorButton.getText().toString().equals("") || anonymousCheckBox.isChecked()) {
                // Here the quote is empty, so nameCheckBox is checked, and the author is non-empty
                // because its box is unchecked.
                if (nameButton.getText().toString().equals("") && !anonymousCheckBox.isChecked()) {
                    if (authorButton.getText().toString().equals("") && !nameCheckBox.isChecked()) {
                        return;
                    }

                    // 無記名
                    writeFile(innyouFile, getString(R.string.messege302));
                    writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                    intent = new Intent(this, A0W012.class);
                } else {
                    writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                    writeFile(sakusyaFile, getString(R.string.tokumei));
                    intent = new Intent(this, A0W012.class);
                }
            } else {
                // Both texts are saved as typed with newlines removed. Neither box is checked
                // here.
                writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                intent = new Intent(this, A0W012.class);
            }
            // Every branch that reaches here has set intent to A0W012.
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checking the box disables the author button but leaves its text, so a prefilled author stays
     * visible.
     */
    private void updateAuthorButton(CheckBox checkBox) {
        authorButton.setEnabled(checkBox.isChecked() ? false : true);
    }

    private void goBack() {
        Intent intent = new Intent(this, Set2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn2);

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                submit(btn);
            }
        });

        anonymousCheckBox = (CheckBox) findViewById(R.id.chk2);
        anonymousCheckBox.setText(getString(R.string.tokumei));
        anonymousCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                updateAuthorButton(checkBox);
            }
        });

        nameCheckBox = (CheckBox) findViewById(R.id.chk);
        nameCheckBox.setText(getString(R.string.messege302));
        nameCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                updateNameButton(checkBox);
            }

        });

        nameButton = (Button) findViewById(R.id.set);
        nameButton.setGravity(Gravity.LEFT);
        nameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog starts empty, so pressing OK without typing clears the quote and
                // re-enables its checkbox.
                final EditText input = new EditText(A0W002.this);
                input.setText("");
                AlertDialog.Builder dialog = new AlertDialog.Builder(A0W002.this);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setTitle(getString(R.string.innyou));
                dialog.setView(input);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // OKが押された

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameButton.setText(stripTags(input.getText().toString()));
                        nameButton.setAllCaps(false);

                        nameCheckBox.setEnabled(!nameButton.getText().toString().equals("") ? false : true);
                    }
                });
                dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    // NGが押された

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameButton.setText("");

                        nameCheckBox.setEnabled(true);
                    }
                });
                dialog.show();
            }
        });
        nameButton.setHint(getString(R.string.messege303));

        authorButton = (Button) findViewById(R.id.saku);
        // The author saved by the last submit is shown again, with newlines removed.
        authorButton.setText(readFile("yousername.txt").replace("\n", ""));
        authorButton.setAllCaps(false);
        authorButton.setGravity(Gravity.LEFT);
        authorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final EditText input = new EditText(A0W002.this);
                input.setText("");
                AlertDialog.Builder dialog = new AlertDialog.Builder(A0W002.this);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setTitle(getString(R.string.sakusya));
                dialog.setView(input);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // OKが押された

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The author also passes through sanitizeName after stripTags, while the
                        // quote gets only stripTags.
                        authorButton.setText(sanitizeName(stripTags(input.getText().toString())));

                        authorButton.setAllCaps(false);

                        // A non-empty author disables anonymousCheckBox, and an empty one
                        // re-enables it.
                        anonymousCheckBox.setEnabled(!authorButton.getText().toString().equals("") ? false : true);
                    }
                });
                dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    // NGが押された

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        authorButton.setText("");
                        anonymousCheckBox.setEnabled(true);
                    }
                });
                dialog.show();
            }
        });
        authorButton.setHint(getString(R.string.messege307));

        titleText = (TextView) findViewById(R.id.tv01);
        subtitleText = (TextView) findViewById(R.id.tv02);
        footerText = (TextView) findViewById(R.id.tv03);
        titleText.setText(getString(R.string.messege300));
        subtitleText.setText(getString(R.string.messege301));
        footerText.setText(getString(R.string.messege304));

    }


    /**
     * The back key opens Set2 and finishes. The event is still passed to super.onKeyDown, and its
     * result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnVal = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                returnVal = super.onKeyDown(keyCode, event);

                break;
            default:
                returnVal = super.onKeyDown(keyCode, event);
                break;
        }

        return returnVal;
    }
}
