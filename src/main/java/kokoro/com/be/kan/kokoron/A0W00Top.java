package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows a summary of the first record in textHako.txt. Start opens AnsA0W0T, and back picks a
 * screen from flag files.
 */
public class A0W00Top extends MainActivity {

    /**
     * 固定テキスト1
     */
    TextView summaryText;
    /**
     * ゲーム開始ボタン
     */
    Button startButton;


    private void openTest() {
        Intent intent = new Intent(this, AnsA0W0T.class);
        startActivity(intent);
        finish();
    }

    /**
     * maikokoroFrag is checked before rankingModoru. Each flag is reset to "false" before leaving,
     * so it redirects only once.
     */
    private void goBack() {

        Intent intent = null;
        if (readFile("maikokoroFrag.txt").replace("\n", "").equals("true")) {
            writeFile("maikokoroFrag.txt", "false");
            intent = new Intent(this, OkiniNaka.class);
        } else if (readFile("rankingModoru.txt").replace("\n", "").equals("true")) {
            writeFile("rankingModoru.txt", "false");
            // Resets the stored scroll position for NewTest2 to 0.
            writeFile("NewTest2getScroll.txt", "0");
            intent = new Intent(this, Ranking.class);
        } else {
            intent = new Intent(this, NewTest2.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Only the text before the first tagL is used. Part 0 after tagD holds the title,
     * author and quote, and part 1 is the situ. A missing part shows as "". For example, with no
     * tagD, situ is "".
     */
    public void showSummary(TextView textView) {
        // 先頭の問題データを各項目に分解する
        String[] records = readFile("textHako.txt").split(tagL)[0].split(tagD);
        String[] innyouParts = records[0].split(tagV);
        String[] sakusyaParts = innyouParts[0].split(tagH)[0].split(tagT);
        String[] titleParts = sakusyaParts[0].split(tagS);
        String title = titleParts.length > 1 ? titleParts[1] : "";
        String situ = records.length > 1 ? records[1] : "";
        String innyou = innyouParts.length > 1 ? innyouParts[1] : "";
        String sakusya = sakusyaParts.length > 1 ? sakusyaParts[1] : "";

        textView.

                setText(getString(R.string.messegeTitle001) + ":" + title + "\n\n" +
                        getString(R.string.situ) + ":" + situ + "\n\n" +
                        getString(R.string.uranai) + "\n\n" +
                        getString(R.string.innyou) + ":" + innyou + "\n\n" +
                        getString(R.string.sakusya) + ":" + sakusya);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        // The question count is reset to 0 every time this screen opens, with the counters that
        // AnsA0W0T reads and the answers of an earlier take, which AnsA0W0End would read up to
        // the first missing one.
        writeFile("qesCount.txt", "0");
        writeFile("noCount.txt", "0");
        writeFile("monCount.txt", "0");
        for (int i = 1; deleteFile("AnsA0W0T-" + i); i++) {
        }

        summaryText = (TextView) findViewById(R.id.top);
        summaryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView text = (TextView) v;
            }
        });
        showSummary(summaryText);

        startButton = (Button) findViewById(R.id.ok);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView text = (TextView) v;
                openTest();
            }
        });
        startButton.setText(getString(R.string.lets));

    }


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
