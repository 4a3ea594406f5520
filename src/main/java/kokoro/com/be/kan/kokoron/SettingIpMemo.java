package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Admin view of ipPath.txt, the list that SettingIp's buttons last downloaded for the region in
 * kuniSetting.txt, one line per row (selectable, so lines can be copied). The button at the end and
 * the back key return to SettingIp.
 */
public class SettingIpMemo extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linear = listPage(readFile("kuniSetting.txt").replace("\n", ""));
        int padding = (int) (5 * getResources().getDisplayMetrics().density);

        String[] lines = readFile("ipPath.txt").split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].equals("")) {
                TextView lineView = new TextView(this);
                lineView.setPadding(padding, padding, padding, padding);
                lineView.setTextColor(Color.rgb(0, 0, 0));
                lineView.setTextIsSelectable(true);
                lineView.setText(lines[i]);
                linear.addView(lineView);
            }
        }

        listButton(linear, getString(R.string.buck), R.drawable.bte01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSettingIp();
            }
        });
    }

    private void backToSettingIp() {
        startActivity(new Intent(this, SettingIp.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SettingIp finished itself, so back opens it again explicitly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToSettingIp();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
