package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 確認ダイアログのクラス。
 */
@SuppressLint("ValidFragment")
public class ConfirmDialog extends DialogFragment {
	/** ダイアログのタイトル */
	private String title = "";
	/** メッセージ */
	private String message = "";
	/** POSITIVEボタンのラベル */
	private String positiveText = "";
	/** NEGATIVEボタンのラベル */
	private String negativeText = "";
	/** POSITIVEボタンをクリックした際の遷移先画面ID */
	private String action = "";

	/**
	 * フレームワークが再生成するときのコンストラクタ。値は arguments から戻す。
	 */
	public ConfirmDialog() {
	}

	/**
	 * コンストラクタ。
	 *
	 * @param title ダイアログのタイトル
	 * @param message ダイアログのメッセージ
	 * @param positiveText POSITIVEボタンのラベル
	 * @param negativeText NEGATIVEボタンのラベル
	 * @param action POSITIVEボタンをクリックした際の遷移先画面ID
	 */
	public ConfirmDialog(String title, String message, String positiveText, String negativeText, String action) {

		// Values are kept in fragment arguments, so a dialog recreated through the no-argument
		// constructor (e.g. after a rotation) gets them back in onCreateDialog.
		// @SuppressLint("ValidFragment") silences the lint check on this constructor.
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("positiveText", positiveText);
		args.putString("negativeText", negativeText);
		args.putString("action", action);
		setArguments(args);

	}

	/**
	 * ダイアログを生成する。
	 *
	 * @param savedInstanceState 実行時のパラメータ
	 * @return ダイアログのインスタンス
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		title = args.getString("title");
		message = args.getString("message");
		positiveText = args.getString("positiveText");
		negativeText = args.getString("negativeText");
		action = args.getString("action");
		// ダイアログを構築する。
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// タイトルを設定
		builder.setTitle(title);
		// メッセージを設定
		builder.setMessage(message);
		// PositiveButtonの設定
		builder.setPositiveButton(positiveText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 画面遷移（コントローラ）
						new ScreenLauncher(getActivity(), action);
					}
				});
		// NegativeButtonの設定
		builder.setNegativeButton(negativeText,
				new DialogInterface.OnClickListener() {
					// Nothing extra is done; AlertDialog buttons dismiss the dialog by default.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		return builder.create();
	}


}
