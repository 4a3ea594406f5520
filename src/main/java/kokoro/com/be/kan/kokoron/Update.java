/*
 * Shows actions on the one stored question in textHako.txt: keeping it in toriaezu.txt, handing
 * its title to Okini, voting for it in the ranking, writing chat texts for a link, the answer or
 * the question, and sharing it through sendMail. onCreate clears the chat paste files and the
 * local ranking copy, then starts a background thread that keeps downloading ranking.txt under
 * baseUrl and the kuni.txt folder into rankingData.txt. That thread runs until onDestroy clears
 * isCounterLoop or the downloads keep failing. submitRanking reads the copy, raises this
 * question's count, posts the whole list, and records the question in checkRankingData.txt so the
 * button shows the voted image. The back key leaves for Ranking or NewTest2, depending on
 * updateModoru.txt.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class Update extends MainActivity {


    Button mondaiButton ;
    Button newTestButton ;
    Button rankingButton ;
    Button okiniiriButton ;
    Button toriaezuButton ;
    Button snsButton ;
    Button copyButton ;
    /**
     * Its single slot holds the poll thread's failure count. Nothing resets it, so failures add up
     * over the life of the screen.
     */
    int [] retryCounter = new int[1];
    /**
     * Holds the last ranking upload that submitRanking started.
     */
    private RankingAddTask task;
    /**
     * Written on the UI thread by onDestroy and read by the poll thread; volatile makes the poll
     * thread see the change.
     */
    volatile boolean isCounterLoop = true;

    public Update() {
        new Handler();
    }

    //------------------------------------------------------
//onCreate
//------------------------------------------------------
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);


        //-----------------------------------------
        //１菅理、ローカルフォルダの初期設定
        //-----------------------------------------
        writeFile("chatHariTuke.txt","");
        // With the line above, this empties the three chat paste files and the ranking copy, so
        // texts from an earlier question do not carry over. rankingData.txt stays empty until the
        // first poll succeeds, and submitRanking does nothing while it is empty.
        writeFile("chatHariTukeKotae.txt","");
        writeFile("chatHariTukeMondai.txt","");
        writeFile("rankingData.txt","");
        // The URL is baseUrl, then kuni.txt with newlines removed, then "/ranking.txt". Each
        // successful download overwrites rankingData.txt.
        startCounterLoop(baseUrl+readFile("kuni.txt").replace("\n","")+"/"+"ranking.txt", "rankingData.txt");

        writeFile("listTest","");
        // saveFavorite sets this to "true" just before opening Okini. Every visit here resets it and
        // its data file.
        writeFile("updateToOkini01.txt","false");
        writeFile("updateToOkini01Data.txt","");


        toriaezuButton = findViewById(R.id.toriaezu);
        // Each listener casts the clicked view to Button and passes it to one private action
        // method.
        toriaezuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                saveLater(button);
            }
        });

        newTestButton = findViewById(R.id.newtest);
        newTestButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                saveFavorite(button);
            }
        });


        //送信して、ランキング
        rankingButton = findViewById(R.id.ranking);
        rankingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                submitRanking(button);
            }
        });


        okiniiriButton = findViewById(R.id.okiniiri);
        okiniiriButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                linkToChat(button);
            }
        });


        snsButton = findViewById(R.id.sns);
        snsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                shareSns(button);
            }
        });


        copyButton = findViewById(R.id.copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                copyAnswer(button);
            }
        });


        mondaiButton = findViewById(R.id.mondai);
        mondaiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                questionToChat(button);
            }
        });
        // This runs last because it sets rankingButton's background, and that field is only
        // assigned above. A question already in checkRankingData.txt starts with the voted image.
        checkRankingData();
    }//-----------------------------
