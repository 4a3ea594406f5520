/*
 * Opens an edit dialog for one row's answer button and is attached to rows at odd indices other
 * than the last. The dialog starts with the row's current text. OK passes the typed text to
 * OddItemConfirmListener, which writes it back to the button. Cancel leaves the button as it was.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class OddItemEditListener implements View.OnClickListener {
    final Pcys02 outer;
    final int index;
    final Button button;

    OddItemEditListener(Pcys02 outer, int index, Button button) {
        this.outer = outer;
        this.index = index;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        EditText edit = new EditText(outer);
        // Reads through outer.answerButtons[index], the same button held in button, so the dialog
        // opens with whatever the row shows now.
        edit.setText(outer.answerButtons[index].getText().toString());
        AlertDialog.Builder dialog = new AlertDialog.Builder(outer);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(" ");
        dialog.setView(edit);
        // The confirm listener gets this object so it can reach both button and outer.stripTags.
        dialog.setPositiveButton(outer.getString(R.string.ok),
                new OddItemConfirmListener(this, edit));
        dialog.setNegativeButton(outer.getString(R.string.ng),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();
    }
}
