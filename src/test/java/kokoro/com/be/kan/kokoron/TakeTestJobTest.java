/*
 * Before each test, serves this month's list of fourteen tests, two of each of seven kinds, built
 * with the record format. Each test then goes from Top2's take-a-test button through NewNen and
 * NewTest2 to a kind's intro, question and result screens. group, entry and locked build record
 * bodies; month, take, tick and backToList move between screens; shown and all read views. Several
 * tests take a second test after the first to check that a result depends only on the current
 * take.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Browse a month's tests and take a test of each kind, from Top2's 'take a test' button to the
 * result screen, on a month list that the stand-in serves in the record format that the posting
 * screens write.
 */
public class TakeTestJobTest extends JobTest {

    /**
     * Result screens start their text with this, except the fortune screen.
     */
    private static final String RESULT = "あなたは…\n\n";

    /** The id of the month's test number n, whose author is "author" + n. */
    private static String id(int n) {
        // For example, id(14) is MONTH followed by "0112000014JP".
        return MONTH + "01120000" + n + "JP";
    }

    /** A multi-check (A01032) or slider (A0W032) group: question, choices, answer. */
    private static String group(String question, String answer, int choices) {
        // group("c1c", "ans c1c", 3) gives "c1c<rkq>c1c-1<rkm>c1c-2<rkm>c1c-3<rkm><rkr>ans
        // c1c<rkw>"; the labels "c1c-1" and so on are what tick clicks by text.
        String group = question + "<rkq>";
        for (int i = 1; i <= choices; i++) {
            group += question + "-" + i + "<rkm>";
        }
        return group + "<rkr>" + answer + "<rkw>";
    }

    /** An entry of a flow chart's log (Pcys02, Pcys22): page, row, text, "chk" on a leaf. */
    private static String entry(int page, int row, String text, String state) {
        // For example, entry(2, 1, "Q1", "no") gives "<rkno2-1><rkm>Q1<rkm>no<rkm>".
        return "<rkno" + page + "-" + row + "><rkm>" + text + "<rkm>" + state + "<rkm>";
    }

    private static String locked(int page, int rows) {
        // Fills rows 0 to rows - 1 of a page with empty "chk" entries, so that page's real entries
        // begin at row rows.
        String log = "";
        for (int i = 0; i < rows; i++) {
            log += entry(page, i, "", "chk");
        }
        return log;
    }

