/*
 * Asks for a group count, the step after A01002, and stores it in groupCountFile before opening
 * A01022. onOkClicked parses the field with parseCount and picks a toast for empty, zero or too
 * large input. Back returns to A01002.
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

public class A01012 extends MainActivity {

    EditText numberInput;
    Button okButton;
    TextView textView1;
    TextView textView2;

    /**
     * このアクティビティをキャンセルして前の画面に戻ります。
     */
    private void goBack() {
        Intent intent = new Intent(this, A01002.class);
        startActivity(intent);
        finish();
    }


    /**
     * Accepts 1 to 50. Empty input shows "？"; digits beyond int range count as too many.
     */
    private void onOkClicked(Button button){
        // This default message is kept for empty input, which skips parsing.
        String nyururykuStr = "？";
        if(!(numberInput.getText().toString().equals(""))) {
            int groupNum = parseCount(numberInput.getText().toString());
            // Example: "51" shows nyuOoi2, "0" shows nyuDekinai and "50" is saved.
            if (groupNum > 50) {
                nyururykuStr = getString(R.string.nyuOoi2);
            } else if (groupNum == 0) {
                nyururykuStr = getString(R.string.nyuDekinai);
            } else {
                if (groupNum > 0 && groupNum < 51) {
                    // The typed text is saved, not the parsed number.
                    writeFile(groupCountFile, numberInput.getText().toString());
                    Intent intent = new Intent(this, A01022.class);
                    startActivity(intent);
                    finish();
                }
                // Negative numbers are ignored without a message
                return;
            }
        }
        Toast.makeText(A01012.this, nyururykuStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn);
        okButton = ((Button) this.findViewById(R.id.ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = ((Button)v);
                onOkClicked(button);
            }
        });
        numberInput = (EditText) this.findViewById(R.id.set);
        textView1 = (TextView) this.findViewById(R.id.tv01);
        textView2 = (TextView) this.findViewById(R.id.tv02);

        textView1.setText(getString(R.string.messege200));
        textView2.setText(getString(R.string.messege203));
    }
    @Override public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // A01002 finished itself when it opened this screen, so goBack starts it again, and its
        // author field is refilled from yousername.txt.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            goBack();
            return super.onKeyDown( keyCode, event );
        }
        else
            return super.onKeyDown( keyCode, event );
    }
}
