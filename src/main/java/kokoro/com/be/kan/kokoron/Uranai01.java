/*
 * Asks for a number and, when it lies from 2 to 30, saves it as typed to groupCountFile and opens
 * Uranai02. Other entries get a toast or no response, and the back key returns to Uranai00.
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

//--------------------------------------------------------------------------------------
//Uranai01
//-------------------------------------------------------------------------------------
public class Uranai01 extends MainActivity {


    //------------------------------------------------------------------------------
    //okButton OKボタン
    //------------------------------------------------------------------------------
    Button okButton ;
    //------------------------------------------------------------------------------
    //numberInput 数の入力欄
    //------------------------------------------------------------------------------
    EditText numberInput ;
    //------------------------------------------------------------------------------
    //ヘッダタイトル
    //-----------------------------------------------------------------------------
    TextView titleLab;
    TextView questionLab;


    //------------------------------------------------------
    //物理backアクション
    //------------------------------------------------------
    private void goBack() {
        Intent intent = new Intent(Uranai01.this, Uranai00.class);
        startActivity(intent);
        finish();//Activityの終了
    }

    /**
     * Empty input shows "？", values above 30 show nyuOoi2, and 0 shows nyuDekinai. 15 is stored
     * and opens Uranai02. 1 and negative values reach the last branch and return with no toast.
     */
    private void submitNumber(Button button) {

        String message = "？";

        if(!numberInput.getText().toString().equals("")){
            // Integer.parseInt reads the whole field as a base-10 int; the branches below compare
            // that value.
            int groupCount = Integer.parseInt(numberInput.getText().toString());
            if(groupCount > 30){
                message = getString(R.string.nyuOoi2);

            }else if(groupCount == 0){
                message = getString(R.string.nyuDekinai);
            }else if(1 < groupCount && groupCount < 31){
                // The field text is stored rather than the parsed number, so "07" passes the range
                // check as 7 and is saved as "07".
                writeFile(groupCountFile,numberInput.getText().toString());

                Intent intent2 = new Intent(Uranai01.this, Uranai02.class);
                startActivity(intent2);
                finish();//Activityの終了
                // Returning here skips the toast below once Uranai02 has been started.
                return;

            }else{
                //範囲外は何もしない
                return;
            }
        }else{
            message = "？";
        }

        Toast toast = Toast.makeText(Uranai01.this, message, Toast.LENGTH_SHORT);
        toast.show();

    }




//------------------------------------------------------
//onCreate
//------------------------------------------------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvedtbtn);



        //okButton OKボタン
        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                submitNumber(button);
            }
        });


        numberInput = findViewById(R.id.set);


        //---------------------------------
        //titleLab ヘッダタイトル
        //----------------------------------
        titleLab = findViewById(R.id.tv01);
        questionLab = findViewById(R.id.tv02);


        //---------------------------------------
        //セットするとこ
        //---------------------------------------
        titleLab.setText(getString(R.string.ura02));
        questionLab.setText(getString(R.string.sen02));
    }

    /**
     * The back key reopens Uranai00 and finishes this screen before super.onKeyDown runs.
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
