/*
 * Resets qesCount.txt to "0" on open, then reads AnsA010T-1, AnsA010T-2 and so on until one is
 * empty. It shows the highest-scoring answer under the anataha heading and saves that answer to
 * kotae.txt. OK opens Update; back opens NewTest2.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AnsA010End extends MainActivity {
    TextView answerView;

    private void openUpdate() {
        startActivity(new Intent(this, Update.class));
        finish();
    }

    private void openNewTest() {
        startActivity(new Intent(this, NewTest2.class));
        finish();
    }


    /**
     * Each record is "score tagW answer". A record is taken only when its score is strictly
     * higher, so with scores 3, 5, 5 the answer from file 2 wins. If every score is 0 or no file
     * has data, the answer stays "".
     */
    public void showAnswer(TextView counterView) {
        String bestAnswer = "";
        int count = 1;
        int maxScore = 0;
        boolean hasData = true;
        // Read the numbered answer files until an empty one and keep the highest-scoring answer
        while (hasData) {
            String rawData = readFile("AnsA010T-" + count).replace("\n", "");
            String[] scoreParts = rawData.split(this.tagW);
            // The loop ends only at the first empty file, so a gap in the numbering hides the
            // files after it.
            if (rawData.equals("")) {
                hasData = false;
            } else if (maxScore < Math.max(maxScore, Integer.parseInt(scoreParts[0]))) {
                maxScore = Math.max(maxScore, Integer.parseInt(scoreParts[0]));
                bestAnswer = scoreParts[1];
            }
            count++;
        }
        answerView.setText(getString(R.string.anataha) + "\n\n");
        answerView.append(bestAnswer);
        writeFile("kotae.txt", bestAnswer);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);
        // The counter is reset before the result is shown, each time this screen is created.
        writeFile("qesCount.txt", "0");

        answerView = (TextView) findViewById(R.id.top);
        answerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the answer text has no effect.
                TextView tv = (TextView) view;
            }
        });

        Button btn = (Button) findViewById(R.id.ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btn = (Button) view;
                openUpdate();
            }
        });
        showAnswer(answerView);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        openNewTest();
        return super.onKeyDown(i, keyEvent);
    }

}
