/*
 * Takes a name on nameButton, posts a new entry built from stored files, registers a score entry
 * of "1000" for it, and moves to DonDon. The name button opens an edit dialog prefilled with the
 * current name. OK runs checkFields and then submitPost, which needs a name of 1 to 30 characters.
 * Back leads to Pcys02.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class PcysT extends MainActivity {

    TextView label1;
    TextView label2;

    Button nameButton;
    Button okButton;

    private QuestionPostTask postRequest;
    private RankingFetchTask scoreRequest;

    private void submitPost(Button btn) {

		   // A length of 1 to 30 passes. A length of 31 or more shows the mijikai toast, and an
		   // empty name shows "?".
		   if(nameButton.getText().toString().length()>0&&nameButton.getText().toString().length()<31){

			   // Every tagTd in the dummyFile template is replaced by the name.
			   String data=readFile(dummyFile)
                       .replace(tagTd, nameButton.getText().toString());

			   byte[] btArray=data.getBytes();
			   for(int i=0;i<btArray.length;i++){
			      byte value=btArray[i];
			   }

				writeFile("list.txt","aaa");

				// The same new id goes into the entry post and the score entry, tying the two
				// together.
				String newId=createUniqueId();

                // mondai.txt is sent to ipMondaiList.php, preceded by a space and tagBr and
                // followed by tagBrZ.
                submit("ipMondaiList.php", " " + tagBr
                        + readFile("mondai.txt")
                        + tagBrZ
                );

            // Both tasks receive the contents of kuni.txt with newlines removed.
            postRequest = new QuestionPostTask(readFile("kuni.txt").replace("\n", ""));
            System.out.println();
            // Newlines are removed from tagG plus the id plus the filled template as one string.
            // tagBr is added afterwards, so it stays intact.
            postRequest.payload = "name=" + (tagG + newId + readFile(dummyFile).replace(tagTd, nameButton.getText().toString())).replace("\n", "") + tagBr;
            postRequest.setListener(ignorePostResult());
            postRequest.execute(new String[]{"send"});

            scoreRequest = new RankingFetchTask(readFile("kuni.txt").replace("\n", ""));
            // The score body is the id, countryCode, tagW and the fixed value "1000", ending with
            // tagBr.
            scoreRequest.payload = "name=" + (newId.replace("\n", "") + countryCode + tagW + "1000" + tagBr);

            // The callback ignores the reply, so nothing in this screen depends on the request
            // outcome.
            scoreRequest.setListener(ignoreScoreResult());
            scoreRequest.execute(new String[]{"send"});


            // This runs straight after the requests are started, without waiting on them.
            goToDonDon();

        } else {

			Toast toast;
			if(nameButton.getText().toString().length()>30){
                toast=Toast.makeText(this,getString(R.string.mijikai),Toast.LENGTH_LONG);
            }else
			if(nameButton.getText().toString().length()==0){

            toast=Toast.makeText(this,"?",Toast.LENGTH_LONG);}else{

                toast=Toast.makeText(this,"?",Toast.LENGTH_LONG);
			}
       toast.show();
        }
   }

   private void showEditDialog(Button btn) {
    final EditText editText = new EditText(PcysT.this);
    // Prefilling the field with the button text lets the user edit the current name instead of
    // retyping it.
    editText.setText(btn.getText().toString());

    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PcysT.this);
    //アラートダイアログのアイコンを設定
    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
    alertDialogBuilder.setTitle(getString(R.string.messegeTitle001));//ダイアログのタイトルを設定します
    //EditTextをdialogにセット
    alertDialogBuilder.setView(editText);
    alertDialogBuilder.setPositiveButton(getString(R.string.ok),
            new DialogInterface.OnClickListener() {
                //OKボタンをクリックした時の処理を書きます
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // stripTags is applied to the typed text before it becomes the name.
                    nameButton.setText(stripTags(editText.getText().toString()));
                    nameButton.setAllCaps(false);

                }


            }
    );
    //NGボタンをクリックした時の処理を記入します
    alertDialogBuilder.setNegativeButton(getString(R.string.ng),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel erases the name rather than keeping the previous one.
                    nameButton.setText("");
                }

            }
    );
    alertDialogBuilder.show();//生成

    }
    
   	private QuestionPostTask.ResultCallback ignorePostResult(){
	     return new QuestionPostTask.ResultCallback(){

		    @Override
		    public void onResult(String result) {
		    }
	    };
	}

    private RankingFetchTask.ResultCallback ignoreScoreResult(){
        return new RankingFetchTask.ResultCallback(){

            @Override
            public void onResult(String result) {
            }
        };
    }
   
    private void goToPcys02(){
	    Intent intent = new Intent(this, Pcys02.class);
	    startActivity(intent);
	    finish();
    }

    private void goToDonDon(){
        Intent intent = new Intent(this, DonDon.class);
        startActivity(intent);
        finish();
    }
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tvedtbtnt);

        {
        	nameButton=(Button)findViewById(R.id.set);
        	nameButton.setGravity(Gravity.LEFT);
        	nameButton.setOnClickListener(new OnClickListener(){
	            @Override
	            public void onClick(View v) {

                    Button btn=(Button)v;

                    showEditDialog(btn);
                
    			}

                
            });

        }

        okButton=(Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Button btn=(Button)v;

                // submitPost runs only if checkFields returns true for the name and five fixed
                // "damy" strings.
                if(checkFields(nameButton.getText().toString(),"damy","damy","damy","damy","damy")){
                    submitPost(btn);
                }

        	}
        });
        
        label1=(TextView)findViewById(R.id.tv01);
        label1.setText(getString(R.string.monTitle));
        label2=(TextView)findViewById(R.id.tv02);
        label2.setText(getString(R.string.monChu));
	}
	 
	@Override
	protected void onDestroy() {


    super.onDestroy();
    
    }
		
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts Pcys02 and finishes this screen before the super call runs.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goToPcys02();
             return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
        
        
    }
    

}
