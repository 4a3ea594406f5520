/*
 * Applies the text typed into the one-row layout's edit dialog to its answer button once OK is
 * tapped.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.widget.EditText;

class TopButtonConfirmListener implements DialogInterface.OnClickListener {
    final TopButtonEditListener owner;
    final EditText input;

    TopButtonConfirmListener(TopButtonEditListener owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tags are stripped first, the same cleaning submitAnswers applies to the answer before
        // logging it.
        owner.button.setText(owner.outer.stripTags(input.getText().toString()));
    }
}
