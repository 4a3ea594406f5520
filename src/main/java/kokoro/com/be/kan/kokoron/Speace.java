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
 * The rooms of the chat space chosen in Ie. spaceName.txt holds "space<N>", and Ie keeps
 * "space<N>RoomsList.txt" filled from the server's space<N>.txt: room names separated by tagBr or
 * by line breaks, with or without the "space<N>-" prefix. The room Ie put in heyaName.txt (the
 * assembly room "space<N>-syukaisitu") comes first. A tap writes the room's full name to
 * heyaName.txt, which WebOpen loads as <room>.php, and opens WebOpen.
 */
public class Speace extends MainActivity {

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

        String space = readFile("spaceName.txt").replace("\n", "");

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
        titleView.setText(space);
        linear.addView(titleView);

        String first = readFile("heyaName.txt").replace("\n", "");
        if (!first.equals("")) {
            addRoom(linear, padding, space, first);
        }
        String[] rooms = readFile(space + "RoomsList.txt").replace(tagBr, "\n").split("\n");
        for (int i = 0; i < rooms.length; i++) {
            String room = roomName(space, rooms[i].trim());
            if (!rooms[i].trim().equals("") && !room.equals(first)) {
                addRoom(linear, padding, space, room);
            }
        }
    }

    // The full room name, "space<N>-" + name, as WebOpen and HttpUpLoad use it.
    private String roomName(String space, String room) {
        if (room.startsWith(space + "-")) {
            return room;
        }
        return space + "-" + room;
    }

    private void addRoom(LinearLayout linear, int padding, String space, final String room) {
        Button roomButton = new Button(this);
        roomButton.setGravity(Gravity.CENTER);
        roomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeFile("heyaName.txt", room);
                startActivity(new Intent(Speace.this, WebOpen.class));
                finish();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
        roomButton.setLayoutParams(buttonParams);
        roomButton.setBackgroundResource(R.drawable.bte04);
        roomButton.setAllCaps(false);
        roomButton.setTextSize(22);
        roomButton.setText(room.substring(room.startsWith(space + "-") ? space.length() + 1 : 0));
        linear.addView(roomButton);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Ie, the space list, and finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, Ie.class));
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
