/*
 * Asks for a third number, accepted from 1 to 100 and written to mondaiTensuuFile. After that it
 * opens A0W032 through openAfterWait. The product of the two counts saved by A0W012 and A0W022
 * sets the delay. When the product is above 400, a notice dialog is shown and the delay grows from
 * one second to two. The back key returns to A0W022.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class A0W0222 extends MainActivity {

    /**
     * 固定テキスト1
     */
    TextView titleText;
    /**
     * 固定テキスト2
     */
    TextView subtitleText;
    /**
     * 入力ボックス
     */
    EditText numberInput;
    /**
     * 送信ボタン
     */
    Button okButton;

    private void checkNumber(Button btn) {

        if (!numberInput.getText().toString().equals("")) {
            // temp picks the branch, but the text as typed is what gets saved.
            int temp = parseCount(numberInput.getText().toString());

            // The limit here is 100, not 50 as on the two screens before. A negative number
            // matches no branch, and digits beyond int range count as above 100.
            if (temp > 100) {
                // 100超え
                Toast toast = Toast.makeText(this, this.getString(R.string.nyuOoi), Toast.LENGTH_SHORT);
                toast.show();
            } else if (temp == 0) {
                // ゼロはだめよ
                Toast toast = Toast.makeText(this, this.getString(R.string.nyuDekinai), Toast.LENGTH_SHORT);
                toast.show();
            } else if (temp > 0 && temp < 101) {
                // OKではあるが
                writeFile(mondaiTensuuFile, numberInput.getText().toString());

                // Delay in milliseconds before A0W032 opens, one second by default.
                long wait = 1000;
                AlertDialog notice = null;
                // For example, 10 groups times 50 gives 500, which shows the notice and waits 2000
                // ms. 8 times 50 gives 400, which waits 1000 ms.
                if (totalItemCount() > 400) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(getString(R.string.omachi));
                    dialog.setMessage("");
                    // With a null listener the button only dismisses the dialog.
                    dialog.setPositiveButton(getString(R.string.next), null);
                    notice = dialog.show();
                    // This second adds to the one above, so a product above 400 waits two
                    // seconds before A0W032 starts.
                    wait += 1000;
                }

                // notice stays null when the product is 400 or less.
                openAfterWait(btn, notice, wait, A0W032.class);
            }
        } else {
            // ブランクってやつだ
            Toast toast = Toast.makeText(this, "？", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Needs both files to hold plain integers, since Integer.parseInt throws NumberFormatException
     * otherwise. Counts accepted at 1 to 50 keep the product at most 2500.
     */
    private int totalItemCount() {
        int temp = 0;
        temp = Integer.parseInt(readFile(groupCountFile).replace("\n", ""))
                * Integer.parseInt(readFile(mondaiCountFile).replace("\n", ""));

        return temp;
    }

    /**
     * Going back reopens the second count screen. The counts already saved stay in their files.
     */
    private void goBack() {

        Intent intent = new Intent(this, A0W022.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn3);


        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                checkNumber(btn);
            }
        });

        numberInput = (EditText) findViewById(R.id.set);


        titleText = (TextView) findViewById(R.id.tv01);
        subtitleText = (TextView) findViewById(R.id.tv02);
        titleText.setText(getString(R.string.sougou201));
        subtitleText.setText(getString(R.string.sougou202));

    }

    /**
     * The back key opens A0W022 and finishes. The event still goes on to super.onKeyDown, whose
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
