/*
 * Takes a name on nameButton, then posts a new entry built from stored files and registers a score
 * entry for it before moving to DonDon. The name button opens an edit dialog prefilled with its
 * current text. OK runs checkFields and then submitPost, which needs a name of 1 to 30 characters.
 * It starts three requests in a row and leaves without waiting for their results.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Pcys2T extends MainActivity {

    TextView label1;
    TextView label2;

    Button nameButton;
    Button okButton;

    /**
     * Both tasks are held in fields but are only created and started inside submitPost.
     */
    private QuestionPostTask postRequest;
    private RankingFetchTask scoreRequest;

    /**
     * Accepts lengths 1 through 30. For example, a 31-character name gets the mijikai toast and an
     * empty one gets "?".
     */
    private void submitPost(Button btn) {

        if (nameButton.getText().toString().length() > 0 && nameButton.getText().toString().length() < 31) {

            // String.replace puts the name in place of every tagTd in the dummyFile template.
            String data = readFile(dummyFile).replace(tagTd,
                    nameButton.getText().toString());

            byte[] btArray = data.getBytes();
            for (int i = 0; i < btArray.length; i++) {
                byte value = btArray[i];
            }

            writeFile("list.txt", "aaa");

            // One id is created per submit and used in both requests below, linking the posted
            // entry to its score entry.
            String newId = createUniqueId();

            // The contents of mondai.txt are sent to ipMondaiList.php, preceded by a space and
            // tagBr and followed by tagBrZ.
            submit("ipMondaiList.php", " " + tagBr + readFile("mondai.txt") + tagBrZ);

            // save name
            postRequest = new QuestionPostTask(
                    readFile("kuni.txt").replace("\n", ""));
            System.out.println();
            // Both tasks get the newline-free contents of kuni.txt. The body is tagG, the id and
            // the filled template with all newlines removed as one string. tagBr is appended after
            // the removal, so it stays as is.
            postRequest.payload = "name="
                    + (tagG + newId + readFile(dummyFile).replace(tagTd,
                    nameButton.getText().toString())
            ).replace("\n", "") + tagBr;
            // The callbacks from ignorePostResult and ignoreScoreResult do nothing, so the
            // response strings are dropped.
            postRequest.setListener(ignorePostResult());
            postRequest.execute(new String[]{"send"});

            scoreRequest = new RankingFetchTask(
                    readFile("kuni.txt").replace("\n", ""));
            // The score entry is id + countryCode + tagW + "1000", so every new id starts at 1000.
            scoreRequest.payload = "name="
                    + (newId.replace("\n", "") + countryCode + tagW
                    + "1000" + tagBr);
            scoreRequest.setListener(ignoreScoreResult());
            scoreRequest.execute(new String[]{"send"});

            // DonDon starts right after both requests are started, and this screen finishes.
            goToDonDon();



        } else {

            Toast toast;
            if (nameButton.getText().toString().length() > 30) {
                toast = Toast.makeText(this, getString(R.string.mijikai),
                        Toast.LENGTH_LONG);
            } else if (nameButton.getText().toString().length() == 0) {

                toast = Toast.makeText(this, "?", Toast.LENGTH_LONG);
            } else {

                toast = Toast.makeText(this, "?", Toast.LENGTH_LONG);
            }
            toast.show();
        }
    }

    /**
     * The dialog starts with the button's current text, so reopening it edits the previous name.
     * OK stores the text through stripTags, and cancel clears it.
     */
    private void showEditDialog(Button btn) {
        final EditText editText = new EditText(Pcys2T.this);
        editText.setText(btn.getText().toString());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Pcys2T.this);
        //アラートダイアログのアイコンを設定
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        alertDialogBuilder.setTitle(getString(R.string.messegeTitle001));//ダイアログのタイトルを設定します
        //EditTextをdialogにセット
        alertDialogBuilder.setView(editText);
        alertDialogBuilder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    //OKボタンをクリックした時の処理を書きます
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        nameButton.setText(stripTags(editText.getText().toString()));
                        nameButton.setAllCaps(false);


                    }


                }
        );
        //NGボタンをクリックした時の処理を記入します
        alertDialogBuilder.setNegativeButton(getString(R.string.ng),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nameButton.setText("");
                    }

                }
        );
        alertDialogBuilder.show();//生成

    }

    private QuestionPostTask.ResultCallback ignorePostResult() {
        return new QuestionPostTask.ResultCallback() {

            @Override
            public void onResult(String result) {
            }
        };
    }

    private RankingFetchTask.ResultCallback ignoreScoreResult() {
        return new RankingFetchTask.ResultCallback() {

            @Override
            public void onResult(String result) {
            }
        };
    }

    private void goToPcys22() {
        Intent intent = new Intent(this, Pcys22.class);
        startActivity(intent);
        finish();
    }

    private void goToDonDon() {
        Intent intent = new Intent(this, DonDon.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtnt);


        {
            nameButton = (Button) findViewById(R.id.set);
            nameButton.setGravity(Gravity.LEFT);
            nameButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    Button btn = (Button) v;

                    showEditDialog(btn);

                }


            });

        }


        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                // submitPost runs only when checkFields, given the name and five fixed "damy"
                // strings, returns true. It then applies its own length rule.
                if (checkFields(nameButton.getText().toString(), "damy", "damy", "damy", "damy", "damy")) {
                    submitPost(btn);
                }

            }
        });

        label1 = (TextView) findViewById(R.id.tv01);
        label1.setText(getString(R.string.monTitle));
        label2 = (TextView) findViewById(R.id.tv02);
        label2.setText(getString(R.string.monChu));

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key returns to Pcys22, the three-way chart editor.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToPcys22();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
