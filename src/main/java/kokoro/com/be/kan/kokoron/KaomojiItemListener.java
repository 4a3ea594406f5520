/*
 * Handles a tap in a kaomoji dialog. It records the use, puts the kaomoji into the field and saves
 * it to HttpEdt0.txt. It then restarts HttpUpLoad, which reloads the field from that file.
 */
package kokoro.com.be.kan.kokoron;

import android.view.View;
import android.widget.AdapterView;

class KaomojiItemListener implements AdapterView.OnItemClickListener {
	final CategoryItemListener categoryClick;
	final String category;

	KaomojiItemListener(CategoryItemListener categoryItemListener, String category) {
		this.categoryClick = categoryItemListener;
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String kaomoji = (String) parent.getItemAtPosition(position);
		final HttpUpLoad activity = categoryClick.sendClick.activity;

		// Picks from the kao0 saved list are not counted again.
		if (!category.equals(activity.getString(R.string.kao0))) {
			activity.countUse(kaomoji);
		}

		activity.kaomojiEdit.setText(kaomoji);
		activity.writeFile("HttpEdt0.txt", activity.kaomojiEdit.getText().toString());
		activity.restartActivity();
	}
}
