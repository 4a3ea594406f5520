/*
 * Asks for a count and, when it is 1 to 50, writes it to groupCountFile and opens A0W022.
 * Otherwise a toast explains why it was refused. The back key returns to A0W002.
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

public class A0W012 extends MainActivity {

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

    /**
     * Accepts 1 to 50: 51 shows nyuOoi2, 0 shows nyuDekinai, and blank shows "？". A negative
     * number matches no branch, so nothing happens. Digits beyond int range count as above 50.
     */
    private void checkNumber(Button btn) {

        // An empty field is caught here, before parseCount sees it.
        if (!numberInput.getText().toString().equals("")) {
            // The parsed value is used only for the range checks.
            int temp = parseCount(numberInput.getText().toString());

            if (temp > 50) {
                // 50超え
                Toast toast = Toast.makeText(this, this.getString(R.string.nyuOoi2), Toast.LENGTH_SHORT);
                toast.show();
            } else if (temp == 0) {
                // ゼロはだめよ
                Toast toast = Toast.makeText(this, this.getString(R.string.nyuDekinai), Toast.LENGTH_SHORT);
                toast.show();
            } else if (temp > 0 && temp < 51) {
                // OKではあるが
                writeFile(groupCountFile, numberInput.getText().toString());

                // The new screen starts and this one finishes, so back navigation runs through
                // each onKeyDown and not through the activity stack.
                Intent intent = new Intent(this, A0W022.class);
                startActivity(intent);
                finish();
            }
        } else {
            // ブランクってやつだ
            Toast toast = Toast.makeText(this, "？", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    private void goBack() {
        Intent intent = new Intent(this, A0W002.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn);

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button) v;

                checkNumber(btn);
            }
        });

        // The click listener reads this field only when clicked, so looking it up after the
        // listener is set is in time.
        numberInput = (EditText) findViewById(R.id.set);

        titleText = (TextView) findViewById(R.id.tv01);
        subtitleText = (TextView) findViewById(R.id.tv02);
        titleText.setText(getString(R.string.messege200));
        subtitleText.setText(getString(R.string.messege203));

    }


    /**
     * The back key opens A0W002 and finishes. The event still goes on to super.onKeyDown, whose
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
