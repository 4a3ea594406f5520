/*
 * Opens an edit dialog for the single answer button of the one-row layout. It always reads
 * answerButtons[0]. OK passes the typed text to TopButtonConfirmListener, which writes it back to
 * button. Cancel leaves the button as it was.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class TopButtonEditListener implements View.OnClickListener {
    final Pcys02 outer;
    final Button button;

    TopButtonEditListener(Pcys02 outer, Button button) {
        this.outer = outer;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        EditText edit = new EditText(outer);
        // Index 0 is used directly, since this layout has no other row; button holds the same
        // object.
        edit.setText(outer.answerButtons[0].getText().toString());
        AlertDialog.Builder dialog = new AlertDialog.Builder(outer);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(" ");
        dialog.setView(edit);
        // The confirm listener gets this object so it can reach both button and outer.stripTags.
        dialog.setPositiveButton(outer.getString(R.string.ok),
                new TopButtonConfirmListener(this, edit));
        dialog.setNegativeButton(outer.getString(R.string.ng),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();
    }
}
