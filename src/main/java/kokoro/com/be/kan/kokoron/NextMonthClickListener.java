/*
 * Guards Setting's next-month action with the first of two confirmation dialogs. A click builds a
 * dialog on the Setting activity; its positive button hands this listener and the clicked button
 * to NextMonthConfirmListener, and its negative button only dismisses.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class NextMonthClickListener implements View.OnClickListener
{
	final Setting setting;

	NextMonthClickListener( Setting setting_ )
	{
		setting = setting_;
	}

	public void onClick(View v)
	{
		final Button button = (Button) v;
		AlertDialog.Builder builder = new AlertDialog.Builder(setting);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("次月移行実行！（毎月1日のみ！違う日はしない！）");

		// A new NextMonthConfirmListener is made on each click, carrying this listener so later
		// steps can reach setting.
		builder.setPositiveButton(setting.getString(R.string.ok),
			new NextMonthConfirmListener(this, button));
		builder.setNegativeButton(setting.getString(R.string.ng),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

		builder.show();
	}
}
