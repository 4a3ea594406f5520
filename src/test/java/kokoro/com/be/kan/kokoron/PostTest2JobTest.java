package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting a test of three kinds: pick one, single question and fortune (issue 11). */
public class PostTest2JobTest extends JobTest {

    static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());

    @Test
    public void pickOnePostsTwoTestsThatReadBack() throws Exception {
        Top2 menu = startApp("ja");
        Sentaku02 pairs = count(ok(begin(menu, R.id.sen, Sentaku00.class, "Basho", "Kana"), Sentaku01.class), "2",
                Sentaku02.class);
        menu = title(fill(pairs, Sentaku03.class, "Pick a fruit", "Apple", "Red", "Banana", "Yellow"), "Fruits");
        pairs = count(ok(begin(menu, R.id.sen, Sentaku00.class, null, null), Sentaku01.class), "2", Sentaku02.class);
        Sentaku03 last = fill(pairs, Sentaku03.class, "Sky or grass", "Sky", "Blue", "Grass", "Green");
        type(last.findViewById(R.id.set), "A title that is far longer than thirty");
        click(last.findViewById(R.id.ok));
        refused(last.getString(R.string.mijikai));
        title(last, "Colours");

        NewTest2 list = readBack("Fruits", "Colours");
        assertFalse(served("ja/" + MONTH + ".txt").contains("far longer"));
        first(list, "[Colours]\n[Sky or grass]\n[" + list.getString(R.string.tokumei) + "]");
        click(first(list, "[Fruits]\n[Pick a fruit]\n[Kana]"));
        assertTrue(list.readFile("textHako.txt").contains("Basho<rkd>Pick a fruit<rkl><rkw>Apple<rkm>Red<rkw>Banana"));
        next(SentakuTop.class);
    }

    @Test
    public void singleQuestionPostsTwoTestsThatReadBack() throws Exception {
        Top2 menu = startApp("ja");
        Ichi01 texts = ok(begin(menu, R.id.ichi, Ichi00.class, "Socrates", "Mika"), Ichi01.class);
        menu = title(fill(texts, Ichi02.class, "What matters?", "Honesty"), "Values");
        // the author emptied and 'anonymous' not ticked: the first screen refuses
        Activity first = begin(menu, R.id.ichi, Ichi00.class, null, "");
        click(first.findViewById(R.id.ok));
        refused("？");
        click(first.findViewById(R.id.chk2));
        title(fill(ok(first, Ichi01.class), Ichi02.class, "Best day?", "By the sea"), "Days");

        NewTest2 list = readBack("Values", "Days");
        first(list, "[Days]\n[Best day?]\n[" + list.getString(R.string.tokumei) + "]");
        click(first(list, "[Values]\n[What matters?]\n[Mika]"));
        assertTrue(list.readFile("textHako.txt").contains("Socrates<rkd>What matters?<rkl>What matters?<rkd>Honesty<rkw>"));
        next(IchiTop.class);
    }

    @Test
    public void fortunePostsTwoTestsThatReadBack() throws Exception {
        Top2 menu = startApp("ja");
        Uranai02 fortunes = count(ok(begin(menu, R.id.ura, Uranai00.class, null, "Rin"), Uranai01.class), "2",
                Uranai02.class);
        menu = title(fill(fortunes, Uranai03.class, "Luck today", "Great", "Small"), "Luck");
        Uranai01 counts = ok(begin(menu, R.id.ura, Uranai00.class, "Old saying", null), Uranai01.class);
        ((EditText) counts.findViewById(R.id.set)).setText("31");
        click(counts.findViewById(R.id.ok));
        refused(counts.getString(R.string.nyuOoi2));
        title(fill(count(counts, "3", Uranai02.class), Uranai03.class, "Your colour", "Red", "Blue", "Gold"), "Hues");

        NewTest2 list = readBack("Luck", "Hues");
        first(list, "[Hues]\n[Your colour]\n[" + list.getString(R.string.tokumei) + "]");
        click(first(list, "[Luck]\n[Luck today]\n[Rin]"));
        assertTrue(list.readFile("textHako.txt").contains(list.getString(R.string.messege302)
                + "<rkd>Luck today<rkl><rkw>Great<rkm>Small<rkm><rkw>"));
        next(UranaiTop.class);
    }

    /** A screen's own check: its message, and no screen started. */
    private static void refused(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Top2's 'post a test', the kind's button and its confirmation; the first screen gets the
     *  quote and the author, or ticks 'no quote' / 'anonymous' where they are null. */
    private static Activity begin(Top2 menu, int kind, Class<? extends Activity> screen, String quote,
            String author) {
        click(first(menu, menu.getString(R.string.testToko)));
        Set2 set = next(Set2.class);
        click(set.findViewById(kind));
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity first = next(screen);
        if (quote == null) {
            click(first.findViewById(R.id.chk));
        } else {
            type(first.findViewById(R.id.set), quote);
        }
        type(first.findViewById(R.id.saku), author == null ? "" : author);
        if (author == null) {
            click(first.findViewById(R.id.chk2));
        }
        return first;
    }

    private static <T extends Activity> T count(Activity screen, String count, Class<T> then) {
        ((EditText) screen.findViewById(R.id.set)).setText(count);
        return ok(screen, then);
    }

    private static <T extends Activity> T ok(Activity screen, Class<T> then) {
        click(screen.findViewById(R.id.ok));
        return next(then);
    }

    /** An editing screen built in code: its buttons after the memo button get the texts, then OK. */
    private static <T extends Activity> T fill(Activity screen, Class<T> then, String... texts) {
        List<Button> buttons = buttons(screen);
        for (int i = 0; i < texts.length; i++) {
            type(buttons.get(i + 1), texts[i]);
        }
        click(buttons.get(buttons.size() - 1));
        return next(then);
    }

    static List<Button> buttons(Activity screen) {
        return withText(screen.getWindow().getDecorView(), "").stream().filter(v -> v instanceof Button)
                .map(v -> (Button) v).collect(Collectors.toList());
    }

    /** A tap on a button that opens a dialog with an EditText, the text, and OK. */
    static void type(View button, String text) {
        click(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) withClass(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The title screen, then DonDon's two taps back to Top2. */
    private static Top2 title(Activity screen, String title) {
        type(screen.findViewById(R.id.set), title);
        DonDon done = ok(screen, DonDon.class);
        click(done.findViewById(R.id.lay));
        click(done.findViewById(R.id.lay));
        return next(Top2.class);
    }

    /**
     * The posts in this month's list of the stand-in, each with its ranking entry at 1000; then
     * the title screen's fresh download (its second button), Infome, Top2, NewNen and the month.
     */
    private static NewTest2 readBack(String... titles) {
        waitFor("the posts and their ranking entries", () -> {
            try {
                String list = served("ja/" + MONTH + ".txt"), ranking = served("ja/ranking.txt");
                for (String title : titles) {
                    // the record is <rkg>id JP<rkg>0<rkj>kind<rks>title<rkt>...; its ranking entry is idJP<rkw>1000
                    int at = list.indexOf("<rks>" + title + "<rkt>");
                    int jp = at < 0 ? -1 : list.lastIndexOf("JP<rkg>", at);
                    if (jp < 0 || !ranking.contains(list.substring(list.lastIndexOf("<rkg>", jp) + 5, jp + 2) + "<rkw>1000<rkbr>")) {
                        return false;
                    }
                }
                return true;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        DamyTitle again = open(DamyTitle.class);
        AlertDialog picker = regionPicker(again, "ja");
        click(picker.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("the new list", () -> Arrays.stream(titles).allMatch(again.readFile("ja-list-" + MONTH + ".txt")::contains));
        click(next(Infome.class).findViewById(R.id.tv));
        Top2 menu = next(Top2.class);
        click(first(menu, menu.getString(R.string.testSuru)));
        NewNen months = next(NewNen.class);
        click(first(months, MONTH.substring(0, 4) + "/" + MONTH.substring(4)));
        return next(NewTest2.class);
    }
}
