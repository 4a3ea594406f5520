/*
 * Applies the text typed into an odd-row edit dialog to that row's answer button once OK is
 * tapped.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.widget.EditText;

class OddItemConfirmListener implements DialogInterface.OnClickListener {
    final OddItemEditListener owner;
    final EditText input;

    OddItemConfirmListener(OddItemEditListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tags are stripped first, the same cleaning submitAnswers applies to every answer before
        // logging it.
        owner.button.setText(owner.outer.stripTags(input.getText().toString()));
    }
}
