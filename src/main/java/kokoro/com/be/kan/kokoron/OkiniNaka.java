/*
 * Lists the entries of the current folder and opens the screen that a tapped entry asks for. The
 * folder name comes from nawFolder.txt: the name equal to the toriae string reads toriaezu.txt,
 * and any other name is itself the file that is read. loadList shows each labelled entry as
 * [label] and records that entry's index in the file in fileIndex. A tap applies that index to a
 * fresh read of the same file, saves the entry in textHako.txt, sets maikokoroFrag.txt to true,
 * and lets a code from the entry's head pick the next screen.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OkiniNaka extends MainActivity {
    ArrayAdapter listAdapter;// listViewを利用するときに必要
    ListView listView;// リストビュー
    List<Integer> fileIndex = new ArrayList<>();// 行ごとのファイル内の番号

    /**
     * The code is compared against five fields, and a match starts that screen and finishes this
     * one. maikokoroFrag.txt is written before any comparison, so it is set even when no field
     * matches and nothing opens.
     */
    private void openByCode(String code) {
        writeFile("maikokoroFrag.txt", "true");
        if (code.equals(categoryCode)) {
            startActivity(new Intent(this, A0100Top.class));            //これからstartするAのクラス名を指定
            finish();


        }
        if (code.equals(subCategoryCode)) {
            startActivity(new Intent(this, A0W00Top.class));            //これからstartするAのクラス名を指定
            finish();


        }

        if (code.equals(pcynPrefix)) {
            startActivity(new Intent(this, Pcys01Top.class));            //これからstartするAのクラス名を指定
            finish();


        }

        if (code.equals(pcyrnPrefix)) {
            startActivity(new Intent(this, Pcys02Top.class));            //これからstartするAのクラス名を指定
            finish();


        }
        if (code.equals(maruMark)) {
            startActivity(new Intent(this, SentakuTop.class));            //これからstartするAのクラス名を指定
            finish();


        }

    }

    private void openNakaHen() {
        startActivity(new Intent(this, OkiniNakaHen.class));
        finish();
    }

    private void openOkini() {

        startActivity(new Intent(this, Okini.class));
        finish();
    }

    /**
     * adapter and fileIndex are cleared together so that row n and fileIndex.get(n) always
     * describe the same entry.
     */
    public void loadList(ArrayAdapter adapter, ListView listView) {
        adapter.clear();
        fileIndex.clear();
        String[] items;


        // Newlines are dropped so the name can be compared with toriae and used as a file name.
        String nawfile = readFile("nawFolder.txt").replace("\n", "");
        //とりえありの場合
        if (nawfile.equals(getString(R.string.toriae))) {

            items = readFile("toriaezu.txt").split(tagBr);
            for (int i = 0; i < items.length; i++) {
                //itemsのすぺ一ちゃんでループに入らないようにガードつける
                if (!items[i].equals("")) {
                    String[] itemSplit = items[i].split(tagT);


                    // Only the text before the first tagT is split by tagS. Piece [1], between the
                    // first and second tagS, becomes the label.
                    String[] itemSubCon = itemSplit[0].split(tagS);

                    //安全策を最初に


                    if (itemSubCon.length > 1) {
                        // Example: entry e0 without tagS, then an empty piece, then e2 with a
                        // label give a single row for e2 and fileIndex [2].
                        adapter.add("[" + itemSubCon[1] + "]");
                        fileIndex.add(i);
                    }

                }
            }


        } else {
            // This branch parses the same way as the toriae branch, but reads the folder's own
            // file.
            items = readFile(nawfile).split(tagBr);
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


        }
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file);
        writeFile("qesCount.txt", "0");
        final TextView tv = (TextView) findViewById(R.id.tv);
        // The folder name from nawFolder.txt is shown as the title text.
        String nawfolder = readFile("nawFolder.txt").replace("\n", "");
        tv.setText(nawfolder);
        listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listView = (ListView) findViewById(R.id.list);
        loadList(listAdapter, listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reading again at tap time relies on the file still having the order loadList
                // saw, since fileIndex holds positions within it.
                String nawfile = readFile("nawFolder.txt");
                String[] items;

                if (nawfile.replace("\n", "").equals(getString(R.string.toriae))) {
                    items = readFile("toriaezu.txt").split(tagBr);
                } else {
                    items = readFile(nawfile.replace("\n", "")).split(tagBr);
                }


                // loadList adds no row for empty or tagS-less entries, so the row position is
                // mapped to its entry's index in the file.
                String byTagL[] = items[fileIndex.get(position)].split(tagL);

                System.out.println(byTagL[0]);

                // Each split keeps the part before the first tagL, then tagD, tagH, tagT and tagS,
                // so byTagS[0] is the entry's head before all of these markers.
                String byTagD[] = byTagL[0].split(tagD);


                String byTagH[] = byTagD[0].split(tagH);


                String byTagT[] = byTagH[0].split(tagT);


                String byTagS[] = byTagT[0].split(tagS);

                // byTagJ[1] is the text after the first tagJ in that prefix. An entry
                // without tagJ there throws before anything is written.
                String byTagJ[] = byTagS[0].split(tagJ);


                // The whole selected entry goes to textHako.txt before openByCode switches screens.
                writeFile("textHako.txt", items[fileIndex.get(position)]);

                //ここで以下をスタート
                openByCode(byTagJ[1]);


            }
        });

        final Button modo = (Button) findViewById(R.id.modo);
        modo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOkini();


            }
        });
        final Button ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                openNakaHen(); //項目移動


            }
        });


        // The ok button is relabelled with the item string and leads to the OkiniNakaHen editor
        // for this folder.
        ok.setText(getString(R.string.item));


        final LinearLayout layout = (LinearLayout) OkiniNaka.this.findViewById(R.id.lay);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });


        List<Animator> animatorList = new ArrayList<Animator>();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
        anim1.setDuration(1000);
        final ObjectAnimator anim2 = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
        anim2.setDuration(1000);

        animatorList.add(anim1);
        animatorList.add(anim2);
        AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(animatorList);
        animation.start();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Okini first, and the event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            openOkini();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
