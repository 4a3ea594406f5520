/*
 * Collects who is quoted and who the author is, then hands both to Ichi01 through innyouFile and
 * sakusyaFile. Each name is typed into a dialog opened by its button, and each has a checkbox that
 * can stand in for it: anonymousCheck for the questioner, whose own label is written instead, and
 * secretCheck for the author, which writes the tokumei string. A non-empty name disables the
 * matching checkbox and cancelling re-enables it, while ticking a checkbox disables the matching
 * button. submit() validates the combination, writes both files, starts Ichi01 and finishes; the
 * back key returns to Set2.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Ichi00 extends MainActivity {
	
	Button okButton;
	Button questionerButton;
	Button authorButton;
	CheckBox anonymousCheck;
	TextView label1;
	TextView label2;
	TextView label3;
	CheckBox secretCheck;
	
	/**
	 * Checked means the questioner is replaced by the anonymous option, so its button is locked;
	 * unchecking unlocks it and leaves its text as it was.
	 */
	private void toggleQuestioner(CheckBox cb) { 
		if(cb.isChecked()) {
			questionerButton.setEnabled(false);
		}
		else {
			questionerButton.setEnabled(true);
		}
	}
	
	
	
	private void submit(Button button) { 
		// getButtonLabel's result is written back into each button first, so every test below
		// reads that returned value.
		String hitoStr= getButtonLabel(questionerButton);
		questionerButton.setText(hitoStr);
		
		String sakuStr = getButtonLabel(authorButton);
		authorButton.setText(sakuStr);

		// The author text is saved before validation, so it prefills the author button in onCreate
		// even when submit then shows the "？" toast.
		writeFile("yousername.txt",authorButton.getText().toString());
		
		// Each side needs either text or its checkbox: an empty questioner with anonymousCheck
		// ticked and author "A" passes, while an empty questioner with both boxes unticked fails.
		if((!questionerButton.getText().toString().equals("") || anonymousCheck.isChecked()) && (!authorButton.getText().toString().equals("") || secretCheck.isChecked())) {
			// 質問相手・作者がそれぞれ入力済みか、不明・匿名がチェックされているとき
			if(anonymousCheck.isChecked() && secretCheck.isChecked()){
				// 作者かつ質問相手 不明or匿名だけのとき
				writeFile(innyouFile,getString(R.string.messege302));
				// Both sides hidden: the questioner becomes messege302, the same label shown on
				// anonymousCheck, and the author becomes tokumei.
				writeFile(sakusyaFile,getString(R.string.tokumei));
				Intent intent= new Intent(this, Ichi01.class);
				startActivity(intent);
				finish();
			}
			else {
			
				// Reached when at least one checkbox is unchecked; the last branch runs only with
				// both texts present and secretCheck unchecked.
				if(questionerButton.getText().toString().equals("") || authorButton.getText().toString().equals("") || secretCheck.isChecked()){ 
					// Here one text is empty or secretCheck is checked; a non-empty questioner means
					// the author side is hidden by secretCheck.
					if(secretCheck.isChecked() || !questionerButton.getText().toString().equals("")){
						writeFile(innyouFile,questionerButton.getText().toString().replace("\n",""));
						writeFile(sakusyaFile,getString(R.string.tokumei));
						Intent intent= new Intent(this, Ichi01.class);
						startActivity(intent);
						finish();
					}
					else {
						// Reached only with the questioner empty and secretCheck unticked; the
						// outer test then forces anonymousCheck ticked and the author non-empty,
						// so this condition always holds here.
						if(anonymousCheck.isChecked() || !authorButton.getText().toString().equals("")){
							writeFile(innyouFile,getString(R.string.messege302));
							writeFile(sakusyaFile,authorButton.getText().toString().replace("\n",""));
							Intent intent= new Intent(this, Ichi01.class);
							startActivity(intent);
							finish();
						}
					}
				}
				else { //質問相手と作者両方ある場合
					// Both names are present and secretCheck is unticked; anonymousCheck is not
					// consulted here even if still ticked, and newlines are removed from both
					// names before writing.
					writeFile(innyouFile,questionerButton.getText().toString().replace("\n",""));
					writeFile(sakusyaFile,authorButton.getText().toString().replace("\n",""));
					Intent intent= new Intent(this, Ichi01.class);
					startActivity(intent);
					finish();
				}	
			}
			}
			else{//質問相手が無い場合 作者が見つからない場合 匿名チェックもはずれている時
				Toast.makeText(this, "？",Toast.LENGTH_SHORT).show();
			}
		

	}
	
	/**
	 * secretCheck drives this: ticking it locks the author button, since tokumei is written in its
	 * place.
	 */
	private void toggleAuthor(CheckBox cb) { 
		if(cb.isChecked()) {
			authorButton.setEnabled(false);
		}
		else {
			authorButton.setEnabled(true);
		}
	}

	/**
	 * Finishing here keeps Ichi00 from staying on the back stack beneath Set2.
	 */
	private void backToSettings() { 
		Intent intent= new Intent(this, Set2.class);
		startActivity(intent);
		finish();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {       
        super.onCreate(savedInstanceState);
		setContentView(R.layout.tvedtbtn2);


		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					Button b = (Button)v;
					submit(b);
				}
			});
		
		// The label is the same tokumei string that submit() writes as the author when this box is
		// ticked.
		secretCheck = (CheckBox) findViewById(R.id.chk2);
		secretCheck.setText(getString(R.string.tokumei));
		secretCheck.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					CheckBox c = (CheckBox)v;
					toggleAuthor(c);
				}
			});
		
		
		anonymousCheck = (CheckBox) findViewById(R.id.chk);
		questionerButton=(Button)findViewById(R.id.set);
		questionerButton.setGravity(Gravity.LEFT);
		questionerButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					// The dialog always starts empty, so confirming it replaces the whole
					// questioner text.
					final EditText editView=new EditText(Ichi00.this);
					
					editView.setText("");
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(Ichi00.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(getString(R.string.innyou));
					dialog.setView(editView);
					dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The questioner only goes through stripTags, while the author
								// below also goes through sanitizeName.
								questionerButton.setText(stripTags(editView.getText().toString()));
								questionerButton.setAllCaps(false);
								// A non-empty questioner disables anonymousCheck without unticking
								// it, so a box ticked earlier stays ticked.
								if(!questionerButton.getText().toString().equals("")){anonymousCheck.setEnabled(false);}else{anonymousCheck.setEnabled(true);}
							}
						});
					dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								questionerButton.setText("");
								anonymousCheck.setEnabled(true);
							}
						});

					
					dialog.show();
				}
			});

		questionerButton.setHint(getString(R.string.messege303));
		authorButton=(Button)findViewById(R.id.saku);
		// Prefilled from the name saved by the last submit(), with newlines removed.
		String yStr=readFile("yousername.txt").replace("\n","");
		authorButton.setText(yStr);
		authorButton.setAllCaps(false);
		authorButton.setGravity(Gravity.LEFT);
		authorButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					final EditText editView=new EditText(Ichi00.this);
					editView.setText("");
					AlertDialog.Builder dialog = new AlertDialog.Builder(Ichi00.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(getString(R.string.sakusya));
					dialog.setView(editView);
					dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								
								authorButton.setText(sanitizeName(stripTags(editView.getText().toString())));
								authorButton.setAllCaps(false);
								if(!authorButton.getText().toString().equals("")){secretCheck.setEnabled(false);}else{secretCheck.setEnabled(true);}
							}
						});
						
					dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								authorButton.setText("");
								secretCheck.setEnabled(true);
							}
						});
					
					dialog.show();

				}
			});

		authorButton.setHint(getString(R.string.messege307));	
		label1 = (TextView) findViewById(R.id.tv01);
		label2 = (TextView) findViewById(R.id.tv02);
		anonymousCheck.setText(getString(R.string.messege302));
		anonymousCheck.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					CheckBox c = (CheckBox)v;
					toggleQuestioner(c);
				}
			});
		label3=(TextView) findViewById(R.id.tv03);
		label1.setText(getString(R.string.messege300));
		label2.setText(getString(R.string.messege301));
		label3.setText(getString(R.string.messege304));
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back opens Set2 and finishes this screen before passing the key on.
				backToSettings();
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}	



}
