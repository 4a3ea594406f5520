/*
 * Helpers for the app's screens: keeping the window in immersive full screen, reading and writing
 * small UTF-8 text files in app-private storage, formatting the current date and time, stripping
 * the <rk…> display tags from labels, building list pages in code, and sending survey answers.
 * Settings such as maad.txt and kuni.txt are read through readFile, so sanitizeName and submit
 * depend on its line-per-newline output. submit fills a new PostTask's fields before executing it,
 * and the outcome comes back to a listener on the UI thread. The locale helpers turn a fixed list
 * of locale codes into sorted display lines and pick the line for the device locale.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    public String resultText;
    // Initial text of the answer buttons (Pcys02, Pcys22): empty, so that their hint shows.
    public String selectedTitle = "";

    /**
     * Replaced on every submit call, so only the most recent task is held.
     */
    private PostTask postTask;

    // 保存用ファイル名
    String dummyFile = "damy2.txt";
    String groupCountFile = "groupCount.txt";
    String mondaiCountFile = "mondaiCount.txt";
    String mondaiTensuuFile = "mondaiTensuu.txt";
    String innyouFile = "innyou.txt";
    String sakusyaFile = "sakusya.txt";
    String pcynnowFile = "pcynnow.txt";
    String pcynnownoFile = "pcynnowno.txt";
    String pcyntvFile = "pcyntv.txt";
    String pcynkariFile = "pcynkari.txt";

    // 表示用タグ
    String tagTd = "<rktd>";
    String tagZ = "<rkz>";
    String tagV = "<rkv>";
    String tagBr = "<rkbr>";
    String tagBrZ = "<rkbrz>";
    String tagNo = "<rkno";
    String tagClose = ">";
    String tagL = "<rkl>";
    String tagD = "<rkd>";
    String tagH = "<rkh>";
    String tagT = "<rkt>";
    String tagS = "<rks>";
    String tagK = "<rkk>";
    String tagRko = "<rko>";
    String tagW = "<rkw>";
    String tagQ = "<rkq>";
    String tagM = "<rkm>";
    String tagRka = "<rka>";
    String tagRke = "<rke>";
    String tagRkp = "<rkp>";
    String tagRky = "<rky>";
    String tagRkn = "<rkn>";
    String tagRki1 = "<rki1>";
    String tagRki2 = "<rki2>";
    String tagRki3 = "<rki3>";
    String tagRki4 = "<rki4>";
    String tagRki5 = "<rki5>";
    String tagRki6 = "<rki6>";
    String tagRki7 = "<rki7>";
    String tagRki8 = "<rki8>";
    String tagRki9 = "<rki9>";
    String tagRki10 = "<rki10>";
    String tagRki11 = "<rki11>";
    String tagRki12 = "<rki12>";
    String tagRki13 = "<rki13>";
    String tagRki14 = "<rki14>";
    String tagRki15 = "<rki15>";
    String tagRki16 = "<rki16>";
    String tagRki17 = "<rki17>";
    String tagRki18 = "<rki18>";
    String tagRki19 = "<rki19>";
    String tagRki20 = "<rki20>";
    String tagRki21 = "<rki21>";
    String tagRki22 = "<rki22>";
    String tagRki23 = "<rki23>";
    String tagRki24 = "<rki24>";
    String tagRki25 = "<rki25>";
    String tagRki26 = "<rki26>";
    String tagRki27 = "<rki27>";
    String tagRki28 = "<rki28>";
    String tagRki29 = "<rki29>";
    String tagRki30 = "<rki30>";
    String tagR = "<rkr>";
    String tagG = "<rkg>";
    String tagJ = "<rkj>";
    // Ranking's admin delete posts "name=" + it + "<yyyyMM>.txt" + it + the month's list; no record writes <rko>.
    String postDelimiter = tagRko;

    String categoryCode = "A01";
    String fortuneKey = "uranai";
    String subCategoryCode = "A0101";
    String pcynPrefix = "pcyn";
    String pcyrnPrefix = "pcyrn";
    String maruMark = "maru";
    String ichiMark = "ichi";
    String zeroValue = "0";
    String countryCode = "JP";
    /**
     * Evaluated once, when the activity instance is constructed, so the yyyyMM part keeps that
     * month even if the screen stays open past the end of the month.
     */
    public String surveyListUrl = "https://survey-server.example/kokoron001/" + getYearMonth() + "/list.txt";
    public String baseUrl = "https://survey-server.example/kokoron001/";
    int startYear = 2018;
    int startMonth = 7;
    /**
     * Two-digit month strings "01" to "12", the same form getMonth() returns for the MM pattern.
     */
    String[] monthNames;

    public MainActivity() {
        new Handler();
        monthNames = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        String[] languages = {"af", "am", "ar", "bg", "ca", "cs", "da", "de", "el", "en", "fa", "fi", "fr", "hi", "hr", "hu",
                "in", "it", "iw", "ja", "ko", "lt", "lb", "ms", "nb", "nl", "pl", "pt", "rm", "ro", "ru", "sk", "sl",
                "sr", "sv", "sw", "th", "tl", "tr", "uk", "vi", "zh", "zu"};
    }

    /**
     * Returns 0 to max−1; max must be positive or Random.nextInt throws IllegalArgumentException.
     * A new Random is made on each call.
     */
    private int randomInt (int max) {
        Random rand = new Random();
        return rand.nextInt(max);
    }

    /**
     * The listener is called from PostTask.onPostExecute, so on the UI thread, and puts the result
     * ("HTTP_OK", "status=…", the error text or null) into the TextView made here.
     */
    private PostTask.ResultListener createResultListener() {
        final TextView resultView = new TextView(this);

        return new PostTask.ResultListener() {
            @Override
            public void onResult(String result) {
                resultView.setText(result);
            }
        };
    }

    /**
     * Downloads the whole body of a GET to urlStr into memory. Passing the string through URI and
     * toASCIIString percent-encodes non-ASCII characters before URL sees them, and a malformed
     * string throws URISyntaxException. It blocks, so it must not run on the main thread, where
     * Android throws NetworkOnMainThreadException.
     */
    public static byte[] http2data( String urlStr ) throws IOException, URISyntaxException {

        int size;
        byte[] buf = new byte[ 1024 ];
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection urlConnection = null;

        try {
            URI uri = new URI( urlStr );
            URL url = new URL( uri.toASCIIString() );

            //コネクションを取得
            urlConnection = ( HttpURLConnection )url.openConnection();

            //接続方法はGET
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            //URLからの入力＝＞バッファという流れでデータを取得
            is = urlConnection.getInputStream();
            baos = new ByteArrayOutputStream();

            // read returns -1 at the end of the stream, which ends the loop; a 3000-byte body
            // takes three reads, of 1024, 1024 and 952 bytes.
            while( ( size = is.read( buf ) ) > 0 ) {
                baos.write( buf, 0, size );
            }

            baos.close();
            is.close();
            urlConnection.disconnect();

            return baos.toByteArray();

        }catch ( Exception e ) {
            //接続を閉じる
            try{
                // On any failure, including an error status that makes getInputStream throw,
                // whatever was opened is closed and the original exception is rethrown; close
                // errors are ignored so they cannot replace it.
                if ( urlConnection != null ) urlConnection.disconnect();
                if ( is != null ) is.close();
                if ( baos != null ) baos.close();
            }catch( Exception closeError ){
            }
            // Rethrowing the caught Exception compiles because the try block can only throw
            // IOException and URISyntaxException, which the throws clause already declares.
            throw e;
        }
    }

    private void hideSystemUi () {
        View v = getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so any other visibility flags set
        // earlier are cleared. SYSTEM_UI_FLAG_IMMERSIVE needs API 19.
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // ボタンの文字列から表示用タグを取り除く
    public String getButtonLabel(Button button) {
        // Whole tags are removed first and the lone ">" last; removing ">" earlier would turn
        // "<rka>" into "<rka", which no longer matches. The open-ended tagNo relies on this order:
        // "<rkno5>Yes" loses "<rkno" to give "5>Yes", then ">" to give "5Yes". Every "[", "]" and
        // ">" in the label goes too, even ones outside a tag.
        return button.getText().toString().replace(tagRka, "").replace(tagD, "").replace(tagRke, "")
                .replace(tagG, "").replace(tagH, "")
                .replace(tagRki1, "").replace(tagRki2, "").replace(tagRki3, "").replace(tagRki4, "")
                .replace(tagRki5, "").replace(tagRki6, "").replace(tagRki7, "").replace(tagRki8, "")
                .replace(tagRki9, "").replace(tagRki10, "").replace(tagRki11, "").replace(tagRki12, "")
                .replace(tagRki13, "").replace(tagRki14, "").replace(tagRki15, "").replace(tagRki16, "")
                .replace(tagRki17, "").replace(tagRki18, "").replace(tagRki19, "").replace(tagRki20, "")
                .replace(tagRki21, "").replace(tagRki22, "").replace(tagRki23, "").replace(tagRki24, "")
                .replace(tagRki25, "").replace(tagRki26, "").replace(tagRki27, "").replace(tagRki28, "")
                .replace(tagRki29, "").replace(tagRki30, "")
                .replace(tagBrZ, "").replace(tagJ, "").replace(tagL, "").replace(tagM, "")
                .replace(tagRkn, "").replace(tagRko, "")
                .replace("[", "").replace("]", "").replace(tagRkp, "").replace(tagQ, "").replace(tagR, "")
                .replace(tagS, "").replace(tagT, "").replace(tagZ, "").replace(tagTd, "")
                .replace(tagW, "").replace(tagRky, "").replace(tagNo, "")
                .replace(tagK, "").replace(tagClose, "");
    }

    // 文字列から表示用タグを取り除く
    public String stripTags(String text) {
        // Same replacement chain as getButtonLabel(Button); the two must stay identical.
        return text.replace(tagRka, "").replace(tagD, "").replace(tagRke, "").replace(tagG, "")
                .replace(tagH, "")
                .replace(tagRki1, "").replace(tagRki2, "").replace(tagRki3, "").replace(tagRki4, "")
                .replace(tagRki5, "").replace(tagRki6, "").replace(tagRki7, "").replace(tagRki8, "")
                .replace(tagRki9, "").replace(tagRki10, "").replace(tagRki11, "").replace(tagRki12, "")
                .replace(tagRki13, "").replace(tagRki14, "").replace(tagRki15, "").replace(tagRki16, "")
                .replace(tagRki17, "").replace(tagRki18, "").replace(tagRki19, "").replace(tagRki20, "")
                .replace(tagRki21, "").replace(tagRki22, "").replace(tagRki23, "").replace(tagRki24, "")
                .replace(tagRki25, "").replace(tagRki26, "").replace(tagRki27, "").replace(tagRki28, "")
                .replace(tagRki29, "").replace(tagRki30, "")
                .replace(tagBrZ, "").replace(tagJ, "").replace(tagL, "").replace(tagM, "")
                .replace(tagRkn, "").replace(tagRko, "")
                .replace("[", "").replace("]", "").replace(tagRkp, "").replace(tagQ, "").replace(tagR, "")
                .replace(tagS, "").replace(tagT, "").replace(tagZ, "").replace(tagTd, "")
                .replace(tagW, "").replace(tagRky, "").replace(tagNo, "")
                .replace(tagK, "").replace(tagClose, "");
    }

    // メールアプリを選んで送信する
    public void sendMail(String subject, String body, String address) {
        // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped. The chooser
        // makes the user pick the sending app rather than using a default.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "メールを選んでください"));
    }

    @TargetApi(19)
    @Override
    public void onWindowFocusChanged ( boolean hasFocus ) {
        super.onWindowFocusChanged(hasFocus);
        // Runs again each time the window regains focus, such as after a dialog closes, so the
        // bars are hidden once more; the SDK check keeps the API 19 flag off older devices.
        if ( hasFocus && Build.VERSION.SDK_INT >= 19 ) {
            hideSystemUi();
        }
    }

    /** A count typed in a digits-only field; digits beyond int range count as the largest int. */
    public int parseCount(String digits) {
        try {
            // Any other unparsable input, including "" and non-digits, also gives
            // Integer.MAX_VALUE: "99999999999" gives 2147483647, while "-5" parses as -5.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Opens the next screen after the wait. The wait is posted, not slept, so the screen can draw
     * the notice meanwhile; OK stays off until then, and the notice closes with this screen
     * instead of leaking its window.
     */
    public void openAfterWait(Button ok, final Dialog notice, long wait, final Class<?> next) {
        ok.setEnabled(false);
        // The Handler binds to the calling thread's Looper, so this must be called on the main
        // thread; the Runnable then runs there after wait milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notice != null) {
                    notice.dismiss();
                }
                startActivity(new Intent(MainActivity.this, next));
                // Finishing after starting next takes this screen off the back stack, so Back does
                // not return to it.
                finish();
            }
        }, wait);
    }

    /**
     * Each date helper formats the current instant in the default locale and time zone, prints the
     * yyyy年MM月dd日 form to standard output, then reapplies its own pattern; here that gives
     * yyyy/MM/dd HH:mm with a 24-hour clock.
     */
    public String getDateTime() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        sdf1.applyPattern("yyyy/MM/dd HH:mm");
        String japaneseDate = sdf1.format(now);
        return japaneseDate;

    }

    public String getJapaneseDate() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        // The kanji are not pattern letters, so they are copied as literal text without quotes;
        // the output matches the printed line.
        sdf1.applyPattern("yyyy年MM月dd日");
        String japaneseDate = sdf1.format(now);
        return japaneseDate;

    }

    public String getDayOfYear() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        // DD is the day of the year, padded to at least two digits: 5 January gives "05", 1
        // February gives "32", and 31 December gives "365", or "366" in a leap year.
        sdf1.applyPattern("DD");
        String dayOfYear = sdf1.format(now);
        return dayOfYear;
    }

    public String getYear() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        sdf1.applyPattern("yyyy");
        String year = sdf1.format(now);
        return year;
    }

    public String getMonth() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        sdf1.applyPattern("MM");
        String month = sdf1.format(now);
        return month;
    }

    public String getYearMonth() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        // July of year yyyy gives "yyyy07"; this feeds the month folder in surveyListUrl.
        sdf1.applyPattern("yyyyMM");
        String yearMonth = sdf1.format(now);
        return yearMonth;
    }

    public String getTimestamp() {

        Date now = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        System.out.println(sdf1.format(now));
        // Fourteen digits down to the second, with a 24-hour hour.
        sdf1.applyPattern("yyyyMMddHHmmss");
        String timestamp = sdf1.format(now);
        return timestamp;
    }

    public boolean checkFields(String q1, String q2, String q3, String q4, String q5, String q6) {

        boolean checkStatus = true;

        String noText = "　";
        String noAjust = " ";

        if (!q1.equals(noText) && !q1.equals(noAjust) ) {
            q1.length();
        }

        if (!q2.equals(noText) && !q2.equals(noAjust) ) {
            q2.length();
        }

        if (!q3.equals(noText) && !q3.equals(noAjust) ) {
            q3.length();
        }

        if (!q4.equals(noText) && !q4.equals(noAjust) ) {
            q4.length();
        }

        if (!q5.equals(noText) && !q5.equals(noAjust) ) {
            q5.length();
        }

        if (!q6.equals(noText) && !q6.equals(noAjust) ) {
            q6.length();
        }

        return checkStatus;
    }

    /**
     * The random part is 0 to 9999 without zero padding, so ids are 15 to 18 characters, and the
     * 14-digit timestamp followed by "42" gives 16. Two ids made in the same second are equal when
     * their random parts match.
     */
    public String createUniqueId() {
        String timestamp = getTimestamp();
        String randInt = String.valueOf(randomInt(10000));

        return timestamp + randInt;
    }


    /**
     * Unless maad.txt holds "true", removes a fixed set of eight substrings wherever they occur in
     * the name. readFile ends every line with "\n", so a file holding "true" reads as "true\n" and
     * the newline must be stripped before equals. A missing file reads as "", so filtering
     * applies.
     */
    public String sanitizeName(String tmpName) {

        String checkName = tmpName;
        String checkStatus = readFile("maad.txt");
        String checkStatusValued = checkStatus.replace("\n","");

        if (checkStatusValued.equals("true")) {
            // スパム拒否しない
        } else {
            String adamaaerror = "@ad";
            String mamaaerror = "@ma";

            String adamae = "@a\uff44";
            String mamae = "@\uff4da";

            String adamaephone = "\uff20a\uff44";
            String mamaephone = "\uff20\uff4da";

            String adamaephoneerror = "\uff20ad";
            String mamaaephoneerror = "\uff20ma";

            String proceedString = checkName;

            // Removals run one after another, so a later pattern can also match text that an
            // earlier removal joined together.
            proceedString = proceedString.replace(adamae, "");
            proceedString = proceedString.replace(mamae, "");

            proceedString = proceedString.replace(adamaephone, "");
            proceedString = proceedString.replace(mamaephone, "");

            proceedString = proceedString.replace(adamaephoneerror, "");
            proceedString = proceedString.replace(mamaaephoneerror, "");

            proceedString = proceedString.replace(adamaaerror, "");
            proceedString = proceedString.replace(mamaaerror, "");

            checkName = proceedString;
        }


        return checkName;
    }

    public void writeFile (String fileName, String content) {
        try {
            // Written beside fileName and then renamed over it, so that the background threads that
            // rewrite files while screens read them never show a reader an emptied file.
            String temp = fileName + "." + Thread.currentThread().getId() + ".tmp";
            // MODE_PRIVATE keeps the temp file in the app's own files directory and overwrites any
            // earlier file of that name; groupCount.txt written from thread 12 goes first to
            // groupCount.txt.12.tmp.
            FileOutputStream os = openFileOutput(temp, MODE_PRIVATE);
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
            pw.write(content);
            pw.close();
            getFileStreamPath(temp).renameTo(getFileStreamPath(fileName));
        } catch (IOException e) {
            //ファイルの書き込みに失敗したとき
        }
    }

    public void submit(String surveyCode, String surveyResult) {
        // A new PostTask is needed for each send, because an AsyncTask can be executed only once.
        // Its fields must be set before execute starts doInBackground on a background thread.
        this.postTask = new PostTask();

        // Read through readFile, the country ends with a newline, which PostTask strips before
        // building the URL. A missing file gives "", leaving an empty path segment between baseUrl
        // and the survey code.
        String country = readFile("kuni.txt");
        this.postTask.country = country; // 国

        this.postTask.surveyCode = surveyCode; // 番号

        // The body is "name=" followed by the sanitized text, which is not URL-encoded.
        this.postTask.surveyResult = "name=" + sanitizeName(surveyResult); // アンケート回答

        this.postTask.setListener(createResultListener());
        // The argument reaches doInBackground as params, but doInBackground does not read it.
        this.postTask.execute("aaaa");
    }

    // 指定したファイル名の内容を読み込んで文字列で返す
    public String readFile (String fileName) {
        // Reads line by line and adds "\n" after every line, so any non-empty result ends with a
        // newline: a file holding "a\r\nb" returns "a\nb\n". Any IOException, including a missing
        // file, gives "".
        String data = "";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            //ファイルを読み込む
            FileInputStream fileInputStream = openFileInput(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((data = reader.readLine()) != null) {
                //改行で連結
                stringBuffer.append(data + "\n");
            }
            // バッファを閉じる
            reader.close();
            data = stringBuffer.toString();
        } catch (IOException e) {
            data = "";
        }
        return data;
    }
    
    
    /**
     * The page of the screens built in code (NewNen, NewTest2, Okini, Speace, SettingIpMemo), laid
     * out as Ranking lays out its own: a scrolling column on R.drawable.buck, headed by the title on
     * R.drawable.machi. The rows go into the column that it returns, whose parent is the
     * ScrollView and whose first child is the title.
     */
    LinearLayout listPage(String title) {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        scrollView.setBackgroundResource(R.drawable.buck);
        // setContentView replaces this screen's whole content with the new ScrollView, so calling
        // listPage again discards the rows added before.
        setContentView(scrollView);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        linear.setBackgroundResource(R.drawable.buck);
        scrollView.addView(linear);
        // 5dp in pixels, 10 at density 2.0, which makes the title margins 20, 30, 20 and 10 px;
        // the added 10 is raw pixels, not dp.
        int padding = (int) (5 * getResources().getDisplayMetrics().density);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(padding + 10, padding * 3, padding + 10, padding);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setBackgroundResource(R.drawable.machi);
        titleView.setTextColor(Color.rgb(255, 255, 255));
        titleView.setText(title);
        linear.addView(titleView);
        return linear;
    }

    /** A row of a list page: a full-width button on background, laid out as Ranking's rows. */
    Button listButton(LinearLayout page, String text, int background, View.OnClickListener onClick) {
        // With the same 5dp unit at density 2.0, the button margins are 20 px on the left and
        // right, 30 above and 10 below.
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        Button button = new Button(this);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClick);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
        button.setLayoutParams(buttonParams);
        button.setBackgroundResource(background);
        button.setAllCaps(false);
        // Without a unit this size is in sp; setAllCaps(false) keeps the label's case as given.
        button.setTextSize(22);
        button.setText(text);
        page.addView(button);
        return button;
    }

    /**
     * Looks through getLocaleList's lines for one containing the default locale's code as a
     * substring and returns the last match, or the whole list if none matches. A short code such
     * as "en" can also match words in other lines' display names, and the last of those lines
     * wins.
     */
    public String getLocaleLine() {
        Locale locale = Locale.getDefault();
        String localeList;
        String localeLine = getLocaleList();
        String[] localeLineArray = localeLine.split("\n");
        for (int i = 0; i < localeLineArray.length; i++) {
            if (localeLineArray[i].indexOf(String.valueOf(locale.toString())) != -1) {
                localeList = localeLineArray[i];
                localeLine = localeList;
            }
        }
        return String.valueOf(localeLine);
    }

    public String getLocaleList() {
        // Splits the codes on runs of whitespace and sorts them, so the lines come out in code
        // order; hi_IN is listed twice and so gives two identical lines. Each line is preceded by
        // "\n", so the result starts with a newline and splitting it gives an empty first element.
        String[] localeStrings = LOCALE_LIST.trim().split("\\s+");
        String localesIndex = "";

        Arrays.sort(localeStrings);
        for (int i = 0; i < localeStrings.length; i++) {
            Locale locale = toLocale(localeStrings[i]);
            localesIndex += "\n" + locale.toString() + ": " + locale.getDisplayName(Locale.ENGLISH) + " / "
                    + locale.getDisplayName(Locale.JAPANESE);
        }
        return localesIndex;
    }

    /**
     * Splits on "_": "en_US" becomes language en with country US, and a code without "_" becomes a
     * language-only Locale; anything after a second "_" is ignored.
     */
    private static Locale toLocale(String l) {
        String[] s = l.split("_");
        if (s.length == 1)
            return new Locale(s[0]);
        else
            return new Locale(s[0], s[1]);
    }

    private static String LOCALE_LIST = "en_US fr_FR it_IT es_ES de_DE "
            + "nl_NL cs_CZ pl_PL ja_JP zh_TW " + "zh_CN ru_RU ko_KR nb_NO es_US "
            + "da_DK el_GR tr_TR pt_PT pt_BR " + "rm_CH sv_SE bg_BG ca_ES en_GB "
            + "fi_FI hi_IN hr_HR hu_HU in_ID " + "iw_IL lt_LT lv_LV ro_RO sk_SK "
            + "sl_SI sr_RS uk_UA vi_VN tl_PH " + "ar_EG fa_IR th_TH sw_TZ ms_MY "
            + "af_ZA zu_ZA am_ET hi_IN";
}
