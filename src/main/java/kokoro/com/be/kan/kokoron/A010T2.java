/*
 * Asks for a short text on the set button through a dialog and, when OK is pressed and checkFields
 * accepts it, posts it and moves on to DonDon. editSetButtonText is the only way the button text
 * changes, and submit reads that text back as the value to send. submit fills the template read
 * from dummyFile with the text and starts two requests to the address read from kuni.txt. The
 * listeners from postListener and rankingListener ignore every result. The back key opens A01032
 * instead.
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

import androidx.appcompat.app.AlertDialog;

public class A010T2 extends MainActivity {

    /**
     * 編集ボタン
     */
    Button setButton;
    /**
     * 送信ボタン
     */
    Button okButton;
    /**
     * 固定テキスト1
     */
    TextView titleText;
    /**
     * 固定テキスト2
     */
    TextView infoText;


    /**
     * IDを作成して入力内容を送信する.
     * @param v Postボタン
     */
    private void submit(Button v) {

        // Accepts 1 to 30 characters of the button text. For example, 31 characters fall to the
        // else branch and show mijikai, and an empty text shows "?".
        if (setButton.getText().toString().length() > 0 && setButton.getText().toString().length() < 31) {
            // テンプレートを取得
            String dummyData = readFile(dummyFile);
            // テンプレートのタグを入力された文字列に置き換える
            dummyData = dummyData.replace(tagTd, setButton.getText().toString());

            byte[] b = dummyData.getBytes();
            for (int i = 0; i < b.length; i++) {
                byte c = b[i];
            }

            writeFile("list.txt", "aaa");
            // Both payloads below carry this same id.
            String uuid = createUniqueId();

            submit("ipMondaiList.php", " " + tagBr + readFile("mondai.txt") + tagBrZ);

            // The target address is the content of kuni.txt with newlines removed.
            firstRequest = new PostRequest(
                    readFile("kuni.txt").replace("\n", ""));
            System.out.println();

            // The template is read again and filled with the same text, newlines are removed from
            // tagG, the id and the template, and tagBr is appended after that removal, so it is
            // sent as it stands.
            firstRequest.payload = "name=" + (tagG + uuid + readFile(dummyFile).replace(tagTd, setButton.getText().toString()))
                    .replace("\n", "") + tagBr;

            // The listener discards the response, so nothing on this screen depends on the result.
            firstRequest.setListener(postListener());
            firstRequest.execute("send");

            readFile("textHako.txt").split(tagG);
            secondRequest = new PostRequestAlt(
                    readFile("kuni.txt").replace("\n", ""));
            // The second payload is the id, countryCode, tagW, the fixed value 1000, then tagBr.
            secondRequest.payload = "name=" + uuid.replace("\n", "") + countryCode + tagW + "1000" + tagBr;
            // As with the first request, the response is ignored.
            secondRequest.setListener(rankingListener());
            secondRequest.execute("send");

            // Nothing between here and the execute calls waits on a listener.
            goToDonDon();
        } else {
            Toast toast;
            // Only two cases reach here: longer than 30 characters, or empty.
            if (setButton.getText().toString().length() > 30) {
                toast = Toast.makeText(this, this.

                        getString(R.string.mijikai)
                        , Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(this, "?"
                        , Toast.LENGTH_LONG);
            }

            toast.show();
        }
    }

    /**
     * The dialog starts with the current text. OK stores it after stripTags, and setAllCaps(false)
     * shows it with its case as typed. The negative button clears the text, which submit then
     * rejects as empty.
     */
    private void editSetButtonText(Button btn) {
        final EditText input = new EditText(this);
        input.setText(btn.getText().toString());
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(getString(R.string.messegeTitle001));
        dialog.setView(input);
        dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setButton.setText(stripTags(input.getText().toString()));
                setButton.setAllCaps(false);
            }
        });
        dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setButton.setText("");
            }
        });
        dialog.show();
    }

    private PostRequest.PostRequestListener postListener() {
        return new PostRequest.PostRequestListener() {
            @Override
            public void onResult(String result) {
            }
        };
    }

    private PostRequestAlt.PostRequestAltListener rankingListener() {
        return new PostRequestAlt.PostRequestAltListener() {
            @Override
            public void onResult(String result) {
            }
        };
    }

    private void goBack() {
        Intent intent = new Intent(this, A01032.class);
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


        setButton = (Button) findViewById(R.id.set);
        setButton.setGravity(Gravity.LEFT);
        setButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                editSetButtonText(btn);
            }
        });

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                // checkFields gets the button text plus five fixed "damy" values, and submit runs
                // only when it returns true.
                if (checkFields(setButton.getText().toString(), "damy", "damy", "damy","damy","damy")) {
                    submit(btn);
                }
            }
        });

        titleText = (TextView) findViewById(R.id.tv01);
        titleText.setText(getString(R.string.monTitle));

        infoText = (TextView) findViewById(R.id.tv02);
        infoText.setText(getString(R.string.monChu));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key opens A01032 and finishes. The event still goes on to super.onKeyDown, whose
     * result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These fields hold the last requests started by submit and are replaced on each accepted
     * submit.
     */
    private PostRequest firstRequest;

    private PostRequestAlt secondRequest;
}
