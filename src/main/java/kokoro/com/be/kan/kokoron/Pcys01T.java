/*
 * Runs one screen of a yes/no quiz that walks a binary tree of entries stored in textHako.txt. Two
 * counter files carry the state from screen to screen: noCount.txt holds the question number and
 * monCount.txt holds the node reached so far, and Pcys01Top writes 0 to both before it opens the
 * first screen. onCreate builds the views in code, and showQuestion shows the entry keyed by both
 * counters. A tap moves the node and looks ahead at the entry the next screen would show; it then
 * either saves that entry's text to kotae.txt and opens Pcys01End, or restarts this activity for
 * the next question.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Pcys01T extends MainActivity {

    Handler handler = new Handler();
    String [] answers = new String [500];
    TextView questionView;
    /** True when onCreate restores a screen that the system recreated. */
    boolean recreated;

    private void clearAnswers(){
        for (int i = 0 ;i <answers.length ;i++ ){
            answers[i] = "";
        }
    }

    /**
     * ユーザーに質問を見せて一問ずつ答えさせる。
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showQuestion(final LinearLayout layoutT,float density,final int marginPxT) {
        //設問数をカウントする。
        String qesCountStr =readFile("noCount.txt");
        // Newlines are stripped because Integer.parseInt accepts only an optional sign and digits;
        // any other text left in the file throws NumberFormatException and ends onCreate.
        qesCountStr =qesCountStr.replace("\n", "");
        // A screen recreated by the system (rotation) shows the same question again.
        int qesCount =Integer.parseInt(qesCountStr) +(recreated ? 0 : 1);
        // This runs on every onCreate but a recreation, so restarting the activity through
        // openNextQuestion is what advances the question number.
        writeFile("noCount.txt", String.valueOf(qesCount));
        //問題文を読み出す。
        String noStr = readFile("monCount.txt");
        noStr =noStr.replace("\n", "");
        int noNum = Integer.parseInt(noStr);
        // With both counters at 0 on a first visit, qesCount is 1 and the key is tagNo + "1-0" +
        // tagClose. tagNo, tagClose and tagM come from MainActivity, and the answer methods build
        // keys in the same format.
        String mondaiSetKey = tagNo +String.valueOf(qesCount) +"-" +String.valueOf(noNum) +tagClose;
        System.out.println("mondaiSetKey = " +mondaiSetKey);
        String textHakoStr = readFile("textHako.txt");
        int mondaiSetKeyN = textHakoStr.indexOf(mondaiSetKey);
        // The entry body starts one character after the tagClose that ends the key, which is its
        // first character only when tagClose is one character long. The body ends at the next
        // tagNo.
        int no1 = textHakoStr.indexOf(tagClose,mondaiSetKeyN) +1;
        // Nothing is appended to the file text here, so the shown entry must be followed by
        // another tagNo in textHako.txt.
        int no2 = textHakoStr.indexOf(tagNo,no1) -0;
        String no =textHakoStr.substring(no1,no2);
        System.out.println("no = " +no);
        // split treats tagM as a regular expression. Part 1 is the question text, and the answer
        // methods read part 2 of the entry they look ahead to.
        String mondaiSetArray[] = no.split(tagM);

        LinearLayout mondaiSetLayoutT = new LinearLayout(this);//上部の枠レイアウトを作る。
        mondaiSetLayoutT.setOrientation(LinearLayout.VERTICAL);//上下に画面を分割
        mondaiSetLayoutT.setBackgroundColor(Color.rgb(0 , 255, 255));//水色にクリア。
        LinearLayout.LayoutParams llpT = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins add raw pixel counts to the 5 dp base: at density 2.0 marginPxT is 10, which
        // gives 70 px left and right and 60 px top and bottom.
        llpT.setMargins(marginPxT+60, marginPxT+50, marginPxT+60, marginPxT+50);//問題文の外周を決める
        mondaiSetLayoutT.setLayoutParams(llpT);
        // The drawable replaces the cyan background set above, so changing that colour alone does
        // not change what is drawn.
        mondaiSetLayoutT.setBackgroundResource(R.drawable.kan);
        // This box gets no children; questionView is added to layoutT next, so the question
        // appears below the box, not inside it.
        layoutT.addView(mondaiSetLayoutT); //上部の枠レイアウトを追加

        questionView = new TextView(this); //設問本体
        questionView.setGravity(Gravity.CENTER); //文字列を真ん中揃えに
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25); //文字のサイズ指定
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(marginPxT+60, marginPxT+50, marginPxT+60, marginPxT+50);//問題文の外周を決める
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25);
        questionView.setTextColor(Color.rgb(0 , 0, 0));//問題文の色指定
        questionView.setLayoutParams(llp);
        // The entry must split into at least two parts, or indexing part 1 throws
        // ArrayIndexOutOfBoundsException.
        questionView.setText("" + mondaiSetArray[1]);
        layoutT.addView(questionView);

        LinearLayout optionsLayoutT = new LinearLayout(this);
        optionsLayoutT.setOrientation(LinearLayout.HORIZONTAL);
        optionsLayoutT.setBackgroundColor(Color.rgb(0 , 255, 255));//水色にクリア。
        LinearLayout.LayoutParams optLayoutParamsT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        optionsLayoutT.setLayoutParams(optLayoutParamsT);
        optionsLayoutT.setBackgroundResource(R.drawable.buck);
        layoutT.addView(optionsLayoutT);//下の回答をあらわす領域

        Button option0ButtonT = new Button(this);//完全否定
        option0ButtonT.setText(getString(R.string.iie)); //ローカライズ
        LinearLayout.LayoutParams ParamsT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The no button is added first, so it sits on the left with 60 extra pixels on its outer
        // side; the yes button mirrors that on the right.
        ParamsT.setMargins(marginPxT+60, marginPxT+10, marginPxT+10, marginPxT+10);//回答ボタンの外周を決める
        option0ButtonT.setLayoutParams(ParamsT);
        optionsLayoutT.addView(option0ButtonT);
        option0ButtonT.setBackgroundColor(0xffcc99dd);//紫にクリア
        option0ButtonT.setTextColor(0xffffffff);//色指定
        option0ButtonT.setBackgroundResource(R.drawable.btnok02);
        //Drawableリソースのfile名はすべて小文字
        option0ButtonT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerNo();
            }
        });

        Button option1ButtonT = new Button(this);//完全肯定
        option1ButtonT.setText(getString(R.string.hai)); //ローカライズ
        LinearLayout.LayoutParams optionParamsT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        optionParamsT.setMargins(marginPxT+10, marginPxT+10, marginPxT+60, marginPxT+10);//回答ボタンの外周を決める
        option1ButtonT.setLayoutParams(optionParamsT);
        optionsLayoutT.addView(option1ButtonT);
        option1ButtonT.setBackgroundColor(0xffcc99dd);//紫にクリア
        option1ButtonT.setTextColor(0xffffffff);//色指定
        option1ButtonT.setBackgroundResource(R.drawable.btnok02);
        //Drawableリソースのfile名はすべて小文字
        option1ButtonT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerYes();
            }
        });
    }

    /**
     * Hides the status and navigation bars and lets the content fill the screen behind them. With
     * the non-sticky IMMERSIVE flag, a swipe from an edge shows the bars again and clears these
     * flags, so they must be set again afterwards.
     */
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        int uiOptions =
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Runs only after kotae.txt has been written; finish() takes this question screen off the back
     * stack.
     */
    private void openResultScreen() {
        Intent l = new Intent(this, Pcys01End.class);
        startActivity(l);
        finish();
    }

    /**
     * Leaves noCount.txt and monCount.txt as they are.
     */
    private void openNewTest() { //バックボタンを押したときの試験飛び出し※
        Intent n = new Intent(this, NewTest2.class);
        startActivity(n);
        finish();
    }

    /**
     * A new instance starts and this one finishes, so the new onCreate gets a null Bundle and
     * showQuestion adds 1 to noCount.txt. Only one question screen stays on the back stack.
     */
    private void openNextQuestion() {
        Intent mDecorView = new Intent(this, Pcys01T.class);
        startActivity(mDecorView);
        finish();
    }
    /**
     * Moves the node to node*2, then reads ahead. For example, on question 2 at node 1,
     * monCount.txt becomes 2 and the key is 3-2; an entry marked "chk" becomes the result, and any
     * other entry is shown by the next screen.
     */
    private void answerYes() {
        // A second tap before this screen is replaced must not answer again.
        if (isFinishing()) return;
        String qesCountStr = readFile("monCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        // Each answer adds one bit: from node 0, answering no then yes gives 1 then 2. After 31
        // answers the node can reach Integer.MAX_VALUE, and one more answer overflows.
        int qesCount = Integer.parseInt(qesCountStr) * 2+0; //0書き換え※
        // Only monCount.txt is written here; the next screen's showQuestion advances noCount.txt
        // and so arrives at this same key.
        writeFile("monCount.txt", String.valueOf(qesCount));
        qesCountStr = readFile("noCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        qesCount = Integer.parseInt(qesCountStr) +1;
        qesCountStr = readFile("monCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        int qesCount2 = Integer.parseInt(qesCountStr);

        String mondaiSetKey = tagNo + String.valueOf(qesCount) +"-" +String.valueOf(qesCount2) +tagClose;
        System.out.println("mondaiSetKey = " +mondaiSetKey);
        // The entry looked up may be the record's last one: the tagNo appended ends it too.
        String textHakoStr = readFile("textHako.txt") + tagNo;
        int mondaiSetKeyN = textHakoStr.indexOf(mondaiSetKey);
        int no1 = textHakoStr.indexOf(tagClose, mondaiSetKeyN)+1;
        int no2 = textHakoStr.indexOf(tagNo,no1) -0;
        String no = textHakoStr.substring(no1,no2);
        String mondaiSetArray[] = no.split(tagM);
        // A part 2 equal to "chk" marks an end entry, whose part 1 is saved as the result. Every
        // entry looked up here needs at least three parts, or indexing part 2 throws.
        if(mondaiSetArray[2].equals("chk")){
            writeFile("kotae.txt", mondaiSetArray[1]);
            openResultScreen();
        }else{
        openNextQuestion();}
    }

    /**
     * Same as answerYes, but moves to child node*2+1.
     */
    private void answerNo() {
        // A second tap before this screen is replaced must not answer again.
        if (isFinishing()) return;
        // Example: on question 3 at node 3, a no answer moves the node to 7 and looks up key 4-7.
        String qesCountStr = readFile("monCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        int qesCount = Integer.parseInt(qesCountStr) * 2+1;
        writeFile("monCount.txt", String.valueOf(qesCount));
        qesCountStr = readFile("noCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        qesCount = Integer.parseInt(qesCountStr) +1;
        qesCountStr = readFile("monCount.txt");
        qesCountStr = qesCountStr.replace("\n", "");
        int qesCount2 = Integer.parseInt(qesCountStr);

        String mondaiSetKey = tagNo + String.valueOf(qesCount) +"-" +String.valueOf(qesCount2) +tagClose;
        System.out.println("mondaiSetKey = " +mondaiSetKey);
        String textHakoStr = readFile("textHako.txt") + tagNo;
        int mondaiSetKeyN = textHakoStr.indexOf(mondaiSetKey);
        int no1 = textHakoStr.indexOf(tagClose, mondaiSetKeyN)+1;
        int no2 = textHakoStr.indexOf(tagNo,no1) -0;
        String no = textHakoStr.substring(no1,no2);
        String mondaiSetArray[] = no.split(tagM);
        if(mondaiSetArray[2].equals("chk")){
            writeFile("kotae.txt", mondaiSetArray[1]);
            openResultScreen();
        }else{
            openNextQuestion();}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before showQuestion runs, because showQuestion reads it to decide whether to
        // advance noCount.txt.
        recreated = savedInstanceState != null;
        //通常のUI。
        clearAnswers();//過去の回答を削除
        ScrollView mScrollViewT = new ScrollView(this);
        mScrollViewT.setBackgroundColor(Color.rgb(0 , 255, 255));//水色にクリア。
        ScrollView.LayoutParams mLayoutT = new ScrollView.LayoutParams(
                ScrollView.LayoutParams.FILL_PARENT,
                ScrollView.LayoutParams.FILL_PARENT);
        mScrollViewT.setLayoutParams(mLayoutT);
        mScrollViewT.setBackgroundResource(R.drawable.buck);
        setContentView(mScrollViewT);

        LinearLayout mainLayoutT = new LinearLayout(this);
        mainLayoutT.setOrientation(LinearLayout.VERTICAL);
        mainLayoutT.setBackgroundColor(Color.rgb(0 , 255, 255));//水色にクリア。
        LinearLayout.LayoutParams mLayoutPT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);//伸縮自在にする
        mainLayoutT.setLayoutParams(mLayoutPT);
        mainLayoutT.setBackgroundResource(R.drawable.buck);
        mScrollViewT.addView(mainLayoutT);
        float density =getResources().getDisplayMetrics().density;
        // This is 5 dp in pixels, truncated: density 1.5 gives 7.5, which is stored as 7.
        int marginPxT = (int)(5.0F * density);
        showQuestion(mainLayoutT, density, marginPxT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // Back opens NewTest2 and finishes this screen, and the default handling still runs
            // afterwards; other keys get only the default handling.
            case KeyEvent.KEYCODE_BACK:
                // バックキーの処理を入力
                openNewTest();
                return(super.onKeyDown(keyCode, event));

            default:
                return( super.onKeyDown(keyCode, event) );
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // SYSTEM_UI_FLAG_IMMERSIVE exists from API 19, so older versions skip hideSystemUi. The
        // flags are set again each time the window regains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            hideSystemUi();
        }
    }
}
