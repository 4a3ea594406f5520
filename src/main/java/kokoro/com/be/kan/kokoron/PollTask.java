/*
 * Runs on a timer thread and, on each tick, posts a PollRunnable to the handler, sharing its
 * reloadCount with it.
 */
package kokoro.com.be.kan.kokoron;

import android.os.Handler;

import java.util.TimerTask;

class PollTask extends TimerTask {
		final WebOpen webOpen;
		final Handler handler;
		int reloadCount = 0;
		PollTask(WebOpen webOpen, Handler handler){
			this.webOpen = webOpen;
			this.handler = handler;
		}
	@Override
	public void run() {
		// ※ここではUIには触れない
        handler.post(new PollRunnable(this));
	}
}
