package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Take a test": one button per month, from startYear/startMonth (the first month list that
 * DamyTitle downloads) up to the current month, newest first. A tap stores the month as yyyyMM in
 * btnPush.txt and opens NewTest2, which lists the tests of that month. Built in code like Top2.
 */
public class NewNen extends MainActivity {

    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        scrollView.setBackgroundResource(R.drawable.buck);
        setContentView(scrollView);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        linear.setBackgroundResource(R.drawable.buck);
        scrollView.addView(linear);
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
        titleView.setText(getString(R.string.testSuru));
        linear.addView(titleView);

        List<String> monthList = listMonths();
        for (int j = monthList.size() - 1; j >= 0; j--) {
            final String yearMonth = monthList.get(j);
            Button monthButton = new Button(this);
            monthButton.setGravity(Gravity.CENTER);
            monthButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMonth(yearMonth);
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
            monthButton.setLayoutParams(buttonParams);
            monthButton.setBackgroundResource(R.drawable.bte01);
            monthButton.setAllCaps(false);
            monthButton.setTextSize(22);
            monthButton.setText(yearMonth.substring(0, 4) + "/" + yearMonth.substring(4));
            linear.addView(monthButton);
        }
    }

    /**
     * The monthNames whose lists DamyTitle.buildList fetches, as yyyyMM, oldest first: from
     * startYear/startMonth to the current year and month.
     */
    private List<String> listMonths() {
        List<String> list = new ArrayList<String>();
        int year = Integer.parseInt(getYear());
        int month = Integer.parseInt(getMonth());
        for (int y = startYear; y <= year; y++) {
            int first = (y == startYear) ? startMonth : 1;
            int last = (y == year) ? month : 12;
            for (int m = first; m <= last; m++) {
                list.add(String.valueOf(y) + monthNames[m - 1]);
            }
        }
        return list;
    }

    private void openMonth(String yearMonth) {
        writeFile("btnPush.txt", yearMonth);
        // NewTest2 restores this scroll offset, so another month starts at the top.
        writeFile("NewTest2getScroll.txt", "0");
        startActivity(new Intent(this, NewTest2.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Top2, the menu this screen comes from, and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, Top2.class));
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
