/*
 * Builds a scrollable list of saved entries from the monthly list files, ordered by the numbers
 * found in rankingData.txt, with the top three positions shown on their own backgrounds. onCreate
 * resets two state files, lays out the views, calls populateRanking and then restores the saved
 * scroll offset. populateRanking joins the lists through readAllLists, prefixes matched entries
 * with their rank, sorts them with sortByRank and adds one button per entry that hands the entry
 * to openByType, which saves the scroll offset and opens the screen for its type. When
 * settingSakujyo.txt and maad.txt both read "true", each entry also gets a checkbox that starts
 * fetchRemote on a worker thread and a delete button that posts the fetched list through
 * DellPostTask, saves it locally and restarts the screen. Most state passes between these steps
 * through small files read with readFile and written with writeFile.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class Ranking extends MainActivity{
    /**
     * Holds the most recent delete upload; a new task is made for each delete button press that
     * passes its check.
     */
    private DellPostTask uploadTask;

    ScrollView scrollView;


    /**
     * One-element array holding the fetch retry count; fetchRemote zeroes it and its worker thread
     * increments it after each failed read.
     */
    int[] retryCount = new int[]{0};

    /**
     * titleView shows the heading and later the text DellPostTask returns; rankButtons is indexed
     * by the entry's position in the sorted array.
     */
    TextView titleView; Button rankButtons[];

    /**
     * Loop flag of the fetch thread, volatile so the worker sees fetchRemote set it and the UI
     * thread sees the worker clear it. A second fetch resets the same flag and counter the first
     * one uses.
     */
    volatile boolean running = true;

    /**
     * Indexed like rankButtons and filled only for shown entries while delete mode is on.
     */
    Button deleteButtons[]; CheckBox deleteCheckBoxes[];

    public Ranking(){
        new Handler();
        // All three arrays are indexed by entry position, so they hold at most 10000 entries.
        rankButtons  = new Button[10000];
        deleteButtons  = new Button[10000];
        deleteCheckBoxes  = new CheckBox[10000];
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared here because populateRanking appends the type of each shown entry to this file.
        writeFile("type.txt","");


        // openByType sets this flag to "true" before leaving, so it is reset each time the screen
        // is built.
        writeFile("updateModoru.txt","false");
        scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
        FrameLayout.LayoutParams layoutParamms=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        scrollView.setLayoutParams(layoutParamms);
        // This drawable replaces the colour set above as the background.
        scrollView.setBackgroundResource(R.drawable.buck);
        setContentView(scrollView);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.rgb(0, 255, 255));
        linear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        linear.setBackgroundResource(R.drawable.buck);
        scrollView.addView(linear);
        float dp = this.getResources().getDisplayMetrics().density;
        // Padding is 5 dp in pixels; at density 2.0 it is 10 px, and the title and buttons use
        // multiples of it.
        int padding = (int) (5 * dp);
        populateRanking(linear, dp, padding);
        restoreScroll(scrollView);
    }

    /**
     * Adds an empty full-width row with 100 px of top padding and the himo background, placed
     * after each entry's delete controls to set entries apart.
     */
    private void addSpacer(LinearLayout linear) {
        LinearLayout layout=new LinearLayout(this);
        layout.setBackgroundResource(R.drawable.himo);
        layout.setPadding(0, 100,0,0);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        linear.addView(layout);
    }








    @SuppressLint("ClickableViewAccessibility")
    private void populateRanking(LinearLayout linear, float dp, int padding) {
        titleView= new TextView(this);


        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        LinearLayout.LayoutParams titleView2Params=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleView2Params.setMargins(padding, padding*3, padding, padding);
        // This second call replaces the margins set just above, so the title gets padding+10 px on
        // each side.
        titleView2Params.setMargins(padding+10, padding*3, padding+10, padding);
        titleView.setLayoutParams(titleView2Params);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setBackgroundResource(R.drawable.machi);
        titleView.setTextColor(Color.rgb(255,255,255));
        titleView.setText(getString(R.string.top));
        titleView.setLayoutParams(titleView2Params);




        // Replaces the text set above, so the title reads the testSuru string, ">" and the rank
        // string.
        titleView.setText(getString(R.string.testSuru)+">"+getString(R.string.rank));

        linear.addView(titleView);

        // Each record in the joined list text ends at tagBr, so splitting gives one element per
        // saved entry.
        String[] settingData = (readAllLists()).split(tagBr);
        String rankingData = readFile("rankingData.txt");
        System.out.println(rankingData);

        String[] dataArray = rankingData.split(tagBr);


        // Prefix each entry with its rank when its id appears in the ranking data
        for(int j = 0; j < settingData.length-1; j++){
            // Both loops stop before the last element of their array, so that element never gets a
            // rank prefix.
            for(int i = 0; i < dataArray.length-1; i++) {
                String[] setting = settingData[j].split(tagG);
                String[] data = dataArray [i].split(tagW);
                System.out.println("1 = " + data[0]);
                System.out.println("2 = " + data[1]);
                System.out.println("4 = " + settingData[j]);
                System.out.println("4 = " + setting[1]);
                // The entry's field after its first tagG is compared with the text before tagW in
                // the ranking record. For a record "abc" + tagW + "3" and an entry "x" + tagG +
                // "abc" + tagG + "...", the entry becomes "3" + tagW + "x" + tagG + "abc" + ...;
                // an id matched by several records gets one prefix per match.
                if(setting[1].equals(data[0])){
                    System.out.println("スルー");
                    settingData[j] = data[1]+tagW+settingData[j];

                }
            }
        }

        // The sort works in place on settingData, so the click listeners below, which read
        // settingData[index] at click time, see the sorted entry at their index.
        sortByRank(settingData);

        // Walks the ascending array from its end, so the entry with the largest leading number is
        // added first. Empty strings, including those sortByRank blanked, make no button.
        for(int j = settingData.length-1; j >= 0; j--){
            if(settingData[j].length() > 0){
                // Copies j so the anonymous listeners can capture it.
                final int index = j;
                rankButtons[j] = new Button(this);
                rankButtons[j].setGravity(Gravity.LEFT);
                rankButtons[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This peels off each tag in turn and keeps the text before it. key6[1] is
                        // the text after tagJ, which chooses the screen to open.
                        String key1[] = settingData[index].split(tagL);
                        String key2[] = key1[0].split(tagD);
                        String key3[] = key2[0].split(tagH);
                        String key4[] = key3[0].split(tagT);
                        String key5[] = key4[0].split(tagS);
                        String key6[] = key5[0].split(tagJ);
                        String key7[] = key6[0].split(tagG);
                        String key8[] = key7[0].split(tagZ);
                        writeFile("textHako.txt",settingData[index]);
                        openByType(key6[1]);

                    }
                });


                rankButtons[j].setHintTextColor(Color.rgb(0, 0, 0));
                LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textParams.setMargins(padding*2, padding*3, padding*2, padding);
                rankButtons[j].setLayoutParams(textParams);
                rankButtons[j].setAllCaps(false);
                rankButtons[j].setTextSize(20);

                // Each split keeps the text before a tag in element 0 and the text after it in
                // element 1; key5[1], key2[1] and key4[1] are the three fields shown on the
                // button.
                String key1[] = settingData[j].split(tagL);
                String key2[] = key1[0].split(tagD);
                String key3[] = key2[0].split(tagH);
                String key4[] = key3[0].split(tagT);
                String key5[] = key4[0].split(tagS);
                String key6[] = key5[0].split(tagJ);
                String key7[] = key6[0].split(tagG);
                String key8[] = key7[0].split(tagZ);


                // Only entries whose splits at tagT, tagS and tagD each give two parts are shown;
                // a button made for any other entry is never added to the layout.
                if(key4.length == 2 && key5.length == 2 && key2.length == 2){
                    // Appends this entry's type (key6[1]) and tagBr, so after the loop type.txt
                    // lists the types of the shown entries in display order.
                    writeFile("type.txt",readFile("type.txt")+key6[1]+tagBr);
                    // Backgrounds go by array position counted from the end, not by how many
                    // buttons were shown, so if the last element fails the check above no button
                    // gets this first background.
                    if (j == settingData.length - 1) {
                        // A field longer than 15 characters is cut to its first 15 and followed by
                        // the dot string; a 20-character field loses its last 5.
                        if(key5[1].length() > 15){
                            key5[1] = key5[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key2[1].length() > 15){
                            key2[1] = key2[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key4[1].length() > 15){
                            key4[1] = key4[1].substring(0,15)+getString(R.string.dot);
                        }


                        rankButtons[j].setBackgroundResource(R.drawable.bte02kin2);
                        // The first three positions get leading spaces on the first line, which
                        // the plain button in the last branch lacks.
                        rankButtons[j].setText("        [" + key5[1] +"]"+"\n[" + key2[1] + "]"+"\n[" + key4[1]+"]");

                    }


                    else if (j == settingData.length - 2) {
                        if(key5[1].length() > 15){
                            key5[1] = key5[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key2[1].length() > 15){
                            key2[1] = key2[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key4[1].length() > 15){
                            key4[1] = key4[1].substring(0,15)+getString(R.string.dot);
                        }


                        rankButtons[j].setBackgroundResource(R.drawable.bte02gin2);
                        rankButtons[j].setText("        [" + key5[1] + "]" + "\n[" + key2[1] + "]"+"\n[" + key4[1]+"]");



                    }
                    else if (j == settingData.length - 3) {
                        if(key5[1].length() > 15){
                            key5[1] = key5[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key2[1].length() > 15){
                            key2[1] = key2[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key4[1].length() > 15){
                            key4[1] = key4[1].substring(0,15)+getString(R.string.dot);
                        }

                        rankButtons[j].setBackgroundResource(R.drawable.bte02dou2);
                        rankButtons[j].setText("        [" + key5[1] + "]" + "\n[" + key2[1] + "]"+"\n[" + key4[1]+"]");
                    }
                    else{
                        if(key5[1].length() > 15){
                            key5[1] = key5[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key2[1].length() > 15){
                            key2[1] = key2[1].substring(0,15)+getString(R.string.dot);
                        }
                        if(key4[1].length() > 15){
                            key4[1] = key4[1].substring(0,15)+getString(R.string.dot);
                        }

                        rankButtons[j].setBackgroundResource(R.drawable.bte02);
                        rankButtons[j].setText("[" + key5[1] + "]" + "\n[" + key2[1] + "]"+"\n[" + key4[1]+"]");
                    }

                    linear.addView(rankButtons[j]);

                    // Delete controls appear only when both settingSakujyo.txt and maad.txt read
                    // "true" once newlines are stripped.
                    String hantei = readFile("settingSakujyo.txt");
                    hantei = hantei.replace("\n","");

                    String maad = readFile("maad.txt");
                    maad = maad.replace("\n","");

                    if(hantei.equals("true") && maad.equals("true")) {
                        deleteCheckBoxes[j] = new CheckBox(this);
                        deleteCheckBoxes[j].setGravity(Gravity.LEFT);
                        deleteCheckBoxes[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Rebuilds the record as tagG, the id, tagG, the next field and
                                // tagBr, the text fetchRemote cuts out of the downloaded list.
                                String keshuDataAll = settingData[index];
                                System.out.println("消すデータ = " + keshuDataAll);
                                String[] keshu = keshuDataAll.split(tagG);
                                String keshuData1 = tagG + keshu[1] + tagG +keshu[2]+tagBr;
                                System.out.println("消すデータ = " + keshuData1);
                                String keshuData2 = keshu[1] ;
                                // The first six characters of the id serve as the list-file key,
                                // matching the kuni + "-list-" + key + ".txt" names readAllLists
                                // builds from a year and a two-digit month; the id needs at least
                                // six characters.
                                keshuData2 = keshuData2.substring(0, 6);
                                System.out.println("消すデータ = " + keshuData2);
                                // btnPush.txt carries the key to the delete button's listener.
                                writeFile("btnPush.txt", keshuData2);
                                // The delete button waits for this fetch to write the list anew.
                                deleteFile("newTest2uke.txt");
                                // Fetches baseUrl + kuni + "/" + key + ".txt" on a worker thread;
                                // every click, ticking or unticking, starts a new fetch.
                                fetchRemote(keshuData1, baseUrl + readFile("kuni.txt").replace("\n", "") + "/" + keshuData2 + ".txt");


                                System.out.println("消すデータ = " + keshuData1);
                                System.out.println("アップするwebアドレス = " + baseUrl + readFile("kuni.txt").replace("\n", "") + "/" + readFile("btnPush.txt").replace("\n", "") + ".txt");
                            }
                        });

                        deleteCheckBoxes[j].setHintTextColor(Color.rgb(0, 0, 0));
                        deleteCheckBoxes[j].setLayoutParams(textParams);
                        deleteCheckBoxes[j].setAllCaps(false);
                        deleteCheckBoxes[j].setTextSize(20);
                        deleteCheckBoxes[j].setText(getString(R.string.dellmess));

                        linear.addView(deleteCheckBoxes[j]);

                        deleteButtons[j] = new Button(this);
                        deleteButtons[j].setGravity(Gravity.CENTER);
                        deleteButtons[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // This only acts when the matching checkbox is ticked. It reads
                                // btnPush.txt and newTest2uke.txt, which the checkbox click fills;
                                // until the fetch that writes newTest2uke.txt on its own thread
                                // has succeeded, a press does nothing.
                                if(deleteCheckBoxes[index].isChecked() && getFileStreamPath("newTest2uke.txt").exists()){
                                    uploadTask = new DellPostTask();

                                    uploadTask.roomId = readFile("kuni.txt").replace("\n","");
                                    System.out.println("送るデータ = " + postDelimiter + readFile("btnPush.txt").replace("\n", "") + ".txt" + postDelimiter + readFile("newTest2uke.txt"));
                                    // The body is "name=", postDelimiter, the key plus ".txt",
                                    // postDelimiter and the fetched list without the removed
                                    // record.
                                    uploadTask.body = "name=" + postDelimiter + readFile("btnPush.txt").replace("\n", "") + ".txt" + postDelimiter + readFile("newTest2uke.txt");

                                    // The listener puts the post's result into titleView.
                                    uploadTask.setListener(createResultListener());
                                    uploadTask.execute("test");

                                    // The local list file uses the same kuni + "-list-" + key +
                                    // ".txt" name that readAllLists reads, so the change shows
                                    // after the reload below.
                                    writeFile(readFile("kuni.txt").replace("\n","") + "-list-" + readFile("btnPush.txt").replace("\n", "") + ".txt", readFile("newTest2uke.txt"));
                                    System.out.println("HozonGoyobidasi = " + readFile(readFile("kuni.txt").replace("\n", "") + "-list-" + readFile("btnPush.txt").replace("\n", "") + ".txt"));

                                    System.out.println("HozonfileMei = " + readFile("kuni.txt").replace("\n", "") + "-list-" + readFile("btnPush.txt").replace("\n", "") + ".txt");
                                    System.out.println("HozonData = " + readFile("newTest2uke.txt"));
                                    // Starts a fresh Ranking and finishes this one.
                                    reloadRanking();
                                }
                            }
                        });

                        deleteButtons[j].setHintTextColor(Color.rgb(0, 0, 0));
                        deleteButtons[j].setLayoutParams(textParams);
                        deleteButtons[j].setBackgroundResource(R.drawable.btnok01);
                        deleteButtons[j].setAllCaps(false);
                        deleteButtons[j].setTextSize(20);
                        deleteButtons[j].setText(getString(R.string.dell));
                        deleteButtons[j].setTextColor(Color.rgb(255,255,255));
                        linear.addView(deleteButtons[j]);

                        // Each entry's delete controls end with a spacer row.
                        addSpacer(linear);
                    }
                }

                if (settingData.length == 0) {
                    rankButtons[0].setText(getString(R.string.noData));
                    rankButtons[0].setBackgroundResource(R.drawable.btn03);
                    rankButtons[0].setGravity(Gravity.CENTER);
                    rankButtons[0].setTextSize(30);
                }

            }
        }
    }



    /**
     * Posting defers the scroll until the view has been laid out. The offset comes from
     * NewTest2getScroll.txt, which openByType fills when leaving and returnToTest sets to "0".
     */
    private void restoreScroll(final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                String saveRead = readFile("NewTest2getScroll.txt");
                saveRead = saveRead.replace("\n","");
                scrollView.scrollTo(0,Integer.valueOf(saveRead));
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back opens the Test screen with the saved offset reset to 0, then the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToTest();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    // Sorts the entries in place by their leading rank number, ascending
    public static String[] sortByRank(String[] input) {
        // Ranks are kept in a parallel array and swapped along with the strings; slots never
        // parsed, the last element and blanked ones, stay 0.
        int[] rankValue = new int[input.length];
        for(int i = 0; i < input.length-1; i++) {
            String[] arr = input[i].split("<rkw>");
            System.out.println("13 = " + input[i]);
            System.out.println("14 = " + arr[0].replace("\n",""));

            // An element whose text before the literal "<rkw>" does not start with a digit is
            // blanked and keeps rank 0, so it sorts to the front and makes no button.
            if(!arr[0].replace("\n","").substring(0,1).equals("0") &&
                    !arr[0].replace("\n","").substring(0,1).equals("1") &&
                    !arr[0].replace("\n","").substring(0,1).equals("2") &&
                    !arr[0].replace("\n","").substring(0,1).equals("3") &&
                    !arr[0].replace("\n","").substring(0,1).equals("4") &&
                    !arr[0].replace("\n","").substring(0,1).equals("5") &&
                    !arr[0].replace("\n","").substring(0,1).equals("6") &&
                    !arr[0].replace("\n","").substring(0,1).equals("7") &&
                    !arr[0].replace("\n","").substring(0,1).equals("8") &&
                    !arr[0].replace("\n","").substring(0,1).equals("9")
            ){
                input[i] = "";
                System.out.println("15 = " + arr[0].replace("\n",""));
            }else{
                rankValue[i] = Integer.parseInt(arr[0].replace("\n",""));
            }
        }

        // Bubble sort, swapping only when strictly greater. For ["3<rkw>a", "x", "7<rkw>b", ""]
        // the ranks are [3, 0, 7, 0] after "x" is blanked, and the result is ["", "", "3<rkw>a",
        // "7<rkw>b"].
        for( int i = 0; i < input.length-1; i++){
            for( int j = input.length-1; j > i; j-- ){
                if( rankValue[j-1] > rankValue[j] ){
                    int w = rankValue[j-1];
                    rankValue[j-1] = rankValue[j];
                    rankValue[j] = w;
                    String s = input[j-1];
                    input[j-1] = input[j];
                    input[j] = s;
                }
            }
        }
        return input;
    }

    /**
     * Saves the scroll offset and the return flags first, so they are in place when the next
     * screen starts.
     */
    private void openByType(String key) {
        writeFile("maikokoroFrag.txt","false");
        writeFile("NewTest2getScroll.txt", String.valueOf((scrollView.getScrollY())));
        writeFile("rankingModoru.txt","true");
        writeFile("updateModoru.txt","true");
        // The key is compared against seven codes in turn; a match opens that screen and finishes
        // this one, and with no match only the flags above are written.
        if (key.equals(categoryCode)) {
            startActivity(new Intent(this, A0100Top.class));
            finish();
        }
        if (key.equals(subCategoryCode)) {
            startActivity(new Intent(this, A0W00Top.class));
            finish();
        }
        if (key.equals(pcynPrefix)) {
            startActivity(new Intent(this, Pcys01Top.class));
            finish();
        }
        if (key.equals(pcyrnPrefix)) {
            startActivity(new Intent(this, Pcys02Top.class));
            finish();
        }
        if (key.equals(maruMark)) {
            startActivity(new Intent(this, SentakuTop.class));
            finish();
        }
        if (key.equals(ichiMark)) {
            startActivity(new Intent(this, IchiTop.class));
            finish();
        }
        if (key.equals(fortuneKey)) {
            startActivity(new Intent(this, UranaiTop.class));
            finish();
        }
    }

    /**
     * Returns the month as two digits: "5" and "05" both give "05", and "10" to "12" pass through;
     * a value outside 1 to 12 throws.
     */
    private String toMonthName(String n) {
        String[] aMonth = {"01","02","03", "04","05","06","07","08","09","10","11","12"};

        if (n.equals("10")) {
            return aMonth[9];
        }
        else if (n.equals("11")) {
            return aMonth[10];
        }
        else if (n.equals("12")) {
            return aMonth[11];
        }
        return aMonth[Integer.parseInt(n) - 1];
    }
    public static byte[] http2data2(String address) throws IOException, URISyntaxException {
        byte[] data = new byte[1024];
        ByteArrayOutputStream baos = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            // toASCIIString percent-encodes non-ASCII characters so the address can be passed to
            // URL.
            String vaddress = new URI(address).toASCIIString();
            URL url = new URL(vaddress);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            is = connection.getInputStream();
            baos = new ByteArrayOutputStream();
            // Reads 1024-byte chunks until read returns 0 or -1, appending each chunk to the
            // buffer.
            for(; ;) {
                int rc = is.read(data);
                if(rc <= 0) break;
                baos.write(data,0,rc);
            }
            baos.close();
            is.close();
            connection.disconnect();

            return baos.toByteArray();
        } catch(Exception e) {
            throw e;
        } finally {
            // Errors reach the caller; this block still closes the connection and streams and
            // ignores errors from those closes.
            try {
                if(connection != null)connection.disconnect();
                if(is != null)is.close();
                if(baos != null)baos.close();
            }catch(Exception e2) {
            }
        }
    }

    /**
     * The result of the delete post replaces the title text.
     */
    private DellPostTask.DellResultListener createResultListener() {
        return new DellPostTask.DellResultListener() {
            @Override
            public void onResult(final String result) {
                titleView.setText(result);
            }
        };
    }







    // Concatenates the saved list files from the first year/month up to the current ones
    private String readAllLists() {
        // Both ends are one past the current year and month, so the loops below include the
        // current month.
        int endYear = Integer.parseInt(getYear()) + 1;
        int endMonth = Integer.parseInt(toMonthName(getMonth())) + 1;



        String value = "";


        for (int i = startYear; i <  endYear; i ++) {
            // The first year starts at startMonth and the current year stops at the current month;
            // with a start in month 11 of one year and current month 2 of the next, months 11, 12,
            // 1 and 2 are read. A start after the current year reads nothing and returns "".
            for (int y = (i == startYear ? startMonth : 1); y < (i == endYear - 1 ? endMonth : 13); y ++) {

                System.out.println("file = " + readFile("kuni.txt").replace("\n","") + "-list-" + String.valueOf(i) + toMonthName(String.valueOf(y)) + ".txt");
                value += readFile(readFile("kuni.txt").replace("\n","") + "-list-" + String.valueOf(i) + toMonthName(String.valueOf(y)) + ".txt");
            }
        }

        return  value;
    }






    /**
     * Resets the saved scroll offset so the next visit opens at the top.
     */
    private void returnToTest() {
        writeFile("NewTest2getScroll.txt","0");
        startActivity(new Intent(this, Test.class));
        finish();
    }
    private void reloadRanking() {
        startActivity(new Intent(this, Ranking.class));
        finish();
    }

    /**
     * The response is decoded with the default charset, and a read that fails or yields the text
     * "null" is retried while running stays true.
     */
    public void fetchRemote(final String removed, final String url) {
        running = true;
        retryCount [0] = 0;
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The counter starts again with each fetch. A failed read leaves data "null", so
                // the "null" branch counts it, once.
                while(running) {
                    String data = "null";
                    try {
                        data = new String(http2data2(url));
                    } catch(Exception e) {
                        data = "null";
                    }
                    // A body that is exactly "null" counts as a failure too.
                    if (!data.equals("null")) {
                        // Writes the list with every occurrence of the removed record deleted;
                        // this file's presence is what lets the delete button act.
                        writeFile("newTest2uke.txt",data.replace(removed,""));
                        running = false;
                    }
                    else {
                        // The check comes before the increment, so failures with the counter at 0
                        // through 5 happen before the loop stops: up to six attempts, with no
                        // pause between them.
                        if(retryCount [0] >= 5) running = false;
                        retryCount [0]++;
                    }
                }
            }
        });
        // No reference to the thread is kept; clearing running is the only way its loop ends.
        t.start();
    }
}
