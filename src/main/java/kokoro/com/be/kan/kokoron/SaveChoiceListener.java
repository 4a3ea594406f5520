/*
 * Handles the OK button of a choice dialog. It copies the EditText's current text onto the choice
 * button at the row and column held by the ChoiceClickListener that opened the dialog.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.widget.EditText;

class SaveChoiceListener implements DialogInterface.OnClickListener {
    final ChoiceClickListener choiceListener;
    final EditText input;

    SaveChoiceListener(ChoiceClickListener choiceListener, EditText input) {
        this.choiceListener = choiceListener;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read when OK is pressed, so it is the final edited text.
        choiceListener.owner.choiceButtons[choiceListener.row][choiceListener.column].setText(
                input.getText().toString());
    }
}
