/*
 * Drives one user's path against served files: a test is taken from the month's list, then its
 * result is saved, voted for, shared and pasted to chat, and a second test is filed from Okini.
 * The tests' serve and served calls set and read the server's files. waitFor polls the background
 * work until a file holds the expected text. Both Update screens are kept so that they can be
 * destroyed at the end.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateJobTest extends JobTest {

    /** Two single-question tests as Ichi01 and Ichi02 post them. */
    static final String FIRST = record(MONTH + "0112000041JP", "ichi", "First", "Author", "Situ First",
            "Situ First<rkd>Answer one<rkw>");
    static final String SECOND = record(MONTH + "0112000042JP", "ichi", "Second", "Author", "Situ Second",
            "Situ Second<rkd>Answer two<rkw>");

    /** From the month's list, a test through IchiTop, IchiT and IchiEnd to Update. */
    static Update take(NewTest2 list, String title) {
        // Rows of the month's list show each title in square brackets.
        click(first(list, "[" + title + "]"));
        IchiTop intro = next(IchiTop.class);
        click(intro.findViewById(R.id.ok));
        click(next(IchiT.class).okButton);
        IchiEnd end = next(IchiEnd.class);
        click(end.findViewById(R.id.ok));
        return next(Update.class);
    }

    @Test
    public void keepFileVoteShareAndPasteTheResult() throws Exception {
        serve("ja/" + MONTH + ".txt", FIRST + SECOND);
        // 42JP at 1005 comes before 41JP at 1000; a vote should raise only 41JP, to 1001, and keep
        // the order, as the check on ranking.txt shows.
        String other = MONTH + "0112000042JP<rkw>1005<rkbr>";
        serve("ja/ranking.txt", other + MONTH + "0112000041JP<rkw>1000<rkbr>");
        Top2 menu = startApp("ja");
        click(first(menu, menu.getString(R.string.testSuru)));
        NewNen months = next(NewNen.class);
        click(first(months, MONTH.substring(0, 4) + "/" + MONTH.substring(4)));
        Update voted = take(next(NewTest2.class), "First");
        Update update = voted;

        click(update.toriaezuButton);
        assertEquals(update.getString(R.string.maihozon), ShadowToast.getTextOfLatestToast());
        // The saved record is the served one with a newline on each side of every <rkbr>.
        assertEquals(FIRST.replace("<rkbr>", "\n<rkbr>\n"), update.readFile("toriaezu.txt"));
        click(update.toriaezuButton);
        assertEquals(update.getString(R.string.sudeni), ShadowToast.getTextOfLatestToast());

        // The vote is sent only after the ranking has reached rankingData.txt, and the click is
        // repeated inside the poll until checkRankingData.txt holds the id.
        waitFor("the ranking", () -> voted.readFile("rankingData.txt").contains("41JP"));
        waitFor("the vote", () -> {
            click(voted.rankingButton);
            return voted.readFile("checkRankingData.txt").contains("41JP");
        });
        waitFor("the new count", () -> voted.readFile("rankingData.txt").contains("41JP<rkw>1001"));
        assertEquals(other + MONTH + "0112000041JP<rkw>1001<rkbr>", served("ja/ranking.txt"));
        // After the vote, the button's background is btn01iine02.
        assertEquals(R.drawable.btn01iine02, shadowOf(update.rankingButton.getBackground()).getCreatedFromResId());

        click(update.snsButton);
        // Sharing starts a chooser whose wrapped intent carries the mail text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String mail = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(mail, mail.contains(":First\n\n") && mail.contains("Answer one"));

        // The name must be written before the paste buttons, because the answer paste starts with
        // it followed by sanno.
        update.writeFile("yousername.txt", "Kumi");
        click(update.okiniiriButton);
        click(update.copyButton);
        click(update.mondaiButton);
        assertTrue(update.readFile("chatHariTuke.txt").startsWith("<a href=\"" + MONTH + "0112000041JP\"><button >"
                + update.getString(R.string.mondairinku) + "First</button></a>"));
        assertTrue(update.readFile("chatHariTukeKotae.txt").startsWith("Kumi" + update.getString(R.string.sanno) + "\n\nAnswer one"));
        assertTrue(update.readFile("chatHariTukeMondai.txt").contains(":First\n\n"));

        // Back to the month's list; the second test is filed from Okini, opened in save mode.
        back(update);
        // update now points at the second test's screen, while voted still holds the first one for
        // the destroy at the end.
        update = take(next(NewTest2.class), "Second");
        click(update.newTestButton);
        Okini folders = next(Okini.class);
        // Looking up >Second requires the folder list to show the second test's title.
        first(folders, ">Second");
        click(first(folders, folders.getString(R.string.toriae)));
        assertEquals(update.getString(R.string.maihozon), ShadowToast.getTextOfLatestToast());
        assertTrue(folders.readFile("toriaezu.txt").contains("Answer two"));

        // the screens' polls of the ranking end with them, when the system destroys the finished screens
        voted.onDestroy();
        update.onDestroy();
        // The wait on rankingData.txt comes after both screens are destroyed, once their polls
        // have been told to stop.
        awaitLastWrite(folders, "rankingData.txt");
    }
}
