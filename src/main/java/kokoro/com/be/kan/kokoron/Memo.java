/*
 * Shows each line of memoCheckMain.txt as a checkbox, under buttons to close, to copy the checked
 * lines to the clipboard, and to open the Editor screen. A one-second timer rereads the file on
 * the main thread and rebuilds the whole layout whenever the file differs from the content read at
 * the last build, so edits saved in Editor appear here. memoFlag.txt links the screen and the
 * timer. onCreate writes "false", closing or Back writes "true", and the timer task cancels itself
 * once it reads "true".
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Memo extends MainActivity {

    LinearLayout rootLayout;
    LinearLayout buttonRow;
    ScrollView scrollView;
    LinearLayout checkListLayout;
    String lastContent;
    String currentContent;

    boolean dirty;
    Timer timer;

    /**
     * Slots are indexed by line number of the memo file, so a build can show up to 5000 lines.
     * Each rebuild replaces the entries with new, unchecked boxes.
     */
    CheckBox[] checkBoxes = new CheckBox[5000];

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        writeFile("memoFlag.txt","false");

        buildLayout();
        startWatching();
    }

    /**
     * Each call creates all views anew and calls setContentView, which replaces the previous
     * screen. It also updates lastContent, which stops the watcher from rebuilding again until the
     * file changes. For example, "milk\neggs" gives two checkboxes. An empty file still gives one
     * empty checkbox, because splitting "" yields one element.
     */
    private void buildLayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int paddingInDp = 5;
        // dp are converted to pixels. At density 2.0, 5 dp is 10 px, so the list margins come to
        // 20 px on each side.
        int paddingInPx = (int) (paddingInDp * metrics.density);
        rootLayout = new LinearLayout(Memo.this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundResource(R.drawable.buck);
        // Activityにレイアウトをセットする
        setContentView(rootLayout);
        // 横方向に持たせるLayoutを作成する
        buttonRow = new LinearLayout(Memo.this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // rootLayoutに追加する
        rootLayout.addView(buttonRow);
        scrollView=new ScrollView(Memo.this);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(scrollView);
        checkListLayout = new LinearLayout(Memo.this);
        checkListLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(paddingInPx+10,paddingInPx+10,paddingInPx+10,paddingInPx+10);
        scrollView.setLayoutParams(scrollParams);
        scrollView.addView(checkListLayout);
        checkListLayout.setBackgroundResource(R.drawable.kanban01);
        lastContent=readFile("memoCheckMain.txt");
        String[] lines=lastContent.split("\n");
        for(int i=0;i<lines.length;i++){
            checkBoxes[i]=new CheckBox(Memo.this);
            checkBoxes[i].setText(lines[i]);
            checkListLayout.addView(checkBoxes[i]);
        }
        // メモを閉じるボタンを追加する
        Button closeButton = new Button(Memo.this);
        closeButton.setText(getString(R.string.memoModo));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAndClose();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The button margins start 5 px larger than the list margins. At density 2.0 this is 15
        // px, so the close button gets 20, 20, 15 and 20 px.
        paddingInPx+=5;
        params.setMargins(paddingInPx+5,paddingInPx+5,paddingInPx,paddingInPx+5);
        closeButton.setLayoutParams(params);
        closeButton.setBackgroundResource(R.drawable.btnok04);
        closeButton.setTextColor(Color.rgb(255,255,255));
        buttonRow.addView(closeButton);

        // クリップボードへのコピーボタンを追加する
        Button copyButton = new Button(Memo.this);
        copyButton.setText(getString(R.string.copy));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fade-out and fade-in run one after the other for 2 seconds in all, as
                // feedback only. copyChecked runs at once and does not wait for them.
                List<Animator> animators= new ArrayList<Animator>();
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(copyButton, "alpha",1f,0f);
                fadeOut.setDuration(1000);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(copyButton, "alpha",0f,1f);
                fadeIn.setDuration(1000);
                animators.add(fadeOut);
                animators.add(fadeIn);
                AnimatorSet animSet = new AnimatorSet();
                animSet.playSequentially(animators);
                animSet.start();
                copyChecked();
            }
        });
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(paddingInPx,paddingInPx+5,paddingInPx,paddingInPx+5);
        copyButton.setLayoutParams(layoutParams2);
        copyButton.setBackgroundResource(R.drawable.btnok04);
        copyButton.setTextColor(Color.rgb(255,255,255));
        buttonRow.addView(copyButton);
        // 編集ボタンを追加する
        Button editButton = new Button(Memo.this);
        editButton.setText(getString(R.string.memoHen));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 編集画面を開く
                onEditClicked();
            }
        });
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(paddingInPx,paddingInPx+5,paddingInPx+5,paddingInPx+5);
        editButton.setLayoutParams(layoutParams3);
        editButton.setBackgroundResource(R.drawable.btnok04);
        editButton.setTextColor(Color.rgb(255,255,255));
        buttonRow.addView(editButton);
    }

    /**
     * Static so any context can use it. If the clipboard service is missing, the copy is dropped
     * silently.
     */
    public static void copyToClipboard(Context context, String title, String text) {
        // クリップボードを取得する
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // nullチェック
        if (cm == null) {
            return;
        }
        // クリップボードにセットする
        cm.setPrimaryClip(ClipData.newPlainText(title, text));
    }

    /**
     * The line count is taken from the current file, not from the built layout. Checked texts are
     * joined with no separator, so checking "milk" and "eggs" copies "milkeggs".
     */
    private void copyChecked() {
        // チェックされた項目のテキストをつなげる
        String[] lines=readFile("memoCheckMain.txt").split("\n");
        String text="";
        for(int i=0;i<lines.length;i++){
            if(checkBoxes[i].isChecked()){
                text+=checkBoxes[i].getText().toString();
            }
        }
        copyToClipboard(Memo.this, "", text);
    }

    private void onEditClicked() {
        // 編集画面を開く
        openEditor();
    }

    /**
     * Memo is not finished here. It stays under Editor, and its timer keeps polling, so saved
     * edits are rebuilt before the user returns.
     */
    private void openEditor() {
        // Editor画面を開く
        Intent intent = new Intent(Memo.this, Editor.class);
        startActivity(intent);
    }

    /**
     * Writing "true" also tells the watcher task to cancel on its next tick.
     */
    private void saveAndClose() {
        writeFile("memoFlag.txt","true");
        // Memo画面を閉じる
        finish();
    }

    /**
     * The TimerTask runs on the timer's own thread. Posting through a Handler made on the main
     * thread keeps the file read and the view rebuild on the main thread.
     */
    public void startWatching() {
        final Handler handler = new Handler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // 定期的にメモの内容を取得する
                        currentContent = readFile("memoCheckMain.txt");

                        // 画面を作ったときの内容と現在の内容を比較する
                        if (!lastContent.equals(currentContent) ) {
                            // 変更があった場合、画面を再構築する
                            buildLayout();
                            // フラグをリセット
                            dirty = false;
                        }
                        // cancel() here is the enclosing TimerTask's, so it stops later runs of
                        // this task but leaves the current one to finish.
                        if(readFile("memoFlag.txt").replace("\n","").equals("true")){
                            cancel();
                        }
                    }
                });
            }
        };
        timer = new Timer();
        // The first check runs at once (0 ms delay) and then once every 1000 ms.
        timer.scheduleAtFixedRate(task, 0, 1000); // 1秒ごとに実行
    }

    @Override
    protected void onDestroy() {
        // The timer also ends when the screen goes without writing the flag, e.g. on a rotation.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back writes the same flag as the close button before finishing, so the watcher stops in
        // either case.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            writeFile("memoFlag.txt","true");
            finish();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
