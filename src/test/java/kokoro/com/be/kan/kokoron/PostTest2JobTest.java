/*
 * Posts two tests of each of three kinds through the whole app against the test server. For each
 * kind, one post has a quote and an author and the other ticks the boxes or meets refusals on the
 * way. Both are read back through NewTest2, and the first is opened to check the record saved in
 * textHako.txt. The private helpers chain the screens together: count sets a number and taps OK,
 * fill types texts into the code-built buttons, and title names the test and returns to Top2
 * through DonDon.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;

/** Posting a test of three kinds: pick one, single question and fortune. */
public class PostTest2JobTest extends JobTest {

    @Test
    public void pickOnePostsTwoTestsThatReadBack() throws Exception {
        Top2 menu = startApp("ja");
        // A count of "2" makes Sentaku02 ask for two choices, each with its answer: Apple/Red and
        // Banana/Yellow.
        Sentaku02 pairs = count(ok(begin(menu, R.id.sen, Sentaku00.class, "Basho", "Kana"), Sentaku01.class), "2",
                Sentaku02.class);
        menu = title(fill(pairs, Sentaku03.class, "Pick a fruit", "Apple", "Red", "Banana", "Yellow"), "Fruits");
        // Null quote and author tick 'no quote' and 'anonymous', so the row later shows the
        // tokumei text in place of an author.
        pairs = count(ok(begin(menu, R.id.sen, Sentaku00.class, null, null), Sentaku01.class), "2", Sentaku02.class);
        Sentaku03 last = fill(pairs, Sentaku03.class, "Sky or grass", "Sky", "Blue", "Grass", "Green");
        // This title is 38 characters, over the limit of 30. It is refused with mijikai, and the
        // check on the month list below shows it was never posted.
        type(last.findViewById(R.id.set), "A title that is far longer than thirty");
        click(last.findViewById(R.id.ok));
        refused(last.getString(R.string.mijikai));
        title(last, "Colours");

        NewTest2 list = readBack("Fruits", "Colours");
        assertFalse(served("ja/" + MONTH + ".txt").contains("far longer"));
        first(list, "[Colours]\n[Sky or grass]\n[" + list.getString(R.string.tokumei) + "]");
        click(first(list, "[Fruits]\n[Pick a fruit]\n[Kana]"));
        // The saved record holds the quote, then <rkd> and the question, then each choice and its
        // answer as <rkw>choice<rkm>answer.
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
        // With 'no quote' ticked, the messege302 label is saved where the quote would be.
        assertTrue(list.readFile("textHako.txt").contains(list.getString(R.string.messege302)
                + "<rkd>Luck today<rkl><rkw>Great<rkm>Small<rkm><rkw>"));
        next(UranaiTop.class);
    }

    /**
     * Sets the number field directly, with no dialog, then taps OK.
     */
    private static <T extends Activity> T count(Activity screen, String count, Class<T> then) {
        ((EditText) screen.findViewById(R.id.set)).setText(count);
        return ok(screen, then);
    }

    /** An editing screen built in code: its buttons after the memo button get the texts, then OK. */
    private static <T extends Activity> T fill(Activity screen, Class<T> then, String... texts) {
        List<Button> buttons = buttons(screen);
        for (int i = 0; i < texts.length; i++) {
            // The offset of 1 skips the memo button at index 0.
            type(buttons.get(i + 1), texts[i]);
        }
        // The last button in the layout is taken to be the screen's OK.
        click(buttons.get(buttons.size() - 1));
        return next(then);
    }

    /** The title screen, then DonDon's two taps back to Top2. */
    private static Top2 title(Activity screen, String title) {
        type(screen.findViewById(R.id.set), title);
        DonDon done = ok(screen, DonDon.class);
        // DonDon needs two taps on lay before it starts Top2.
        click(done.findViewById(R.id.lay));
        click(done.findViewById(R.id.lay));
        return next(Top2.class);
    }
}
