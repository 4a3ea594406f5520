/*
 * Drives four test kinds end to end, from Top2's posting button through count screens, editors and
 * the title screen, then checks the test server's files and the NewTest2 rows. It also runs checks
 * on single screens: the labels the first screens save for ticked boxes, counts too long for an
 * int, the wait notice shown for large counts, Set2's confirmation across a rotation, and how
 * chart pages handle refusals, going back and locked rows. The helpers share the work: count sets
 * a number and idles two seconds for screens that start late, edit types into the enabled hinted
 * buttons in layout order and taps OK, and post names the test and waits for its record and
 * ranking entry on the server.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting a test of four kinds from Top2's 'post a test' button: each kind posts one
 * test after mistakes its screens refuse, and one with the 'no quote' and 'anonymous' boxes; both
 * are read back through NewNen and NewTest2.
 */
public class PostTestJobTest extends JobTest {

    @Test
    public void multiCheckTestsArePostedAndReadBack() throws Exception {
        // "Q1" and "Ann" are the quote and the author; they show up in the posted record and in
        // the row.
        A01012 groups = ok(begin(startApp("ja"), R.id.sougou, A01002.class, "Q1", "Ann"), A01012.class);
        // 51 groups are refused with nyuOoi2, and the same screen then takes 1.
        count(groups, "51");
        assertEquals(groups.getString(R.string.nyuOoi2), ShadowToast.getTextOfLatestToast());
        count(groups, "1");
        count(next(A01022.class), "2");
        A01032 editor = next(A01032.class);
        // The fourth text is empty, so the editor refuses with mukinyuu. The retry on the same
        // editor fills all five open fields.
        edit(editor, "Colours", "Which?", "red", "");
        assertEquals(editor.getString(R.string.mukinyuu), ShadowToast.getTextOfLatestToast());
        edit(editor, "Colours", "Which?", "red", "blue", "both fine");
        // tooLong first checks that a 31-character title is refused. The texts listed must then
        // appear in the record added to the month list.
        Top2 menu = post(next(A010T2.class), "Colour test", true, "Q1", "Which?", "blue", "both fine");
        // With no quote or author, 2 groups of 1 item each give the editor a question, item and
        // result for each group, after the heading.
        count(ok(begin(menu, R.id.sougou, A01002.class, null, null), A01012.class), "2");
        count(next(A01022.class), "1");
        edit(next(A01032.class), "Pets", "Cat?", "yes", "purr", "Dog?", "no", "woof");
        post(next(A010T2.class), "Pet test", false, "Dog?", "woof");
        // readBack waits only for the second title, because post has already waited for the first
        // test's record.
        NewTest2 tests = readBack("Pet test");
        assertRow(tests, "Colour test", "Colours", "Ann");
        assertRow(tests, "Pet test", "Pets", tests.getString(R.string.tokumei));
    }

    @Test
    public void sliderTestsArePostedAndReadBack() throws Exception {
        count(ok(begin(startApp("ja"), R.id.sougou2, A0W002.class, "Q2", "Ben"), A0W012.class), "1");
        count(next(A0W022.class), "2");
        A0W0222 score = next(A0W0222.class);
        // A score of 101 is refused with nyuOoi, and 10 is accepted on the same screen.
        count(score, "101");
        assertEquals(score.getString(R.string.nyuOoi), ShadowToast.getTextOfLatestToast());
        count(score, "10");
        edit(next(A0W032.class), "Moods", "Today", "calm", "busy", "rest well");
        Top2 menu = post(next(A0W0T2.class), "Mood test", true, "Q2", "Today", "busy", "rest well");
        count(ok(begin(menu, R.id.sougou2, A0W002.class, null, null), A0W012.class), "2");
        count(next(A0W022.class), "1");
        count(next(A0W0222.class), "5");
        edit(next(A0W032.class), "Days", "Mon", "slow", "tired", "Fri", "fast", "happy");
        post(next(A0W0T2.class), "Week test", false, "Mon", "Fri", "happy");
        NewTest2 tests = readBack("Week test");
        assertRow(tests, "Mood test", "Moods", "Ben");
        assertRow(tests, "Week test", "Days", tests.getString(R.string.tokumei));
    }

