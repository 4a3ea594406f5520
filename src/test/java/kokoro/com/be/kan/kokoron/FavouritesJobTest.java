package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 12, favourites: Top2 -> Okini -> OkiniHen / OkiniNaka -> OkiniNakaHen. */
public class FavouritesJobTest extends JobTest {

    /** A test record as the month lists hold it (protocol.md §0.3). */
    private static String entry(String code, String title) {
        return "<rkg>2026120100000" + title.length() + "JP<rkg>0<rkj>" + code + "<rks>" + title
                + "<rkt>作者<rkh>20261201000000<rkv><rkd>問い<rkl><rkw>";
    }

    /** Top2's favourites button; the folder files are the test's setup. */
    private static Okini okini(String toriaezu, String folders) {
        Top2 top = startApp("ja");
        top.writeFile("toriaezu.txt", toriaezu);
        top.writeFile("listFolder.txt", folders);
        click(first(top, top.getString(R.string.okiniiri)));
        return next(Okini.class);
    }

    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            rows.append(list.getItemAtPosition(i));
        }
        return rows.toString();
    }

    private static void tick(ListView list, int... rows) {
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
    }

    /** OkiniHen's add button, a name typed into its dialog, OK. */
    private static void addFolder(OkiniHen hen, String name) {
        click(hen.findViewById(R.id.tuika));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) withClass(dialog.getWindow().getDecorView(), EditText.class)).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** OkiniNakaHen: tick rows, move, pick the folder at the given choice, OK; the screen reopens. */
    private static OkiniNakaHen move(OkiniNakaHen hen, int choice, int... rows) {
        tick(hen.listView, rows);
        click(hen.findViewById(R.id.tuika));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, choice, choice);
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        return next(OkiniNakaHen.class);
    }

    @Test
    public void foldersAreAddedOnceAndDeleted() {
        Okini okini = okini("", "");
        click(first(okini, okini.getString(R.string.fileKanri)));
        OkiniHen hen = next(OkiniHen.class);
        addFolder(hen, "旅行");
        hen = next(OkiniHen.class);
        addFolder(hen, "仕事");
        hen = next(OkiniHen.class);
        addFolder(hen, "旅行");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("旅行仕事", rows(hen.listView));

        tick(hen.listView, 0);
        click(hen.findViewById(R.id.sakujyo));
        hen = next(OkiniHen.class);
        assertEquals("仕事", rows(hen.listView));
        click(hen.findViewById(R.id.modo));
        okini = next(Okini.class);
        first(okini, "仕事");
    }

    @Test
    public void aFolderListsItsTestsWhichOpenAndComeBack() {
        String second = entry("A01", "二つ目");
        Okini okini = okini(entry("maru", "一つ目") + "<rkbr>" + second + "<rkbr>", "");
        click(first(okini, okini.getString(R.string.toriae)));
        OkiniNaka folder = next(OkiniNaka.class);
        assertEquals("[一つ目][二つ目]", rows(folder.listView));

        folder.listView.performItemClick(null, 1, 1);
        A0100Top intro = next(A0100Top.class);
        assertEquals(second + "\n", intro.readFile("textHako.txt"));
        first(intro, "二つ目");
        back(intro);
        folder = next(OkiniNaka.class);
        assertEquals("[一つ目][二つ目]", rows(folder.listView));
    }

    @Test
    public void tickedTestsMoveBetweenFoldersOrAreDeleted() {
        Okini okini = okini(entry("A01", "一") + "<rkbr>" + entry("maru", "二") + "<rkbr>"
                + entry("pcyn", "三") + "<rkbr>", "旅行<rkbr>仕事<rkbr>");
        click(first(okini, okini.getString(R.string.toriae)));
        click(next(OkiniNaka.class).findViewById(R.id.ok));
        OkiniNakaHen hen = move(next(OkiniNakaHen.class), 1, 0, 2);
        assertEquals("[二]", rows(hen.listView));
        tick(hen.listView, 0);
        click(hen.findViewById(R.id.sakujyo));
        hen = next(OkiniNakaHen.class);
        assertEquals("", rows(hen.listView));

        click(hen.findViewById(R.id.modo));
        click(next(OkiniNaka.class).findViewById(R.id.modo));
        okini = next(Okini.class);
        click(first(okini, "旅行"));
        OkiniNaka folder = next(OkiniNaka.class);
        assertEquals("[一][三]", rows(folder.listView));
        click(folder.findViewById(R.id.ok));
        hen = move(next(OkiniNakaHen.class), 2, 0, 1);
        assertEquals("", rows(hen.listView));
        assertEquals(entry("A01", "一") + "<rkbr>" + entry("pcyn", "三") + "<rkbr>",
                hen.readFile("仕事").replace("\n", ""));
    }
}