    @Before
    public void serveTheMonth() throws Exception {
        // Row r's children sit on the next page at rows 2r and 2r+1: Q0's yes is a leaf at row 0
        // of page 2, its no is Q1 at row 1, and Q1's children are at rows 2 and 3 of page 3.
        String yesNo = entry(1, 0, "Q0", "no") + "<rkw>" + entry(2, 0, "leaf yes", "chk") + entry(2, 1, "Q1", "no")
                + "<rkw>" + locked(3, 2) + entry(3, 2, "leaf no yes", "chk") + entry(3, 3, "leaf no no", "chk") + "<rkw>";
        // Three-way charts use rows 3r to 3r+2: R1 at row 2 of page 2 has its leaves at rows 6 to
        // 8 of page 3, after six locked rows.
        String threeWay = entry(1, 0, "R0", "no") + "<rkw>" + entry(2, 0, "leaf yes", "chk")
                + entry(2, 1, "leaf neither", "chk") + entry(2, 2, "R1", "no") + "<rkw>" + locked(3, 6)
                + entry(3, 6, "leaf no yes", "chk") + entry(3, 7, "leaf no neither", "chk")
                + entry(3, 8, "leaf no no", "chk") + "<rkw>";
        // The slider records' leading 10 and 4 are the totals that the slider test's comments
        // refer to.
        serve("ja/" + MONTH + ".txt", record(id(1), "A01", "check1", "author1", "check1", "<rkw>" + group("c1a", "ans c1a", 2)
                + group("c1b", "ans c1b", 2) + group("c1c", "ans c1c", 3))
                + record(id(2), "A01", "check2", "author2", "check2", "<rkw>" + group("c2a", "ans c2a", 2) + group("c2b", "ans c2b", 2))
                + record(id(3), "A0101", "slider1", "author3", "slider1", "10<rkk><rkw>" + group("s1a", "ans s1a", 2)
                + group("s1b", "ans s1b", 2))
                + record(id(4), "A0101", "slider2", "author4", "slider2", "4<rkk><rkw>" + group("s2a", "ans s2a", 1))
                + record(id(5), "pcyn", "yesno1", "author5", "situ5", "<rkw>" + yesNo + "<rkl>")
                + record(id(6), "pcyn", "yesno2", "author6", "situ6", "<rkw>" + entry(1, 0, "Q", "no") + "<rkw>"
                + entry(2, 0, "y", "chk") + entry(2, 1, "n", "chk") + "<rkw><rkl>")
                + record(id(7), "pcyrn", "threeway1", "author7", "situ7", "<rkw>" + threeWay + "<rkl>")
                + record(id(8), "pcyrn", "threeway2", "author8", "situ8", "<rkw>" + entry(1, 0, "R", "no") + "<rkw>"
                + entry(2, 0, "y", "chk") + entry(2, 1, "o", "chk") + entry(2, 2, "n", "chk") + "<rkw><rkl>")
                + record(id(9), "maru", "pick1", "author9", "Which one?", "<rkw>choice A<rkm>text A<rkw>choice B<rkm>text B<rkw>")
                + record(id(10), "maru", "pick2", "author10", "Which?", "<rkw>C<rkm>text C<rkw>D<rkm>text D<rkw>")
                + record(id(11), "ichi", "single1", "author11", "question 11", "question 11<rkd>answer 11<rkw>")
                + record(id(12), "ichi", "single2", "author12", "question 12", "question 12<rkd>answer 12<rkw>")
                + record(id(13), "uranai", "fortune1", "author13", "fortune1", "<rkw>luck A<rkm>luck B<rkm><rkw>")
                + record(id(14), "uranai", "fortune2", "author14", "fortune2", "<rkw>luck C<rkm>luck D<rkm>luck E<rkm><rkw>"));
    }

    /** Top2's 'take a test' button, this month in NewNen: the month's list. */
    private static NewTest2 month() {
        // NewNen shows the month yyyyMM as "yyyy/MM".
        Top2 menu = startApp("ja");
        click(menu.startTestButton);
        NewNen months = next(NewNen.class);
        click(first(months, MONTH.substring(0, 4) + "/" + MONTH.substring(4)));
        return next(NewTest2.class);
    }

    /** A tap on the test of this title in the month's list: its intro screen, then its OK. */
    private static <T extends Activity> T take(NewTest2 list, String title, Class<? extends Activity> intro,
            Class<T> firstQuestion) {
        // Rows in the list are found by their bracketed title, and the intro's ok button opens the
        // first question.
        click(first(list, "[" + title + "]"));
        click(next(intro).findViewById(R.id.ok));
        return next(firstQuestion);
    }

    private static String shown(Activity end) {
        return ((TextView) end.findViewById(R.id.top)).getText().toString();
    }

    /** The result screen's back key: the month's list again. */
    private static NewTest2 backToList(Activity end) {
        back(end);
        return next(NewTest2.class);
    }

