package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * What the job tests share: the stand-in server of stubs/ on an empty data folder for each test
 * class, and the ways a user moves through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /** This month, whose list startApp waits for. */
    protected static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());

    protected static StubServer server;
    protected static File data;

    @BeforeClass
    public static void startServer() throws IOException {
        data = new File(System.getProperty("stubs.data", "target/stubs/data"), "run-" + System.nanoTime());
        server = StubServer.start(data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; background downloads run meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The start of every job: the title screen, the region picker (the first tap) and its OK; the
     * notice, opened as soon as the app starts it; the downloads of every month's list; a tap on
     * the notice.
     */
    protected static Top2 startApp(String region) {
        DamyTitle title = open(DamyTitle.class);
        click(regionPicker(title, region).getButton(DialogInterface.BUTTON_POSITIVE));
        Infome notice = awaitNext(Infome.class);
        waitFor("the month lists", () -> notice.getFileStreamPath(region + "-list-" + notice.getYear()
                + notice.monthNames[Integer.parseInt(notice.getMonth()) - 1] + ".txt").exists());
        click(notice.findViewById(R.id.tv));
        return next(Top2.class);
    }

    /** The title screen's region picker, opened by a tap on the title, with the region chosen. */
    protected static AlertDialog regionPicker(DamyTitle title, String region) {
        click(title.findViewById(R.id.title));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner regions = (Spinner) withClass(picker.getWindow().getDecorView(), Spinner.class);
        for (int i = 0; i < regions.getCount(); i++) {
            if (regions.getItemAtPosition(i).toString().startsWith(region + "-")) {
                regions.setSelection(i);
            }
        }
        return picker;
    }

    protected static View withClass(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withClass(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that was started last, after checking that it is the expected one. */
    protected static <T extends Activity> T next(Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the screen that the app starts once its background work has ended. */
    protected static <T extends Activity> T awaitNext(Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    protected static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views under root whose text contains the given text. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    protected static TextView first(Activity screen, String text) {
        List<TextView> found = withText(screen.getWindow().getDecorView(), text);
        if (found.isEmpty()) {
            fail("no view shows " + text);
        }
        return found.get(0);
    }

    /**
     * A test's record as the posting screens send it and the month lists hold it: tagG, the id,
     * the kind, title, author, time (the id's first 14 digits), quote and question, the body, tagBr.
     */
    protected static String record(String id, String kind, String title, String author, String situ, String body) {
        return "<rkg>" + id + "<rkg>0<rkj>" + kind + "<rks>" + title + "<rkt>" + author + "<rkh>" + id.substring(0, 14)
                + "<rkv>quote<rkd>" + situ + "<rkl>" + body + "<rkbr>";
    }

    /** A screen's own check: its message, and no screen started. */
    protected static void refused(String message) {
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Top2's 'post a test', the kind's button and its confirmation: the kind's first screen, which
     * refuses to go on while it is empty, then gets the quote and the author, or ticks 'no quote'
     * / 'anonymous' where they are null.
     */
    protected static Activity begin(Top2 menu, int kind, Class<? extends Activity> screen, String quote, String author) {
        click(first(menu, menu.getString(R.string.testToko)));
        click(next(Set2.class).findViewById(kind));
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity first = next(screen);
        click(first.findViewById(R.id.ok));
        refused("？");
        if (quote == null) {
            click(first.findViewById(R.id.chk));
        } else {
            type(first.findViewById(R.id.set), quote);
        }
        // the author's button may show the name of an earlier post: a null author empties it
        type(first.findViewById(R.id.saku), author == null ? "" : author);
        if (author == null) {
            click(first.findViewById(R.id.chk2));
        }
        return first;
    }

    protected static <T extends Activity> T ok(Activity screen, Class<T> then) {
        click(screen.findViewById(R.id.ok));
        return next(then);
    }

    /** A tap on a button that opens a dialog with an EditText, the text, and OK. */
    protected static void type(View button, String text) {
        click(button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) withClass(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        click(dialog.findViewById(android.R.id.button1));
    }

    /** The screen's buttons (check boxes too), in the order that they are laid out. */
    protected static List<Button> buttons(Activity screen) {
        return withText(screen.getWindow().getDecorView(), "").stream().filter(v -> v instanceof Button)
                .map(v -> (Button) v).collect(Collectors.toList());
    }

    /**
     * The posts in this month's list of the stand-in, each with its ranking entry at 1000; then
     * the title screen's fresh download (its second button), Infome, Top2, NewNen and the month.
     */
    protected static NewTest2 readBack(String... titles) {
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
        click(regionPicker(again, "ja").getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("the new list", () -> Arrays.stream(titles).allMatch(again.readFile("ja-list-" + MONTH + ".txt")::contains));
        click(awaitNext(Infome.class).findViewById(R.id.tv));
        Top2 menu = next(Top2.class);
        click(first(menu, menu.getString(R.string.testSuru)));
        NewNen months = next(NewNen.class);
        click(first(months, MONTH.substring(0, 4) + "/" + MONTH.substring(4)));
        return next(NewTest2.class);
    }

    /** Waits until the screen's file has not been rewritten for a second: its writers have stopped. */
    protected static void awaitLastWrite(Activity screen, String name) {
        File file = screen.getFileStreamPath(name);
        long[] written = {file.lastModified(), System.currentTimeMillis()};
        waitFor("the last write of " + name, () -> {
            if (file.lastModified() != written[0]) {
                written[0] = file.lastModified();
                written[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - written[1] > 1000;
        });
    }

    /** Waits until no other thread runs code of these classes or of their inner classes. */
    protected static void awaitThreadsOut(String what, Class<?>... classes) {
        waitFor(what, () -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(t -> t.getKey() != Thread.currentThread() && Arrays.stream(t.getValue())
                        .map(StackTraceElement::getClassName).anyMatch(name -> Arrays.stream(classes)
                                .anyMatch(c -> name.equals(c.getName()) || name.startsWith(c.getName() + "$")))));
    }

    /** A file of the stand-in server's data folder, "" while it is not written. */
    protected static String served(String path) throws IOException {
        File file = new File(data, path);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    protected static void serve(String path, String text) throws IOException {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
