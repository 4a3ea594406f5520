/*
 * Activity whose single button opens a single-choice dialog listing the toString text of each
 * element in items, with the first one preselected. Choosing any entry calls onItemChosen, which
 * does nothing here, and the close button cancels the dialog.
 */
package kokoro.com.be.kan.kokoron;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class DialogRadioButton extends Activity implements View.OnClickListener {

    /**
     * With an empty list, labels has length 0 and the dialog lists no entries.
     */
    ArrayList items = new ArrayList();

  /**
   * アイテム選択時に呼び出される処理です
   */
  public void onItemChosen(){
  }

  /* (非 Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public void onClick(View v) {
    // Built fresh on every click, so the dialog shows items as they are at that moment.
    String[] labels = new String[items.size()];
    for(int i = 0 ; i < labels.length ; i++){
        labels[i] = items.get(i).toString();
    }
    // ダイアログを表示します
    new AlertDialog.Builder(this).setTitle("データを選択してください")// タイトル
    // 続いてリストを表示します。
    .setSingleChoiceItems(labels, 0, // 第二引数のindex番目のアイテムを選択しておきます
    new DialogInterface.OnClickListener() {

      /**
       * アイテムが選択された時に呼び出されるコールバックリスナーです
       */
      public void onClick(DialogInterface dialog, int item) {
        // 選択後は必須ですここではonItemChosen()を呼び出しているがアイテムによって処理を変えてもよい
        onItemChosen();
      }
    }).setNegativeButton("閉じる", new DialogInterface.OnClickListener() {

      /**
       * 閉じるボタンが押された時に呼び出されるコールバックリスナーです
       */
      public void onClick(DialogInterface dialog, int which) {
        // ダイアログをキャンセルします
        dialog.cancel();
      }
    }).show();
    // AlertDialogの表示
  }

  /* (非 Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialogradiobutton);
    Button btn = (Button)findViewById(R.id.button);
    // The activity itself is the listener, so this button leads to the onClick above.
    btn.setOnClickListener(this);
  }
}