    @Test
    public void yesNoChartsArePostedAndReadBack() throws Exception {
        Pcys02 page = ok(begin(startApp("ja"), R.id.pcyn, Pcys01.class, "Q3", "Cho"), Pcys02.class);
        // With no texts, edit only taps OK, and the empty page is refused with naitoki.
        edit(page);
        assertEquals(page.getString(R.string.naitoki), ShadowToast.getTextOfLatestToast());
        edit(page, "Tea or not", "Tea?");
        // Each chart level opens a fresh Pcys02. Ticking both rows ends every branch, so the
        // results typed next lead on to the title screen PcysT.
        page = next(Pcys02.class);
        tick(page, 0, 1);
        edit(page, "Tea lover", "Coffee then");
        Top2 menu = post(next(PcysT.class), "Drink test", true, "Q3", "Tea?", "Tea lover", "Coffee then");
        edit(ok(begin(menu, R.id.pcyn, Pcys01.class, null, null), Pcys02.class), "Walks", "Outside?");
        page = next(Pcys02.class);
        // Only row 1 ends here. Row 0 goes on, so a third page follows, and ticking both of its
        // rows ends the chart.
        tick(page, 1);
        edit(page, "Sunny?", "Stay in");
        page = next(Pcys02.class);
        tick(page, 0, 1);
        edit(page, "Walk", "Umbrella");
        post(next(PcysT.class), "Walk test", false, "Sunny?", "Stay in", "Umbrella");
        NewTest2 tests = readBack("Walk test");
        assertRow(tests, "Drink test", "Tea or not", "Cho");
        assertRow(tests, "Walk test", "Walks", tests.getString(R.string.tokumei));
    }

    @Test
    public void threeWayChartsArePostedAndReadBack() throws Exception {
        Pcys22 page = ok(begin(startApp("ja"), R.id.pcyn2, Pcys21.class, "Q4", "Dan"), Pcys22.class);
        edit(page, "Seasons", "Which season?");
        page = next(Pcys22.class);
        // Three-way rows branch in three, so the second page has three rows. Two results for three
        // ended rows are refused with naitoki, and all three are then accepted.
        tick(page, 0, 1, 2);
        edit(page, "Spring", "Summer");
        assertEquals(page.getString(R.string.naitoki), ShadowToast.getTextOfLatestToast());
        edit(page, "Spring", "Summer", "Winter");
        Top2 menu = post(next(Pcys2T.class), "Season test", true, "Q4", "Which season?", "Summer", "Winter");
        edit(ok(begin(menu, R.id.pcyn2, Pcys21.class, null, null), Pcys22.class), "Food", "Meal?");
        page = next(Pcys22.class);
        tick(page, 0, 1, 2);
        edit(page, "Rice", "Bread", "Noodles");
        post(next(Pcys2T.class), "Meal test", false, "Meal?", "Bread", "Noodles");
        NewTest2 tests = readBack("Meal test");
        assertRow(tests, "Season test", "Seasons", "Dan");
        assertRow(tests, "Meal test", "Food", tests.getString(R.string.tokumei));
    }

    /**
     * The first screen of each kind: a ticked 'no quote' with an author, then the author kept from
     * that post with 'anonymous' ticked and a quote; each box's label is saved in its field's place.
     */
    @Test
    public void aTickedBoxSavesItsLabel() {
        // Each pair is a kind's first screen and the screen its OK opens, covering all seven kinds
        // that begin() reaches.
        Class<?>[][] forms = {{A01002.class, A01012.class}, {A0W002.class, A0W012.class},
                {Pcys01.class, Pcys02.class}, {Pcys21.class, Pcys22.class},
                {Ichi00.class, Ichi01.class}, {Uranai00.class, Uranai01.class},
                {Sentaku00.class, Sentaku01.class}};
        for (Class<?>[] form : forms) {
            MainActivity first = open(form[0].asSubclass(MainActivity.class));
            click(first.findViewById(R.id.chk));
            type(first.findViewById(R.id.saku), "Ann");
            ok(first, form[1].asSubclass(Activity.class));
            // With 'no quote' ticked, the messege302 label is saved in the quote's file. readFile
            // ends each file's content with a newline.
            assertEquals(form[0].getSimpleName(), first.getString(R.string.messege302) + "\nAnn\n",
                    first.readFile(first.innyouFile) + first.readFile(first.sakusyaFile));
            // Reopened, the first screen shows the author saved by the post before it.
            first = open(form[0].asSubclass(MainActivity.class));
            assertEquals("Ann", ((Button) first.findViewById(R.id.saku)).getText().toString());
            click(first.findViewById(R.id.chk2));
            type(first.findViewById(R.id.set), "Q5");
            ok(first, form[1].asSubclass(Activity.class));
            // With 'anonymous' ticked, the tokumei label is saved in the author's file.
            assertEquals(form[0].getSimpleName(), "Q5\n" + first.getString(R.string.tokumei) + "\n",
                    first.readFile(first.innyouFile) + first.readFile(first.sakusyaFile));
        }
    }

