/*
 * Fires on the Timer's thread and only posts a RefreshRunnable, so the WebView work runs on the
 * handler's thread.
 */
package kokoro.com.be.kan.kokoron;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    int ticks = 0;
    final InfomePanel panel;
    final Handler mHandler;
    RefreshTask(InfomePanel panel, Handler mHandler) {
        this.panel = panel;
        this.mHandler = mHandler;
    }

    public void run() {
        // 表示内容を変更するためにUIスレッドを操作する
        mHandler.post(new RefreshRunnable(this));
    }
}
