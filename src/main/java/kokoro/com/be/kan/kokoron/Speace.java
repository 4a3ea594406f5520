package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The rooms of the chat space chosen in Ie. spaceName.txt holds "space<N>", and Ie keeps
 * "space<N>RoomsList.txt" filled from the server's space<N>.txt: room names separated by tagBr or
 * by line breaks, with or without the "space<N>-" prefix. The room Ie put in heyaName.txt (the
 * assembly room "space<N>-syukaisitu") comes first. A tap writes the room's full name to
 * heyaName.txt, which WebOpen loads as <room>.php, and opens WebOpen.
 */
public class Speace extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String space = readFile("spaceName.txt").replace("\n", "");
        LinearLayout linear = listPage(space);

        String first = readFile("heyaName.txt").replace("\n", "");
        if (!first.equals("")) {
            addRoom(linear, space, first);
        }
        String[] rooms = readFile(space + "RoomsList.txt").replace(tagBr, "\n").split("\n");
        for (int i = 0; i < rooms.length; i++) {
            String room = roomName(space, rooms[i].trim());
            if (!rooms[i].trim().equals("") && !room.equals(first)) {
                addRoom(linear, space, room);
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

    private void addRoom(LinearLayout linear, String space, final String room) {
        listButton(linear, room.substring(room.startsWith(space + "-") ? space.length() + 1 : 0), R.drawable.bte04,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        writeFile("heyaName.txt", room);
                        startActivity(new Intent(Speace.this, WebOpen.class));
                        finish();
                    }
                });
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
