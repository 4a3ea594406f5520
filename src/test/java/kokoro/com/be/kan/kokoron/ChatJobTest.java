package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatJobTest extends JobTest {

    /** A test of type A01, as the title screens post it. */
    private static final String TEST = record("2026010112000042JP", "A01", "Cats or dogs", "Mika", "Which one?",
            "[q]<rkw>a<rkq>x<rkm>y<rkm><rkr>z<rkw>");
    private static final String ROOM = "https://app-server.example/kokoron001/ja/";

    @Test
    public void messagesPostedToRoomsShowOnTheirPagesAndATestLinkOpensTheTest() throws Exception {
        serve("ja/202601.txt", TEST);
        serve("ja/space1.txt", "space1-zatudan\n"); // a room, as the stand-in lists it after its first post
        Top2 top = startApp("ja");
        top.writeFile("textHako.txt", TEST); // the test that was last opened
        Update update = open(Update.class);
        click(update.findViewById(R.id.okiniiri)); // the test link
        click(update.findViewById(R.id.mondai)); // the question
        click(first(top, top.getString(R.string.ranking)));

        WebOpen other = post(enter(next(Ie.class), "zatudan"), "message elsewhere", false);
        assertEquals(ROOM + "space1-zatudan.php", shadowOf(other.webView).getLastLoadedUrl());
        back(other);

        WebOpen entered = enter(next(Ie.class), "syukaisitu");
        assertEquals(ROOM + "space1-syukaisitu.php", shadowOf(entered.webView).getLastLoadedUrl());
        click(entered.findViewById(R.id.button_0));
        assertEquals("Stop", ((TextView) entered.findViewById(R.id.button_0)).getText().toString());
        click(entered.findViewById(R.id.button_0)); // auto-reload on again: the page comes back every 4 s
        for (int i = 0; i < 3; i++) { // more often than the ticks that were due when it stopped
            entered.webView.loadUrl("about:blank");
            waitFor("the 4 s reload", () -> shadowOf(entered.webView).getLastLoadedUrl().endsWith("syukaisitu.php"));
        }
        WebOpen room = post(post(entered, "first message", true), "second message", false);
        String page = page(room), otherPage = page(other);
        assertTrue(page, page.indexOf("first message") < page.indexOf("second message"));
        assertTrue(page, page.contains("(ノﾟДﾟ)") && page.contains("Which one?") && !page.contains("elsewhere"));
        assertTrue(otherPage, otherPage.contains("message elsewhere") && !otherPage.contains("first"));
        assertTrue(served("ja/ipChatMssList.txt").contains("second message"));

        // the page's test link, tapped as the web view hands it to its client
        String href = page.substring(page.indexOf("<a href=\"") + 9, page.indexOf("\"><button"));
        assertTrue(room.webViewClient.shouldOverrideUrlLoading(room.webView, new URL(new URL(ROOM), href).toString()));
        waitFor("the test", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        first(next(A0100Top.class), "Cats or dogs");
        awaitThreadsOut("the link list's fetches to end", WebOpen.class);
    }

    @Test
    public void aNameThatIsEmptyOrEmptiedPostsNothing() {
        HttpUpLoad form = open(HttpUpLoad.class);
        for (String name : new String[] {"", "@ad@ma"}) {
            form.nameEdit.setText(name);
            click(form.findViewById(R.id.browser));
            assertFalse(form.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void theRoomListThreadsEndWhenTheSpacesScreenIsDestroyed() {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Ie> spaces = Robolectric.buildActivity(Ie.class).setup();
        List<Thread> polls = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Thread-")).collect(Collectors.toList());
        assertTrue(polls.size() >= 7); // one a space
        spaces.pause().stop().destroy(); // e.g. the system closing it
        waitFor("the room-list threads to end", () -> polls.stream().noneMatch(Thread::isAlive));
    }

    /** From Ie, space 1, then the named room of Speace. */
    private static WebOpen enter(Ie spaces, String room) {
        click(spaces.findViewById(R.id.btn1));
        assertEquals(spaces.getString(R.string.ie01), ((TextView) spaces.findViewById(R.id.tv01)).getText().toString());
        waitFor("space 1's rooms", () -> spaces.readFile("space1RoomsList.txt").contains("zatudan"));
        click(spaces.findViewById(R.id.btn001));
        click(first(next(Speace.class), room));
        return next(WebOpen.class);
    }

    /** Writes a message in HttpUpLoad, picks the first greeting kaomoji and sends it. */
    private static WebOpen post(WebOpen room, String comment, boolean paste) {
        click(room.findViewById(R.id.button_2));
        HttpUpLoad form = next(HttpUpLoad.class);
        form.commentEdit.setText(comment);
        if (paste) {
            click(form.findViewById(R.id.btnPeast));
            click(form.findViewById(R.id.harituke));
        }
        click(form.findViewById(R.id.btn));
        pick(form.categoryList, 1);
        pick(form.kaomojiList, 0);
        form = next(HttpUpLoad.class);
        // the restarted form shows yousername.txt, which the old form writes only in onDestroy
        form.nameEdit.setText("Taro");
        click(form.findViewById(R.id.browser));
        WebOpen back = next(WebOpen.class);
        waitFor(comment, () -> {
            try {
                return page(back).contains(comment);
            } catch (Exception e) {
                return false;
            }
        });
        return back;
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** What the stand-in serves at the URL that the room's web view loads. */
    private static String page(WebOpen room) throws Exception {
        return new String(WebOpen.http2data(ROOM + room.roomPage), StandardCharsets.UTF_8);
    }
}
