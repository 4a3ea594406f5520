package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The tests of the month picked in NewNen (btnPush.txt, yyyyMM), read from the list file
 * kuni + "-list-" + yyyyMM + ".txt" that DamyTitle downloads, records separated by tagBr. Rows
 * are labelled and parsed as in Ranking; a tap saves the record to textHako.txt and opens the intro
 * screen of its type. Every test screen's back key returns here.
 */
public class NewTest2 extends MainActivity {

    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String yearMonth = readFile("btnPush.txt").replace("\n", "");
        LinearLayout linear = listPage(getString(R.string.testSuru) + ">" + yearMonth);
        scrollView = (ScrollView) linear.getParent();

        final String[] records = readFile(readFile("kuni.txt").replace("\n", "") + "-list-"
                + yearMonth + ".txt").split(tagBr);

        boolean shown = false;
        // From the last record down, so the newest posts of the month come first.
        for (int j = records.length - 1; j >= 0; j--) {
            // The same peel as Ranking: each split keeps the text before the next tag.
            String key1[] = records[j].split(tagL);
            String key2[] = key1[0].split(tagD);
            String key3[] = key2[0].split(tagH);
            String key4[] = key3[0].split(tagT);
            String key5[] = key4[0].split(tagS);
            final String key6[] = key5[0].split(tagJ);
            if (key4.length == 2 && key5.length == 2 && key2.length == 2 && key6.length == 2) {
                final int index = j;
                // Title, second line and author, each cut to 15 characters plus R.string.dot.
                Button testButton = listButton(linear,
                        "[" + cut(key5[1]) + "]" + "\n[" + cut(key2[1]) + "]" + "\n[" + cut(key4[1]) + "]",
                        R.drawable.bte02, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full record is saved so the test screens can read it.
                                writeFile("textHako.txt", records[index]);
                                openByType(key6[1]);
                            }
                        });
                testButton.setGravity(Gravity.LEFT);
                testButton.setTextSize(20);
                shown = true;
            }
        }

        if (!shown) {
            TextView noData = new TextView(this);
            noData.setGravity(Gravity.CENTER);
            noData.setTextSize(30);
            noData.setText(getString(R.string.noData));
            linear.addView(noData);
        }
        restoreScroll(scrollView);
    }

    private String cut(String line) {
        if (line.length() > 15) {
            return line.substring(0, 15) + getString(R.string.dot);
        }
        return line;
    }

    private void restoreScroll(final ScrollView scrollView) {
        // Posted so that the scroll happens after layout, as in Ranking.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                String saveRead = readFile("NewTest2getScroll.txt").replace("\n", "");
                if (!saveRead.equals("")) {
                    scrollView.scrollTo(0, Integer.valueOf(saveRead));
                }
            }
        });
    }

    /**
     * The flags are cleared so that the back keys of the intro screens and of Update come back
     * here rather than to OkiniNaka or Ranking. An unknown type leaves this screen open.
     */
    private void openByType(String key) {
        writeFile("NewTest2getScroll.txt", String.valueOf(scrollView.getScrollY()));
        writeFile("maikokoroFrag.txt", "false");
        writeFile("rankingModoru.txt", "false");
        writeFile("updateModoru.txt", "false");
        Class<?> next = null;
        if (key.equals(categoryCode)) {
            next = A0100Top.class;
        } else if (key.equals(subCategoryCode)) {
            next = A0W00Top.class;
        } else if (key.equals(pcynPrefix)) {
            next = Pcys01Top.class;
        } else if (key.equals(pcyrnPrefix)) {
            next = Pcys02Top.class;
        } else if (key.equals(maruMark)) {
            next = SentakuTop.class;
        } else if (key.equals(ichiMark)) {
            next = IchiTop.class;
        } else if (key.equals(fortuneKey)) {
            next = UranaiTop.class;
        }
        if (next != null) {
            startActivity(new Intent(this, next));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the month list; the next month picked starts at the top.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            writeFile("NewTest2getScroll.txt", "0");
            startActivity(new Intent(this, NewNen.class));
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
