package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "Take a test": one button per month, from startYear/startMonth (the first month list that
 * DamyTitle downloads) up to the current month, newest first. A tap stores the month as yyyyMM in
 * btnPush.txt and opens NewTest2, which lists the tests of that month. Built in code like Top2.
 */
public class NewNen extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linear = listPage(getString(R.string.testSuru));

        List<String> monthList = listMonths();
        for (int j = monthList.size() - 1; j >= 0; j--) {
            final String yearMonth = monthList.get(j);
            listButton(linear, yearMonth.substring(0, 4) + "/" + yearMonth.substring(4), R.drawable.bte01,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMonth(yearMonth);
                        }
                    });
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
