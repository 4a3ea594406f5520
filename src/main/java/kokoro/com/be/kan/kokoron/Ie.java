/*
 * Shows seven space buttons, each paired with a button that opens or closes a speech bubble,
 * inside a horizontal scroller whose edge arrows follow the scroll position. On creation it blanks
 * three files. It then starts seven background threads, one per space, that fetch a text file from
 * baseUrl plus the text of kuni.txt and hand each successful body to writeFile as
 * spaceNRoomsList.txt. Every thread reads the one volatile polling flag and the shared failCount.
 * Setting polling false stops every loop after its current request, whether it comes from leaving
 * for Top2 or Speace, from destruction or from repeated failures. Choosing a space stores its
 * names in spaceName.txt and heyaName.txt before Speace opens.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uses writeFile, readFile and baseUrl from MainActivity; the pollers call writeFile from their
 * own threads, not the UI thread.
 */
public class Ie extends MainActivity {
    /**
     * Arrow hints on either side of roomScroll; only updateArrows changes them, and only their
     * backgrounds.
     */
    LinearLayout leftArrow;
    LinearLayout rightArrow;
    HorizontalScrollView roomScroll;
    /**
     * Bubble button N toggles bubble N (bubbleLayoutN and bubbleTextN), and space button N opens
     * space N. The seven sets are wired one by one in onCreate, so a change to one must be
     * repeated for the others.
     */
    Button bubbleButton1,bubbleButton2,bubbleButton3,bubbleButton4,bubbleButton5,bubbleButton6,bubbleButton7,
            spaceButton1,spaceButton2,spaceButton3,spaceButton4,spaceButton5,spaceButton6,spaceButton7;
    LinearLayout bubbleLayout1,bubbleLayout2,bubbleLayout3,bubbleLayout4,bubbleLayout5,bubbleLayout6,bubbleLayout7;
    TextView bubbleText1,bubbleText2,bubbleText3,bubbleText4,bubbleText5,bubbleText6,bubbleText7;

    //その他
    volatile boolean polling = true;
    /**
     * One counter is shared by all seven polling threads and is reset by every successful fetch.
     * Failures in any space add up toward stopping every thread.
     */
    final AtomicInteger failCount = new AtomicInteger();

