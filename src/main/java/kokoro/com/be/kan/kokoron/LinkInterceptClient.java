/*
 * Records the URL of each navigation the WebView attempts and cancels it, keeping only the latest
 * URL in lastUrl.
 */
package kokoro.com.be.kan.kokoron;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LinkInterceptClient extends WebViewClient {
	public Activity activity;
	String lastUrl = "";

	// クリックされたURLを記録して読み込みを止める
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
			lastUrl = url;
        view.stopLoading();
        return true;
	}
}
