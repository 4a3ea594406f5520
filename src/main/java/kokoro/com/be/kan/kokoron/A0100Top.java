package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class A0100Top extends MainActivity {

    TextView topTextView;
    Button okButton;

    private void openTest() {

        Intent intent = new Intent(A0100Top.this,AnsA010T.class);
        A0100Top.this.startActivity(intent);
        finish();
    }

    /**
     * Picks the next screen from flag files, checked in this order, and resets the flag it used.
     */
    private void goBack() {
        Intent intent;
        if(readFile("maikokoroFrag.txt").replace("\n","").equals("true")) {
            writeFile("maikokoroFrag.txt", "false");
            intent = new Intent(A0100Top.this, OkiniNaka.class);
        }else if(readFile("rankingModoru.txt").replace("\n","").equals("true")) {
            writeFile("rankingModoru.txt", "false");
            // The stored scroll position is reset before Ranking opens.
            writeFile("NewTest2getScroll.txt", "0");
            intent = new Intent(A0100Top.this, Ranking.class);
        }else{
            intent = new Intent(A0100Top.this, NewTest2.class);
        }
        startActivity(intent);
        finish();
    }

    public void showStory(TextView tv) {
        // Tags act as regular expressions in split. Only first segments are kept, and a missing
        // part shows as empty.
        String[] sss = readFile("textHako.txt").split(tagL)[0].split(tagD);
        String[] ssss = sss[0].split(tagV);
        String[] sssss = ssss[0].split(tagH)[0].split(tagT);
        String[] ss = sssss[0].split(tagS);
        String messageStr1_1 = (ss.length > 1 ? ss[1] : "");
        String messageStr1_2 = (sss.length > 1 ? sss[1] : "");
        String messageStr2_1 = (ssss.length > 1 ? ssss[1] : "");
        String messageStr2_2 = (sssss.length > 1 ? sssss[1] : "");

        tv.setText(getString(R.string.messegeTitle001)+":"+messageStr1_1
                +"\n\n"+getString(R.string.situ)+":"+messageStr1_2+"\n\n"+getString(R.string.uranai)
                +"\n\n"+getString(R.string.innyou)+":"+messageStr2_1+"\n\n"+getString(R.string.sakusya)+":"
                +messageStr2_2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);
        // Reset each time this screen is created, with the answers of an earlier take, which
        // AnsA010End would read up to the first missing one.
        writeFile("qesCount.txt", "0");
        for (int i = 1; deleteFile("AnsA010T-" + i); i++) {
        }
        topTextView = (TextView) this.findViewById(R.id.top);
        topTextView.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                TextView tv = ((TextView)v);
            }
        });

        showStory(topTextView);

        okButton = ((Button) this.findViewById(R.id.ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView tv = ((TextView)v);
                openTest();
            }
        });
        okButton.setText(getString(R.string.lets));

    }

    @Override public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            goBack();
            return super.onKeyDown( keyCode, event );
        }
        else
            return super.onKeyDown( keyCode, event );
    }
}
