/*
 * Collects how many choices each group should have, checks it, and then moves on to the
 * quiz-writing screen A01032. confirmInput handles the ok button. It keeps only a value from 1 to
 * 50 and writes it to mondaiCountFile. It then uses totalItemCount, which multiplies that value by
 * the group count, to decide whether to show a wait notice first. The back key returns to A01012.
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

public class A01022 extends MainActivity {

    Button okButton;

    EditText countInput;
    TextView titleText;
    TextView subtitleText;

    //okボタンを押した後の処理
    private void confirmInput(Button button) {
        // Default message, shown only when the input box is empty.
        String stringNyu = "？";
        //入力が空でなければ
        if (!countInput.getText().toString().equals("")) {
            int count = parseCount(countInput.getText().toString());
            //５０より多いなら
            if (count > 50) {
                stringNyu = getString(R.string.nyuOoi);
            } else if (count == 0) {
                //０なら
                stringNyu = getString(R.string.nyuDekinai);
            } else {
                // Values above 50 and zero are handled above, so only a negative count reaches the
                // else of this test. It returns without saving and without a toast.
                if (count > 0 && count < 51) {
                    //設定したら
                    writeFile(mondaiCountFile, countInput.getText().toString());
                    long wait = 1000;
                    AlertDialog notice = null;
                    //合計項目数が多い時は待つように知らせる
                    if (totalItemCount() > 400) {
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle(getString(R.string.omachi));
                        dialog.setMessage("");
                        dialog.setPositiveButton(getString(R.string.next), null);
                        notice = dialog.show();
                        wait += 1000;
                    }

                    // The wait always runs: the next screen opens after 1000 ms, or 2000 ms with
                    // the notice.
                    //作問画面に移動する
                    openAfterWait(button, notice, wait, A01032.class);
                }
                //負の数はなにもしない
                return;
            }
        }
        // Reached for empty input ("？"), for counts above 50 (nyuOoi) and for zero (nyuDekinai).
        Toast.makeText(A01022.this, stringNyu, Toast.LENGTH_SHORT).show();
    }

    //合計項目数を求める グループ数 * 問題数
    private int totalItemCount() {
        // Newlines are stripped before parsing, so a file holding "3\n" reads as 3. Any other
        // non-digit text makes Integer.parseInt throw NumberFormatException.
        String groupText = readFile(groupCountFile).replace("\n", "");
        int groupCount = Integer.parseInt(groupText);

        String questionText = readFile(mondaiCountFile).replace("\n", "");
        int questionCount = Integer.parseInt(questionText);

        int flt = (groupCount * questionCount) ;

        return flt;
    }

    private void goBack() {
        startActivity(new Intent(A01022.this, A01012.class));
        finish();
    }

    //キーを検出した時のメソッドをオーバーライドする
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //検出したキーの判断
        switch (keyCode) {
            // Back opens the previous screen and finishes this one, then still passes the key to
            // the parent class.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return super.onKeyDown(keyCode, event);
        }

        // 上記以外は、親クラスのメソッドでの処理
        return super.onKeyDown(keyCode, event);
    }

    //メインのメソッド
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tvedtbtn3);

        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is the ok button itself, so the cast holds. The button is
                // passed on to the screen transition.
                Button button = (Button) v; // 設定ボタン設定
                confirmInput(button);
            }
        });


        countInput = (EditText) findViewById(R.id.set);

        titleText = (TextView) findViewById(R.id.tv01);
        subtitleText = (TextView) findViewById(R.id.tv02);
        //テキストをセットする
        titleText.setText(getString(R.string.messege201));
        subtitleText.setText(getString(R.string.messege202));

    }


}
