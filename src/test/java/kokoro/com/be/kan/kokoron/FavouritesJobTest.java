/*
 * Robolectric tests of the favourites screens: folders are added and deleted in OkiniHen, and
 * tests are listed, opened, moved and deleted in OkiniNaka and OkiniNakaHen. okini writes
 * toriaezu.txt, the default folder's test records, and listFolder.txt, folder names each ended by
 * <rkbr>. It does this before tapping Top2's favourites button, so Okini reads that setup. Most
 * edits restart their screen, so a test takes the new instance with next() after each one. rows
 * joins a list's items so that order and content can be checked as one string. ONE, TWO and THREE
 * share an author and question and differ in id, kind and title.
 */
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
import org.robolectric.shadows.ShadowToast;

/** Favourites: Top2 -> Okini -> OkiniHen / OkiniNaka -> OkiniNakaHen. */
public class FavouritesJobTest extends JobTest {

    /** Three tests of three kinds, as the month lists hold them. */
    private static final String ONE = record("20261201000001JP", "A01", "一", "作者", "問い", "<rkw>");
    /**
     * Each record's second field is a different test kind, so lists are checked across kinds.
     */
    private static final String TWO = record("20261201000002JP", "maru", "二", "作者", "問い", "<rkw>");
    private static final String THREE = record("20261201000003JP", "pcyn", "三", "作者", "問い", "<rkw>");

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
            // Items are joined with no separator. Folder rows give "旅行仕事", and test rows show as
            // "[title]", as in "[二][一]".
            rows.append(list.getItemAtPosition(i));
        }
        return rows.toString();
    }

    private static void tick(ListView list, int... rows) {
        for (int row : rows) {
            // The click uses a null view, so only the list's position-based item click handler
            // runs.
            list.performItemClick(null, row, row);
        }
    }

    /** OkiniHen's add button, a name typed into its dialog, OK. */
    private static void addFolder(OkiniHen hen, String name) {
        click(hen.findViewById(R.id.tuika));
        // OkiniHen's dialog is an androidx AlertDialog, found through ShadowDialog. OkiniNakaHen's
        // dialog is a platform AlertDialog, found through ShadowAlertDialog.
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
        // On this dialog the negative button is the one that carries out the move.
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
        // Adding a name that is already there does not restart the screen, so no activity is
        // started and the list keeps two folders.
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
    public void anEmptyOrSlashedNameIsNotAddedAndADeleteLeavesTheNameThatEndsLikeIt() {
        // The folders are "旅行" and "行", and the second ends like the first. Deleting row 1 must
        // remove only "行".
        Okini okini = okini("", "旅行<rkbr>行<rkbr>");
        click(first(okini, okini.getString(R.string.fileKanri)));
        OkiniHen hen = next(OkiniHen.class);
        // Neither an empty name nor one with a slash is added, since no restart follows.
        addFolder(hen, "");
        addFolder(hen, "2026/12");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tick(hen.listView, 1);
        click(hen.findViewById(R.id.sakujyo));
        assertEquals("旅行", rows(next(OkiniHen.class).listView));
    }

    @Test
    public void aFolderListsItsTestsWhichOpenAndComeBack() {
        Okini okini = okini(TWO + ONE, "");
        click(first(okini, okini.getString(R.string.toriae)));
        OkiniNaka folder = next(OkiniNaka.class);
        assertEquals("[二][一]", rows(folder.listView));

        folder.listView.performItemClick(null, 1, 1);
        A0100Top intro = next(A0100Top.class);
        // textHako.txt holds the opened test's record with each <rkbr> turned into a line break.
        assertEquals(ONE.replace("<rkbr>", "\n"), intro.readFile("textHako.txt"));
        first(intro, "一");
        back(intro);
        folder = next(OkiniNaka.class);
        assertEquals("[二][一]", rows(folder.listView));
    }

    @Test
    public void tickedTestsMoveBetweenFoldersOrAreDeleted() {
        Okini okini = okini(ONE + TWO + THREE, "旅行<rkbr>仕事<rkbr>");
        click(first(okini, okini.getString(R.string.toriae)));
        click(next(OkiniNaka.class).findViewById(R.id.ok));
        // Rows 0 and 2 (一 and 三) go to choice 1, which later turns out to be 旅行; only 二 stays
        // behind.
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
        // Choice 2 here is 仕事. After both rows move, 旅行 is empty and the 仕事 file holds ONE then
        // THREE.
        hen = move(next(OkiniNakaHen.class), 2, 0, 1);
        assertEquals("", rows(hen.listView));
        assertEquals(ONE + THREE, hen.readFile("仕事").replace("\n", ""));
    }

    @Test
    public void anEmptyEntryInAFolderDoesNotShiftTheTickedRows() {
        // An empty entry lies between ONE and TWO. It is not shown, so shown row 2 is THREE and
        // that is what moves, not TWO.
        Okini okini = okini(ONE + "<rkbr>" + TWO + THREE, "旅行<rkbr>");
        click(first(okini, okini.getString(R.string.toriae)));
        click(next(OkiniNaka.class).findViewById(R.id.ok));
        OkiniNakaHen hen = move(next(OkiniNakaHen.class), 1, 2);
        assertEquals("[一][二]", rows(hen.listView));
        assertEquals(THREE, hen.readFile("旅行").replace("\n", ""));
        tick(hen.listView, 1);
        click(hen.findViewById(R.id.sakujyo));
        assertEquals("[一]", rows(next(OkiniNakaHen.class).listView));
    }

    @Test
    public void theBlankChoiceOfNoFoldersMovesNothing() {
        Okini okini = okini(ONE + TWO, "");
        click(first(okini, okini.getString(R.string.toriae)));
        click(next(OkiniNaka.class).findViewById(R.id.ok));
        // With no folders, choice 1 is a blank row. Picking it brings the tadasikunai toast and
        // leaves both tests where they were.
        OkiniNakaHen hen = move(next(OkiniNakaHen.class), 1, 0);
        assertEquals(hen.getString(R.string.tadasikunai), ShadowToast.getTextOfLatestToast());
        assertEquals("[一][二]", rows(hen.listView));
    }
}
