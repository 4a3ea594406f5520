/*
 * Question screen that advances the counter in noCount.txt, reads monCount.txt, parses the first
 * question and answer out of textHako.txt, and builds its whole layout in code. A ScrollView holds
 * a vertical LinearLayout containing the question in a framed box and an OK button. OK saves the
 * answer to kotae.txt for IchiEnd and opens it; back returns to IchiTop.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

// 世界：問題表示画面
public class IchiT extends MainActivity {

    /**
     * Created in addQuestionView, so it stays null until onCreate has called that method.
     */
    TextView questionView;
    Button okButton;
    /**
     * Must be set in onCreate before addQuestionView runs, since that method reads it.
     */
    String questionText;

    Handler handler = new Handler();

    /**
     * Adds a box to vartikal and puts the question TextView inside it. Margins are liz plus fixed
     * pixel counts: at density 2.0, liz is 10, so the sides get 70 px and top and bottom 60 px,
     * for both the box and the text.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addQuestionView(LinearLayout vartikal, float dense, int liz) {
        LinearLayout cover = new LinearLayout(this);

        // 背景色
        cover.setBackgroundColor(Color.rgb( 0, 255,255));
        // レイアウトパラメータを作成 (2)
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(liz+60, liz+50, liz+60, liz+50);
        cover.setLayoutParams(layoutParams2);
        // The kan drawable replaces the cyan color set a few lines above.
        cover.setBackgroundResource(R.drawable.kan);
        // カスタムビューをLinearLayoutに追加
        vartikal.addView(cover);

        questionView = new TextView(this);

        questionView.setGravity(Gravity.LEFT);

        // 文字サイズ
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        // Viewのレイアウトパラメータを作成
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // マージン（単位はピクセル）
        layoutParams.setMargins(liz+60, liz+50, liz+60, liz+50);
        // 文字サイズ
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
        questionView.setTextColor((Color.rgb(0, 0, 0)));
        questionView.setLayoutParams(layoutParams);
        // A null questionText would show as the word null.
        questionView.setText(""+questionText);		//問題

        // カスタムビューをLinearLayoutに追加
        cover.addView(questionView);
    }

    private void openIchiEnd(){
        Intent tendintent = new Intent(this, IchiEnd.class);
        startActivity(tendintent);
        finish();
    }

    private void openIchiTop() {
        Intent topIntent = new Intent(this, IchiTop.class);
        startActivity(topIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 問題番号を更新し、問題と答えを取得
        String savedNoCount = readFile("noCount.txt").replace("\n", "");
        // parseInt throws NumberFormatException unless noCount.txt holds an integer once newlines
        // are stripped, as with an empty file. IchiTop writes "0", so the first visit stores 1.
        int noCount = Integer.parseInt(savedNoCount);
        noCount++;
        String noCountStr = String.valueOf(noCount);
        writeFile("noCount.txt", noCountStr);
        CharSequence mondaiNumberList = readFile("monCount.txt").replace("\n", "");
        // Same rule for monCount.txt, which IchiTop also sets to "0".
        int mondaiSetInt = Integer.parseInt((String) mondaiNumberList);
        // With noCount 1 and monCount 0 the key reads tagNo, "1-0", tagClose; it is printed for
        // logging.
        final
        String mondaiSet = tagNo+noCountStr+"-"+String.valueOf(mondaiSetInt)+tagClose;
        System.out.println("mondaiSetKey = "+mondaiSet);
        String datan = readFile("textHako.txt");
        // Starts five characters past the first tagG; if tagG is absent, indexOf gives -1 and the
        // start is 4. A text shorter than the start makes substring throw.
        String mondaiData = datan.substring(datan.indexOf(tagG)+5,datan.length());
        System.out.println("datan = "+datan);
        // split treats the tags as regular expressions; only the first tagW record is used below.
        String[] mondaisetList = mondaiData.split(tagW);

        // The record splits on tagL into a question part and an answer part, and each takes the
        // value after tagD at index 1. A record without tagL, or a part without tagD, throws
        // ArrayIndexOutOfBoundsException.
        String[] keyMondai = mondaisetList[0].split(tagL);
        questionText = keyMondai[0].split(tagD)[1];
        // final lets the OK listener below capture the answer.
        final
        String answerText = keyMondai[1].split(tagD)[1];


        //レイアウトを土台に
        ScrollView dai = new ScrollView(this);

        // 背景色
        dai.setBackgroundColor(Color.rgb( 0, 255,255));
        // レイアウトパラメータを作成 (2)
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dai.setLayoutParams(layoutParams2);
        // The buck drawable replaces the cyan color; vartikal below does the same.
        dai.setBackgroundResource(R.drawable.buck);

        // Children are added after the ScrollView becomes the content view and still appear.
        setContentView(dai);

        // LinearLayout設定
        LinearLayout vartikal = new LinearLayout(this);
        // 縦並びに設定
        vartikal.setOrientation(LinearLayout.VERTICAL);
        // 背景色
        vartikal.setBackgroundColor(Color.rgb( 0, 255,255));
        // レイアウトパラメータを作成 (2)
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        vartikal.setLayoutParams(layoutParams);
        vartikal.setBackgroundResource(R.drawable.buck);

        // ScrollViewにLinearLayoutを追加
        dai.addView(vartikal);

        //	要素
        final float dense = getResources().getDisplayMetrics().density;	//液晶密度
        // Five density-independent pixels in device pixels, truncated: density 1.5 gives 7 and
        // density 3.0 gives 15.
        final int liz = (int) (5.0F * dense);//マージン

        // 問題表示
        addQuestionView(vartikal, dense, liz);

        // OKボタンを作成
        okButton = new Button(this);
        final String ok = getString(R.string.ok);
        // ボタンにコメント
        okButton.setText(ok);
        // レイアウトパラメータを作成
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // マージン（単位はピクセル）
        layoutParams1.setMargins(liz+60, liz+10, liz+60, liz+10);
        // ボタンにレイアウトパラメータを設定
        okButton.setLayoutParams(layoutParams1);
        okButton.setTextColor((Color.rgb(255, 255, 255)));
        okButton.setBackgroundColor((Color.rgb(204, 153, 221)));
        // Replaces the purple background color set on the line before.
        okButton.setBackgroundResource(R.drawable.btnok01);
        // The answer is written before IchiEnd starts, because IchiEnd reads kotae.txt in its
        // onCreate.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 答えをファイルに記録
                writeFile("kotae.txt",answerText);
                //　次ページオープン
                openIchiEnd();
            }
        });

        // カスタムビューをLinearLayoutに追加
        vartikal.addView(okButton);
    }

    //前へ戻る --> IchiTop
    @Override  public boolean onKeyDown(int keyCode, KeyEvent event) {
        // openIchiTop has already called finish before the key reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openIchiTop();
            return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
        }
        return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
    }
}
