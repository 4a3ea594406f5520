/*
 * WebView that passes the action code of every event reaching onTouchEvent to one optional
 * listener, before the WebView handles the touch and returns its own result.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

class CustomWebView extends WebView {
    private PageStateListener listener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onStateChanged(ev.getAction());
        }
        return super.onTouchEvent(ev);
    }

    public interface PageStateListener {
        void onStateChanged(int action);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setPageStateListener(PageStateListener listener) {
        this.listener = listener;
    }
}