//for buttonActionOnClick
//----------------------------
    private void saveLater(Button button){

        //-----------------------------
        //まだ保存していない分だけ
        //-----------------------------
        String toriaezu= readFile("listFolder.txt").replace("\n","");
        // listFolder.txt holds file names separated by tagBr. Each named file is read and
        // searched, with newlines removed, for the current textHako.txt text. A match there or in
        // toriaezu.txt means the question is already kept.
        String [] splits=toriaezu.split(tagBr);
        boolean isSave = true;
        for (int i = 0; i<splits.length; i++) {
            String listFolder= readFile(splits[i].replace("\n",""));
            listFolder=listFolder.replace("\n","");
            if(listFolder.indexOf(readFile("textHako.txt").replace("\n","")) != -1 ) isSave = false;
        }

        toriaezu= readFile("toriaezu.txt");
        if(toriaezu.length()>0 && toriaezu.replace("\n","").indexOf(readFile("textHako.txt").replace("\n","")) != -1) isSave = false;

        String log = getString(R.string.maihozon);
        if(isSave){
            // Appends the raw textHako.txt text and a tagBr, so toriaezu.txt grows as a
            // tagBr-separated list. The toast then shows maihozon, or sudeni for a duplicate.
            writeFile("toriaezu.txt",readFile("toriaezu.txt")+readFile("textHako.txt")+tagBr);
        }else{
            log = getString(R.string.sudeni);
        }

        Toast toast = Toast.makeText(Update.this, log, Toast.LENGTH_SHORT);
        toast.show();

    }
    /**
     * Runs the same duplicate check as saveLater. Only a question not yet kept anywhere is handed
     * to Okini, through the flag and data file that onCreate resets.
     */
    private void saveFavorite(Button button){

        //-----------------------------------------------
        //まだ保存していない分だけ
        //-----------------------------------------------
        String listFolder= readFile("listFolder.txt");
        listFolder=listFolder.replace("\n","");
        String [] splits=listFolder.split(tagBr);
        boolean isSave = true;
        for (int i = 0; i<splits.length; i++) {
            String content= readFile(splits[i].replace("\n",""));
            content=content.replace("\n","");
            if(content.indexOf(readFile("textHako.txt").replace("\n","")) != -1) isSave = false;
        }

        String toriaezu= readFile("toriaezu.txt");
        if(toriaezu.length()>0 && toriaezu.replace("\n","").indexOf(readFile("textHako.txt").replace("\n","")) != -1) isSave = false;

        if(isSave){
            writeFile("updateToOkini01.txt","true");

            String textHako= readFile("textHako.txt");
            // Narrows textHako to the text before the first tagL, tagD, tagV, tagH and tagT in
            // turn, then takes the piece after the first tagS. For "a"+tagS+"Title"+tagT+"rest"
            // the stored title is "Title". The text needs a tagS in that first segment, since
            // index 1 is read.
            String [] loop=textHako.split(tagL);
            String dato=loop[0];
            String [] datoList=dato.split(tagD);
            String dsada =datoList[0];
            String [] dsadaList=dsada.split(tagV);
            dsada=dsadaList[0];
            String [] dsadaA=dsada.split(tagH);
            dsada=dsadaA[0];
            String [] dsadaB=dsada.split(tagT);
            dsada=dsadaB[0];
            String [] dsadaC=dsada.split(tagS);
            writeFile("updateToOkini01Data.txt",dsadaC[1]);
            System.out.println("updateToOkini01Data.txt = "+dsadaC[1]);

            // finish() removes this screen. A later visit runs onCreate again, which sets the flag
            // back to "false".
            Intent intent = new Intent(this, Okini.class);
            startActivity(intent);
            finish();//Activityの終了

        }else{
            Toast toast = Toast.makeText(Update.this, getString(R.string.sudeni), Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    private void linkToChat(Button button){
        writeFile("chatHariTuke.txt","");

        String textHako= readFile("textHako.txt");
        // The title is the text between the first and second tagS, taken from the part before the
        // first tagT. talk is the text between the first and second tagG, with newlines removed,
        // and becomes the link target.
        String [] splits=textHako.split(tagT);
        String [] contents=splits[0].split(tagS);
        String mondaiTitle=contents[1];
        String [] splits2=textHako.split(tagG);
        String talk=splits2[1];
        talk=talk.replace("\n","");

        // Wraps a button labelled mondairinku plus the title in an HTML anchor. It replaces the
        // file's content, with two newlines appended.
        String message = "<a href=\""+talk+"\"><button >"+getString(R.string.mondairinku)+mondaiTitle+"</button></a>";
        System.out.println(message);
        writeFile("chatHariTuke.txt",message+"\n\n");

    }
    /**
     * Votes once per question. talk, the text after the first tagG, is the question's ID in the
     * ranking, and checkRankingData.txt collects the IDs already voted for.
     */
    private void submitRanking(Button button) {

        System.out.println(readFile("rankingData.txt"));
        System.out.println(baseUrl+readFile("kuni.txt").replace("\n","")+"/"+"ranking.txt");

        String textHako= readFile("textHako.txt");
        String [] splits2=textHako.split(tagG);
        String talk=splits2[1];
        System.out.println(talk+"--->");
        System.out.println(readFile("checkRankingData.txt")+"--->");
        // IDs are appended with no separator, so the check is a substring search in their
        // concatenation.
        if(readFile("checkRankingData.txt").replace("\n","").indexOf(talk) == -1){
            System.out.println("スルー1");
            //-----------------------------------------
            //ランキングデータの票数を増やしてアップロード
            //-----------------------------------------
            if(!readFile("rankingData.txt").replace("\n","").equals("")){
                System.out.println("スルー2");
                String list= readFile("rankingData.txt");
                list=list.replace("\n","");
                // rankingData.txt is a tagBr-separated list of entries, each an ID, then tagW,
                // then a count. For a matching entry ID+tagW+"7", tango becomes ID+tagW+"7" and
                // relay ID+tagW+"8". If several entries match, the last one decides.
                String [] splitslist=list.split(tagBr);
                String tango = "null";
                String relay="null";
                int count = -100000;
                for (int number = 0; number<splitslist.length; number++){
                    String entry = splitslist[number];
                    String [] judgeList=entry.split(tagW);
                    System.out.println(talk+"--->"+judgeList[0]);
                    if(talk.equals(judgeList[0])){
                        System.out.println("スルー３");
                        System.out.println(talk+"--->"+judgeList[0]);
                        count = Integer.parseInt(judgeList[1])+1;

                        System.out.println(judgeList[1]);
                        System.out.println(count);

                        tango = judgeList[0]+tagW+judgeList[1];
                        System.out.println(tango);

                        relay = judgeList[0]+tagW+count;
                        System.out.println(relay);

                    }

                }


                // String.replace swaps every occurrence of tango, so the whole list is sent with
                // one count raised. With no match, both strings are "null" and the text is
                // unchanged.
                String text = readFile("rankingData.txt").replace("\n","").replace(tango,relay);
                System.out.println(text);
                //ランキングにIDがない状態だと処理しない
                if (count != -100000 && count != -99999 ){
                    System.out.println("スルー4");
                    // RankingAddTask gets the kuni.txt value and a payload of "name=" plus the
                    // whole list. execute receives okiniiriButton's label, and
                    // createResultListener ignores the reply.
                    task = new RankingAddTask(readFile("kuni.txt").replace("\n",""));
                    task.payload = "name=" + text;
                    task.setListener(createResultListener());
                    task.execute(okiniiriButton.getText().toString());

                    // The ID is recorded as soon as execute starts the task, whatever its result.
                    // The button then switches to btn01iine02, as checkRankingData does on the
                    // next visit.
                    writeFile("checkRankingData.txt",readFile("checkRankingData.txt").replace("\n","")+talk);

                    rankingButton.setBackgroundResource(R.drawable.btn01iine02);

                }
            }
        }

    }
    private void shareSns(Button button){

        // The title is parsed as in saveFavorite. situ is the text after the first tagD, up to the next
        // tagD.
        String textHako= readFile("textHako.txt");
        String [] loop=textHako.split(tagL);
        String dato=loop[0];
        String [] datoList=dato.split(tagD);
        String dsada =datoList[0];
        String [] dsadaList=dsada.split(tagV);
        dsada=dsadaList[0];
        String [] dsadaA=dsada.split(tagH);
        dsada=dsadaA[0];
        String [] dsadaB=dsada.split(tagT);
        dsada=dsadaB[0];
        String [] dsadaC=dsada.split(tagS);
        String situ=datoList[1];
        String title=dsadaC[1];
        // kotae.txt supplies the answer as stored. yousername.txt supplies the name, with newlines
        // removed.
        String kotae=readFile("kotae.txt");
        String yousername=readFile("yousername.txt").replace("\n","");
        String sanning =getString(R.string.sanno);
        String sinekyakusama =getString(R.string.senden);

        // Order of the message: name with sanno, the title and situ under their labels, the
        // answer, and senden last.
        String message = yousername+sanning+"\n\n\n"+getString(R.string.messegeTitle001)+":"+title+"\n\n"+getString(R.string.situ)+":"+situ+"\n\n"+kotae+"\n\n"+sinekyakusama;
        System.out.println(message);

        sendMail("", message, "");

    }
    /**
     * Writes the name, sanno, the kotae.txt answer and two newlines over chatHariTukeKotae.txt.
     * answer holds the same text without the trailing newlines and is only printed.
     */
    private void copyAnswer(Button button){
        String answer = readFile("yousername.txt").replace("\n","")+getString(R.string.sanno)+"\n\n"+readFile("kotae.txt");
        System.out.println(answer);
        writeFile("chatHariTukeKotae.txt",readFile("yousername.txt").replace("\n","")+getString(R.string.sanno)+"\n\n"+readFile("kotae.txt")+"\n\n");


    }
    /**
     * Writes the title and situ, parsed as in saveFavorite, over chatHariTukeMondai.txt. log also
     * puts sanno in front and is only printed.
     */
    private void questionToChat(Button button){
//-----------------------------
//問題の直接表示
//-----------------------------

        String textHako= readFile("textHako.txt");
        String [] loop=textHako.split(tagL);
        String dato=loop[0];
        String [] datoList=dato.split(tagD);
        String dsada =datoList[0];
        String [] dsadaList=dsada.split(tagV);
        dsada=dsadaList[0];
        String [] dsadaA=dsada.split(tagH);
        dsada=dsadaA[0];
        String [] dsadaB=dsada.split(tagT);
        dsada=dsadaB[0];
        String [] dsadaC=dsada.split(tagS);
        String title=dsadaC[1];
        String situ=datoList[1];
        String log = getString(R.string.sanno)+"\n\n"+getString(R.string.messegeTitle001)+":"+title+"\n\n"+getString(R.string.situ)+":"+situ+"\n";
        System.out.println(log);
        writeFile("chatHariTukeMondai.txt",getString(R.string.messegeTitle001)+":"+title+"\n\n"+getString(R.string.situ)+":"+situ+"\n\n");

    }



    /**
     * When updateModoru.txt reads "true", the back key opens Ranking; any other content opens
     * NewTest2.
     */
    private void returnToList() {
        if(readFile("updateModoru.txt").replace("\n","").equals("true")){
            Intent intent = new Intent(this, Ranking.class);
            startActivity(intent);
            finish();//Activityの終了
        }else{
            Intent intent = new Intent(this, NewTest2.class);
            startActivity(intent);
            finish();//Activityの終了
        }


        // finish() does not stop this method, so the flag is set to "false" whichever screen was
        // opened.
        writeFile("updateModoru.txt","false");

    }


    /**
     * onResult is empty, so the upload's reply changes nothing on this screen.
     */
    private RankingAddTask.ResultCallback createResultListener() {
        return new RankingAddTask.ResultCallback() {
            @Override
            public void onResult(String result) {
                //結果は使用しない
            }


        };
    }

    /**
     * Substring test of this question's tagG ID against the voted IDs. The file and the ID are
     * compared without removing newlines.
     */
    private void checkRankingData(){

        if(readFile("checkRankingData.txt").indexOf(readFile("textHako.txt").split(tagG)[1]) != -1){
            rankingButton.setBackgroundResource(R.drawable.btn01iine02);
        }
    }

    //HTTP通信
    @JavascriptInterface
    public static byte[] http2data( String address ) throws IOException, URISyntaxException {

        // 入力ストリーム
        InputStream iStream = null;

        // 接続
        HttpURLConnection urlConnection = null;

        // バッファ
        ByteArrayOutputStream bStream = null;

        // Fetches the address with GET and returns the whole body. new URI throws
        // URISyntaxException for a malformed address, and toASCIIString percent-encodes non-ASCII
        // characters so URL accepts the result.
        try {
            // url文字列をURIに変換
            URI uri = new URI(address);

            // IRIをurl文字列に変換(アドレスはASCIIに限る)
            String url = uri.toASCIIString();

            // 接続ハンドラ作成
            URL queryUrl = new URL( url );

            // 接続設定
            urlConnection = (HttpURLConnection)queryUrl.openConnection();

            // データ取得方法設定
            urlConnection.setRequestMethod("GET");

            // 接続
            urlConnection.connect();

            // データ受信用バッファ作成
            bStream = new ByteArrayOutputStream();

            // getInputStream throws an IOException for an HTTP error status, which the caller sees
            // as a failed fetch.
            iStream = urlConnection.getInputStream();

            // データ読み出し
            byte[] work = new byte[1024];

            // Reads up to 1024 bytes at a time until read returns -1 at the end of the body. A
            // return of 0 also ends the loop.
            for(;;){

                // データ読み出し
                int bSize = iStream.read( work );

                // 終了?
                if( bSize <= 0 ){
                    break;
                }

                // バッファへ転送
                bStream.write( work, 0, bSize );
            };

            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every
            // byte read.
            bStream.close();

            // 切断
            iStream.close();
            urlConnection.disconnect();
            return bStream.toByteArray();

        } catch ( Exception e ) {
            // Rethrows the failure unchanged; the finally block still disconnects and closes.
            throw e;

        } finally {

            // Also runs on success, closing and disconnecting a second time. Cleanup errors are
            // caught here, so they never replace the returned bytes or the original exception.
            try {
                if( null != urlConnection )
                    urlConnection.disconnect();

                if( null != iStream )
                    iStream.close();

                if( null != bStream )
                    bStream.close();

            } catch ( Exception e ) {
                //後始末の失敗は無視する
            }
        }
    }

    /**
     * Starts a background thread that repeats the download back to back while isCounterLoop stays
     * true. Every call starts another thread, and all of them share isCounterLoop and
     * retryCounter.
     */
    public void startCounterLoop( final String url,final String file) {
        isCounterLoop = true;
        Thread hthread = new Thread( new Runnable(){
            public void run(){

                while( isCounterLoop ) {

                    String data="null";
                    try {
                        // new String decodes the body with the platform default charset.
                        data = new String(http2data(url));
                    } catch (Exception ee) {
                        //失敗が続いたらループ終了
                    }

                    // A thrown fetch leaves data as "null", so it is counted here, once. The
                    // failure that finds the count at 5 stops the loop, so the sixth one ends it.
                    if(!data.equals("null")){
                        // Each pass refetches straight away and overwrites the file. The loop ends
                        // through the failure count, or when the screen is destroyed.
                        writeFile( file,data);
                    }else{
                        if(retryCounter[0]>=5)isCounterLoop=false;
                        retryCounter[0]++;
                    }

                }

            }});

        hthread.start();

        }


    /**
     * The poll thread only sees the change at its next check, so a download already under way
     * still finishes and may write the file once more.
     */
    @Override
    protected void onDestroy() {
        // The ranking poll ends with the screen.
        isCounterLoop = false;
        super.onDestroy();
    }

//------------------------------------------------------
//onKeyDown
//物理backボタン実行するところ
//------------------------------------------------------
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key leaves through returnToList, which opens the next screen and finishes this
        // one before super.onKeyDown runs.
        switch (keyCode) {
            // back button
            case KeyEvent.KEYCODE_BACK:
                returnToList();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
