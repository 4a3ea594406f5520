/*
 * Serves two months of single-question tests and a vote file, starts the app in Japanese, and goes
 * through the Test screen to the ranking screen. The tests check that only voted tests are listed,
 * highest votes first, with their text and backgrounds, that a row opens its test, and that an
 * admin delete removes the test from its month's served file. openRanking prepares the shared
 * screen, and titles reads the rows back in order.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RankingJobTest extends JobTest {

    /**
     * PREV is the month before the current one, as yyyyMM, taken from the clock when the class
     * loads, so ALPHA's month differs from MONTH's; in January, Calendar.add carries the month
     * back into the previous year.
     */
    static final String PREV;
    static {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        PREV = new SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    /** Single-question tests as Ichi01 and Ichi02 post them; Epsilon's ranking entry is missing. */
    static final String ALPHA = record(id(PREV, "1"), "ichi", "Alpha", "Author", "Situ", "Situ<rkd>Answer<rkw>");
    /**
     * The question is over fifteen characters, so its row shows only the first fifteen, "A
     * question long", followed by R.string.dot.
     */
    static final String BETA = record(id(MONTH, "2"), "ichi", "Beta", "Author", "A question longer than fifteen",
            "A question longer than fifteen<rkd>Answer<rkw>");
    /**
     * EPSILON gets no entry from votes in openRanking, so it must not appear among the rows.
     */
    static final String EPSILON = record(id(MONTH, "5"), "ichi", "Epsilon", "Author", "Situ", "Situ<rkd>Answer<rkw>");
    static final String GAMMA = record(id(MONTH, "3"), "ichi", "Gamma", "Author", "Situ", "Situ<rkd>Answer<rkw>");
    static final String DELTA = record(id(MONTH, "4"), "ichi", "Delta", "Author", "Situ", "Situ<rkd>Answer<rkw>");

    static String id(String month, String n) {
        return month + "0112000004" + n + "JP";
    }

    /**
     * For example, votes(PREV, "1", 1003) is ALPHA's id followed by "<rkw>1003<rkbr>".
     */
    static String votes(String month, String n, int count) {
        return id(month, n) + "<rkw>" + count + "<rkbr>";
    }

    /** Five tests in two months, four with votes; startApp downloads the lists, Test the ranking. */
    private static Ranking openRanking(boolean admin) throws Exception {
        serve("ja/" + PREV + ".txt", ALPHA);
        serve("ja/" + MONTH + ".txt", BETA + EPSILON + GAMMA + DELTA);
        // The counts give the order Beta 1010, Alpha 1003, Gamma 1001, Delta 1000, which the tests
        // expect.
        serve("ja/ranking.txt", votes(PREV, "1", 1003) + votes(MONTH, "2", 1010) + votes(MONTH, "3", 1001)
                + votes(MONTH, "4", 1000));
        Top2 menu = startApp("ja");
        // The ranking needs ALPHA from last month's list, which startApp downloads in the
        // background.
        waitFor("last month's list", () -> menu.getFileStreamPath("ja-list-" + PREV + ".txt").exists());
        // The flags are written before Test and Ranking open, so those screens read them.
        if (admin) {
            menu.writeFile("maad.txt", "true");
            menu.writeFile("settingSakujyo.txt", "true");
        }
        // Written in full because the imported org.junit.Test shares the name.
        ActivityController<kokoro.com.be.kan.kokoron.Test> screen = Robolectric.buildActivity(kokoro.com.be.kan.kokoron.Test.class).setup();
        kokoro.com.be.kan.kokoron.Test hub = screen.get();
        waitFor("the ranking", () -> hub.readFile("rankingData.txt").contains("<rkw>"));
        click(hub.findViewById(R.id.ranking));
        // Test's poll of the ranking ends with the screen: rankingData.txt is written no more
        screen.pause().stop().destroy();
        // Opening Ranking only after this keeps it from reading a file that is still being
        // rewritten.
        awaitLastWrite(hub, "rankingData.txt");
        return next(Ranking.class);
    }

    /** The rows' first lines, top to bottom. */
    private static List<String> titles(Ranking ranking) {
        List<String> titles = new ArrayList<>();
        for (TextView row : withText(ranking.getWindow().getDecorView(), "\n[Author]")) {
            // The row's first line is the bracketed title after leading spaces, which trim
            // removes.
            titles.add(row.getText().toString().split("\n")[0].trim());
        }
        return titles;
    }

    @Test
    public void rankingListsTheRankedTestsOfAllMonthsByVotesAndOpensOne() throws Exception {
        Ranking ranking = openRanking(false);
        assertEquals(List.of("[Beta]", "[Alpha]", "[Gamma]", "[Delta]"), titles(ranking));
        List<TextView> rows = withText(ranking.getWindow().getDecorView(), "\n[Author]");
        assertEquals("        [Beta]\n[A question long" + ranking.getString(R.string.dot) + "]\n[Author]", rows.get(0).getText());
        // The first three rows each get their own background, and the fourth row gets the plain
        // one.
        int[] backgrounds = {R.drawable.bte02kin2, R.drawable.bte02gin2, R.drawable.bte02dou2, R.drawable.bte02};
        for (int i = 0; i < 4; i++) {
            assertEquals(backgrounds[i], shadowOf(rows.get(i).getBackground()).getCreatedFromResId());
        }

        // Row 1 is Alpha, last month's test, so this also shows that a test from another month
        // opens.
        click(rows.get(1));
        IchiTop intro = next(IchiTop.class);
        first(intro, ":Alpha\n");
        back(intro);
        assertEquals(titles(ranking), titles(next(Ranking.class)));
    }

    @Test
    public void adminDeleteTakesTheTestOutOfItsMonth() throws Exception {
        Ranking ranking = openRanking(true);
        int j = 0;
        // rankButtons can hold null slots, which the search skips; j is Gamma's row index.
        while (ranking.rankButtons[j] == null || !ranking.rankButtons[j].getText().toString().contains("[Gamma]")) {
            j++;
        }
        // a press before the month's list has come in does nothing
        StartJobTest.holdServer(3000);
        click(ranking.deleteCheckBoxes[j]);
        click(ranking.deleteButtons[j]);
        // While the server is held, the first press starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        waitFor("the month's list", () -> ranking.readFile("newTest2uke.txt").contains("Delta"));
        click(ranking.deleteButtons[j]);
        Ranking after = next(Ranking.class);
        // titleView reads "HTTP_OK" once the delete request has been answered.
        waitFor("the delete", () -> ranking.titleView.getText().toString().equals("HTTP_OK"));
        // Line breaks are dropped before comparing, and only Gamma's record is gone from the
        // served month.
        assertEquals(BETA + EPSILON + DELTA, served("ja/" + MONTH + ".txt").replace("\n", ""));
        assertEquals(List.of("[Beta]", "[Alpha]", "[Delta]"), titles(after));
    }
}
