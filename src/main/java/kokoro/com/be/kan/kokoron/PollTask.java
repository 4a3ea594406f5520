package kokoro.com.be.kan.kokoron;

import android.os.Handler;

import java.util.TimerTask;

/**
 * run is called on the Timer thread, so each tick is handed to handler for UI work.
 */
class PollTask extends TimerTask {
		final WebOpen wo;
		final Handler handler;
		int cnt2a = 0;
		PollTask(WebOpen wo7, Handler handler){
			wo = wo7;
			this.handler = handler;
		}
	@Override
	public void run() {
		// ※ここではUIには触れない
        handler.post(new PollRunnable(this));
	}
}