    /** A count too long for an int is refused as too large. */
    @Test
    public void countsBeyondAnIntAreRefused() {
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so it cannot be parsed as an
        // int. It must still be refused with the too-large message, and no screen may start. The
        // group-count screens use nyuOoi2, and the others use nyuOoi.
        count(open(A01012.class), "12345678901");
        refused(RuntimeEnvironment.getApplication().getString(R.string.nyuOoi2));
        count(open(A01022.class), "12345678901");
        refused(RuntimeEnvironment.getApplication().getString(R.string.nyuOoi));
        count(open(A0W0222.class), "12345678901");
        refused(RuntimeEnvironment.getApplication().getString(R.string.nyuOoi));
        count(open(A0W012.class), "12345678901");
        refused(RuntimeEnvironment.getApplication().getString(R.string.nyuOoi2));
        count(open(A0W022.class), "12345678901");
        refused(RuntimeEnvironment.getApplication().getString(R.string.nyuOoi));
    }

    /** Over 400 fields: the wait notice shows while the next screen is on its way, then closes. */
    @Test
    public void theWaitNoticeShowsAndCloses() {
        // 20 groups of 21 items make 420 fields, over 400, so the wait notice shows.
        count(open(A01012.class), "20");
        waitNotice(next(A01022.class), "21");
        next(A01032.class);
        count(open(A0W012.class), "20");
        // The same 20 groups and 21 items come before the score count, which is where the notice
        // is checked.
        count(next(A0W022.class), "21");
        waitNotice(next(A0W0222.class), "10");
        next(A0W032.class);
    }

    /** Set2's confirmation is kept through a rotation and still opens the kind's first screen. */
    @Test
    public void theConfirmationOutlivesARotation() {
        // The controller keeps the activity, so recreate() stands for a rotation and get() returns
        // the new instance.
        ActivityController<Set2> controller = Robolectric.buildActivity(Set2.class).setup();
        click(controller.get().findViewById(R.id.sougou));
        // After recreation, the dialog showing must still be the confirmation, with its positive
        // button labelled next, and it must still open A01002.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(controller.get().getString(R.string.next),
                confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        next(A01002.class);
    }

