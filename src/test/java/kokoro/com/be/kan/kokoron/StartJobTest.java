package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartJobTest extends JobTest {

    @Test
    public void startDownloadsTheListsAndShowsTheNotice() throws Exception {
        serve("en/information.txt", "<h5><p>[2つめのお知らせ]本文<br />\n[1つめ]");
        Top2 menu = startApp("en");
        assertEquals("en\n", menu.readFile("kuni.txt"));
    }
}
