/*
 * When OK is pressed in a question dialog, copies the EditText's text into the question button at
 * the row and col held by the QuestionClickListener that opened it.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.widget.EditText;

class QuestionOkListener implements DialogInterface.OnClickListener {
    final QuestionClickListener listener;
    final EditText text;

    QuestionOkListener(QuestionClickListener listener, EditText text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.questionButtons[listener.row][listener.col].setText(text.getText().toString());
    }
}
