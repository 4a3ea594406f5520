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

/**
 * Admin view of ipPath.txt, the list that SettingIp's buttons last downloaded for the region in
 * kuniSetting.txt, one line per row (selectable, so lines can be copied). The button at the end and
 * the back key return to SettingIp.
 */
public class SettingIpMemo extends MainActivity {

    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        scrollView.setBackgroundColor(Color.rgb(255, 255, 255));
        setContentView(scrollView);

        LinearLayout linear = new LinearLayout(this);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        scrollView.addView(linear);
        int padding = (int) (5 * getResources().getDisplayMetrics().density);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(Color.rgb(0, 0, 0));
        titleView.setText(readFile("kuniSetting.txt").replace("\n", ""));
        linear.addView(titleView);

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

        Button backButton = new Button(this);
        backButton.setGravity(Gravity.CENTER);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToSettingIp();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
        backButton.setLayoutParams(buttonParams);
        backButton.setAllCaps(false);
        backButton.setText(getString(R.string.buck));
        linear.addView(backButton);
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