    /**
     * True means bubble N is hidden and the next click shows it; false means it is showing. All
     * start true, so the first click on each button opens its bubble.
     */
    boolean bubbleOpen1 = true;
    boolean bubbleOpen2 = true;
    boolean bubbleOpen3 = true;
    boolean bubbleOpen4 = true;
    boolean bubbleOpen5 = true;
    boolean bubbleOpen6 = true;
    boolean bubbleOpen7 = true;
    //-------------------------------------------------------------------------
    private void updateArrows(HorizontalScrollView sc) {
        // The right arrow shows until the view has scrolled to its right end. The left arrow shows
        // only once the view has scrolled more than 200 px. Resource 0 removes the background.
        sc.getMaxScrollAmount();
        System.out.println(sc.getScrollX() + "-" + sc.getScrollX()+"|"+sc.getScrollY()+"-"+sc.getScrollY());

        // getChildAt(0) is the scroller's content child, so its width minus the viewport width is
        // the furthest scrollX can reach. Example: content of 1500 px in a 1000 px viewport gives
        // a limit of 500, so the right arrow stays at 499 and clears at 500. The touch listener
        // runs before the scroll view handles the event, so these checks see the position from
        // before the current touch.
        if (sc.getScrollX() < sc.getChildAt(0).getWidth() - sc.getWidth()) {
            rightArrow.setBackgroundResource(R.drawable.migi);
        }else{
            rightArrow.setBackgroundResource(0);
        }
        // The threshold is a fixed 200 px, not 0, so a small scroll away from the start keeps the
        // left arrow hidden.
        if (sc.getScrollX() > 200) {
            leftArrow.setBackgroundResource(R.drawable.hidari);
        }else{
            leftArrow.setBackgroundResource(0);
        }
    }
    //-------------------------------------------------------------------------
    //指定URLの内容をバイト列で取得する
    @JavascriptInterface
    public static byte[] http2data(String strUrl) throws IOException, URISyntaxException {
        // Sends a GET, copies the body into memory in 1 KB chunks until the stream ends, and
        // returns all the bytes. On any failure inside try it closes whatever was opened and
        // rethrows the original exception, dropping errors from the closes. HttpURLConnection
        // throws from getInputStream on error status codes such as 404, so callers get an
        // exception rather than an error body. Being static, it touches no activity state.
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        HttpURLConnection con = null;
        // toASCIIString percent-encodes non-ASCII characters so that URL accepts them; a malformed
        // string throws URISyntaxException here, before anything is opened, so nothing needs
        // closing.
        String strUrl2 = new URI(strUrl).toASCIIString();
        try {
            URL url = new URL(strUrl2);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.connect();
            is = con.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readSize = -1;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // readSize bytes actually filled, not the whole buffer.
            while ((readSize = is.read(buffer)) > 0) {
                baos.write(buffer, 0, readSize);
            }
            // Closing a ByteArrayOutputStream leaves its contents intact, so toByteArray still
            // returns the full body after this.
            baos.close();
            is.close();
            con.disconnect();
            return baos.toByteArray();
        } catch (Exception e) {
            try {
                if (con != null) con.disconnect();
                if (is != null) is.close();
                if (baos != null) baos.close();
            } catch (Exception ignored) {
            }
            // Precise rethrow lets catch (Exception) rethrow e here, since the try block throws
            // only IOException types besides unchecked ones.
            throw e;
        }
    }
    //-------------------------------------------------------------------------
    private void goToTop(){
        // finish() removes this screen from the back stack, so back from Top2 does not return
        // here. Leaving stops the room-list threads after their current request.
        polling = false;
        Intent intent = new Intent(Ie.this, Top2.class);
        startActivity(intent);
        finish();
    }
    //-------------------------------------------------------------------------
    private void goToSpace(){
        // Same shutdown as goToTop: the shared flag stops all seven room-list threads, and finish
        // keeps this screen off the back stack.
        polling = false;
        Intent intent = new Intent(Ie.this, Speace.class);
        startActivity(intent);
        finish();
    }
    //-------------------------------------------------------------------------
    public void startRoomPolling(final String url, final String fileName) {
        // Each call sets the shared flag true again, so seven calls in a row leave it true. A
        // thread that has already exited is not restarted by this.
        polling=true;
        // Each call starts its own thread that fetches url request after request, with no pause,
        // until polling turns false.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (polling) {
                    // The text "null" marks a failed fetch, so a body that is exactly null is also
                    // counted as a failure and never written.
                    String str = "null";
                    try {
                        // new String(byte[]) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        str = new String(http2data(url));
                    } catch (Exception e) {
                        // A thrown fetch leaves str "null", so it is counted once, in the else
                        // branch below. From 0, the sixth failure with no successful fetch in
                        // between trips the check and sets polling false.
                    }
                    if(!(str.equals("null"))){
                        // Each success passes the whole latest body to writeFile and zeroes the
                        // counter for all threads.
                        writeFile(fileName,str);
                        failCount.set(0);
                    }else{
                        // Clearing polling here stops the other six threads too, since they all
                        // read the same flag.
                        if(failCount.get()>=5){polling=false;}
                        failCount.incrementAndGet();
                    }
                }
            }
        }).start();
    }
    //-------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ie);

        // These three files are set to empty text each time the screen is created, before any
        // poller starts.
        writeFile("spaceName.txt","");
        writeFile("space1RoomsList.txt","");
        writeFile("chatKara.txt","");

        bubbleButton1 =(Button) findViewById(R.id.btn1);
        // setAllCaps(false) shows the label in its own case instead of the button style's
        // capitals.
        bubbleButton1.setAllCaps(false);
        bubbleButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden bubble (flag true) gets the fukidasi background and the ie01 text, and
                // the flag goes false; a shown one loses both, and the flag goes true. Buttons 2
                // to 7 repeat this with their own views and strings.
                if(!bubbleOpen1){
                    bubbleOpen1 = true;
                    bubbleLayout1.setBackgroundResource(0);
                    bubbleText1.setText("");
                }else{
                    bubbleOpen1 =false;
                    bubbleLayout1.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText1.setText(getString(R.string.ie01));
                }
            }
        });

        bubbleButton2 =(Button) findViewById(R.id.btn2);
        bubbleButton2.setAllCaps(false);
        bubbleButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen2){
                    bubbleOpen2 = true;
                    bubbleLayout2.setBackgroundResource(0);
                    bubbleText2.setText("");
                }else{
                    bubbleOpen2 =false;
                    bubbleLayout2.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText2.setText(getString(R.string.ie02));
                }
            }
        });

        bubbleButton3 =(Button) findViewById(R.id.btn3);
        bubbleButton3.setAllCaps(false);
        bubbleButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen3){
                    bubbleOpen3 = true;
                    bubbleLayout3.setBackgroundResource(0);
                    bubbleText3.setText("");
                }else{
                    bubbleOpen3 =false;
                    bubbleLayout3.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText3.setText(getString(R.string.ie03));
                }
            }
        });

        bubbleButton4 =(Button) findViewById(R.id.btn4);
        bubbleButton4.setAllCaps(false);
        bubbleButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen4){
                    bubbleOpen4 = true;
                    bubbleLayout4.setBackgroundResource(0);
                    bubbleText4.setText("");
                }else{
                    bubbleOpen4 =false;
                    bubbleLayout4.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText4.setText(getString(R.string.ie04));
                }
            }
        });

        bubbleButton5 =(Button) findViewById(R.id.btn5);
        bubbleButton5.setAllCaps(false);
        bubbleButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen5){
                    bubbleOpen5 = true;
                    bubbleLayout5.setBackgroundResource(0);
                    bubbleText5.setText("");
                }else{
                    bubbleOpen5 =false;
                    bubbleLayout5.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText5.setText(getString(R.string.ie05));
                }
            }
        });

        bubbleButton6 =(Button) findViewById(R.id.btn6);
        bubbleButton6.setAllCaps(false);
        bubbleButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen6){
                    bubbleOpen6 = true;
                    bubbleLayout6.setBackgroundResource(0);
                    bubbleText6.setText("");
                }else{
                    bubbleOpen6 =false;
                    bubbleLayout6.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText6.setText(getString(R.string.ie06));
                }
            }
        });

        bubbleButton7 =(Button) findViewById(R.id.btn7);
        bubbleButton7.setAllCaps(false);
        bubbleButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bubbleOpen7){
                    bubbleOpen7 = true;
                    bubbleLayout7.setBackgroundResource(0);
                    bubbleText7.setText("");
                }else{
                    bubbleOpen7 =false;
                    bubbleLayout7.setBackgroundResource(R.drawable.fukidasi);
                    bubbleText7.setText(getString(R.string.ie07));
                }
            }
        });


        spaceButton1 = (Button) findViewById(R.id.btn001);
        spaceButton1.setAllCaps(false);
        spaceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the space name and its room name, then calls goToSpace, which stops
                // polling and replaces this screen with Speace. Buttons 2 to 7 differ only in the
                // digit.
                writeFile("spaceName.txt","space1");
                writeFile("heyaName.txt","space1-syukaisitu");
                goToSpace();
            }
        });

        spaceButton2 = (Button) findViewById(R.id.btn002);
        spaceButton2.setAllCaps(false);
        spaceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space2");
                writeFile("heyaName.txt","space2-syukaisitu");
                goToSpace();
            }
        });

        spaceButton3 = (Button) findViewById(R.id.btn003);
        spaceButton3.setAllCaps(false);
        spaceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space3");
                writeFile("heyaName.txt","space3-syukaisitu");
                goToSpace();
            }
        });

        spaceButton4 = (Button) findViewById(R.id.btn004);
        spaceButton4.setAllCaps(false);
        spaceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space4");
                writeFile("heyaName.txt","space4-syukaisitu");
                goToSpace();
            }
        });

        spaceButton5 = (Button) findViewById(R.id.btn005);
        spaceButton5.setAllCaps(false);
        spaceButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space5");
                writeFile("heyaName.txt","space5-syukaisitu");
                goToSpace();
            }
        });

        spaceButton6 = (Button) findViewById(R.id.btn006);
        spaceButton6.setAllCaps(false);
        spaceButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space6");
                writeFile("heyaName.txt","space6-syukaisitu");
                goToSpace();
            }
        });

        spaceButton7 = (Button) findViewById(R.id.btn007);
        spaceButton7.setAllCaps(false);
        spaceButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("spaceName.txt","space7");
                writeFile("heyaName.txt","space7-syukaisitu");
                goToSpace();
            }
        });
        //-------------------------------------------------------------------------
        bubbleLayout1 = (LinearLayout) findViewById(R.id.ll01);
        // An empty listener makes the layout clickable, so taps on the bubble area are consumed
        // here and do not reach views beneath it.
        bubbleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bubbleLayout2 = (LinearLayout) findViewById(R.id.ll02);
        bubbleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bubbleLayout3 = (LinearLayout) findViewById(R.id.ll03);
        bubbleLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bubbleLayout4 = (LinearLayout) findViewById(R.id.ll04);
        bubbleLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bubbleLayout5 = (LinearLayout) findViewById(R.id.ll05);
        bubbleLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bubbleLayout6 = (LinearLayout) findViewById(R.id.ll06);
        bubbleLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bubbleLayout7 = (LinearLayout) findViewById(R.id.ll07);
        bubbleLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //-------------------------------------------------------------------------
        bubbleText1 = (TextView) findViewById(R.id.tv01);
        bubbleText2 = (TextView) findViewById(R.id.tv02);
        bubbleText3 = (TextView) findViewById(R.id.tv03);
        bubbleText4 = (TextView) findViewById(R.id.tv04);
        bubbleText5 = (TextView) findViewById(R.id.tv05);
        bubbleText6 = (TextView) findViewById(R.id.tv06);
        bubbleText7 = (TextView) findViewById(R.id.tv07);
        //-------------------------------------------------------------------------
        roomScroll = (HorizontalScrollView) findViewById(R.id.sc);
        // Every touch on the scroller updates the arrows; returning false leaves the event to the
        // HorizontalScrollView, so it still scrolls.
        roomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    HorizontalScrollView sc = (HorizontalScrollView) v;
                    updateArrows(sc);
                return false;
            }
        });

        leftArrow = (LinearLayout) findViewById(R.id.llsc01);
        // As with the bubble layouts, the empty listener only makes the arrow clickable; tapping
        // it does not scroll.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rightArrow = (LinearLayout) findViewById(R.id.llsc02);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each URL is baseUrl, then kuni.txt with its newlines removed, then /spaceN.txt; for
        // example, kuni.txt holding "abc\n" gives baseUrl + "abc/space1.txt". kuni.txt is read
        // again for each of the seven calls.
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space1.txt", "space1RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space2.txt", "space2RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space3.txt", "space3RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space4.txt", "space4RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space5.txt", "space5RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space6.txt", "space6RoomsList.txt");
        startRoomPolling(baseUrl + readFile("kuni.txt").replace("\n","") + "/space7.txt", "space7RoomsList.txt");
    }
    //-------------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // 画面が閉じられたら部屋リストの取得スレッドを止める
        polling = false;
        // Clearing the flag does not interrupt a request in progress; each thread exits once its
        // current fetch returns or fails.
        super.onDestroy();
    }
    //-------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After goToTop has started Top2 and called finish, the back event is still passed
                // to the superclass handler.
                goToTop();
                return(super.onKeyDown(keyCode, event));
            default:
                return(super.onKeyDown(keyCode, event));
        }
    }
    //-------------------------------------------------------------------------
}
