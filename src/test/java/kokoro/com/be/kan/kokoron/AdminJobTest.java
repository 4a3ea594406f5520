/*
 * Robolectric tests that drive the administrator's screens through the app's own buttons and
 * dialogs, then check both the screen and the files the server side keeps under data. Each test
 * seeds files with serve, starts the app in a region, and reaches Setting through settings(). It
 * then clicks and confirms, and waits for a reply text or a file change, because the posts run on
 * background tasks. download, rows and shown read back what SettingIpMemo lists. pick chooses a
 * spinner row by its "region-" prefix, and confirm presses OK on the latest dialog.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The administrator's screens: Setting, SettingIp and SettingIpMemo, Toukou, and Gomenne. */
public class AdminJobTest extends JobTest {

    /**
     * The month roll-over asks twice before it posts. Once the reply is HTTP_OK, a file named
     * after the current year and month must exist for the picked region. The URL button then sets
     * settingSakujyo.txt to true and opens the app's Test screen.
     */
    @Test
    public void settingPicksTheRegionRollsTheMonthOverAndTurnsOnRankingsDeleteMode() throws Exception {
        serve("fr/201807.txt", "<rkg>July");
        Setting setting = settings(startApp("en"));
        pick(setting.kuniSpinner, "fr");
        assertEquals("fr\n", setting.readFile("kuniSetting.txt"));
        click(setting.nextMonthButton);
        confirm();
        confirm();
        waitFor("the roll-over's reply", () -> setting.resultButton.getText().toString().equals("HTTP_OK"));
        assertTrue(new File(data, "fr/" + setting.getYearMonth() + ".txt").exists());
        click(setting.urlButton);
        assertEquals("true\n", setting.readFile("settingSakujyo.txt"));
        // The app has its own class named Test, so it is written out in full; the bare name is
        // org.junit.Test.
        assertEquals(kokoro.com.be.kan.kokoron.Test.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /** The code's own pauses (600 ms a region, seven rounds over every region) run off the main thread. */
    @Test
    public void settingDeletesTheChatsOfEveryRegion() throws Exception {
        serve("fr/space1.txt", "space1-heya\n");
        serve("fr/space1-heya.log", "<div><p>hello</p></div>\n");
        serve("ja/space2.txt", "space2-niwa\n");
        serve("ja/space2-niwa.log", "<div><p>konnichiwa</p></div>\n");
        serve("zu/space3.txt", "space3-ie\n");
        Setting setting = settings(startApp("en"));
        click(setting.deleteButton);
        long start = System.currentTimeMillis();
        confirm();
        // The test sleeps 200 ms and runs the main looper's pending tasks. The whole confirm must
        // take under 5 s, far less than the 600 ms per region the deletes pause for, so those
        // pauses cannot have run on the main thread.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen froze", System.currentTimeMillis() - start < 5000);
        waitFor("the deletes' reply", () -> setting.resultButton.getText().toString().equals("HTTP_OK"));
        // zu is the list's last region
        for (String file : new String[] {"fr/space1.txt", "fr/space1-heya.log", "ja/space2.txt", "ja/space2-niwa.log", "zu/space3.txt"}) {
            waitFor(file, () -> !new File(data, file).exists());
        }
        // Waits until no thread started by these three classes is still running, so no rounds
        // carry on after the test ends.
        awaitThreadsOut("the rounds' end", Setting.class, KaraSendTask.class, SpkaraPostTask.class);
    }

    @Test
    public void settingIpDownloadsEachLogThatSettingIpMemoShows() throws Exception {
        Top2 menu = startApp("de");
        for (String n : new String[] {"1", "2"}) {
            // Posts two lines to each of the two IP logs. The wait below reads the second log as
            // ipChatMssList.txt.
            menu.submit("ipMondaiList.php", " " + menu.tagBr + "mondai" + n + menu.tagBrZ);
            menu.submit("ipChatMassList.php", " " + menu.tagBr + "comment" + n + menu.tagBrZ);
        }
        serve("de/ipChatList.txt", "127.0.0.1 taro hello\n127.0.0.1 hanako hi\n");
        serve("de/ipList.txt", "10.0.0.1\n10.0.0.2\n");
        waitFor("the posted logs", () -> text("de/ipMondaiList.txt").endsWith("mondai2" + menu.tagBrZ + "\n")
                && text("de/ipChatMssList.txt").endsWith("comment2" + menu.tagBrZ + "\n"));
        click(settings(menu).ipDeleteButton);
        // Each button index matches the log at the same index: btn1 downloads ipMondaiList.txt,
        // btn4 downloads ipList.txt.
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        String[] logs = {"ipMondaiList.txt", "ipChatMssList.txt", "ipChatList.txt", "ipList.txt"};
        for (int i = 0; i < logs.length; i++) {
            SettingIpMemo memo = download(next(SettingIp.class), "de", buttons[i]);
            assertEquals(text("de/" + logs[i]), shown(memo));
            back(memo);
        }
        // Downloading the logs leaves ipFukkatu.txt set to true.
        assertEquals("true\n", menu.readFile("ipFukkatu.txt"));
    }

    @Test
    public void toukouPostsNewsToEveryRegionThatInfomeAndInfomePanelShow() throws Exception {
        serve("ja/information.txt", "2026/12/01 10:00\n\n[Older news]\nolder body\n\n");
        Setting setting = settings(startApp("ja"));
        // On the settings screen, the result button is the way into Toukou.
        click(setting.resultButton);
        Toukou toukou = next(Toukou.class);
        // the body has spaces and an '&', as ordinary text has
        toukou.titleEdit.setText("Newnews");
        // A post with only a title, and then one with only a body, each leave their field's text
        // in place. Only the third submit, with both fields filled, is the post the waits below
        // look for.
        click(toukou.submitButton);
        assertEquals("Newnews", toukou.titleEdit.getText().toString());
        toukou.titleEdit.setText("");
        toukou.bodyEdit.setText("New body & more");
        click(toukou.submitButton);
        assertEquals("New body & more", toukou.bodyEdit.getText().toString());
        toukou.titleEdit.setText("Newnews");
        click(toukou.submitButton);
        // one pass over 39 languages takes 78 s: the first two are enough
        waitFor("the news in ja, af and am", () -> text("ja/information.txt").contains("\n\n[Newnews]\nNew body & more\n\n")
                && text("af/information.txt").contains("\n\n[Newnews][New body & more]\n\n")
                && text("am/information.txt").contains("\n\n[Newnews][New body & more]\n\n"));
        // The new entry's leading date is swapped for D, so the check does not depend on the
        // clock. The new news sits above the older entry, which keeps its own date.
        assertEquals("D\n\n[Newnews]\nNew body & more\n\n2026/12/01 10:00\n\n[Older news]\nolder body\n\n",
                text("ja/information.txt").replaceFirst("^\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d", "D"));

        DamyTitle title = open(DamyTitle.class);
        // The negative button of the region picker is the path that leads on to Infome.
        click(regionPicker(title, "ja").getButton(DialogInterface.BUTTON_NEGATIVE));
        Infome notice = awaitNext(Infome.class);
        assertTrue(notice.infoText.getText().toString().endsWith("\n\n[Newnews]\n" + notice.getString(R.string.kuwasikuha)));
        click(notice.infoText);
        click(next(Top2.class).infoButton);
        InfomePanel panel = next(InfomePanel.class);
        // Polling is turned off before the page is read. http2data then fetches the URL the web
        // view loaded, and in that page each line break shows as <br />.
        panel.isPolling = false;
        String page = new String(InfomePanel.http2data(shadowOf(panel.webView).getLastLoadedUrl()), StandardCharsets.UTF_8);
        int news = page.indexOf("[Newnews]<br />\nNew body & more");
        assertTrue(page, 0 <= news && news < page.indexOf("[Older news]<br />\nolder body"));
    }

    @Test
    public void gomennePostsItsApologyToTheLogThatSettingIpShows() throws Exception {
        Top2 menu = startApp("fr");
        Gomenne gomenne = open(Gomenne.class);
        type(gomenne.setButton, "sorry");
        click(gomenne.okButton);
        // the server stores the apology before its reply reaches the screen
        waitFor("the apology and its reply", () -> text("fr/gomenne.txt").contains("sorry")
                && gomenne.outputView.getText().toString().equals("HTTP_OK"));
        assertEquals("HTTP_OK", gomenne.outputView.getText().toString());
        click(settings(menu).ipDeleteButton);
        SettingIpMemo memo = download(next(SettingIp.class), "fr", R.id.btn5);
        // The Gomenne log line has the form IP, <rkw>, a space, then the apology between <rkbr>
        // and <rkbrz>. btn5 is the button that downloads it.
        assertEquals("127.0.0.1<rkw> <rkbr>sorry<rkbrz>\n", shown(memo));
        assertEquals("true\n", memo.readFile("ipGomenne.txt"));
    }

    /** Top2's settings button, which shows once Menseki's password dialog has set maad.txt. */
    private static Setting settings(Top2 menu) {
        // maad.txt must be set before Top2 opens again; only the freshly opened Top2 shows the
        // settings button.
        menu.writeFile("maad.txt", "true");
        click(open(Top2.class).settingsButton);
        return next(Setting.class);
    }

    /** SettingIp's button downloads the region's log, which SettingIpMemo then shows. */
    private static SettingIpMemo download(SettingIp ip, String region, int button) {
        pick(ip.kuniSpinner, region);
        click(ip.findViewById(button));
        // SettingIp's running flag goes false when the download finishes; only then is ipPath.txt
        // ready for the memo screen.
        waitFor("the download", () -> !ip.running);
        click(ip.memoButton);
        SettingIpMemo memo = next(SettingIpMemo.class);
        // The memo's first row is its title, which is the region read from kuniSetting.txt.
        assertEquals(region, ((TextView) rows(memo).getChildAt(0)).getText().toString());
        return memo;
    }

    /** SettingIpMemo's column: its title, the lines, its button. */
    private static ViewGroup rows(SettingIpMemo memo) {
        return (ViewGroup) ((ViewGroup) withClass(memo.getWindow().getDecorView(), ScrollView.class)).getChildAt(0);
    }

    /** The lines that SettingIpMemo shows between its title and its button. */
    private static String shown(SettingIpMemo memo) {
        ViewGroup rows = rows(memo);
        StringBuilder lines = new StringBuilder();
        // The loop skips child 0, the title, and the last child, the back button. An empty log
        // therefore gives "".
        for (int i = 1; i < rows.getChildCount() - 1; i++) {
            lines.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        return lines.toString();
    }

    private static void pick(Spinner regions, String region) {
        for (int i = 0; i < regions.getCount(); i++) {
            // Spinner rows read like "fr-...", so the match is on the region code followed by a
            // dash.
            if (regions.getItemAtPosition(i).toString().startsWith(region + "-")) {
                regions.setSelection(i);
            }
        }
        // Idling the main looper lets the spinner's selection listener run, which writes
        // kuniSetting.txt before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(String path) {
        try {
            // The IOException is wrapped as an unchecked one, so text can be called inside the
            // waitFor lambdas.
            return served(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
