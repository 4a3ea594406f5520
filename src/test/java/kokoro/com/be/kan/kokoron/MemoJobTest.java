/*
 * Writes a memo from an editing screen and checks that the screen is untouched afterwards. It
 * opens Ichi01 directly, types a question, then goes through Memo to Editor, where the memo is
 * cleared, retyped, pasted into, saved and closed. Back on Memo it ticks two lines and copies
 * them, then checks that the editing screen is still open and still shows its question.
 */
package kokoro.com.be.kan.kokoron;

import static kokoro.com.be.kan.kokoron.PostTest2JobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;

import org.junit.Test;

/** Memos (Memo and Editor) over an editing screen. */
public class MemoJobTest extends JobTest {

    @Test
    public void memoIsWrittenSavedTickedAndCopiedOverTheEditingScreen() {
        Ichi01 screen = open(Ichi01.class);
        // Index 0 is the memo button, so index 1 is the first field of the editing screen.
        Button question = PostTest2JobTest.buttons(screen).get(1);
        type(question, "Best day?");
        click(first(screen, screen.getString(R.string.memo)));
        Memo memo = next(Memo.class);
        click(first(memo, memo.getString(R.string.memoHen)));
        Editor editor = next(Editor.class);
        Button text = editor.findViewById(R.id.edt);
        type(text, "draft");
        click(editor.findViewById(R.id.cle));
        assertEquals("", text.getText().toString());
        type(text, "milk\neggs");
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is set before tui is tapped; the copy below expects "bread" to be one of
        // the memo's lines.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "bread"));
        click(editor.findViewById(R.id.tui));
        click(editor.findViewById(R.id.hozo));
        click(editor.findViewById(R.id.modo));
        assertTrue(editor.isFinishing());

        // Memo's timer sees the saved memo and shows one box a line
        waitFor("the memo's lines", () -> withText(memo.getWindow().getDecorView(), "bread").size() == 1);
        // Only the ticked lines are copied, joined with no separator: "milk" and "bread" give
        // "milkbread", and "eggs" is left out.
        click(first(memo, "milk"));
        click(first(memo, "bread"));
        click(first(memo, memo.getString(R.string.copy)));
        assertEquals("milkbread", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(first(memo, memo.getString(R.string.memoModo)));
        assertTrue(memo.isFinishing());
        assertFalse(screen.isFinishing());
        assertEquals("Best day?", question.getText().toString());
    }
}
