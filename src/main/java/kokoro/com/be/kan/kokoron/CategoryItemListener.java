/*
 * Handles a tap in the category dialog. It stores the tapped position in the shared selected
 * array, then fills a new kaomoji list for that category through HttpUpLoad.fillKaomojiList. It
 * shows that list in a second dialog, and taps in it go to KaomojiItemListener.
 */
package kokoro.com.be.kan.kokoron;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

class CategoryItemListener implements AdapterView.OnItemClickListener {
	final SendClickListener sendClick;

	CategoryItemListener(SendClickListener sendClick) {
		this.sendClick = sendClick;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final HttpUpLoad activity = sendClick.activity;

		sendClick.selected[0] = position;
		String category = (String) parent.getItemAtPosition(position);

		activity.kaomojiList = new ListView(activity);

		activity.fillKaomojiList(activity.kaomojiList, category);
		activity.kaomojiList.setOnItemClickListener(new KaomojiItemListener(this, category));

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// The title is read back from categoryAdapter at the stored position, which is the
		// position just tapped.
		builder.setTitle(activity.categoryAdapter.getItem(sendClick.selected[0]));
		builder.setView(activity.kaomojiList);
		builder.show();
	}
}
