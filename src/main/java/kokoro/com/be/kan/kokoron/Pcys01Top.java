/*
 * Shows the introduction screen for the quiz stored in textHako.txt and starts it. onCreate writes
 * 0 to the three counter files, which Pcys01T then reads as its starting question number and node.
 * It fills the top view from the file's header and sets up the start button, which opens Pcys01T.
 * Back goes through goBack, which picks the previous screen from flag files.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Pcys01Top extends MainActivity {

    Button okButton;

    TextView titleView;
    /**
     * The header, which is the text before the first tagL, is taken apart by nested splits. Each
     * split keeps part 0 for the next split and takes part 1 as a field, so the expected order is
     * tagS title tagT sakusya tagH … tagV innyou tagD situ. The text between tagH and tagV is not
     * shown. A missing tag leaves a one-part array and an empty field, and every tag is used as a
     * regular expression.
     */
    public void showSummary(TextView m){
        String sumString = readFile("textHako.txt");
        // The header is everything before the first tagL.
        String []sumSringArray = sumString.split(tagL);

        String elements[] = sumSringArray[0].split(tagD);
        String elementH[] = elements[0].split(tagV);
        String elementH2[] = elementH[0].split(tagH);
        String elementH3[] = elementH2[0].split(tagT);
        String elementH4[] = elementH3[0].split(tagS);
        String title = "";
        String situ = "";
        String innyou = "";
        String sakusya = "";
        if (elementH4.length > 1 ){
            title = elementH4[1];
        }
        if (elements.length > 1 ){
            situ = elements[1];
        }
        if (elementH.length > 1 ){
            innyou = elementH[1];
        }
        if (elementH3.length > 1 ){
            sakusya = elementH3[1];
        }

        m.setText(getString(R.string.messegeTitle001) +":" +title +"\n"
                +"\n" +getString(R.string.situ) +":" +situ +"\n"
                +"\n" +getString(R.string.uranai) +"\n"
                +"\n" +getString(R.string.innyou) +":" +innyou +"\n"
                +"\n" +getString(R.string.sakusya) +":" +sakusya);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        //設問カウントをゼロリセット
        writeFile("qesCount.txt", "0");
        writeFile("noCount.txt", "0");
        writeFile("monCount.txt", "0");

        titleView = (TextView)findViewById(R.id.top);
        titleView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                TextView m = (TextView) v;
            }
        });
        showSummary(titleView);

        okButton = (Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                TextView m = (TextView) v;
                openTest();
            }
        });
        okButton.setText(getString(R.string.lets));

    }

    private void openTest() {
        Intent m = new Intent(this, Pcys01T.class);
        startActivity(m);
        finish();
    }
    /**
     * Back key. The destination is chosen by one-shot flag files, each set back to "false" once
     * used.
     */
    private void goBack() {
        // maikokoroFrag.txt is checked first and wins when both flags are "true"; only the flag
        // that is acted on is set back to "false".
        String val = readFile("maikokoroFrag.txt").replace("\n", "");
        if(val.equals("true")) {
            writeFile("maikokoroFrag.txt", "false");
            Intent mDecorView = new Intent(this, OkiniNaka.class);
            startActivity(mDecorView);
        }else{
            String val2 = readFile("rankingModoru.txt");
            val2 = val2.replace("\n", "");
            if (val2.equals("true")) {
                writeFile("rankingModoru.txt", "false");
                // The stored NewTest2 scroll position is reset to 0 only on the Ranking path.
                writeFile("NewTest2getScroll.txt", "0"); //スクロール初期化※
                Intent mDecorView = new Intent(this, Ranking.class);
                startActivity(mDecorView);
            } else {
                Intent mDecorView = new Intent(this, NewTest2.class);
                startActivity(mDecorView);
            }
        }
        // finish() runs on every path, so this screen leaves the back stack whichever screen
        // opens.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理を入力
                goBack();
                return(super.onKeyDown(keyCode, event));

            default:
                return( super.onKeyDown(keyCode, event) );
        }
    }
}
