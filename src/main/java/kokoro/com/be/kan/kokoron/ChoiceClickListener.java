/*
 * Click handler for one choice button on the A01032 form. It opens a dialog that edits the
 * choice's text in place. It keeps the button's row and column, and the dialog title is built from
 * label and number. SaveChoiceListener writes the accepted text back to the same slot.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class ChoiceClickListener implements View.OnClickListener {
    /**
     * row is the group and column is the choice within it, both indexes into owner.choiceButtons.
     * number is only shown in the title.
     */
    final int row;
    final int column;
    final String label;
    final int number;
    final A01032 owner;

    ChoiceClickListener(A01032 owner, int row, int column, String label, int number) {
        this.owner = owner;
        this.row = row;
        this.column = column;
        this.label = label;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        EditText editText = new EditText(owner);
        // The text is read from the array slot, not from the clicked view, when the dialog opens,
        // so it shows any earlier edit.
        editText.setText(owner.choiceButtons[row][column].getText().toString());

        AlertDialog.Builder dialog = new AlertDialog.Builder(owner);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(" " + label + " " + number);
        dialog.setView(editText);
        // The OK handler gets this listener for the indexes and the EditText for the text. The
        // negative button only closes the dialog.
        dialog.setPositiveButton(owner.getString(R.string.ok), new SaveChoiceListener(this, editText));
        dialog.setNegativeButton(owner.getString(R.string.ng), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }
}
