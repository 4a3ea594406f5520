/*
 * Scans the app's main source folder for classes that call setContentView with a layout and opens
 * each one as an activity under Robolectric. It then checks that every R.id the class's source
 * names resolves to a view on the opened screen. Failures are gathered into one text so that a
 * single run reports every screen at once. The count at the end guards against a scan that finds
 * too few files.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every screen that sets a layout opens on it and finds each view its code looks up. */
public class LayoutsTest extends JobTest {

    @Test
    public void everyScreenWithALayoutFindsItsViews() throws Exception {
        // The relative path is resolved against the working directory, so the test only finds the
        // sources when it runs from the module's folder.
        File dir = new File("src/main/java/kokoro/com/be/kan/kokoron");
        int screens = 0;
        StringBuilder missing = new StringBuilder();
        // The test that the intro, result and Update screens show, as a list screen leaves it.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "textHako.txt").toPath(),
                ("<rkg>2026120100000042JP<rkg>0<rkj>uranai<rks>題<rkt>作者<rkh>20261201000000<rkv><rkd>問い<rkl>"
                        + "<rkw>問<rkq>吉<rkm>凶<rkm><rkr>答<rkw>").getBytes(StandardCharsets.UTF_8));
        for (File file : dir.listFiles()) {
            String code = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (!code.contains("setContentView(R.layout.")) {
                continue;
            }
            String name = file.getName().replace(".java", "");
            Activity screen;
            try {
                // The class name comes from the file name. A class that is not an Activity makes
                // asSubclass throw ClassCastException, which is recorded here. An unknown class
                // throws ClassNotFoundException, which is not caught and fails the test.
                screen = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + name)
                        .asSubclass(Activity.class)).setup().get();
            } catch (RuntimeException e) {
                missing.append(name).append(" does not open: ").append(e).append('\n');
                continue;
            }
            // Every R.id the source mentions is checked, repeats included. A name missing from
            // R.id makes getField throw and fail the test.
            Matcher ids = Pattern.compile("R\\.id\\.(\\w+)").matcher(code);
            while (ids.find()) {
                if (screen.findViewById(R.id.class.getField(ids.group(1)).getInt(null)) == null) {
                    missing.append(name).append(" lacks ").append(ids.group(1)).append('\n');
                }
            }
            screens++;
        }
        assertEquals("", missing.toString());
        // More than 50 screens must have opened and been checked.
        assertTrue(screens > 50);
    }
}
