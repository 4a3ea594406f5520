package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * What the job tests share: the stand-in server of stubs/ on an empty data folder for each test
 * class, and the ways a user moves through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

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
     * The start of every job: the title screen, the region picker (the first tap), its OK button,
     * the downloads of the notice and of every month's list, the notice, and a tap on it.
     */
    protected static Top2 startApp(String region) {
        DamyTitle title = open(DamyTitle.class);
        AlertDialog picker = regionPicker(title, region);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the month lists", () -> title.getFileStreamPath(region + "-list-" + title.getYear()
                + title.monthNames[Integer.parseInt(title.getMonth()) - 1] + ".txt").exists()
                && title.getFileStreamPath("info.txt").exists());
        Infome notice = next(Infome.class);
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
