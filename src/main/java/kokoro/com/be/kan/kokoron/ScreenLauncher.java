/*
 * Starts an activity chosen by a screen ID, and the constructor does the launch itself, so
 * creating an instance is the whole call. Each known ID maps to one private helper that builds an
 * explicit Intent for its target class and starts it from the given activity. IDs are tested with
 * separate ifs, so an unknown ID starts nothing. A null ID throws NullPointerException at the
 * first equals.
 */
package kokoro.com.be.kan.kokoron;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** 画面遷移を行うクラス。 */
public class ScreenLauncher {

	/** アクティビティオブジェクト。 */
	private Activity activity;

	/**
	 * コンストラクタ。
	 *
	 * 指定画面に遷移する。
	 *
	 * @param activity アクティビティオブジェクト
	 * @param screenId 画面ID
	 */
	public ScreenLauncher(Activity activity, String screenId) {
		// アクティビティオブジェクトを設定
		this.activity = activity;

		// 画面IDに応じた画面を起動する。
		if(screenId.equals("A0100") ) {
			// The log tag is the screen ID itself, with a fixed message.
			Log.d("A0100","a");
			launchA01002();
		}
    	if(screenId.equals("A0500") ) {
			Log.d("A0500","a");
    		launchIchi00();
    	}

    	if(screenId.equals("A0101") ) {
    		launchA0W002();
    	}
		if(screenId.equals("A0200") ) {
			Log.d("A0200","a");
			launchPcys01();
		}
    	if(screenId.equals("A0201") ) {
			Log.d("A0201","a");
    		launchPcys21();
    	}
    	if(screenId.equals("A0300") ) {
			Log.d("A0300","a");
    		launchSentaku00();
    	}
    	if(screenId.equals("A0600") ) {
			Log.d("A0600","a");
		launchUranai00();
    	}
	}

	/** A01002へのランチャ。 */
	private void launchA01002() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, A01002.class);
		// The calling activity is not finished here, so it stays beneath the new screen unless the
		// caller finishes it.
		this.activity.startActivity(webIntent);
		return;
	}
	
	/** A0W002へのランチャ。 */
	private void launchA0W002() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, A0W002.class);
		this.activity.startActivity(webIntent);
		return;
	}

	/** pcys01へのランチャ。 */
	private void launchPcys01() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, Pcys01.class);
		this.activity.startActivity(webIntent);
		return;
	}
	
	/** pcys21へのランチャ。 */
	private void launchPcys21() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, Pcys21.class);
		this.activity.startActivity(webIntent);
		return;
	}
	
	/** sentaku00へのランチャ。 */
	private void launchSentaku00() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, Sentaku00.class);
		this.activity.startActivity(webIntent);
		return;
	}
	
	/** uranai00へのランチャ。 */
	private void launchUranai00() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, Uranai00.class);
		this.activity.startActivity(webIntent);
		return;
	}
	
	/** ichi00へのランチャ。 */
	private void launchIchi00() {

		// Controllerをランチさせる。
		Intent webIntent = new Intent(this.activity, Ichi00.class);
		this.activity.startActivity(webIntent);
		return;
	}	
	
}
