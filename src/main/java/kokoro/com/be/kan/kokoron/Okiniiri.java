/*
 * Builds a scrollable screen entirely in code: a title, then two strips of buttons for each
 * comma-separated entry read from app-private storage, then a file-management button at the end.
 * onCreate sets up a white ScrollView holding one vertical LinearLayout, and buildMenu fills it.
 * addButtonRows reads the entry list, reads each named file to label that row's main button, and
 * hands each label to addButtonRow. addButtonRow lays out a wide button above a strip of five
 * smaller ones, and each of these six buttons opens an input dialog. readFile is the only place
 * this class reads storage, and the back key leaves for the Test screen.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Okiniiri extends androidx.appcompat.app.AppCompatActivity {


    /**
     * Slot array indexed by row order; addButtonRows passes slot readCnt to addButtonRow for each
     * entry, so it holds room for 1000 rows.
     */
    private Button[] buttons = new Button[1000];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ScrollView is the content root and gets exactly one child, the vertical layout built
        // next, since a ScrollView accepts only one direct child.
        ScrollView scrollView_main = new ScrollView(this);
        scrollView_main.setBackgroundColor(Color.rgb(255,255,255));
        FrameLayout.LayoutParams layoutParamsMain = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView_main.setLayoutParams(layoutParamsMain);
        setContentView(scrollView_main);

        LinearLayout linearLayout_scroll = new LinearLayout(this);
        linearLayout_scroll.setOrientation(LinearLayout.VERTICAL);
        linearLayout_scroll.setBackgroundColor(Color.rgb(255,255,255));
        LinearLayout.LayoutParams layoutParamsLinear = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout_scroll.setLayoutParams(layoutParamsLinear);
        scrollView_main.addView(linearLayout_scroll);

        // density is device pixels per dp, so d is 5dp in whole pixels, truncated by the cast:
        // density 2.0 gives 10 px, density 1.5 gives 7.5 cut down to 7 px.
        float scale = getResources().getDisplayMetrics().density;
        int d = (int) (5 * scale);

        buildMenu(linearLayout_scroll, scale, d);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void buildMenu(LinearLayout linearLayout_scroll, float scale, int d) {

        TextView textView_title = new TextView(this);
        // The size is set in dp rather than sp, so the title does not grow or shrink with the
        // user's font scale setting.
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        LinearLayout.LayoutParams layoutParamsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of three times d, for example 30 px at density 2.0, spaces the title from
        // the top of the screen.
        layoutParamsTitle.setMargins(d, d * 3, d, d);
        textView_title.setLayoutParams(layoutParamsTitle);
        textView_title.setText(getString(R.string.okiniiri));
        linearLayout_scroll.addView(textView_title);

        // Rows are added before the file-management button is created, so that button always ends
        // up last in the scroll list.
        addButtonRows(d, linearLayout_scroll);

        Button fileKanriButton = new Button(this);
        fileKanriButton.setText(getString(R.string.fileKanri));
        LinearLayout.LayoutParams layoutParamsset = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsset.setMargins(d,d,d,d);
        fileKanriButton.setLayoutParams(layoutParamsset);
        linearLayout_scroll.addView(fileKanriButton);
        fileKanriButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_this) {
                onManageFiles();
            }

        });

    }

    private void onManageFiles() {
    }

    /**
     * Reads the entry list with readFile and splits it on commas, then reads each named file and
     * uses its whole content as the label of a new row. readCnt counts rows and picks the matching
     * slot of buttons. String.split drops trailing empty pieces, so "a,b," yields two rows, while
     * an empty piece in the middle, as in "a,,b", still yields a row whose label is read with an
     * empty file name.
     */
    private void addButtonRows(int d, LinearLayout linearLayout_scroll) {
        int readCnt = 0;
        String[] readOkinari;
        readOkinari =  readFile("").split(",");
        for(String fileName : readOkinari) {
            // Every row gets the same base color, rgb(180,180,255); addButtonRow derives the
            // lighter hint colors of its buttons from these three values.
            addButtonRow(d, linearLayout_scroll, readFile(fileName), buttons[readCnt], 180, 180, 255);
            readCnt += 1;
        }

    }
    /**
     * Adds two full-width horizontal strips in the base color: the first holds one wide button
     * labelled dName, the second holds five wrap-content buttons without text. The first strip has
     * a top margin of 3d and no bottom margin, the second no top margin and a bottom margin of d,
     * so the pair sits flush and reads as one block, spaced from the row above.
     */
    private void addButtonRow(int d, LinearLayout linearLayout_scroll, String dName, Button fButton, int rr, int gg, int bb) {

        LinearLayout shitaLayer = new LinearLayout(this);
        shitaLayer.setOrientation(LinearLayout.HORIZONTAL);
        shitaLayer.setBackgroundColor(Color.rgb(rr,gg,bb));
        LinearLayout.LayoutParams layoutParamsShita = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsShita.setMargins(d,d * 3, d, 0);
        shitaLayer.setLayoutParams(layoutParamsShita);
        linearLayout_scroll.addView(shitaLayer);

        LinearLayout shitaLayer_2 = new LinearLayout(this);
        shitaLayer_2.setOrientation(LinearLayout.HORIZONTAL);
        shitaLayer_2.setBackgroundColor(Color.rgb(rr,gg,bb));
        LinearLayout.LayoutParams layoutParamsShita_2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsShita_2.setMargins(d,0,d,d);
        shitaLayer_2.setLayoutParams(layoutParamsShita_2);
        linearLayout_scroll.addView(shitaLayer_2);

        fButton = new Button(this );
        // Gravity.LEFT is an absolute edge, so the label stays on the left even in right-to-left
        // locales, unlike Gravity.START.
        fButton.setGravity(Gravity.LEFT);
        fButton.setText(dName);
        LinearLayout.LayoutParams layoutParamsset = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        fButton.setLayoutParams(layoutParamsset);
        // Hint colors add an offset to the red and green channels only and keep blue: with the
        // base 180,180,255 this one is 230,230,255. The five lower buttons use offsets 10, 30, 20,
        // 40 and 0. The sums stay within a channel's 0 to 255 range only while rr and gg are at
        // most 205.
        fButton.setHintTextColor(Color.rgb(rr+50,gg+50,bb));
        // Each click builds a new empty EditText and a new dialog, so no typed text carries over
        // from one opening to the next; the dialog closes on either button.
        fButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_this) {
                final EditText et = new EditText(Okiniiri.this);
                et.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg.setTitle("");
                alertDlg.setView(et);
                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.show();

           }
        });
        shitaLayer.addView(fButton);


                    // The five lower buttons repeat the wide button's dialog setup and differ only
                    // in hint color offset; they are added to the second strip left to right in
                    // the order g, h, i, j, k.
                    Button gButton = new Button(this );
                    gButton.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    gButton.setHintTextColor(Color.rgb(rr+10,gg+10,bb));
                    gButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view_this) {
                            final EditText et = new EditText(Okiniiri.this);
                            et.setText("");
                            // ダイアログの生成
                            androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                            alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                            alertDlg.setTitle("");
                            alertDlg.setView(et);
                            alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alertDlg.show();

                        }
                    });
                    shitaLayer_2.addView(gButton);

                Button hButton = new Button(this );
                hButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                hButton.setHintTextColor(Color.rgb(rr+30,gg+30,bb));
                hButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view_this) {
                        final EditText et = new EditText(Okiniiri.this);
                        et.setText("");
                        // ダイアログの生成
                        androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                        alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                        alertDlg.setTitle("");
                        alertDlg.setView(et);
                        alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDlg.show();

                    }
                });
            shitaLayer_2.addView(hButton);

        Button iButton = new Button(this );
        iButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        iButton.setHintTextColor(Color.rgb(rr+20,gg+20,bb));
        iButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_this) {
                final EditText et = new EditText(Okiniiri.this);
                et.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg.setTitle("");
                alertDlg.setView(et);
                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.show();

            }
        });
        shitaLayer_2.addView(iButton);

        Button jButton = new Button(this );
        jButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        jButton.setHintTextColor(Color.rgb(rr+40,gg+40,bb));
        jButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_this) {
                final EditText et = new EditText(Okiniiri.this);
                et.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg.setTitle("");
                alertDlg.setView(et);
                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.show();

            }
        });
        shitaLayer_2.addView(jButton);

        Button kButton = new Button(this );
        kButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        kButton.setHintTextColor(Color.rgb(rr,gg,bb));
        kButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view_this) {
                final EditText et = new EditText(Okiniiri.this);
                et.setText("");
                // ダイアログの生成
                androidx.appcompat.app.AlertDialog.Builder alertDlg = new androidx.appcompat.app.AlertDialog.Builder(Okiniiri.this);
                alertDlg.setIcon(android.R.drawable.ic_dialog_info);
                alertDlg.setTitle("");
                alertDlg.setView(et);
                alertDlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDlg.show();

            }
        });
        shitaLayer_2.addView(kButton);

    }

    /**
     * Starts Test and finishes this activity, so this screen is removed from the back stack and
     * pressing back in Test does not return here.
     */
    private void navigateToTest() {
        Intent intent = new Intent(this, Test.class);
        startActivity(intent);
        finish();
    }


    /**
     * Opens the named file in app-private storage with openFileInput and returns all of its lines
     * joined with their line terminators dropped: a file holding "a,b" on one line and "c" on the
     * next comes back as "a,bc", so list entries must not be split across lines. An IOException,
     * which includes a missing file, yields an empty string.
     */
    public String readFile(String fileName) {

        String line;

        try {
            FileInputStream in = openFileInput( fileName );

            // InputStreamReader without a charset argument uses the platform default, which is
            // UTF-8 on Android.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in));

            StringBuffer buf= new StringBuffer();

            while ((line = reader.readLine()) != null) {

                buf.append(line);
            }
            reader.close();
            return buf.toString();
        } catch(IOException e1) {
            return "";
        }
    }

    /**
     * On the back key, Test is started and this activity finished before the event goes on to the
     * default handling; any other key passes straight to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            navigateToTest();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
