/*
 * Builds in code a scrolling menu of a header and six buttons, each of which writes one topic
 * keyword to tukaikataDore.txt, starts Tukaikata and finishes this screen. Tukaikata reads that
 * file to choose which image array to show, so the keyword strings here and its showPage list must
 * stay in step. onCreate empties the keyword and type files first, then creates the ScrollView and
 * its vertical layout and hands the layout to buildMenu with a density-based margin unit. The back
 * key writes 0 to NewTest2getScroll.txt and returns to Top2.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TukaikataTop extends MainActivity {

    /**
     * Assigned in buildMenu, which creates each button new on every call.
     */
    ScrollView scrollView;
    Button testButton;
    Button tokoButton;
    Button rankingButton;
    Button infoButton;
    Button tukaikataButton;
    Button okiniiriButton;

    @SuppressLint("ClickableViewAccessibility")
    private void buildMenu(LinearLayout layout, float scale, int small) {

        //説明タブ
        TextView textView = new TextView(TukaikataTop.this);
        // Header text size is in dp, while the buttons' setTextSize(22) uses the default sp unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are small plus 10 pixels, so with a density of 2.0 (small = 10) the header
        // gets 20 left and right, 30 above and 10 below.
        layoutParams.setMargins(small + 10, small * 3, small + 10, small);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.BOTTOM);
        textView.setBackgroundResource(R.drawable.machi);
        textView.setTextColor(Color.rgb(255, 255, 255));
        String tuumon = getString(R.string.tukaikata);
        textView.setText(tuumon);
        layout.addView(textView);
        //ファイル読み込み_______________________________
        String kuniPath = "kuni.txt";
        // Newlines are stripped from both files' contents before they are joined into the file
        // name, so a and b give a-list-b.txt.
        String target1 = readFile(kuniPath);
        String target2 = target1.replace("\n", "");

        String btnPath = "btnPush.txt";
        String target3 = readFile(btnPath);
        String target4 = target3.replace("\n", "");

        final String pzlPath = target2 + "-list-" + target4 + ".txt";
        readFile(pzlPath);
        //テキスト読み込みここまで______________________________________


        testButton = new Button(TukaikataTop.this);
        testButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this listener is attached to testButton, a Button.
                Button btn0 = (Button) v;
                openTest(btn0);
            }
        });
        testButton.setHintTextColor(Color.rgb(0, 0, 0));
        testButton.setBackgroundResource(R.drawable.bte01);

        // 以降のボタンも同じレイアウト枠を共有する
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Together with testButton, all six buttons hold this one LayoutParams object, so the
        // later setMargins calls write the same values into it, and giving one button different
        // margins would change every button that shares it.
        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        testButton.setLayoutParams(layoutParams);
        testButton.setAllCaps(false);
        testButton.setTextSize(22);
        String testStr = getString(R.string.testSuru);
        testButton.setText(testStr);
        layout.addView(testButton);




        // Labelled with testToko, this button opens the set topic.
        tokoButton = new Button(TukaikataTop.this);
        tokoButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        tokoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn1 = (Button) v;
                openSet(btn1);
            }
        });
        tokoButton.setHintTextColor(Color.rgb(0, 0, 0));
        tokoButton.setBackgroundResource(R.drawable.bte02);

        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        tokoButton.setLayoutParams(layoutParams);
        tokoButton.setAllCaps(false);
        tokoButton.setTextSize(22);
        String test28 = getString(R.string.testToko);
        tokoButton.setText(test28);
        layout.addView(tokoButton);




        okiniiriButton = new Button(TukaikataTop.this);
        okiniiriButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        okiniiriButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn1 = (Button) v;
                openOkiniiri(btn1);
            }
        });
        okiniiriButton.setHintTextColor(Color.rgb(0, 0, 0));
        okiniiriButton.setBackgroundResource(R.drawable.bte05);

        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        okiniiriButton.setLayoutParams(layoutParams);
        okiniiriButton.setAllCaps(false);
        okiniiriButton.setTextSize(22);
        String test10 = getString(R.string.okiniiri);
        okiniiriButton.setText(test10);
        layout.addView(okiniiriButton);


        // Labelled with ranking, this button opens the keiji topic.
        rankingButton = new Button(TukaikataTop.this);
        rankingButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        rankingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn1 = (Button) v;
                openKeiji(btn1);
            }
        });
        rankingButton.setHintTextColor(Color.rgb(0, 0, 0));
        rankingButton.setBackgroundResource(R.drawable.bte04);

        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        rankingButton.setLayoutParams(layoutParams);
        rankingButton.setAllCaps(false);
        rankingButton.setTextSize(22);
        String test11 = getString(R.string.ranking);
        rankingButton.setText(test11);
        layout.addView(rankingButton);




        infoButton = new Button(TukaikataTop.this);
        infoButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn1 = (Button) v;
                openInfo(btn1);
            }
        });
        infoButton.setHintTextColor(Color.rgb(0, 0, 0));
        infoButton.setBackgroundResource(R.drawable.bte6);

        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        infoButton.setLayoutParams(layoutParams);
        infoButton.setAllCaps(false);
        infoButton.setTextSize(22);
        // Of the six buttons, only this one sets a white text color.
        infoButton.setTextColor(Color.rgb(255, 255, 255));
        String info = getString(R.string.info);
        infoButton.setText(info);
        layout.addView(infoButton);




        tukaikataButton = new Button(TukaikataTop.this);
        tukaikataButton.setGravity(Gravity.CENTER);
        //ボタンをクリックするとクリックイベントが発生
        tukaikataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn7 = (Button) v;
                openTukaikata(btn7);
            }
        });
        tukaikataButton.setHintTextColor(Color.rgb(0, 0, 0));
        tukaikataButton.setBackgroundResource(R.drawable.bte08);

        layoutParams.setMargins(small * 2, small * 3, small * 2, small);
        tukaikataButton.setLayoutParams(layoutParams);
        tukaikataButton.setAllCaps(false);
        tukaikataButton.setTextSize(22);
        String test12 = getString(R.string.tukaikata);
        tukaikataButton.setText(test12);
        layout.addView(tukaikataButton);



    }


    private void openInfo(Button be6) {
        // Tukaikata reads this keyword back from the file on every page change, so it must match
        // one of the keywords in its showPage list exactly or nothing is shown.
        writeFile("tukaikataDore.txt", "info");
        Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
        startActivity(intent);
        // Each open method finishes this screen, so Tukaikata's own back and top paths go to Top2
        // rather than returning here.
        finish();
    }




    private void openKeiji(Button btn4) {
        writeFile("tukaikataDore.txt", "keiji");
        Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
        startActivity(intent);
        finish();
    }



    private void openOkiniiri(Button btn6) {
        writeFile("tukaikataDore.txt", "okiniiri");
        Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
        startActivity(intent);
        finish();
    }


    private void openSet(Button btn5) {
        writeFile("tukaikataDore.txt", "set");
        Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
        startActivity(intent);
        finish();
    }



   private void openTest(Button btn1) {
   writeFile("tukaikataDore.txt", "test");
   Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
   startActivity(intent);
   finish();
    }


    private void openTukaikata(Button btn7) {
        writeFile("tukaikataDore.txt", "tukaikata");
        Intent intent = new Intent(TukaikataTop.this, Tukaikata.class);
        startActivity(intent);
        finish();
    }






    private void backToTop() {
        // Stores 0 in NewTest2getScroll.txt before opening Top2; this private method is reached
        // only from the back key.
        writeFile("NewTest2getScroll.txt", "0");
        Intent intent = new Intent(TukaikataTop.this, Top2.class);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                backToTop();
                // The default back handling still runs after Top2 has been started and this screen
                // finished.
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the topic first means Tukaikata sees no keyword unless one of the buttons
        // writes it; type.txt is emptied here as well.
        writeFile("tukaikataDore.txt", "");
        writeFile("type.txt", "");
        // スクロールするためスクロールビューを生成
        scrollView = new ScrollView(this);
        // 背景色を水色に設定
        scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
        // スクロールビューのレイアウトを設定
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        scrollView.setBackgroundResource(R.drawable.buck);
        // スクロールビューをコンテントビューに設定
        setContentView(scrollView);
        // スクロールするためリニアレイアウトを生成
        LinearLayout inner = new LinearLayout(this);
        // 向きを縦方向に設定
        inner.setOrientation(LinearLayout.VERTICAL);
        // 背景色を水色に設定
        inner.setBackgroundColor(Color.rgb(0, 255, 255));

        // This vertical layout is the ScrollView's single child, and every view buildMenu creates
        // goes into it.
        inner.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
        );
        inner.setBackgroundResource(R.drawable.buck);
        // スクロールビューに追加
        scrollView.addView(inner);
        // 画面密度から余白の基本単位を求める
        float scale = getResources().getDisplayMetrics().density;
        // 5 dp converted to whole pixels and truncated: density 1.5 gives 7, density 2.0 gives 10.
        int small = (int)(5.0f * scale);
        buildMenu(inner, scale, small);




    }
}
