/*
 * Drives the app's first start: the region picker, the download of that region's notice and
 * monthly lists, and the notice screen. It also covers the disclaimer, each menu button and the
 * news panel's link to a test. holdServer, which RankingJobTest also uses, keeps the server's
 * requests from finishing for a time, so a test can act while downloads are still under way.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartJobTest extends JobTest {

    @Test
    public void startDownloadsTheRegionsListsAndShowsItsNewestNotice() throws Exception {
        // Only the first entry of the picked region's file shows, as its date and bracketed title
        // without its body, followed by R.string.kuwasikuha; the ja notice must not show once en
        // is picked.
        serve("en/information.txt", "2026/12/02 10:00\n\n[Second notice]body<br />\n\n2026/12/01 10:00\n\n[First]");
        serve("ja/information.txt", "2026/12/02 10:00\n\n[日本のお知らせ]");
        // en has two months and ja has one, and only the two en months are expected to be saved.
        serve("en/201807.txt", "<rkg>July");
        serve("en/201812.txt", "<rkg>December");
        serve("ja/201812.txt", "<rkg>ja December");
        // the first start, with the stand-in slow to answer: the notice shows what it has downloaded
        DamyTitle title = open(DamyTitle.class);
        AlertDialog picker = regionPicker(title, "en");
        // The hold starts after the picker is up, so only downloads begun by the OK tap wait.
        holdServer(3000);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Infome notice = awaitNext(Infome.class);
        assertEquals("2026/12/02 10:00\n\n[Second notice]\n" + notice.getString(R.string.kuwasikuha),
                notice.infoText.getText().toString());
        click(notice.infoText);
        Top2 menu = next(Top2.class);
        // The picked region code is stored with a trailing newline, as each saved list is below.
        assertEquals("en\n", menu.readFile("kuni.txt"));
        waitFor("the lists of 2018", () -> menu.getFileStreamPath("en-list-201807.txt").exists()
                && menu.getFileStreamPath("en-list-201812.txt").exists());
        assertEquals("<rkg>July\n", menu.readFile("en-list-201807.txt"));
        assertEquals("<rkg>December\n", menu.readFile("en-list-201812.txt"));
    }

    /**
     * Holds the stand-in's four workers with posts whose body has not come yet, and lets them go
     * after the given time: until then, none of the app's downloads can end.
     */
    static void holdServer(long millis) throws IOException {
        // Each post declares a one-byte body, and getOutputStream opens the connection without
        // sending the byte, so the request stays unfinished on the server side.
        List<HttpURLConnection> posts = new ArrayList<>();
        List<OutputStream> bodies = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL("https://server.example/kokoron001/.hold").openConnection();
            post.setDoOutput(true);
            post.setFixedLengthStreamingMode(1);
            bodies.add(post.getOutputStream());
            posts.add(post);
        }
        // The caller returns at once, and this thread later sends each byte, closes the body and
        // reads the response code so the request completes; an exception here ends only this
        // thread.
        new Thread(() -> {
            try {
                Thread.sleep(millis);
                for (int i = 0; i < 4; i++) {
                    bodies.get(i).write('x');
                    bodies.get(i).close();
                    posts.get(i).getResponseCode();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    @Test
    public void theDisclaimerOpensOnTheSecondTapOnceThePickerWasDismissed() {
        DamyTitle title = open(DamyTitle.class);
        // The first tap opens the region picker; once it is cancelled, the second tap opens the
        // disclaimer.
        click(title.title);
        ShadowDialog.getLatestDialog().cancel();
        click(title.title);
        Menseki disclaimer = next(Menseki.class);
        // Without the box ticked, OK shows a toast and opens nothing.
        click(disclaimer.okButton);
        assertEquals("同意しますと進みます", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        disclaimer.agreeCheck.setChecked(true);
        click(disclaimer.okButton);
        next(DamyTitle.class);
        // Agreement is recorded in mensekiOk.txt.
        assertEquals("okoko-ke\n", disclaimer.readFile("mensekiOk.txt"));
    }

    @Test
    public void eachMenuButtonOpensItsScreenAndBackReturnsToTheTitle() {
        Top2 menu = startApp("en");
        // The settings button stays null until maad.txt reads true, and only a Top2 opened after
        // that write has it.
        assertNull(menu.settingsButton);
        menu = opens(menu.startTestButton, NewNen.class);
        menu = opens(menu.shopButton, Set2.class);
        menu = opens(menu.favoriteButton, Okini.class);
        menu = opens(menu.rankingButton, Ie.class);
        menu = opens(menu.infoButton, InfomePanel.class);
        menu.writeFile("maad.txt", "true");
        menu = opens(open(Top2.class).settingsButton, Setting.class);
        // menu here is the freshly opened Top2, so back leaves it for the title screen.
        back(menu);
        next(DamyTitle.class);
    }

    /** Taps the button, checks the screen it opens, and opens the menu again. */
    private static Top2 opens(Button button, Class<? extends Activity> screen) {
        // The old menu has been left for another screen, so a new Top2 is built for the next
        // button.
        click(button);
        next(screen);
        return open(Top2.class);
    }

    @Test
    public void theNewsPanelShowsThePostedNewsAndItsTestLinkOpensTheTest() throws Exception {
        // The news carries a link whose target is the id of the test served in 201903.
        serve("en/information.txt", "2026/12/02 10:00\n\n[Try this test]<a href=\"2019031200000042JP\">go</a>");
        serve("en/201903.txt", "<rkg>2019031200000042JP<rkg>0<rkj>A01<rks>Linked test<rkt>author"
                + "<rkh>20190312000000<rkv>quote<rkd>question<rkl><rkw>q<rkq>a<rkm><rkr>answer<rkw><rkbr>");
        Top2 menu = startApp("en");
        click(menu.infoButton);
        InfomePanel panel = next(InfomePanel.class);
        String page = shadowOf(panel.webView).getLastLoadedUrl();
        assertEquals("https://server.example/kokoron001/en/information.php", page);
        // http2data fetches the loaded page, which must contain the posted news as it was served.
        assertTrue(new String(InfomePanel.http2data(page), StandardCharsets.UTF_8)
                .contains("[Try this test]<a href=\"2019031200000042JP\">go</a>"));
        // button_1 leaves the panel; the panel is then reopened, left with back and reopened, so
        // it works again after each way out.
        click(panel.findViewById(R.id.button_1));
        click(next(Top2.class).infoButton);
        back(next(InfomePanel.class));
        click(next(Top2.class).infoButton);
        panel = next(InfomePanel.class);
        // A tap on the link is imitated by passing the panel's client a URL that ends in the
        // test's id.
        panel.webClient.shouldOverrideUrlLoading(panel.webView,
                "https://server.example/kokoron001/en/2019031200000042JP");
        waitFor("the linked test", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // each link check downloads the month's list once: nothing writes it again afterwards
        File clip = panel.getFileStreamPath("clipLink.txt");
        Thread.sleep(1000);
        assertTrue(clip.delete());
        Thread.sleep(1000);
        assertFalse(clip.exists());
        // The poll is turned off before the test leaves the panel.
        panel.isPolling = false;
        // The started screen is the intro for the A01 kind, showing the linked test's title.
        first(next(A0100Top.class), "Linked test");
    }
}
