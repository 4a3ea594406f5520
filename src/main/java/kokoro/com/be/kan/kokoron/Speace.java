package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The rooms of the chat space chosen in Ie. spaceName.txt holds "space<N>", and Ie keeps
 * "space<N>RoomsList.txt" filled from the server's space<N>.txt: the rooms' full names
 * ("space<N>-" + name), one a line. The room Ie put in heyaName.txt (the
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
        String[] rooms = readFile(space + "RoomsList.txt").split("\n");
        for (int i = 0; i < rooms.length; i++) {
            if (!rooms[i].equals("") && !rooms[i].equals(first)) {
                addRoom(linear, space, rooms[i]);
            }
        }
    }

    // The button shows the name without the "space<N>-" prefix.
    private void addRoom(LinearLayout linear, String space, final String room) {
        listButton(linear, room.substring(space.length() + 1), R.drawable.bte04,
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
