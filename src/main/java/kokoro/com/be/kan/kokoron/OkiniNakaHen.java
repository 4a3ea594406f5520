/*
 * Lets the user check entries of the current folder and then delete them or move them to another
 * folder. loadList builds rows and fileIndex the same way OkiniNaka does. Both buttons first
 * rewrite OkiniNakaHenSpinnerItem.txt from the checked rows. Delete then runs deleteSelected and
 * removeItems. Move runs chooseFolder and showChoiceDialog, which keeps the picked name in
 * folhen02item.txt until OK calls moveSelected and moveItems. These steps share state only through
 * those files, and every finished edit restarts the screen so the list is rebuilt.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Multi-select editor for the current folder's entries. The file indices of the checked rows are
 * saved to OkiniNakaHenSpinnerItem.txt, each followed by tagBr. The entries are then deleted or
 * moved to a folder picked in a dialog.
 */
public class OkiniNakaHen extends MainActivity {
    ArrayAdapter listAdapter;// listViewを利用するときに必要
    ListView listView;// リストビュー
    List<Integer> fileIndex = new ArrayList<>();// 行ごとのファイル内の番号


    /**
     * checked holds file indices as text, and each one selects an entry from items, the split
     * taken once before any change. Removing earlier entries from the file therefore never shifts
     * which entry a later index names. Pattern.quote makes the entry match literally, and only its
     * first occurrence with its tagBr is removed and then appended to select. Example: naw holding
     * a, b, c, each followed by tagBr, with checked [0, 2], leaves b in naw and adds a then c to
     * select.
     */
    private void moveItems(String naw, String select, String[] checked) {
        String[] items = readFile(naw).split(tagBr);

        // An empty index file would split to one empty string that Integer.valueOf cannot parse,
        // so that case shows nocheck and changes nothing.
        if (!readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "").equals("")) {
            for (int i = 0; i < checked.length; i++) {

                writeFile(naw, (readFile(naw).replaceFirst(Pattern.quote(items[Integer.valueOf(checked[i])] + tagBr), "")));
                writeFile(select, (readFile(select) + items[Integer.valueOf(checked[i])] + tagBr));
            }
        } else {
            Toast.makeText(this, getString(R.string.nocheck), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Choice 0 is preselected and saved before the dialog shows, so pressing OK without tapping
     * moves to that first choice. Each tap overwrites both files with the tapped name and index.
     */
    private void showChoiceDialog(final String[] items) {
        writeFile("folhen02item.txt", items[0]);
        writeFile("folhen02itemId.txt", String.valueOf(0));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.idou))
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        writeFile("folhen02item.txt", items[item]);

                        System.out.println("itemsr[item-1] = " + items[item]);
                        writeFile("folhen02itemId.txt", String.valueOf(item));

                        System.out.println("String.valueOf(item-1) = " + String.valueOf(item));
                    }
                })

                .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // OK sits in the negative button slot. moveSelected reads the chosen name
                        // back from folhen02item.txt and restarts the screen before the dialog is
                        // cancelled.
                        moveSelected();
                        dialog.cancel();
                    }
                })
                .show();
    }


    /**
     * Removal works as in moveItems, with indices resolved against the split read before any
     * change, but nothing is appended anywhere.
     */
    private void removeItems(String naw, String select, String[] checked) {
        String[] items = readFile(naw).split(tagBr);
        if (!readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "").equals("")) {
            for (int i = 0; i < checked.length; i++) {
                writeFile(naw, (readFile(naw).replaceFirst(Pattern.quote(items[Integer.valueOf(checked[i])] + tagBr), "")));
            }
        } else {
            Toast.makeText(this, getString(R.string.nocheck), Toast.LENGTH_LONG).show();
        }
    }

    private void openNaka() {
        startActivity(new Intent(this, OkiniNaka.class));
        finish();
    }

    private void reopenSelf() {
        startActivity(new Intent(this, OkiniNakaHen.class));
        finish();
    }

    /**
     * Resolves the current folder's file the same way loadList does, removes the listed entries,
     * and restarts the screen even when nocheck was shown.
     */
    private void deleteSelected() {


        // Indices are in the order the checked rows were found, each followed by tagBr.
        String[] checked = readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "").split(tagBr);
        System.out.println("aruRead(\"OkiniNakaHenSpinnerItem.txt\").replace(\"\\n\",\"\") = " + readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", ""));


        String nawfile = readFile("nawFolder.txt");

        if (nawfile.replace("\n", "").equals(getString(R.string.toriae))) {
            removeItems("toriaezu.txt", "toriaezu.txt", checked);
        } else {
            removeItems(readFile("nawFolder.txt").replace("\n", ""), readFile("nawFolder.txt").replace("\n", ""), checked);
        }
        reopenSelf();
    }

    public void loadList(ArrayAdapter adapter, ListView listView) {
        adapter.clear();
        fileIndex.clear();
        String[] items;


        // Newlines are stripped before the name is compared or used as a file name.
        String naw = readFile("nawFolder.txt").replace("\n", "");
        if (naw.equals(getString(R.string.toriae))) {

            items = readFile("toriaezu.txt").split(tagBr);
        } else {

            items = readFile(naw).split(tagBr);

        }
        // Rows get the same "[label]" form as in OkiniNaka. Entries get no row when empty or
        // unlabelled, so fileIndex keeps each row's index in the file.
        for (int i = 0; i < items.length; i++) {
            //itemsのすぺ一ちゃんでループに入らないようにガードつける
            if (!items[i].equals("")) {
                String[] itemSplit = items[i].split(tagT);

                String[] itemSubCon = itemSplit[0].split(tagS);

                //安全策を最初に


                if (itemSubCon.length > 1) {
                    adapter.add("[" + itemSubCon[1] + "]");
                    fileIndex.add(i);
                }

            }
        }
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filehen);
        writeFile("qesCount.txt", "0");
        writeFile("folhen02CheckSpinner.txt", "");


        listAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_multichoice);
        listAdapter.setDropDownViewResource(android.R.layout.select_dialog_multichoice);
        listView = (ListView) findViewById(R.id.list);
        loadList(listAdapter, listView);
        // This is obtained once here, and both button handlers read it when clicked, mapping each
        // checked row to its file index through fileIndex.
        final SparseBooleanArray checked = listView.getCheckedItemPositions();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        final Button modo = (Button) findViewById(R.id.modo);
        modo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                openNaka();

            }
        });
        final Button idou = (Button) findViewById(R.id.tuika);
        idou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //まずチェックボックスの状態をは得

                writeFile("OkiniNakaHenSpinnerItem.txt", "");
                // The index file is emptied and then grown one index at a time. Example: rows 0
                // and 1 checked with fileIndex [2, 5] leave 2 tagBr 5 tagBr, which are indices
                // into the file rather than row positions.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        writeFile("OkiniNakaHenSpinnerItem.txt", readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "") + String.valueOf(fileIndex.get(checked.keyAt(i))) + tagBr);
                    }
                }

                chooseFolder();


            }
        });

        // The tuika button is relabelled and used for moving.
        idou.setText(getString(R.string.idou));

        final Button sakujyo = (Button) findViewById(R.id.sakujyo);
        sakujyo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                writeFile("OkiniNakaHenSpinnerItem.txt", "");
                // The list is built exactly as for moving, so deleteSelected reads the same
                // format.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        writeFile("OkiniNakaHenSpinnerItem.txt", readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "") + String.valueOf(fileIndex.get(checked.keyAt(i))) + tagBr);
                    }
                }
                deleteSelected();
            }
        });


        final LinearLayout layout = (LinearLayout) OkiniNakaHen.this.findViewById(R.id.lay);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });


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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openNaka();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Moves go from toriaezu.txt to any other folder, from another folder to toriaezu.txt, or
     * between two different named folders. Choosing the current folder or the blank choice shows
     * tadasikunai. The screen reopens in every case.
     */
    public void moveSelected() {

        // These are the indices just written by the move button.
        String[] checked = readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", "").split(tagBr);
        System.out.println("aruRead(\"OkiniNakaHenSpinnerItem.txt\").replace(\"\\n\",\"\") = " + readFile("OkiniNakaHenSpinnerItem.txt").replace("\n", ""));


        String nawfile = readFile("nawFolder.txt");

        // The branches compare the source folder from nawFolder.txt with the destination name from
        // folhen02item.txt.
        if (nawfile.replace("\n", "").equals(getString(R.string.toriae))) {
            // From toriaezu.txt, any destination other than toriae itself and the blank choice is
            // accepted.
            if (!readFile("folhen02item.txt").replace("\n", "").equals(getString(R.string.toriae)) && !readFile("folhen02item.txt").replace("\n", "").equals("")) {
                System.out.println("naw" + "が" + "とりあえず" + "だった" + "時" + "+" + "送り先が" + "とりあえず" + "でなかった" + "時");
                moveItems("toriaezu.txt", (readFile("folhen02item.txt").replace("\n", "")), checked);
            } else {
                System.out.println("naw" + "が" + "とりあえず" + "だった" + "時" + "+" + "送り先が" + "とりあえず" + "だった" + "時");
                Toast.makeText(this, getString(R.string.tadasikunai), Toast.LENGTH_LONG).show();
            }
        } else {
            // Moving back to toriae writes into toriaezu.txt, not into a file named by the toriae
            // string.
            if (readFile("folhen02item.txt").replace("\n", "").equals(getString(R.string.toriae))) {
                System.out.println("naw" + "が" + "とりあえず" + "でなかっ" + "時" + "+" + "送り先が" + "とりあえず" + "だった" + "時");
                moveItems(readFile("nawFolder.txt").replace("\n", ""), "toriaezu.txt", checked);
            } else {
                // Choosing the folder that is already open changes nothing and shows tadasikunai.
                if ((readFile("folhen02item.txt").replace("\n", "").equals(readFile("nawFolder.txt").replace("\n", "")))) {
                    System.out.println("送り先が同じの時");
                    System.out.println("送り先が同じの時 = " + readFile("folhen02item.txt"));


                    //同じフォルダ選択
                    readFile("folhen02item.txt").replace("\n", "").equals(getString(R.string.toriae));
                    Toast.makeText(this, getString(R.string.tadasikunai), Toast.LENGTH_LONG).show();

                } else {
                    System.out.println("送り先が同じの時" + (readFile("folhen02item.txt").replace("\n", "")));
                    //同じフォルダ選択でもないし、同じフォルダでもない場合
                    if (!readFile("folhen02item.txt").replace("\n", "").equals(getString(R.string.toriae)) && !readFile("folhen02item.txt").replace("\n", "").equals("")) {
                        moveItems(readFile("nawFolder.txt").replace("\n", ""), (readFile("folhen02item.txt").replace("\n", "")), checked);
                    } else {
                        Toast.makeText(this, getString(R.string.tadasikunai), Toast.LENGTH_LONG).show();
                    }

                }

            }
        }
        // Restarting rebuilds the list from the rewritten files.
        reopenSelf();


    }


    /**
     * Choice 0 is always toriae, and choice i is the i-th piece of listFolder.txt, so with folders
     * A and B the dialog lists toriae, A, B. An empty listFolder.txt splits to one empty string
     * and gives a blank second choice, which moveSelected rejects.
     */
    public void chooseFolder() {
        String[] folders = readFile("listFolder.txt").replace("\n", "").split(tagBr);
        String[] choices = new String[folders.length + 1];
        choices[0] = getString(R.string.toriae);
        for (int i = 1; i < choices.length; i++) {
            choices[i] = folders[i - 1];
            System.out.println(choices[i] + "-" + i);
        }
        showChoiceDialog(choices);
    }


}