    /**
     * Depth first, with the root before its children, so the views come in layout order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void browseListsTheMonthsAndTheMonthsTestsAndBackKeysLeadBack() {
        NewTest2 list = month();
        // Every row has an author line, so this counts all fourteen records.
        assertEquals(14, withText(list.getWindow().getDecorView(), "[author").size());
        // Newest first: the last record of the month's file heads the list.
        assertEquals("[fortune2]\n[fortune2]\n[author14]", withText(list.getWindow().getDecorView(), "[author").get(0)
                .getText().toString());
        click(first(list, "[pick1]"));
        SentakuTop intro = next(SentakuTop.class);
        assertTrue(shown(intro).contains("Which one?"));
        assertTrue(shown(intro).contains("author9"));
        back(intro);
        back(next(NewTest2.class));
        NewNen months = next(NewNen.class);
        // Only checks that another month is offered too.
        first(months, "2018/07");
        back(months);
        next(Top2.class);
    }

    /** Each question's boxes with these numbers ticked, then OK; the last OK opens the result. */
    private static <T extends Activity> T tick(Activity question, Class<T> end, String... ticks) {
        // Each string is one question's comma-separated box labels, for example
        // "c1c-1,c1c-2,c1c-3" for three boxes; each OK, the last one included, is followed by
        // another screen of the question's class before the result opens.
        for (String boxes : ticks) {
            for (String box : boxes.split(",")) {
                click(first(question, box));
            }
            click(first(question, "OK"));
            question = next(question.getClass());
        }
        return next(end);
    }

    @Test
    public void multiCheckGivesTheAnswerOfTheQuestionWithMostTicksOfThisTakeOnly() {
        // With one tick on c1a, one on c1b and three on c1c, c1c has the most, so its answer is
        // given.
        AnsA010End end = tick(take(month(), "check1", A0100Top.class, AnsA010T.class), AnsA010End.class,
                "c1a-1", "c1b-1", "c1c-1,c1c-2,c1c-3");
        assertEquals(RESULT + "ans c1c", shown(end));
        // a shorter test after it: the third answer of check1 does not count
        end = tick(take(backToList(end), "check2", A0100Top.class, AnsA010T.class), AnsA010End.class,
                "c2a-1,c2a-2", "c2b-2");
        assertEquals(RESULT + "ans c2a", shown(end));
    }

    @Test
    public void sliderGivesTheAnswerThatScoresHighestOfThisTakeOnly() {
        AnsA0W0T question = take(month(), "slider1", A0W00Top.class, AnsA0W0T.class);
        // the first question's sliders at the bottom, the second's left in the middle (5 + 5 of 10)
        for (SeekBar slider : all(question.getWindow().getDecorView(), SeekBar.class)) {
            // Every slider on screen belongs to the first question here, and each is set to its
            // bottom.
            slider.setProgress(0);
        }
        click(first(question, "OK"));
        question = next(AnsA0W0T.class);
        click(first(question, "OK"));
        next(AnsA0W0T.class);
        Activity end = next(AnsA0W0End.class);
        assertEquals(RESULT + "ans s1b", shown(end));
        // a shorter test after it, its one slider in the middle (2 of 4): slider1's 10 does not count
        click(first(take(backToList(end), "slider2", A0W00Top.class, AnsA0W0T.class), "OK"));
        next(AnsA0W0T.class);
        assertEquals(RESULT + "ans s2a", shown(next(AnsA0W0End.class)));
    }

    @Test
    public void yesNoChartGivesTheLeafReached() {
        NewTest2 list = month();
        Pcys01T question = take(list, "yesno1", Pcys01Top.class, Pcys01T.class);
        first(question, "Q0");
        // Yes on Q0 reaches row 0 of page 2, the leaf "leaf yes".
        click(first(question, "はい"));
        Pcys01End end = next(Pcys01End.class);
        assertEquals(RESULT + "leaf yes", shown(end));

        question = take(backToList(end), "yesno1", Pcys01Top.class, Pcys01T.class);
        // No on Q0 reaches Q1 at row 1, and no again reaches row 3 of page 3.
        click(first(question, "いいえ"));
        question = next(Pcys01T.class);
        first(question, "Q1");
        click(first(question, "いいえ"));
        assertEquals(RESULT + "leaf no no", shown(next(Pcys01End.class)));
    }

