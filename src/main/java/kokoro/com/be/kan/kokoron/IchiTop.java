/*
 * Entry screen that resets three counter files, shows the fields of the first textHako.txt entry,
 * and starts IchiT when OK is tapped. Back chooses where to return from two flag files, and the
 * flag that is used is set back to "false". showHako splits the stored text through a chain of
 * tags to pull out title, situ, innyou and sakusya, leaving any missing value empty.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

// 世界：ただ入り口なだけの窓
public class IchiTop extends MainActivity {

    TextView topText;
    Button okButton;

    //次ページへ --> IchiT
    private void openIchiT() {
        Intent intent = new Intent(this, IchiT.class);
        startActivity(intent);
        finish();
    }


    //戻り先の振り分け --> OkiniNaka / Ranking / NewTest2
    private void openNext() {
        Intent intent;

        // Flags are checked in order. If both read "true", only maikokoroFrag.txt is cleared and
        // OkiniNaka opens, while rankingModoru.txt stays "true" for the next back press.
        if(readFile("maikokoroFrag.txt").replace("\n", "").equals("true")) {
            writeFile("maikokoroFrag.txt", "false");
            intent = new Intent(this, OkiniNaka.class);
        } else if (readFile("rankingModoru.txt").replace("\n", "").equals("true")) {
            writeFile("rankingModoru.txt", "false");

            // スクロール位置をリセット
            writeFile("NewTest2getScroll.txt", "0");

            intent = new Intent(this, Ranking.class);
        } else {
            intent = new Intent(this, NewTest2.class);
        }
        startActivity(intent);
        finish();
    }

    //表示
    public void showHako(TextView hakoText) {
        // Narrows step by step: first tagL entry, its part before tagD, before tagV, before tagH,
        // before tagT, before tagS. Title comes after tagS, sakusya after tagT, innyou after tagV,
        // and situ from the segment after the first tagD. A tag with nothing after it leaves its
        // value empty, because split drops trailing empty strings.
        String textHakoStr = readFile("textHako.txt");
        String[] hako = textHakoStr.split(tagL);
        String[] records = hako[0].split(tagD);
        String[] innyouParts = records[0].split(tagV);
        String beforeInnyou = innyouParts[0];
        String beforeTimestamp = beforeInnyou.split(tagH)[0];
        String[] sakusyaParts = beforeTimestamp.split(tagT);
        String[] titleParts = sakusyaParts[0].split(tagS);
        String title = "";
        String situ = "";
        String sakusya = "";
        String innyou = "";
        // The second value also needs a segment after tagD; without one, records[1] throws.
        if(titleParts.length>1) {
            title = titleParts[1];
            situ = records[1];
        }
        if(sakusyaParts.length>1) {
            sakusya = sakusyaParts[1];
        }
        if(innyouParts.length>1) {
            innyou = innyouParts[1];
        }

        // The uranai line is a fixed label with no value after it.
        hakoText.setText(getString(R.string.messegeTitle001)+":"+title+"\n\n"+
                getString(R.string.situ)+":"+situ+"\n\n"+
                getString(R.string.uranai)+"\n\n"+
                getString(R.string.innyou)+":"+innyou+"\n\n"+
                getString(R.string.sakusya)+":"+sakusya);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        // Setting noCount.txt and monCount.txt to "0" gives IchiT integers to parse; IchiT then
        // raises noCount to 1.
        writeFile("qesCount.txt", "0");
        writeFile("noCount.txt", "0");	//問題番号表示用
        writeFile("monCount.txt", "0");

        topText = (TextView) findViewById(R.id.top);
        topText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView result = (TextView) v;
            }
        });	

        //表示
        showHako(topText);
        okButton = (Button) findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView result = (TextView) v;
                //　次ページオープン ⇨ IchiT
                openIchiT();
            }
        });
        okButton.setText(getString(R.string.lets));
    }

    //前へ戻る --> OkiniNaka / Ranking / NewTest2
    @Override  public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back uses openNext's flag-based choice, not the screen that opened this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openNext();
            return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
        }
        return super.onKeyDown(keyCode, event);//親クラスのメソッド呼び出し
    }

}
