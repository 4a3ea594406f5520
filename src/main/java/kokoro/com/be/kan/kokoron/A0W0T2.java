/*
 * Lets the user name the form saved in dummyFile and then uploads it. The title button opens a
 * dialog: OK stores the stripTags result, and cancel clears the title. OK runs checkFields and
 * then submitTitle, which accepts titles of 1..30 characters. submitTitle substitutes the title
 * for tagTd in the dummyFile text, starts a QuestionPostTask and a RankingFetchTask that share one
 * createUniqueId value, and opens DonDon right away. Both result callbacks are empty, and back
 * returns to A0W032.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class A0W0T2 extends MainActivity {
    Button okButton;
    TextView titleView;
    Button titleButton;
    TextView subtitleView;

    /**
     * Both tasks are kept in fields, so they stay referenced after submitTitle returns.
     */
    private QuestionPostTask nameTask;
    private RankingFetchTask scoreTask;

    /**
     * Repeats the same checkFields call that the OK listener already made, and then enforces the
     * length limits.
     */
    private void submitTitle(Button btn) {
        if (checkFields(this.titleButton.getText().toString(), "damy", "damy", "damy", "damy", "damy")) {
            // Rejects lengths outside 1..30: 31 or more shows the mijikai toast, and 0 shows "?".
            // Either way, nothing is sent.
            if (this.titleButton.getText().toString().length() <= 0 || this.titleButton.getText().toString().length() >= 31) {
                if (this.titleButton.getText().toString().length() > 30) {
                    Toast.makeText(this, getString(R.string.mijikai), Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(this, "?", Toast.LENGTH_LONG).show();
                return;
            }
            // One id is created per submission and placed in both payloads, which ties the two
            // requests to each other.
            String uuid = createUniqueId();
            byte[] bytes = readFile(this.dummyFile).replace(this.tagTd, this.titleButton.getText().toString()).getBytes();
            for (byte b : bytes) {
            }
            writeFile("list.txt", "aaa");
            this.nameTask = new QuestionPostTask(readFile("kuni.txt").replace("\n", ""));
            // The payload is "name=" followed by tagG, the id and the dummyFile text with tagTd
            // replaced by the title. All newlines are removed before tagBr is appended, so tagBr
            // is the only ending.
            this.nameTask.payload = "name=" + (this.tagG + uuid + readFile(this.dummyFile).replace(this.tagTd, this.titleButton.getText().toString())).replace("\n", "") + this.tagBr;
            this.nameTask.setListener(postListener());
            this.nameTask.execute(new String[]{"send"});
            // Both tasks are constructed with the text of kuni.txt, with its newlines removed.
            this.scoreTask = new RankingFetchTask(readFile("kuni.txt").replace("\n", ""));
            // The second request carries only the same id, countryCode, tagW and the fixed value 1000.
            this.scoreTask.payload = "name=" + uuid.replace("\n", "") + this.countryCode + this.tagW + "1000" + this.tagBr;
            this.scoreTask.setListener(rankingListener());
            this.scoreTask.execute(new String[]{"send"});
            // DonDon is opened directly after both execute calls; the empty callbacks mean no
            // reply affects this screen.
            openResult();
        }
    }

    /**
     * The dialog starts from the button's current text.
     */
    private void editTitle(Button btn) {
        final EditText editText = new EditText(this);
        editText.setText(btn.getText().toString());
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(getString(R.string.messegeTitle001));
        dialog.setView(editText);
        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the stripTags result is stored, so the text saved as the title can differ
                // from what was typed.
                titleButton.setText(stripTags(editText.getText().toString()));
                titleButton.setAllCaps(false);
            }
        });
        dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Unlike the dialogs in A0W032, cancel here clears the title, and an empty title
                // then fails the length check.
                titleButton.setText("");
            }
        });
        dialog.show();
    }

    /**
     * Returns a callback that ignores the reply.
     */
    private QuestionPostTask.ResultCallback postListener() {
        return new QuestionPostTask.ResultCallback() {
            @Override
            public void onResult(String str) {
            }
        };
    }

    /**
     * The ranking reply is ignored in the same way.
     */
    private RankingFetchTask.ResultCallback rankingListener() {
        return new RankingFetchTask.ResultCallback() {
            @Override
            public void onResult(String str) {
            }
        };
    }

    /**
     * A0W032 rebuilds its form from the files, so text typed there but not saved is not restored.
     */
    private void openEditor() {
        startActivity(new Intent(this, A0W032.class));
        finish();
    }

    private void openResult() {
        startActivity(new Intent(this, DonDon.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtnt);
        this.titleButton = (Button) findViewById(R.id.set);
        this.titleButton.setGravity(Gravity.LEFT);
        this.titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btn = (Button) view;
                editTitle(btn);
            }
        });
        this.okButton = (Button) findViewById(R.id.ok);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btn = (Button) view;
                // The title is passed along with five fixed "damy" strings, and submitTitle runs
                // only when checkFields returns true.
                if (checkFields(titleButton.getText().toString(), "damy", "damy", "damy", "damy", "damy")) {
                    submitTitle(btn);
                }
            }
        });
        titleView = (TextView) findViewById(R.id.tv01);
        titleView.setText(getString(R.string.monTitle));
        subtitleView = (TextView) findViewById(R.id.tv02);
        subtitleView.setText(getString(R.string.monChu));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The back key opens A0W032 and finishes this screen, and the event still goes to the
        // superclass.
        openEditor();
        return super.onKeyDown(keyCode, event);
    }
}
