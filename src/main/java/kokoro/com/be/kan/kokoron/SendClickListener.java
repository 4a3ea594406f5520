/*
 * Handles the send button. It saves the name and comment to HttpEdt1.txt and HttpEdt2.txt, then
 * opens a category dialog whose taps go to CategoryItemListener, sharing this listener's activity
 * and selected array.
 */
package kokoro.com.be.kan.kokoron;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

class SendClickListener implements View.OnClickListener {
	final HttpUpLoad activity;
	final int[] selected;

	SendClickListener(HttpUpLoad activity, int[] selected) {
		this.activity = activity;
		this.selected = selected;
	}

	@Override
	public void onClick(View v) {

		// Saving before the picker opens lets the restart after a kaomoji pick restore the typed
		// comment.
		activity.writeFile("HttpEdt1.txt", activity.sanitizeName(activity.nameEdit.getText().toString()));
		activity.writeFile("HttpEdt2.txt", activity.commentEdit.getText().toString());

		activity.categoryList = new ListView(activity);
		activity.categoryList.setAdapter(activity.categoryAdapter);
		activity.categoryList.setOnItemClickListener(new CategoryItemListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(activity.getString(R.string.hyoujyou));
		builder.setView(activity.categoryList);
		builder.show();
	}
}
