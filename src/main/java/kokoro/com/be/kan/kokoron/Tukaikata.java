/*
 * Shows a sequence of images for the topic keyword stored in tukaikataDore.txt, which TukaikataTop
 * writes before opening this screen. The modo and ok buttons first move the shared index with
 * stepBack or stepForward and then call showPage, which reads the keyword again and maps index
 * into that topic's array. The keyword is reread from the file on every call rather than kept in a
 * field. The top button and the back key both go through backToTop, which empties the keyword file
 * and returns to Top2.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Arrays;

public class Tukaikata extends MainActivity {

    ImageView image;

    /**
     * Shared by both step methods and showPage; it starts at 0, can reach the array length or go
     * below 0, and showPage folds it into range.
     */
    int index = 0;

    /**
     * One array per topic keyword, each holding one resource, so at length 1 every index shows
     * that image.
     */
    int[] testIds = {
           R.raw.bte03
    };
    int[] keijiIds = {
            R.raw.bte03
    };

    int[] setIds = {
            R.raw.bte03
    };

    int[] okiniiriIds = {
            R.raw.bte03
    };

    int[] infoIds = {
            R.raw.bte03
    };
    int[] tukaikataIds = {
            R.raw.bte03
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tukaikata);

        // Resets qesCount.txt to 0 each time this screen is created.
        writeFile("qesCount.txt", "0");

        // The modo button steps index backward through stepBack.
        Button button = (Button) findViewById(R.id.modo);
        //ボタンをクリックするとクリックイベントが発生
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBack();
                showPage();
            }

        });

        Button button1 = (Button) findViewById(R.id.top);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToTop();
            }
        });

        Button button2 = (Button) findViewById(R.id.ok);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepForward();
                showPage();
            }
        });

        // ImageView を取得
        image =  (ImageView)findViewById(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Draws index 0 of the current topic before any button is pressed.
        showPage();
    }

    /**
     * Shows the page of the topic's array that index points at, counted round the array, since
     * the steps move index past either end of it. An unknown keyword shows nothing.
     */
    private void showPage() {
        String topic = readFile("tukaikataDore.txt").replace("\n", "");
        // Row order must match the keyword list below, since indexOf's position picks the row and
        // gives -1 for any other keyword.
        int[][] pages = {testIds, keijiIds, setIds, okiniiriIds, infoIds, tukaikataIds};
        int page = Arrays.asList("test", "keiji", "set", "okiniiri", "info", "tukaikata").indexOf(topic);
        if (page != -1) {
            int length = pages[page].length;
            // Adding length after the first remainder makes negative remainders positive: with
            // length 3, index -1 gives (-1 + 3) % 3 = 2 and index 3 gives 0.
            image.setImageResource(pages[page][(index % length + length) % length]);
        }
    }

    private void backToTop() {
        // With the file emptied, no keyword matches until TukaikataTop writes one again.
        writeFile("tukaikataDore.txt", "");
        Intent intent = new Intent(Tukaikata.this, Top2.class);
        startActivity(intent);
       finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch(keyCode){
            // Back also leaves through backToTop before the default back handling runs.
            case KeyEvent.KEYCODE_BACK:
                backToTop();
                // backToTop has already started Top2 and finished this screen before the default
                // handling runs.
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // 末尾に達したら0に戻し、それ以外は1つ進める
    private void stepForward() {

            // An unknown topic leaves index unchanged; with one entry, presses from 0 give 1, then
            // 0, then 1.
            String topic = readFile("tukaikataDore.txt").replace("\n", "");
            if (topic.equals("test")) {
                if (index == testIds.length) {
                    index = 0;
                } else {
                    index++;
                }
            }else if(topic.equals("keiji")){
                if(index == keijiIds.length){
                    index = 0;
                } else {
                    index++;
                }
            }else if(topic.equals("set")){
                if(index == setIds.length){
                    index = 0;
                } else {
                    index++;
                }
            }else if(topic.equals("okiniiri")){
                if(index == okiniiriIds.length){
                    index = 0;
                } else {
                    index++;
                }
            }else if(topic.equals("info")){
                if(index == infoIds.length){
                    index = 0;
                } else {
                    index++;
                }
            }else if(topic.equals("tukaikata")){
                if(index == tukaikataIds.length){
                    index = 0;
                } else {
                    index++;
                }
            }

    }

    // 1なら末尾へ、それ以外は1つ戻す
    private void stepBack() {

        // From 0 the test for 1 never matches, so index keeps falling to -1, -2 and so on, which
        // showPage still maps into range.
        String topic = readFile("tukaikataDore.txt").replace("\n", "");
            if (topic.equals("test")) {
                if (index == 1) {
                    index = testIds.length;
                } else {

                    index--;
                }
            }else if(topic.equals("keiji")){
                if (index == 1) {
                    index = keijiIds.length;
                } else {

                    index--;
                }
            }else if(topic.equals("set")) {
                if (index == 1) {
                    index = setIds.length;
                } else {

                    index--;
                }
            }else if(topic.equals("okiniiri")) {
                if (index == 1) {
                    index = okiniiriIds.length;
                } else {

                    index--;
                }
            }else if(topic.equals("info")) {
                if (index == 1) {
                    index = infoIds.length;
                } else {

                    index--;
                }
            }else if(topic.equals("tukaikata")) {
                if (index == 1) {
                    index = tukaikataIds.length;
                } else {

                    index--;
                }
            }

    }


}
