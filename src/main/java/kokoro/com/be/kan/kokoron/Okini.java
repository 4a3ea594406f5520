package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Favourites: the folder list. The default folder R.string.toriae (kept in toriaezu.txt) comes
 * first, then the folders of listFolder.txt (tagBr-terminated names, each also its file name).
 * A tap writes nawFolder.txt and opens OkiniNaka; the last button opens OkiniHen to add or delete
 * folders. When Update's "save to folder" set updateToOkini01.txt to "true", a tap instead adds
 * textHako.txt to that folder, the way Update.saveLater adds it to toriaezu.txt, and ends the mode.
 */
public class Okini extends MainActivity {

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout linear = listPage(getString(R.string.okiniiri));
        titleView = (TextView) linear.getChildAt(0);
        if (isSaveMode()) {
            // The title of the test being saved, which Update wrote.
            titleView.setText(getString(R.string.okiniiri) + ">" + readFile("updateToOkini01Data.txt").replace("\n", ""));
        }

        addButton(linear, getString(R.string.toriae), R.drawable.bte05);
        String[] folders = readFile("listFolder.txt").replace("\n", "").split(tagBr);
        for (int i = 0; i < folders.length; i++) {
            if (!folders[i].equals("")) {
                addButton(linear, folders[i], R.drawable.bte05);
            }
        }
        // Folder editing; null marks this button.
        addButton(linear, null, R.drawable.bte01);
    }

    private void addButton(LinearLayout linear, final String folder, int background) {
        listButton(linear, folder == null ? getString(R.string.fileKanri) : folder, background,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (folder == null) {
                            openOkiniHen();
                        } else {
                            openFolder(folder);
                        }
                    }
                });
    }

    private boolean isSaveMode() {
        return readFile("updateToOkini01.txt").replace("\n", "").equals("true");
    }

    private void openFolder(String folder) {
        if (isSaveMode()) {
            // R.string.toriae is stored in toriaezu.txt; any other folder name is its file name.
            String file = folder.equals(getString(R.string.toriae)) ? "toriaezu.txt" : folder;
            String textHako = readFile("textHako.txt");
            String log = getString(R.string.maihozon);
            if (readFile(file).replace("\n", "").indexOf(textHako.replace("\n", "")) == -1) {
                writeFile(file, readFile(file) + textHako + tagBr);
            } else {
                log = getString(R.string.sudeni);
            }
            writeFile("updateToOkini01.txt", "false");
            writeFile("updateToOkini01Data.txt", "");
            titleView.setText(getString(R.string.okiniiri));
            Toast.makeText(this, log, Toast.LENGTH_SHORT).show();
            return;
        }
        writeFile("nawFolder.txt", folder);
        startActivity(new Intent(this, OkiniNaka.class));
        finish();
    }

    private void openOkiniHen() {
        // Save mode stays on, so a folder made in OkiniHen can take the test on return.
        startActivity(new Intent(this, OkiniHen.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves save mode and opens Top2.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            writeFile("updateToOkini01.txt", "false");
            startActivity(new Intent(this, Top2.class));
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