    @Test
    public void threeWayChartGivesTheLeafReached() {
        NewTest2 list = month();
        Pcys02T question = take(list, "threeway1", Pcys02Top.class, Pcys02T.class);
        first(question, "R0");
        // The middle answer on R0 reaches row 1 of page 2, "leaf neither".
        click(first(question, "どちらでもない"));
        Pcys02End end = next(Pcys02End.class);
        assertEquals(RESULT + "leaf neither", shown(end));

        question = take(backToList(end), "threeway1", Pcys02Top.class, Pcys02T.class);
        // No leads to R1 at row 2, and no there reaches row 8 of page 3.
        click(first(question, "いいえ"));
        question = next(Pcys02T.class);
        first(question, "R1");
        click(first(question, "いいえ"));
        assertEquals(RESULT + "leaf no no", shown(next(Pcys02End.class)));
    }

    /**
     * A chart's question that the system recreates (a rotation) is the same question, and a
     * second tap on an answer before the next question opens answers once.
     */
    @Test
    public void chartsKeepTheirPlaceOnARecreateAndADoubleTap() {
        NewTest2 list = month();
        Pcys01T yesNo = take(list, "yesno1", Pcys01Top.class, Pcys01T.class);
        // Rebuilt from the same intent with a saved-state Bundle, the screen must still show Q0.
        yesNo = Robolectric.buildActivity(Pcys01T.class, yesNo.getIntent()).setup(new Bundle()).get();
        first(yesNo, "Q0");
        // Two taps before the next screen opens: if both counted, Q1 would be answered too, and a
        // leaf would show instead of Q1.
        first(yesNo, "いいえ").performClick();
        click(first(yesNo, "いいえ"));
        yesNo = next(Pcys01T.class);
        first(yesNo, "Q1");

        // Back from a question screen leads to the month's list.
        Pcys02T threeWay = take(backToList(yesNo), "threeway1", Pcys02Top.class, Pcys02T.class);
        threeWay = Robolectric.buildActivity(Pcys02T.class, threeWay.getIntent()).setup(new Bundle()).get();
        first(threeWay, "R0");
        first(threeWay, "いいえ").performClick();
        click(first(threeWay, "いいえ"));
        first(next(Pcys02T.class), "R1");
    }

    @Test
    public void pickOneGivesTheTextOfTheChosenAnswer() {
        NewTest2 list = month();
        SentakuT question = take(list, "pick1", SentakuTop.class, SentakuT.class);
        first(question, "Which one?");
        click(first(question, "choice A"));
        SentakuEnd end = next(SentakuEnd.class);
        assertEquals(RESULT + "text A", shown(end));

        question = take(backToList(end), "pick1", SentakuTop.class, SentakuT.class);
        // Back from the question returns to the list, and a new take still works.
        back(question);
        question = take(next(NewTest2.class), "pick1", SentakuTop.class, SentakuT.class);
        click(first(question, "choice B"));
        assertEquals(RESULT + "text B", shown(next(SentakuEnd.class)));
    }

    @Test
    public void singleQuestionGivesTheAuthorsAnswer() {
        NewTest2 list = month();
        IchiT question = take(list, "single1", IchiTop.class, IchiT.class);
        first(question, "question 11");
        back(question);
        click(next(IchiTop.class).findViewById(R.id.ok));
        click(first(next(IchiT.class), "OK"));
        // The single question's result shows three blank lines before the usual start.
        assertEquals("\n\n\n" + RESULT + "answer 11", shown(next(IchiEnd.class)));
    }

    @Test
    public void fortuneGivesEachOfTheAuthorsFortunes() {
        NewTest2 list = month();
        Set<String> told = new HashSet<>();
        // The fortune is drawn at random: take the test until both have come up (40 tries fail
        // once in 2^39 runs).
        for (int i = 0; i < 40 && told.size() < 2; i++) {
            UranaiT start = take(list, "fortune1", UranaiTop.class, UranaiT.class);
            first(start, "fortune1");
            click(first(start, "占う"));
            UranaiEnd end = next(UranaiEnd.class);
            // The fortune result uses its own opening text instead of RESULT.
            told.add(shown(end));
            list = backToList(end);
        }
        // Exactly fortune1's two fortunes come up, never fortune2's.
        assertEquals(new HashSet<>(Arrays.asList("結果は…\n\nluck A", "結果は…\n\nluck B")), told);
    }
}
