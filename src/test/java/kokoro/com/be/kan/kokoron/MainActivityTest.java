/*
 * Checks MainActivity's file helpers. readFile gives "" for an absent file and ends each line it
 * reads with a newline. sanitizeName drops the "@ad" and "@ma" marks only while maad.txt does not
 * hold "true".
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void filesReadBackLineByLineAndNamesLoseTheAdMarks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("", activity.readFile("kuni.txt"));
        activity.writeFile("kuni.txt", "ja\nen");
        assertEquals("ja\nen\n", activity.readFile("kuni.txt"));

        assertEquals("taro", activity.sanitizeName("ta@adro@ma"));
        activity.writeFile("maad.txt", "true");
        assertEquals("ta@adro@ma", activity.sanitizeName("ta@adro@ma"));
    }
}
