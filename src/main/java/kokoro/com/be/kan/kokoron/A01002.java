/*
 * Collects a quote and its author for a new entry and saves them before opening A01012. Each text
 * is either typed into a dialog or replaced by a checkbox. Tapping a label button opens an
 * AlertDialog with an EditText. OK copies the filtered text onto the button, Cancel clears it, and
 * either one updates whether the matching checkbox can be used. Checking a box disables its
 * button. The OK button checks the pair and writes the chosen texts to innyouFile and sakusyaFile.
 * The author label also goes to yousername.txt, which onCreate reads back on the next visit.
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

public class A01002 extends MainActivity {

    Button nameButton;
    Button authorButton;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    /**
     * When checked, this box supplies the messege302 text for an empty quote and disables
     * nameButton.
     */
    CheckBox firstCheckBox;
    /**
     * When checked, this box always makes tokumei the saved author and disables authorButton.
     */
    CheckBox secondCheckBox;
    Button okButton;

    /**
     * このアクティビティをキャンセルして前の画面に戻ります。
     */
    private void goBack() {
        // Starting Set2 and then finishing means this screen is not left on the back stack.
        Intent intent = new Intent(this, Set2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Each case that passes writes innyouFile and sakusyaFile and then opens A01012; a rejected
     * input only shows a toast and stays here.
     */
    private void onOkClicked(Button button){
        // Each label is passed through getButtonLabel and set back on its button, so the tests
        // below read the processed text.
        String nameString = getButtonLabel(nameButton);
        nameButton.setText(nameString);
        String authorString = getButtonLabel(authorButton);
        authorButton.setText(authorString);
        // The author label is saved before any check, so onCreate can prefill it on the next visit
        // even when the toast below rejects the input.
        writeFile("yousername.txt", authorButton.getText().toString());
        // A field counts as missing when its button is empty and its box is unchecked; either
        // missing field rejects the whole input.
        if((   nameButton.getText().toString().equals("")
                && !(firstCheckBox.isChecked())
        )
                || (
                authorButton.getText().toString().equals("")
                        && !(secondCheckBox.isChecked())
        )
                ) {
            Toast.makeText(A01002.this, "？", Toast.LENGTH_SHORT).show();
        }else{
            // With both boxes checked, the string resources replace both texts, whatever the
            // buttons hold.
            if(firstCheckBox.isChecked()
                    && secondCheckBox.isChecked()){
                writeFile(innyouFile, getString(R.string.messege302));
                writeFile(sakusyaFile, getString(R.string.tokumei));
                Intent intent = new Intent(this, A01012.class);
                startActivity(intent);
                finish();
            }else if(nameButton.getText().toString().equals("")
                    || authorButton.getText().toString().equals("") || secondCheckBox.isChecked()){
                // An empty quote can only reach this point with firstCheckBox checked, because the
                // first test would have rejected it. With secondCheckBox unchecked, the author
                // then has text. Example: quote empty, first box checked and author "abc" saves
                // messege302 and "abc".
                if(nameButton.getText().toString().equals("") && !(secondCheckBox.isChecked())){
                    if(authorButton.getText().toString().equals("") && !(firstCheckBox.isChecked())){
                        return;
                    }
                    writeFile(innyouFile, getString(R.string.messege302));
                    writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                    Intent intent = new Intent(this, A01012.class);
                    startActivity(intent);
                    finish();
                }else{
                    // Here secondCheckBox is checked and the quote has text, so the quote is saved
                    // with tokumei as the author.
                    writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                    writeFile(sakusyaFile, getString(R.string.tokumei));
                    Intent intent = new Intent(this, A01012.class);
                    startActivity(intent);
                    finish();
                }
            }else{
                // Both fields have text and neither box is checked. Newlines are removed before
                // the labels are saved.
                writeFile(innyouFile, nameButton.getText().toString().replace("\n", ""));
                writeFile(sakusyaFile, authorButton.getText().toString().replace("\n", ""));
                Intent intent = new Intent(this, A01012.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs on each click of firstCheckBox; the button's text is kept while it is disabled.
     */
    private void updateNameButton(CheckBox chk1){
        nameButton.setEnabled(!(chk1.isChecked()));
    }

    private void updateAuthorButton(CheckBox chk1){
        authorButton.setEnabled(!(chk1.isChecked()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tvedtbtn2);
        okButton = ((Button) this.findViewById(R.id.ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = ((Button)v);
                onOkClicked(button);
            }
        });

        secondCheckBox = (CheckBox)findViewById(R.id.chk2);
        secondCheckBox.setText(getString(R.string.tokumei));
        secondCheckBox.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox)v;
                updateAuthorButton(chk);
            }
        });

        firstCheckBox = (CheckBox)findViewById(R.id.chk);

        nameButton = ((Button)this.findViewById(R.id.set));
        nameButton.setGravity(Gravity.LEFT);
        nameButton.setAllCaps(false);
        nameButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                final EditText inedt = new EditText(A01002.this);
                inedt.setText("");
                AlertDialog.Builder ad = new AlertDialog.Builder(A01002.this);
                ad.setIcon(android.R.drawable.ic_dialog_info);
                ad.setTitle(getString(R.string.innyou));
                ad.setView(inedt);

                ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog_, int which) {
                        // stripTags filters the typed text. firstCheckBox stays usable only while
                        // the quote is empty, so a typed quote shuts off the substitute.
                        nameButton.setText(stripTags(inedt.getText().toString()));
                        nameButton.setAllCaps(false);
                        firstCheckBox.setEnabled(nameButton.getText().toString().equals(""));
                    }
                });

                ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog_, int which) {
                        // Cancel clears the label as well, not just the edit, and makes the
                        // checkbox usable again.
                        nameButton.setText("");
                        firstCheckBox.setEnabled(true);
                    }
                });
                ad.show();
            }
        });

        nameButton.setHint(getString(R.string.messege303));

        authorButton = ((Button)this.findViewById(R.id.saku));
        // Prefills the author with the label saved by the last onOkClicked, with newlines removed.
        authorButton.setText(readFile("yousername.txt").replace("\n", ""));

        authorButton.setGravity(Gravity.LEFT);
        authorButton.setAllCaps(false);
        authorButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                final EditText inedt = new EditText(A01002.this);
                inedt.setText("");
                AlertDialog.Builder ad = new AlertDialog.Builder(A01002.this);
                ad.setIcon(android.R.drawable.ic_dialog_info);
                ad.setTitle(getString(R.string.sakusya));
                ad.setView(inedt);

                ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog_, int which) {
                        // The author text goes through stripTags and then sanitizeName before it
                        // is shown.
                        authorButton.setText(sanitizeName(stripTags(inedt.getText().toString())));
                        authorButton.setAllCaps(false);
                        secondCheckBox.setEnabled(authorButton.getText().toString().equals(""));
                    }
                });

                ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog_, int which) {
                        authorButton.setText("");
                        secondCheckBox.setEnabled(true);
                    }
                });
                ad.show();
            }
        });
        authorButton.setHint(getString(R.string.messege307));
        textView1 = (TextView) this.findViewById(R.id.tv01);
        textView2 = (TextView) this.findViewById(R.id.tv02);

        firstCheckBox.setText(getString(R.string.messege302));

        firstCheckBox.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chk = (CheckBox)v;
                updateNameButton(chk);
            }
        });

        textView3 = (TextView) this.findViewById(R.id.tv03);

        textView1.setText(getString(R.string.messege300));
        textView2.setText(getString(R.string.messege301));
        textView3.setText(getString(R.string.messege304));
    }

    @Override public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Back opens Set2 through goBack before the default handling runs.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            goBack();
            return super.onKeyDown( keyCode, event );
        }
        else
            return super.onKeyDown( keyCode, event );
    }
}
