/*
 * Collects a short typed answer and sends it off. Tapping the answer button opens an edit dialog
 * that writes the text back onto that button. The OK button runs checkFields and then
 * submitAnswer. On success, two POST tasks start against the address stored in kuni.txt, both
 * carrying one generated id, and the screen switches to DonDon without waiting for either reply.
 * Back leads to Sentaku02 instead.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Sentaku03 extends MainActivity {
	TextView titleView;
	TextView noteView;
	Button answerButton;
	Button okButton;
	private PostRequest sendTask;
	private PostRequestAlt uploadTask;

	/**
	 * Accepts answers of 1 to 30 characters, measured on the button text. Text over 30 characters
	 * shows the mijikai string, and any other rejected length shows "?".
	 */
	private void submitAnswer(Button okButton) {
		if ( answerButton.getText().toString().length()>0 &&
				answerButton.getText().toString().length()<31 ) {
		byte[] array1 = readFile(dummyFile)
							.replace(tagTd, answerButton.getText().toString())
						.getBytes();
			for (byte bytes : array1){
				bytes+=1;
			}
		writeFile("list.txt", "aaa");

		// One id is generated per submission and placed in both payloads below, so the two
		// requests can be matched to each other.
		String uuid = createUniqueId();
		submit("ipMondaiList.php", " " + tagBr + readFile("mondai.txt") + tagBrZ);
		// The target address is the content of kuni.txt with its line breaks removed.
		sendTask= new PostRequest(readFile("kuni.txt").replace("\n",""));
		System.out.println();
		// The dummyFile template has tagTd replaced by the answer; for example, answer "hello"
		// turns a template holding tagTd into one holding hello. It is prefixed with tagG and the
		// id, stripped of every line break, and closed with tagBr.
		sendTask.payload
								= "name=" +
								(tagG + uuid +readFile(dummyFile)
										.replace(tagTd, answerButton.getText().toString()))
										.replace("\n", "") + tagBr
		;
					//端末番号折っていく送信メッセージの内容を表示
		System.out.println(sendTask.payload);
		// The listener discards the reply, so a failed send changes nothing on this screen.
		sendTask.setListener(postListener());
		sendTask.execute(new String[] {"name=sendDataOnToDo"});

		uploadTask = new PostRequestAlt(readFile("kuni.txt").replace("\n",""));
		// The second record is the id, countryCode, tagW and the fixed value 1000, closed with
		// tagBr.
		uploadTask.payload = "name=" + uuid.replace("\n", "")+countryCode+
				 tagW + "1000" + tagBr;
		uploadTask.setListener(rankingListener());
		uploadTask.execute(new String[] {"name=sendDataOnToDo"});

		// Runs right after both tasks are started, not after they reply; finish() takes this
		// screen off the back stack.
		goToDonDon();
		}
		else{
			Toast msg;
			if (answerButton.getText().toString().length() > 30){
				msg = Toast.makeText(this, getString(R.string.mijikai),
						Toast.LENGTH_LONG);
			}else if (answerButton.getText().toString().length() > 0){
				msg = Toast.makeText(this, "?" ,
						Toast.LENGTH_LONG);
			}else {
				msg = Toast.makeText(this, "?" ,
						Toast.LENGTH_LONG);
			}
			msg.show();
		}
	}
	/**
	 * Prefills the edit box with the button's current text. OK stores the tag-stripped input on
	 * answerButton. The negative button clears it, and the next OK press then rejects the empty
	 * text.
	 */
	private void showEditDialog(Button b) {
		final EditText input = new EditText(this);
		input.setText(b.getText().toString());
		
		AlertDialog.Builder builder
				= new AlertDialog.Builder(this);
		builder.setIcon(
				android.R.drawable.ic_dialog_info);
		builder.setTitle(getString(R.string.messegeTitle001));
		builder.setView(input);
		builder.setPositiveButton(
				getString(R.string.ok)
		,	new DialogInterface
				.OnClickListener() {
		  
		        @Override
		        public
		        void onClick(DialogInterface dialog, int which) {

						answerButton.setText(stripTags(input.getText().toString()));
						// Keeps the text in the case it was typed, overriding any all-caps button
						// style.
						answerButton.setAllCaps(false);
		    		}
		    });
		builder.setNegativeButton(
				(getString(R.string.ng))
		,	new DialogInterface
				.OnClickListener() {
		        @Override
		        public
		        void onClick(DialogInterface dialog, int which) {
					answerButton.setText("");
		    	}
		    });
		
		builder.show();
		
	}
	/**
	 * Both reply listeners are empty, so neither request's result reaches this screen.
	 */
	private PostRequest.PostRequestListener postListener() {
		return new PostRequest.PostRequestListener() {

			@Override
			public void onResult(String result) {
			// 結果は使用しない

			}
		};
	}
	private PostRequestAlt.PostRequestAltListener rankingListener() {

		return new PostRequestAlt.PostRequestAltListener() {
			@Override
			public void onResult(String result) {
			// 結果は使用しない

			}
		};
	}


	private void goToSentaku02() {
		
		Intent intent = new Intent(this, Sentaku02.class);
		startActivity(intent);
		finish();
	}
	private void goToDonDon() {
		
		Intent intent = new Intent(this, DonDon.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvedtbtnt);


		answerButton = (Button) findViewById(R.id.set);
   	 	answerButton.setGravity(Gravity.LEFT);
      answerButton
      .setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  Button b = (Button)v;
        	  showEditDialog(b);
          }
      });
      
      okButton = (Button) findViewById(R.id.ok);
      okButton
      .setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  Button b = (Button)v;
			  boolean ee;
			  // Only the first argument varies. submitAnswer runs only when checkFields returns
			  // true, and it still applies its own length test.
			  ee = checkFields(
			      answerButton.getText().toString(),
				  "damy",
				  "damy",
				  "damy",
				  "damy",
				  "damy");
        	  if(ee){
        		  submitAnswer(b);
        	  }
          }
      });

		titleView = (TextView) findViewById(R.id.tv01);
		titleView.setText(getString(R.string.monTitle));
		noteView = (TextView) findViewById(R.id.tv02);
		noteView.setText(getString(R.string.monChu));

	}
	// ここより下はイベントハンドラ

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	// デバイスのBack
	@Override
	public boolean onKeyDown(int keyCode,
							KeyEvent event) {
		// Back opens Sentaku02 and finishes this screen; the key event is then still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToSentaku02();
		}

		return super.onKeyDown(keyCode, event);
	}


}
