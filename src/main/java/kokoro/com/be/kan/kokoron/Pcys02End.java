/*
 * Shows the result text saved in kotae.txt, with its newlines removed, under a heading string.
 * onCreate resets only qesCount.txt; noCount.txt and monCount.txt keep their values. The OK button
 * opens Update and Back opens NewTest2, and each of them finishes this screen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Pcys02End extends MainActivity {

    TextView resultView;

    public void showResult(TextView m){
        String testResult = readFile("kotae.txt");
        // kotae.txt holds part 1 of the end entry that the question screen found.
        testResult = testResult.replace("\n","");

        resultView.setText(getString(R.string.anataha)
                +"\n"
                +"\n" +testResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        //設問カウントをゼロリセット
        writeFile("qesCount.txt", "0");

        resultView = (TextView)findViewById(R.id.top);
        resultView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                TextView m = (TextView) v;
            }
        });

        Button okButton = (Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Button m = (Button) v;
                openUpdate();
            }
        });
        // This runs after resultView is assigned, because showResult writes through that field.
        showResult(resultView);
    }

    private void openUpdate() {
        Intent mDecorView = new Intent(this, Update.class);
        startActivity(mDecorView);
        finish();
    }

    private void openNewTest() {
        Intent mDecorView = new Intent(this, NewTest2.class);
        startActivity(mDecorView);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理を入力
                openNewTest();
                return(super.onKeyDown(keyCode, event));

            default:
                return( super.onKeyDown(keyCode, event) );
        }
    }
}
