/*
 * Collects two inputs: a text typed through the questionButton dialog, or the messege302 text when
 * setCheckBox is ticked, and an author name typed through the nameButton dialog, or tokumei when
 * nameCheckBox is ticked. Ticking a box disables its button, and a non-empty dialog entry disables
 * its box, so each pair offers one choice at a time. submit checks that each pair has a value,
 * stores the text in innyouFile and the author in sakusyaFile, saves the name to yousername.txt,
 * and opens Uranai01. The back key opens Set2.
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

//--------------------------------------------------------------------------------------
//Uranai00
//-------------------------------------------------------------------------------------
public class Uranai00 extends MainActivity {


    /**
     * Shows the text typed in its dialog. It is disabled while setCheckBox is ticked.
     */
    Button questionButton ;
    //------------------------------------------------------------------------------
    //作成者名ボタン
    //------------------------------------------------------------------------------
    Button nameButton ;

    TextView  konkaiLabel ;

    TextView  messageLabel ;

    /**
     * Ticked, it puts the messege302 text in place of a typed one. It is disabled while
     * questionButton holds text entered through its dialog.
     */
    CheckBox setCheckBox ;

    TextView noteLabel ;

    //----------------------------------------------------------------------------------
    //nameCheckBox名前　チェックボタン
    //----------------------------------------------------------------------------------
    CheckBox nameCheckBox ;
    //------------------------------------------------------------------------------
    //okButton OKボタン
    //------------------------------------------------------------------------------
    Button okButton ;

    /**
     * Keeps questionButton enabled exactly while the box is unticked. The button's text is left as
     * it is.
     */
    private void toggleQuestionButton(CheckBox checkBox) {
        boolean isChecked = checkBox.isChecked();
        questionButton.setEnabled(isChecked == true ? false:true);
    }

    private void submit(Button button){
        //--------------------------------
        //左の処理
        //--------------------------------
        String objectA = getButtonLabel(questionButton);
        questionButton.setText(objectA);

        //--------------------------------
        //右の処理
        //--------------------------------
        String objectB = getButtonLabel(nameButton);
        nameButton.setText(objectB);

        //--------------------------------------------------------
        //問題作成者名選択とインラインチェック
        //--------------------------------------------------------
        writeFile("yousername.txt",nameButton.getText().toString());
        Intent intent;
        // Rejects with a "？" toast when a pair has neither text nor a ticked box, for example an
        // empty question with setCheckBox unticked. Nothing else is stored and the screen stays.
        if((questionButton.getText().toString().equals("") && (setCheckBox.isChecked() == false) ) || ((nameButton.getText().toString().equals("") && (nameCheckBox.isChecked() == false) ) )){
            Toast toast = Toast.makeText(Uranai00.this, "？", Toast.LENGTH_SHORT);
            toast.show();
        }else{
            // Both boxes ticked: the messege302 text and tokumei are stored.
            if((setCheckBox.isChecked() == true) && (nameCheckBox.isChecked() == true)){
                writeFile(innyouFile,getString(R.string.messege302));

                //作者の選択
                writeFile(sakusyaFile,getString(R.string.tokumei));

                intent = new Intent(Uranai00.this, Uranai01.class);


            }else if(questionButton.getText().toString().equals("") || nameButton.getText().toString().equals("") || nameCheckBox.isChecked()){
                // An empty question with a typed name stores messege302 and the name. The else
                // branch covers the remaining case, a typed question with nameCheckBox ticked, and
                // stores the question and tokumei.
                if(questionButton.getText().toString().equals("") && !nameCheckBox.isChecked()){
                    if(!questionButton.getText().toString().equals("") && nameButton.getText().toString().equals("") && !setCheckBox.isChecked()){
                        return;
                    }
                    writeFile(innyouFile,getString(R.string.messege302));
                    writeFile(sakusyaFile,nameButton.getText().toString().replace("\n",""));
                }else{
                    writeFile(innyouFile,questionButton.getText().toString().replace("\n",""));
                    writeFile(sakusyaFile,getString(R.string.tokumei));
                }

                intent = new Intent(Uranai00.this, Uranai01.class);

            }else {
                // Neither box is ticked: the typed texts are stored with newlines removed.
                writeFile(innyouFile,questionButton.getText().toString().replace("\n",""));
                //作者の選択
                writeFile(sakusyaFile,nameButton.getText().toString().replace("\n",""));

                intent = new Intent(Uranai00.this, Uranai01.class);
            }

            // finish() removes this screen; back from Uranai01 reopens it through that screen's
            // own goBack.
            startActivity(intent);
            finish();
        }
    }


    /**
     * Same rule for the author pair: ticking nameCheckBox disables nameButton, and unticking it
     * enables the button again.
     */
    private void toggleNameButton(CheckBox checkBox) {
        boolean isChecked = checkBox.isChecked();
        nameButton.setEnabled(isChecked == true ? false:true);
    }


