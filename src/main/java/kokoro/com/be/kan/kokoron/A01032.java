/*
 * Builds the quiz-writing form in code and saves it as one tagged string. onCreate lays out a memo
 * button and a scroll area. buildForm fills that area with a title button and, for each group, a
 * question button, a row of choice buttons, an answer button and a spacer. The group and choice
 * counts are read from groupCountFile and mondaiCountFile. Every field is edited through a dialog
 * whose OK button copies the text back onto the button, so the button texts are the form's only
 * data. saveQuiz reads them back, stops at the first empty field, writes a header and the content
 * to dummyFile, and opens A010T2.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

public class A01032 extends MainActivity {

    private Button memoButton;
    private Button titleButton;

    /**
     * These arrays are fixed at 50 slots. buildForm only fills them when both counts are between 1
     * and 50, so index i always stays below the group count and j below the choice count.
     * choiceButtons is package-visible so that ChoiceClickListener and SaveChoiceListener can read
     * and set its buttons.
     */
    private LinearLayout[] forms = new LinearLayout[50]; // 各グループの背景
    //問題文の部分のボタン
    private Button btns[] = new Button[50];

    //選択肢のボタン
    Button[][] choiceButtons = new Button[50][50];

    //感想的な入力のボタン
    private Button[] answerButtons = new Button[50];

    /**
     * Adds an empty full-width strip with 100 px of top padding and the himo background at the end
     * of a group, separating it from the next group.
     */
    private void addSpacer(LinearLayout dummyForm) {
        LinearLayout test;
        test = new LinearLayout(A01032.this);
        test.setBackgroundResource(R.drawable.himo);
        test.setPadding(0, 100, 0, 0);
        test.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams loutParamMat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        test.setLayoutParams(loutParamMat);
        dummyForm.addView(test);
    }

    /**
     * Fills dummyForm with the input widgets. It runs once from onCreate, and saveQuiz depends on
     * the fields it sets. pads is 5 dp in pixels; the scale argument is not used here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildForm(final LinearLayout dummyForm, float scale, int pads) {

        LinearLayout.LayoutParams params2;

        //提出タイトル
        titleButton = new Button(A01032.this);
        //全部大文字になるのを防ぐ
        titleButton.setAllCaps(false);

        //テキストを左詰めにする
        titleButton.setGravity(Gravity.LEFT);

        //テキストをクリックした時の処理
        titleButton.setOnClickListener(new View.OnClickListener() {
            // Opens a dialog prefilled with the current title. OK copies the edited text onto the
            // button. The negative button closes without changes.
            public void onClick(View v) {
                final EditText editText = new EditText(A01032.this);
                editText.setText(titleButton.getText().toString());
                final AlertDialog.Builder dialog = new AlertDialog.Builder(A01032.this);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setTitle(getString(R.string.messege601));
                dialog.setView(editText);
                dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    titleButton.setText(editText.getText().toString());
                    }
                });

                //閉じるボタンを表示させる
                dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        });

        //設定したカラーコードの色がHINTの文字色になる
        titleButton.setHintTextColor(Color.rgb(0, 0, 0));
        titleButton.setHintTextColor(Color.rgb(255,255,255));
        titleButton.setTextColor(Color.rgb(255,255,255));
        //HINTテキストに設定する
        titleButton.setHint(getString(R.string.messege501) + "\n" + getString(R.string.messege502));

        //ボタンとマージンを入れておく ボタンの余白っぽい

        params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // With pads of 10 px (density 2), the title gets 10 px side margins, 30 px above and 10 px
        // below.
        params2.setMargins(pads, (pads * 3), pads, pads);

        //ボタンにセットする

        titleButton.setLayoutParams(params2);

        titleButton.setBackgroundResource(R.drawable.rei);

        dummyForm.addView(titleButton);

        // Both counts come from the files written on the earlier screens. A non-numeric file makes
        // parseInt throw before any group is built.
        int groupCount = Integer.parseInt(readFile(groupCountFile).replace("\n", ""));
        int questionCount = Integer.parseInt(readFile(mondaiCountFile).replace("\n", ""));

        // Without 1 to 50 groups and choices there are no fields and the save button is never
        // added, so saveQuiz cannot run.
        if (groupCount > 0 && groupCount < 51 && questionCount > 0 && questionCount < 51) {

            // One pass per group. Each pass creates forms[i] and appends it to dummyForm, so the
            // groups appear in index order.
            for (int i = 0; i < groupCount; i++) {

                //グループごとの背景
                forms[i] = new LinearLayout(A01032.this);

                forms[i].setOrientation(LinearLayout.VERTICAL);
                forms[i].setBackgroundColor(Color.rgb(0, 255, 255));

                // 0,0,0,50 左，上，右，下
                forms[i].setPadding(0, 0, 0, 50);
                forms[i].setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                forms[i].setGravity(Gravity.TOP);
                forms[i].setBackgroundResource(R.drawable.buck2);
                dummyForm.addView(forms[i]);


                // This reads the same file as questionCount, so it holds the same value. It sets
                // how many choice buttons each group gets, and the outer check already keeps it
                // within 1 to 50.
                int choiceCount = Integer.parseInt(readFile(mondaiCountFile).replace("\n", ""));

                if (choiceCount > 0 && choiceCount < 51) {

                    //rgbカラーコードをランダムで決定する rgbは0-255だけ

                    int[] greens = new int[i + 1];
                    for (int a1 = 0; a1 < i + 1; a1++) {
                        // nextInt(100) gives 0 to 99, so each shade lies from 130 to 229. Only the
                        // entry at index i is used for this group.
                        greens[a1] = new Random().nextInt(100) + 130;
                    }

                    int[] reds = new int[i + 1];
                    for (int a1 = 0; a1 < i + 1; a1++) {
                        reds[a1] = new Random().nextInt(100) + 130;
                    }


                    //上部の問題文
                    btns[i] = new Button(A01032.this);

                    //全部大文字になるのを防ぐ
                    btns[i].setAllCaps(false);

                    //テキストを左詰めにする
                    btns[i].setGravity(Gravity.LEFT);

                    final String choice = getString(R.string.messege503);

                    btns[i].setHintTextColor(Color.rgb(0, 0, 0));

                    // Copied into a final local so the anonymous listener keeps this group's
                    // index. The loop variable changes on every pass.
                    final int y = i;

                    btns[y].setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final EditText editText = new EditText(A01032.this);//ダイアログにエディットテキストをセットする
                            editText.setText(btns[y].getText().toString());
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(A01032.this);
                            //デフォルトのアイコンを表示させる
                            dialog.setIcon(android.R.drawable.ic_dialog_info);
                            // The dialog title repeats the hint. For the third group (i = 2) it
                            // ends in " 3)".
                            dialog.setTitle(" " + choice + " " + (y + 1) + ")");
                            dialog.setView(editText);
                            dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    btns[y].setText(editText.getText().toString());
                                }
                            });
                            //閉じるボタンを表示させる
                            dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();
                        }
                    });


                    btns[i].setHint(" " + choice + " " + (i + 1) + ")");

                    //カラーコードを＋２５しておく
                    btns[i].setBackgroundColor(Color.rgb(reds[i] + 25, greens[i] + 25, 255));

                    params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    // Indented 50 px more than the title on both sides. With pads = 10 that is 60
                    // px left and right, 30 px above and 10 px below.
                    params2.setMargins(pads + 50, (pads * 3), pads + 50, pads);

                    btns[i].setBackgroundResource(R.drawable.situmon);

                    btns[i].setLayoutParams(params2);
                    forms[i].addView(btns[i]);


                    //選択肢
                    for (int j = 0; j < choiceCount; j++) {


                        choiceButtons[i][j] = new Button(A01032.this);

                        //全部大文字になるのを防ぐ
                        choiceButtons[i][j].setAllCaps(false);
                        //テキストを左詰めにする
                        choiceButtons[i][j].setGravity(Gravity.LEFT);

                        final String choice1 = getString(R.string.hint1);
                        choiceButtons[i][j].setHintTextColor(Color.rgb(0, 0, 0));
                        // The listener stores i and j by value, so each choice button edits only
                        // its own slot. The number shown in its dialog is j + 1, counting from 1.
                        choiceButtons[i][j].setOnClickListener(new ChoiceClickListener(this, i, j, choice1, j + 1));


                        //選択肢のテキストにヒントでテキストをセットする
                        choiceButtons[i][j].setHint(" " + choice1 + " " + (j + 1));
                        // Choice buttons use the group's base shade. For red 150 and green 200
                        // this is rgb(150, 200, 255).
                        choiceButtons[i][j].setBackgroundColor(Color.rgb(reds[i], greens[i], 255));

                        params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Choices sit deeper than the question. With pads = 10 they get 110 px on
                        // the left and 85 px on the right.
                        params2.setMargins(pads + 50 * 2, (pads * 3), pads + 75, pads);


                        choiceButtons[i][j].setBackgroundResource(R.drawable.mondai);
                        choiceButtons[i][j].setLayoutParams(params2);

                        forms[i].addView(choiceButtons[i][j]);

                    }


                    //ここに感想的な入力をつくる
                    answerButtons[i] = new Button(A01032.this);
                    answerButtons[i].setAllCaps(false);

                    // Captured for the answer dialog, just as y is for the question dialog.
                    final int y1 = i;

                    answerButtons[i].setHintTextColor(Color.rgb(255, 255, 255));
                    answerButtons[i].setTextColor(Color.rgb(255, 255, 255));

                    answerButtons[i].setGravity(Gravity.LEFT);

                    final String title = getString(R.string.hint2);

                    answerButtons[i].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            final EditText editText = new EditText(A01032.this);
                            editText.setText(answerButtons[y1].getText().toString());
                            final AlertDialog.Builder dialog = new AlertDialog.Builder(A01032.this);
                            dialog.setIcon(android.R.drawable.ic_dialog_info);
                            dialog.setTitle(" " + title + " " + (y1 + 1));
                            dialog.setView(editText);
                            dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    answerButtons[y1].setText(editText.getText().toString());
                                }
                            });
                            //閉じるボタンを表示させる
                            dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();


                        }
                    });

                    //ここのヒントテキストはhint2でできる
                    answerButtons[i].setHint(" " + title + " " + (y1 + 1));
                    // The answer button uses the same +25 tint as the question. The largest shade,
                    // 229, becomes 254, so it stays inside the 0 to 255 range.
                    answerButtons[i].setBackgroundColor(Color.rgb(reds[i] + 25, greens[i] + 25, 255));

                    params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    // With pads = 10 the bottom margin is -10 px, which pulls the spacer that
                    // follows up by 10 px.
                    params2.setMargins(pads + 50, pads * 3, pads + 50, pads - 20);

                    answerButtons[i].setBackgroundResource(R.drawable.situkotae);

                    answerButtons[i].setLayoutParams(params2);

                    // The answer button goes after the choices and before the spacer, so each
                    // group reads question, choices, answer.
                    forms[i].addView(answerButtons[i]);


                    //各フォームに区切りを作る
                    addSpacer(forms[i]);


                }

            }

            //保存ボタン
            Button okButton = new Button(A01032.this);
            // The save button is added only after every group, so it is the last view in the
            // scroll area.
            okButton.setAllCaps(false);
            final String insert = getString(R.string.ok);


            okButton.setHintTextColor(Color.rgb(255, 255, 255));
            okButton.setTextColor(Color.rgb(255, 255, 255));
            okButton.setText(insert);

            params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params2.gravity = Gravity.TOP;


            params2.setMargins(pads, pads, pads, pads);
            okButton.setLayoutParams(params2);
            okButton.setBackgroundResource(R.drawable.btnok01);


            dummyForm.addView(okButton);

            // Saving happens only through this button. It exists only when both counts passed the
            // 1 to 50 check.
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    //保存する
                    saveQuiz();

                }
            });

        }

    }

    /**
     * Validates, then writes. Each button's text is replaced by getButtonLabel's result before the
     * check. Only question, choice and answer buttons are tested for empty text; the title is
     * saved as it stands. The first empty field shows the mukinyuu toast and returns before any
     * file is written, so a partial form leaves the stored quiz unchanged.
     */
    private void saveQuiz() {

        //作問画面を保存するメソッド
        //全て入力されているか確認してから保存する

        int groupCount = Integer.parseInt(readFile(groupCountFile).replace("\n", ""));

        // Reads the counts again instead of keeping buildForm's values. They must still match, or
        // the loops below would reach array slots that were never filled.
        int choiceCount = Integer.parseInt(readFile(mondaiCountFile).replace("\n", ""));


        //タイトルの取得
        final String title = getButtonLabel(titleButton);
        titleButton.setText(title);



        // Groups are checked in order, and within a group the question, then each choice, then the
        // answer.
        for (int i = 0; i < groupCount; i++) {
            final String questionText = getButtonLabel(btns[i]);
            btns[i].setText(questionText);

            if (btns[i].getText().toString().equals("")) {
                Toast.makeText(A01032.this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                return;
            }

            for (int j = 0; j < choiceCount; j++) {

                final String choiceText = getButtonLabel(choiceButtons[i][j]);
                choiceButtons[i][j].setText(choiceText);

                if (choiceButtons[i][j].getText().toString().equals("")) {
                    Toast.makeText(A01032.this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                    return;
                }

            }

            final String answerText = getButtonLabel(answerButtons[i]);
            answerButtons[i].setText(answerText);


            if (answerButtons[i].getText().toString().equals("")) {
                Toast.makeText(A01032.this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                return;
            }


        }

        final String innyou = readFile(innyouFile).replace("\n", "");

        final String sakusya = readFile(sakusyaFile).replace("\n", "");

        // The header joins fixed tags and codes with sakusya, a timestamp from getTimestamp,
        // innyou and the title. Both text files are read with newlines removed, so they cannot
        // break the tagged layout.
        final String quizTitle = titleButton.getText().toString();


        //問題の見出し文字列
        final String mondaimidasi = countryCode + tagG + zeroValue +
                tagJ +  categoryCode + tagS +
                tagTd+ tagT + sakusya +
                tagH + getTimestamp()
                + tagV + innyou +
                tagD + quizTitle +
                tagL + tagW;


        // The title alone also goes to its own file, apart from the combined text below.
        writeFile("mondai.txt", quizTitle);



        //各グループの問題文、選択肢、感想をつなげた文字列
        String displays = "";

        // Each group adds its question and tagQ, then each choice followed by tagM, then tagR, the
        // answer and tagW. For one group with choices A and B the result is
        // question+tagQ+A+tagM+B+tagM+tagR+answer+tagW.
        for (int i = 0; i < groupCount; i++) {

            displays +=  btns[i].getText().toString() + tagQ;

            for (int j = 0; j < choiceCount; j++) {

                displays +=  choiceButtons[i][j].getText().toString() + tagM;
            }

            displays += tagR + answerButtons[i].getText().toString() + tagW;

        }

        //見出しと内容を保存する
        writeFile(dummyFile, mondaimidasi + displays);


        //投稿画面に移動する
        goNext();

    }

    /**
     * Opens A010T2. finish() removes this form from the back stack, so back from there does not
     * return to it.
     */
    private void goNext() {

        // Intent のオブジェクトを作成
        Intent intent = new Intent(this, A010T2.class);

        // 生成済みの Intent オブジェクトを起動
        startActivity(intent);
        finish();

    }


    //メインのメソッド
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in code, with no layout file. A vertical root holds a row with
        // the memo button, then a ScrollView whose single child receives the form from buildForm.
        super.onCreate(savedInstanceState);


        /**
         * DPのスケールを取得
         */
        final float scale = getResources().getDisplayMetrics().density;
        // The 5 dp base spacing in pixels. At density 2 this is 10, and at density 3 it is 15.
        final int pads = (int) (5 * scale);

        //リニアレイアウトを生成する
        LinearLayout dummyForm = new LinearLayout(A01032.this);

        dummyForm.setOrientation(LinearLayout.VERTICAL);

        //リニアレイアウトのLayoutParamsを取得
        LinearLayout.LayoutParams loutParamMat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //LayoutParamsをセット
        dummyForm.setLayoutParams(loutParamMat);
        dummyForm.setBackgroundResource(R.drawable.buck);

        //ビューをセットする
        setContentView(dummyForm);

        //上の行
        LinearLayout upForm = new LinearLayout(A01032.this);

        upForm.setOrientation(LinearLayout.HORIZONTAL);


        //LayoutParamsを取得
        loutParamMat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //LayoutParamsをセット
        upForm.setLayoutParams(loutParamMat);

        //横のリニアレイアウトを追加する
        dummyForm.addView(upForm);


        //メモボタン
        memoButton = new Button(A01032.this);

        //ボタンの属性 全部大文字になるのを防ぐ
        memoButton.setAllCaps(false);

        memoButton.setGravity(Gravity.CENTER);


        //ボタンイベント リスナーの作成
        memoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openMemo();

            }
        });


        memoButton.setTextColor(Color.rgb(0, 0, 0));


        //文字色が真っ白になる
        memoButton.setHintTextColor(Color.rgb(255, 255, 255));
        memoButton.setTextColor(Color.rgb(255, 255, 255));


        //ボタンにテキストをセットする

        memoButton.setText(getString(R.string.memo));


        //ボタンの横幅と縦幅を指定する
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        //ボタンとマージンを入れておく
        params2.setMargins(pads, pads * 3, pads, pads);

        memoButton.setLayoutParams(params2);


        memoButton.setBackgroundResource(R.drawable.btnok04);

        upForm.addView(memoButton);


        // Placed after the top row, so the memo button stays in place while the form scrolls.
        ScrollView scrollView = new ScrollView(A01032.this);

        FrameLayout.LayoutParams ab = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
        scrollView.setLayoutParams(ab);
        scrollView.setBackgroundResource(R.drawable.buck);

        dummyForm.addView(scrollView);


        // A ScrollView may hold only one direct child, so every field goes inside this one
        // vertical container.
        LinearLayout dummyForm3 = new LinearLayout(A01032.this);


        //LayoutParamsを取得
        loutParamMat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        // 80 px of top padding puts space between the memo row and the title button.
        dummyForm3.setPadding(0, 80, 0, 0);

        dummyForm3.setOrientation(LinearLayout.VERTICAL);
        dummyForm3.setBackgroundColor(Color.rgb(0, 255, 255));

        dummyForm3.setLayoutParams(loutParamMat);
        dummyForm3.setBackgroundResource(R.drawable.buck);
        scrollView.addView(dummyForm3);

        //スクロールする部分に入力フォームを作る
        buildForm(dummyForm3, scale, pads);


    }


    /**
     * Starts Memo without calling finish, so returning from it comes back to this form.
     */
    private void openMemo() {

        //メモ画面を表示させる
        Intent intent = new Intent(A01032.this, Memo.class);
        startActivity(intent);

    }



    /**
     * Returns to the count screen and finishes this one, so text typed here is not kept.
     */
    private void goBack() {

        //作成ページに
        startActivity(new Intent(A01032.this, A01022.class));
        finish();

    }

    //キーを検出した時のメソッドをオーバーライドする
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //検出したキーの判断
        switch (keyCode) {
            // Back goes to A01022 and finishes this screen, and the key is still passed to the
            // parent class.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return super.onKeyDown(keyCode, event);
        }

        // 上記以外は、親クラスのメソッドでの処理
        return super.onKeyDown(keyCode, event);
    }

}
