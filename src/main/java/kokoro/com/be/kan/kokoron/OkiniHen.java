/*
 * Edits the folder list kept in listFolder.txt, where each folder name is followed by tagBr.
 * loadList shows one checkable row per non-empty name. The add button's dialog appends a new name,
 * and the delete button strips the checked names from the file. After either change the activity
 * starts a new copy of itself and finishes, so onCreate and loadList run again on the updated
 * file.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OkiniHen extends MainActivity {
    ArrayAdapter listAdapter;// listViewを利用するときに必要
    ListView listView;// リストビュー

    /**
     * Finishing after the start replaces this screen with Okini instead of stacking it on top.
     */
    private void openOkini() {
        startActivity(new Intent(this, Okini.class));
        finish();
    }

    /**
     * A fresh instance is how the list refreshes after an edit, because its onCreate reloads
     * listFolder.txt.
     */
    private void reopenSelf() {
        startActivity(new Intent(this, OkiniHen.class));
        finish();
    }

    /**
     * Clearing first stops repeated calls from adding rows twice. Rows keep file order, so row n
     * is the n-th non-empty name.
     */
    public void loadList(ArrayAdapter adapter, ListView listView) {
        adapter.clear();
        String[] items = readFile("listFolder.txt").replace("\n", "").split(tagBr); //改行を除いて区切りタグで分割
        for (int i = 0; i < items.length; i++) {
            // Empty pieces, such as the one before a separator at the very start of the file, get
            // no row.
            if (!items[i].equals("")) {
                adapter.add(items[i]);
            }
        }
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folhen);
        writeFile("qesCount.txt", "0");
        // The multichoice row layout gives each row a check box, and the delete button reads the
        // checked positions from the list view.
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_multichoice);
        listAdapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        listView = (ListView) findViewById(R.id.list);
        loadList(listAdapter, listView);


        final Button modo = (Button) findViewById(R.id.modo);
        modo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                openOkini();


            }
        });
        final Button tuika = (Button) findViewById(R.id.tuika);
        tuika.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // A new field is made on each click, so the dialog always opens empty.
                final EditText input = new EditText(OkiniHen.this);
                input.setText("");

                AlertDialog.Builder alertDlg = new AlertDialog.Builder(OkiniHen.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                // タイトルを設定

                alertDlg.setTitle(getString(R.string.tuika));


                alertDlg.setView(input);
                // OK ボタンと処理の登録
                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {


                        String readItems = readFile("listFolder.txt").replace("\n", "");
                        String[] readItemsSplit = readItems.split(tagBr);

                        // The name is compared as it would be stored. flg stays 1 only if it is not
                        // empty, holds no "/" (it is also the folder's file name) and no stored entry
                        // equals it, so such a name is not added.
                        String name = stripTags(input.getText().toString().replace("\n", ""));
                        int flg = name.equals("") || name.contains("/") ? 0 : 1;
                        for (int i = 0; i < readItemsSplit.length; i++) {

                            if (name.equals(readItemsSplit[i])) {
                                flg = 0;
                            }
                        }
                        // Example: with the file holding A then tagBr, entering B writes A tagBr B
                        // tagBr. Entering A or an empty name leaves the file unchanged, and the
                        // dialog closes without a reload.
                        if (flg == 1) {
                            //新規作成の場合
                            writeFile("listFolder.txt", readItems.replace("\n", "")
                                    + name + tagBr);
                            reopenSelf();
                        }

                    }
                });


                // NG ボタンと処理の登録
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });


                alertDlg.show();


            }
        });
        final Button sakujyo = (Button) findViewById(R.id.sakujyo);
        sakujyo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked row positions index straight into this split, which lines up with
                // loadList's rows only while the file has no empty pieces.
                String[] readItemsSplit = readFile("listFolder.txt").split(tagBr);

                SparseBooleanArray positions = listView.getCheckedItemPositions();

                for (int i = 0; i < positions.size(); i++) {
                    // Example: the file A tagBr B tagBr with B checked becomes tagBr A tagBr B
                    // tagBr. The replace turns tagBr B tagBr into tagBr, and cutting the leading
                    // tagBr leaves A tagBr. replace changes every match, so duplicate names are
                    // removed together.
                    if (positions.valueAt(i)) {

                        // The file is read again on every pass so earlier removals are kept. The
                        // name is matched between separators, so a longer name ending in it stays.
                        writeFile("listFolder.txt", (tagBr + readFile("listFolder.txt")).replace(tagBr + readItemsSplit[positions.keyAt(i)] + tagBr, tagBr).substring(tagBr.length()));


                    }
                }
                reopenSelf();


            }
        });

        // Setting a listener makes the layout clickable, so taps on its background are taken here
        // and do nothing.
        final LinearLayout layout = (LinearLayout) OkiniHen.this.findViewById(R.id.lay);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });


        // On creation the layout fades out over one second and then back in over the next, because
        // the two animators run in sequence.
        List<Animator> animatorList = new ArrayList<Animator>();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
        anim1.setDuration(1000);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
        anim2.setDuration(1000);

        animatorList.add(anim1);
        animatorList.add(anim2);
        AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(animatorList);
        animation.start();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Okini first, and the event is then still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openOkini();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
