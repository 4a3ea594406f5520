/*
 * Start screen for a test. It clears the answers left from an earlier take and shows the stored
 * entry's title, situation, quote and author. Its OK button opens AnsA010T. Back goes to OkiniNaka
 * or Ranking when the matching flag file holds "true", and otherwise to NewTest2.
 */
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

    private void goBack() {
        Intent intent;
        // The flags are checked in this order, and each is reset to "false" when used, so its
        // return path is taken only once per setting. The ranking path also resets the saved
        // NewTest2 scroll position to 0.
        if(readFile("maikokoroFrag.txt").replace("\n","").equals("true")) {
            writeFile("maikokoroFrag.txt", "false");
            intent = new Intent(A0100Top.this, OkiniNaka.class);
        }else if(readFile("rankingModoru.txt").replace("\n","").equals("true")) {
            writeFile("rankingModoru.txt", "false");
            writeFile("NewTest2getScroll.txt", "0");
            intent = new Intent(A0100Top.this, Ranking.class);
        }else{
            intent = new Intent(A0100Top.this, NewTest2.class);
        }
        startActivity(intent);
        finish();
    }

    public void showStory(TextView tv) {
        // Only the text before the first tagL is used. It is split by tagD into a head and the
        // situation, and the head is then cut by tagV, tagH, tagT and tagS in turn.
        String[] records = readFile("textHako.txt").split(tagL)[0].split(tagD);
        String[] innyouParts = records[0].split(tagV);
        String[] sakusyaParts = innyouParts[0].split(tagH)[0].split(tagT);
        String[] titleParts = sakusyaParts[0].split(tagS);
        // Any part that is missing shows as empty text; for example, a head with no tagS leaves
        // the title empty.
        String title = (titleParts.length > 1 ? titleParts[1] : "");
        String situ = (records.length > 1 ? records[1] : "");
        String innyou = (innyouParts.length > 1 ? innyouParts[1] : "");
        String sakusya = (sakusyaParts.length > 1 ? sakusyaParts[1] : "");

        tv.setText(getString(R.string.messegeTitle001)+":"+title
                +"\n\n"+getString(R.string.situ)+":"+situ+"\n\n"+getString(R.string.uranai)
                +"\n\n"+getString(R.string.innyou)+":"+innyou+"\n\n"+getString(R.string.sakusya)+":"
                +sakusya);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);
        // Reset each time this screen is created, with the answers of an earlier take, which
        // AnsA010End would read up to the first missing one.
        writeFile("qesCount.txt", "0");
        // The loop body is empty because the condition does the work. It deletes AnsA010T-1, -2
        // and so on, and stops at the first file that deleteFile does not delete; with files 1 to
        // 3 present, it removes all three and stops at 4.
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
