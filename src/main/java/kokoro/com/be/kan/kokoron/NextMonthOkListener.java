/*
 * Final step of the two-dialog chain: the second positive button calls Setting.startNameQuery with
 * the button from the first click.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;

class NextMonthOkListener implements DialogInterface.OnClickListener
{
	final NextMonthConfirmListener confirmListener;

	NextMonthOkListener( NextMonthConfirmListener confirmListener_ )
	{
		confirmListener = confirmListener_;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		confirmListener.clickListener.setting.startNameQuery(confirmListener.button);
	}
}
