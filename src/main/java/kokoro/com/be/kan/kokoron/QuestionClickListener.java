/*
 * Opens the edit dialog for one question button. The EditText is prefilled from
 * activity.questionButtons[row][col], and the title is " label number". OK is handed to a
 * QuestionOkListener built with this listener and the EditText, which copies the text back; the
 * negative button closes without changing anything.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class QuestionClickListener implements View.OnClickListener {
    final A0W032 activity;
    final int row;
    final int col;
    final String label;
    /**
     * This is the one-based question number; buildForm passes col + 1.
     */
    final int number;

    QuestionClickListener(A0W032 activity, int row, int col, String label, int number) {
        this.activity = activity;
        this.row = row;
        this.col = col;
        this.label = label;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        final EditText editText = new EditText(activity);
        editText.setText(activity.questionButtons[row][col].getText().toString());
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        dialog.setTitle(" " + label + " " + number);
        dialog.setView(editText);
        // The OK handler reads row and col from this object, so it updates the same button that
        // opened the dialog.
        dialog.setPositiveButton(activity.getString(R.string.ok), new QuestionOkListener(this, editText));
        dialog.setNegativeButton(activity.getString(R.string.ng), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }
}
