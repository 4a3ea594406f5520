/*
 * Robolectric tests that open, one at a time, screens that no other screen starts, drive them with
 * clicks and listener calls, and check what each shows, which screen it starts next and what it
 * writes to files. The helpers open, next, click, first, back and withClass come from JobTest.
 */
package kokoro.com.be.kan.kokoron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The screens that no other screen starts, each started on its own. */
public class UnreachedScreensTest extends JobTest {

    /** The class of the screen that was started last, left unopened. */
    private static String started() {
        // getNextStartedActivity takes the start off the application's queue, so each call to
        // started() checks one later start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static LinearLayout content(Activity screen) {
        // The screen's rows are the first child of the ScrollView in its window; a layout whose
        // scroll child is not a LinearLayout fails here with ClassCastException.
        return (LinearLayout) ((ScrollView) withClass(screen.getWindow().getDecorView(), ScrollView.class)).getChildAt(0);
    }

    @Test
    public void theGuideOpensATopicAndStepsThroughItsPages() {
        TukaikataTop menu = open(TukaikataTop.class);
        assertEquals(7, content(menu).getChildCount());
        click(first(menu, menu.getString(R.string.okiniiri)));
        Tukaikata guide = next(Tukaikata.class);
        // Choosing a topic writes its name plus a newline to tukaikataDore.txt, and the top button
        // empties it again at the end of this test.
        assertEquals("okiniiri\n", guide.readFile("tukaikataDore.txt"));
        assertEquals(guide.okiniiriIds[0], shadowOf(guide.image.getDrawable()).getCreatedFromResId());
        // Clearing the image first means that the next image check sees a drawable set by the
        // click, not the one set when the screen opened.
        guide.image.setImageDrawable(null);
        click(guide.findViewById(R.id.ok));
        assertEquals(1, guide.index);
        assertEquals(guide.okiniiriIds[0], shadowOf(guide.image.getDrawable()).getCreatedFromResId());
        // From index 1, modo leaves the index at 1, and the next ok brings it from 1 back to 0.
        click(guide.findViewById(R.id.modo));
        assertEquals(1, guide.index);
        click(guide.findViewById(R.id.ok));
        assertEquals(0, guide.index);
        click(guide.findViewById(R.id.top));
        assertEquals(Top2.class.getName(), started());
        assertEquals("", guide.readFile("tukaikataDore.txt"));
    }

    @Test
    public void theBannerScreenGoesOnToTheNoticeOnceTheAdIsClosed() {
        Kokoku banner = open(Kokoku.class);
        AdView ad = (AdView) withClass(banner.getWindow().getDecorView(), AdView.class);
        // A failed load (code 0) leaves the screen open; only closing the ad starts Infome and
        // finishes the screen.
        ad.getAdListener().onAdFailedToLoad(0);
        assertFalse(banner.isFinishing());
        ad.getAdListener().onAdClosed();
        assertEquals(Infome.class.getName(), started());
        assertTrue(banner.isFinishing());
    }

    @Test
    public void theOldFavouritesScreenShowsARowWhoseButtonsAskAndBackOpensTest() {
        Okiniiri favourites = open(Okiniiri.class);
        LinearLayout rows = content(favourites);
        assertEquals(4, rows.getChildCount());
        // Of the four rows, the third (index 2) holds five views.
        assertEquals(5, ((LinearLayout) rows.getChildAt(2)).getChildCount());
        click(((LinearLayout) rows.getChildAt(1)).getChildAt(0));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        back(favourites);
        // The class is named by string because the bare name Test here refers to the imported
        // org.junit.Test.
        assertEquals("kokoro.com.be.kan.kokoron.Test", started());
    }

    @Test
    public void theRadioDialogListsTheItemsAndKeepsTheChoice() {
        DialogRadioButton screen = open(DialogRadioButton.class);
        screen.items.add("赤");
        screen.items.add("青");
        // Items are added before the button is pressed so that the dialog lists both, with the
        // first one checked at the start.
        click(screen.findViewById(R.id.button));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }
}