//------------------------------------------------------
//物理backアクション
//------------------------------------------------------

    private void goBack() {
        Intent intent = new Intent(Uranai00.this, Set2.class);
        startActivity(intent);
        finish();//Activityの終了
    }


//------------------------------------------------------
//onCreate
//------------------------------------------------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn2);



        //okButton OKボタン
        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                submit(button);
            }
        });


        //user name
        nameCheckBox = findViewById(R.id.chk2);
        // Labelled with tokumei, the same string stored as the author when the box is ticked.
        nameCheckBox.setText(getString(R.string.tokumei));
//CheckBoxのクリックイベント
        nameCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v;
                toggleNameButton(checkBox);
            }
        });



        setCheckBox = findViewById(R.id.chk);
        questionButton = findViewById(R.id.set);
        questionButton.setGravity(Gravity.LEFT);
        questionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Each tap opens a new dialog with an empty field, so an earlier entry is not
                // offered for editing.
                final EditText for_editText = new EditText(Uranai00.this);
                for_editText.setText("");
                //AlertDialog.Builder を生成する
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(Uranai00.this);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                alertDialogBuilder.setTitle(getString(R.string.innyou));
                alertDialogBuilder.setView(for_editText);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // OK shows the stripTags result. A non-empty result disables setCheckBox
                        // so it cannot be ticked alongside typed text, and an empty one enables it
                        // again.
                        questionButton.setText( stripTags(for_editText.getText().toString()) );
                        questionButton.setAllCaps(false);
                        if(!questionButton.getText().toString().equals("")){
                            setCheckBox.setEnabled(false);
                        }else{
                            setCheckBox.setEnabled( true);
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel clears the text, so cancelling also discards an earlier entry,
                        // and the box becomes available again.
                        questionButton.setText("" );
                        setCheckBox.setEnabled(true);
                    }
                });
                alertDialogBuilder.show();
            }
        });
        questionButton.setHint(getString(R.string.messege303));



        //----------------------------------------------------------------------------------
        //作者名ボタン
        // ----------------------------------------------------------------------------------

        nameButton = findViewById(R.id.saku);
        // Starts from the name saved by the last submit, with newlines removed. This preset does
        // not disable nameCheckBox; only the dialog does.
        nameButton.setText(readFile("yousername.txt").replace("\n",""));
        nameButton.setAllCaps(false);
        nameButton.setGravity(Gravity.LEFT);
        nameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final EditText for_editText = new EditText(Uranai00.this);
                for_editText.setText("");
                //AlertDialog.Builder を生成する
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(Uranai00.this);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                alertDialogBuilder.setTitle(getString(R.string.sakusya));
                alertDialogBuilder.setView(for_editText);
                alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The name passes through stripTags and then sanitizeName before it is
                        // shown.
                        String objectB = stripTags(for_editText.getText().toString());
                        objectB = sanitizeName(objectB);
                        nameButton.setText(objectB);
                        nameButton.setAllCaps(false);
                        if(!nameButton.getText().toString().equals("")){
                            nameCheckBox.setEnabled(false);
                        }else{
                            nameCheckBox.setEnabled( true);
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        nameButton.setText("");
                        nameCheckBox.setEnabled( true);
                    }
                });
                alertDialogBuilder.show();
            }
        });
        nameButton.setHint(getString(R.string.messege307));



        konkaiLabel = findViewById(R.id.tv01);
        messageLabel = findViewById(R.id.tv02);
        // Labelled with messege302, the text stored in innyouFile when this box is ticked.
        setCheckBox.setText(getString(R.string.messege302));
        //CheckBoxのクリックイベント
        setCheckBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox)v;
                toggleQuestionButton(checkBox);
            }
        });

        noteLabel = findViewById(R.id.tv03);


        //セットするとこ----------------------------------------------------------

        konkaiLabel.setText(getString(R.string.konkai));
        messageLabel.setText(getString(R.string.messege301));
        noteLabel.setText(getString(R.string.messege304));
    }

    /**
     * The back key opens Set2 and finishes this screen before super.onKeyDown runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // back button
            case KeyEvent.KEYCODE_BACK:


                goBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }




}
