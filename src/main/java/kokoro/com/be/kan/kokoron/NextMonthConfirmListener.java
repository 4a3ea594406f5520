/*
 * Second confirmation step of the next-month action. When the first dialog's positive button
 * fires, it shows another dialog on the same Setting activity. Only that dialog's positive button
 * reaches the request, through NextMonthOkListener; either negative button ends the chain with
 * nothing done.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class NextMonthConfirmListener implements DialogInterface.OnClickListener
{
	/**
	 * Both fields are kept so NextMonthOkListener can reach the activity and the originally
	 * clicked button.
	 */
	final NextMonthClickListener clickListener;
	final Button button;

	NextMonthConfirmListener( NextMonthClickListener clickListener_, Button button_ )
	{
		clickListener = clickListener_;
		button = button_;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.setting);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("くどいですが！本当に良いですね！？");

		builder.setPositiveButton(clickListener.setting.getString(R.string.ok),
			new NextMonthOkListener(this));
		builder.setNegativeButton(clickListener.setting.getString(R.string.ng),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

		builder.show();
	}
}
