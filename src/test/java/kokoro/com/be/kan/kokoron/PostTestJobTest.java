package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Posting a test of four kinds from Top2's 'post a test' button (issue 11): each kind posts one
 * test after mistakes its screens refuse, and one with the 'no quote' and 'anonymous' boxes; both
 * are read back through NewNen and NewTest2.
 */
public class PostTestJobTest extends JobTest {

    private static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());

    @Test
    public void multiCheckTestsArePostedAndReadBack() throws Exception {
        A01012 groups = begin(startApp("ja"), R.id.sougou, A01002.class, A01012.class, "Q1", "Ann");
        count(groups, "51");
        assertEquals(groups.getString(R.string.nyuOoi2), ShadowToast.getTextOfLatestToast());
        count(groups, "1");
        count(next(A01022.class), "2");
        A01032 editor = next(A01032.class);
        edit(editor, "Colours", "Which?", "red", "");
        assertEquals(editor.getString(R.string.mukinyuu), ShadowToast.getTextOfLatestToast());
        edit(editor, "Colours", "Which?", "red", "blue", "both fine");
        Top2 menu = post(next(A010T2.class), "Colour test", true, "Q1", "Which?", "blue", "both fine");
        count(begin(menu, R.id.sougou, A01002.class, A01012.class, null, null), "2");
        count(next(A01022.class), "1");
        edit(next(A01032.class), "Pets", "Cat?", "yes", "purr", "Dog?", "no", "woof");
        post(next(A010T2.class), "Pet test", false, "Dog?", "woof");
        NewTest2 tests = readBack("Pet test");
        assertRow(tests, "Colour test", "Colours", "Ann");
        assertRow(tests, "Pet test", "Pets", tests.getString(R.string.tokumei));
    }

    @Test
    public void sliderTestsArePostedAndReadBack() throws Exception {
        count(begin(startApp("ja"), R.id.sougou2, A0W002.class, A0W012.class, "Q2", "Ben"), "1");
        count(next(A0W022.class), "2");
        A0W0222 score = next(A0W0222.class);
        count(score, "101");
        assertEquals(score.getString(R.string.nyuOoi), ShadowToast.getTextOfLatestToast());
        count(score, "10");
        edit(next(A0W032.class), "Moods", "Today", "calm", "busy", "rest well");
        Top2 menu = post(next(A0W0T2.class), "Mood test", true, "Q2", "Today", "busy", "rest well");
        count(begin(menu, R.id.sougou2, A0W002.class, A0W012.class, null, null), "2");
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
        Pcys02 page = begin(startApp("ja"), R.id.pcyn, Pcys01.class, Pcys02.class, "Q3", "Cho");
        edit(page);
        assertEquals(page.getString(R.string.naitoki), ShadowToast.getTextOfLatestToast());
        edit(page, "Tea or not", "Tea?");
        page = next(Pcys02.class);
        tick(page, 0, 1);
        edit(page, "Tea lover", "Coffee then");
        Top2 menu = post(next(PcysT.class), "Drink test", true, "Q3", "Tea?", "Tea lover", "Coffee then");
        edit(begin(menu, R.id.pcyn, Pcys01.class, Pcys02.class, null, null), "Walks", "Outside?");
        page = next(Pcys02.class);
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
        Pcys22 page = begin(startApp("ja"), R.id.pcyn2, Pcys21.class, Pcys22.class, "Q4", "Dan");
        edit(page, "Seasons", "Which season?");
        page = next(Pcys22.class);
        tick(page, 0, 1, 2);
        edit(page, "Spring", "Summer");
        assertEquals(page.getString(R.string.naitoki), ShadowToast.getTextOfLatestToast());
        edit(page, "Spring", "Summer", "Winter");
        Top2 menu = post(next(Pcys2T.class), "Season test", true, "Q4", "Which season?", "Summer", "Winter");
        edit(begin(menu, R.id.pcyn2, Pcys21.class, Pcys22.class, null, null), "Food", "Meal?");
        page = next(Pcys22.class);
        tick(page, 0, 1, 2);
        edit(page, "Rice", "Bread", "Noodles");
        post(next(Pcys2T.class), "Meal test", false, "Meal?", "Bread", "Noodles");
        NewTest2 tests = readBack("Meal test");
        assertRow(tests, "Season test", "Seasons", "Dan");
        assertRow(tests, "Meal test", "Food", tests.getString(R.string.tokumei));
    }

    /** NewTest2's row of a test: its title, its heading and its author. */
    private static void assertRow(NewTest2 tests, String title, String heading, String author) {
        assertEquals("[" + title + "]\n[" + heading + "]\n[" + author + "]",
                first(tests, "[" + title + "]").getText().toString());
    }

    /** Ticks the 'end here' boxes of the given rows. */
    private static void tick(Activity page, int... rows) {
        List<CheckBox> boxes = new ArrayList<>();
        for (Button button : buttons(page.getWindow().getDecorView(), new ArrayList<>())) {
            if (button instanceof CheckBox) {
                boxes.add((CheckBox) button);
            }
        }
        for (int row : rows) {
            click(boxes.get(row));
        }
    }

    /**
     * Top2 -> Set2 -> the kind's button -> its dialog's OK -> the first screen, which refuses an
     * empty quote, then gets the quote and author, or a null one's box ('no quote', 'anonymous').
     */
    private static <T extends Activity> T begin(Top2 menu, int kind, Class<? extends Activity> firstScreen,
            Class<T> countScreen, String quote, String author) {
        click(first(menu, menu.getString(R.string.testToko)));
        Set2 set = next(Set2.class);
        click(set.findViewById(kind));
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        Activity screen = next(firstScreen);
        click(screen.findViewById(R.id.ok));
        assertEquals("？", ShadowToast.getTextOfLatestToast());
        if (quote == null) {
            click(screen.findViewById(R.id.chk));
        } else {
            type(screen.findViewById(R.id.set), quote);
        }
        if (author == null) {
            click(screen.findViewById(R.id.chk2));
        } else {
            type(screen.findViewById(R.id.saku), author);
        }
        click(screen.findViewById(R.id.ok));
        return next(countScreen);
    }

    private static void count(Activity screen, String number) {
        ((EditText) screen.findViewById(R.id.set)).setText(number);
        click(screen.findViewById(R.id.ok));
    }

    /** Types into the dialog that the button opens and presses its OK. */
    private static void type(View button, String text) {
        click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) withClass(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        click(dialog.findViewById(android.R.id.button1));
    }

    /** Types the texts into the editor's open fields (the buttons with a hint), in order, and saves. */
    private static void edit(Activity editor, String... texts) {
        List<Button> buttons = buttons(editor.getWindow().getDecorView(), new ArrayList<>());
        int i = 0;
        for (Button button : buttons) {
            if (i < texts.length && !(button instanceof CheckBox) && button.isEnabled()
                    && button.getHint() != null && button.getHint().length() > 0) {
                type(button, texts[i++]);
            }
        }
        click(first(editor, editor.getString(R.string.ok)));
    }

    private static List<Button> buttons(View root, List<Button> found) {
        if (root instanceof Button) {
            found.add((Button) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            buttons(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    /**
     * The title screen (after a title over 30 characters, refused, if asked): DonDon, the record
     * with the given texts in the month's list and its id at 1000 in the ranking, and
     * two taps on DonDon lead back to Top2.
     */
    private static Top2 post(Activity screen, String title, boolean tooLong, String... texts) throws Exception {
        String list = served("ja/" + MONTH + ".txt");
        if (tooLong) {
            type(screen.findViewById(R.id.set), "0123456789012345678901234567890");
            click(screen.findViewById(R.id.ok));
            assertEquals(screen.getString(R.string.mijikai), ShadowToast.getTextOfLatestToast());
            assertEquals(list, served("ja/" + MONTH + ".txt"));
        }
        type(screen.findViewById(R.id.set), title);
        click(screen.findViewById(R.id.ok));
        DonDon posted = next(DonDon.class);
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
        Matcher id = Pattern.compile("^<rkg>([0-9]+JP)<rkg>").matcher(record);
        try {
            return id.find() && served("ja/ranking.txt").contains(id.group(1) + "<rkw>1000<rkbr>");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The title screen's region picker again, its refresh button downloading the lists anew, then
     * Top2 -> NewNen -> NewTest2 for this month.
     */
    private static NewTest2 readBack(String title) {
        DamyTitle start = open(DamyTitle.class);
        AlertDialog picker = regionPicker(start, "ja");
        click(picker.getButton(Dialog.BUTTON_NEGATIVE));
        waitFor("the new list", () -> start.readFile("ja-list-" + MONTH + ".txt").contains(title));
        click(next(Infome.class).findViewById(R.id.tv));
        Top2 menu = next(Top2.class);
        click(first(menu, menu.getString(R.string.testSuru)));
        click(first(next(NewNen.class), MONTH.substring(0, 4) + "/" + MONTH.substring(4)));
        return next(NewTest2.class);
    }
}