    private static void waitNotice(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.set)).setText(number);
        click(screen.findViewById(R.id.ok));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Two seconds let the delayed start run and close the notice; the caller's next() then
        // finds the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notice.isShowing());
    }

    @Test
    public void yesNoChartKeepsItsEntriesRightThroughRefusalsAndBack() throws Exception {
        Pcys02 page = ok(begin(startApp("ja"), R.id.pcyn, Pcys01.class, "Q5", "Eri"), Pcys02.class);
        // An empty heading is refused with naitoki.
        edit(page, "", "Tea?");
        refused(page.getString(R.string.naitoki));
        edit(page, "Drinks", "Tea?");
        // back to the first page: the first question typed again replaces the old one
        back(next(Pcys02.class));
        edit(next(Pcys02.class), "Drinks", "Juice?");
        page = next(Pcys02.class);
        first(page, "Juice? " + page.getString(R.string.yesnotoki));
        // an OK refused for an open row, then the first row ended: both its follow-ups are locked
        edit(page, "Milk");
        refused(page.getString(R.string.naitoki));
        // Ending row 0 makes both of its yes/no follow-ups on the third page show the kekkadeteru
        // text.
        tick(page, 0);
        edit(page, "Milk", "Water");
        page = next(Pcys02.class);
        assertEquals(2, locked(page));
        // back from the third page, the first row left open this time: its follow-ups open again
        back(page);
        edit(next(Pcys02.class), "Milk", "Water");
        assertEquals(0, locked(next(Pcys02.class)));
    }

    @Test
    public void threeWayChartKeepsItsEntriesRightThroughRefusalsAndBack() throws Exception {
        Pcys22 page = ok(begin(startApp("ja"), R.id.pcyn2, Pcys21.class, "Q6", "Fumi"), Pcys22.class);
        edit(page, "", "Season?");
        refused(page.getString(R.string.naitoki));
        edit(page, "Seasons", "Season?");
        back(next(Pcys22.class));
        edit(next(Pcys22.class), "Seasons", "Month?");
        page = next(Pcys22.class);
        first(page, "Month? " + page.getString(R.string.yesnotoki));
        edit(page, "May", "June");
        refused(page.getString(R.string.naitoki));
        tick(page, 0);
        edit(page, "May", "June", "July");
        page = next(Pcys22.class);
        // In the three-way chart, ending row 0 locks all three of its follow-ups.
        assertEquals(3, locked(page));
        back(page);
        edit(next(Pcys22.class), "May", "June", "July");
        assertEquals(0, locked(next(Pcys22.class)));
    }

    /** Five pages of open rows (1, 3, ... 81): the OK of the sixth, 243 rows, would make a page of 729. */
    @Test
    public void threeWayChartStopsBeforeAPageTooLongToShow() throws Exception {
        // The loop fills pages of 3, 9, 27, 81 and 243 rows. rows then becomes 729 and ends the
        // loop, so the last OK is the 243-row page's, refused with nyuOoi.
        Pcys22 page = ok(begin(startApp("ja"), R.id.pcyn2, Pcys21.class, null, "Gen"), Pcys22.class);
        edit(page, "Deep", "Why?");
        for (int rows = 3; rows <= 243; rows *= 3) {
            page = next(Pcys22.class);
            for (int i = 0; i < rows; i++) {
                // Setting answerButtons' text directly skips one dialog per row across hundreds of
                // rows.
                page.answerButtons[i].setText("A" + i);
            }
            click(first(page, page.getString(R.string.ok)));
        }
        refused(page.getString(R.string.nyuOoi));
    }

    /** How many rows of a chart page show that their branch has ended on an earlier page. */
    private static int locked(Activity page) {
        // Counts every view under the window whose text contains kekkadeteru.
        return withText(page.getWindow().getDecorView(), page.getString(R.string.kekkadeteru)).size();
    }

    /** NewTest2's row of a test: its title, its heading and its author. */
    private static void assertRow(NewTest2 tests, String title, String heading, String author) {
        // The whole row text must match, with title, heading and author each in brackets, on three
        // lines.
        assertEquals("[" + title + "]\n[" + heading + "]\n[" + author + "]",
                first(tests, "[" + title + "]").getText().toString());
    }

    /** Ticks the 'end here' boxes of the given rows. */
    private static void tick(Activity page, int... rows) {
        // buttons() keeps CheckBoxes because CheckBox extends Button. Kept in layout order, a
        // box's index is its row.
        List<CheckBox> boxes = new ArrayList<>();
        for (Button button : buttons(page)) {
            if (button instanceof CheckBox) {
                boxes.add((CheckBox) button);
            }
        }
        for (int row : rows) {
            click(boxes.get(row));
        }
    }

    private static void count(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.set)).setText(number);
        click(screen.findViewById(R.id.ok));
        // the number screens open the next one after a wait of a second or two
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Types the texts into the editor's open fields (the buttons with a hint), in order, and saves. */
    private static void edit(Activity editor, String... texts) {
        int i = 0;
        for (Button button : buttons(editor)) {
            // CheckBoxes, disabled buttons such as locked rows, and buttons with no hint are
            // passed over. Fields beyond the given texts are left as they are.
            if (i < texts.length && !(button instanceof CheckBox) && button.isEnabled()
                    && button.getHint() != null && button.getHint().length() > 0) {
                type(button, texts[i++]);
            }
        }
        click(first(editor, editor.getString(R.string.ok)));
    }

    /**
     * The title screen (after a title over 30 characters, refused, if asked): DonDon, the record
     * with the given texts in the month's list and its id at 1000 in the ranking, and
     * two taps on DonDon lead back to Top2.
     */
    private static Top2 post(Activity screen, String title, boolean tooLong, String... texts) throws Exception {
        // A snapshot of the month list before posting. added() returns only what was appended
        // after it, and a list shorter than the snapshot makes substring throw.
        String list = served("ja/" + MONTH + ".txt");
        if (tooLong) {
            // 31 characters, one over the limit: it must be refused with mijikai, and the month
            // list must stay the same.
            type(screen.findViewById(R.id.set), "0123456789012345678901234567890");
            click(screen.findViewById(R.id.ok));
            assertEquals(screen.getString(R.string.mijikai), ShadowToast.getTextOfLatestToast());
            assertEquals(list, served("ja/" + MONTH + ".txt"));
        }
        type(screen.findViewById(R.id.set), title);
        click(screen.findViewById(R.id.ok));
        DonDon posted = next(DonDon.class);
        // The upload finishes after DonDon has opened, so this waits on the server's files. The
        // new record must hold the title, and its id must be ranked.
        waitFor("the post", () -> added(list).contains(title) && ranked(added(list)));
        for (String text : texts) {
            assertTrue(text, added(list).contains(text));
        }
        click(posted.findViewById(R.id.lay));
        click(posted.findViewById(R.id.lay));
        return next(Top2.class);
    }

    private static String added(String list) {
        try {
            return served("ja/" + MONTH + ".txt").substring(list.length());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean ranked(String record) {
        // The ^ anchors the match to the first record appended, for example "<rkg>123JP<rkg>…",
        // where group 1 is "123JP". That record counts as ranked when ranking.txt holds
        // "123JP<rkw>1000<rkbr>".
        Matcher id = Pattern.compile("^<rkg>([0-9]+JP)<rkg>").matcher(record);
        try {
            return id.find() && served("ja/ranking.txt").contains(id.group(1) + "<rkw>1000<rkbr>");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
