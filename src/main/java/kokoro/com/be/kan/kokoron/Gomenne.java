/*
 * Screen that sends the text in outputView through a ChatSendTask and shows the reply in that same
 * view. setButton holds a second piece of text entered through a dialog. On OK, send() wraps that
 * text in tag fields inherited from MainActivity to build the request body, reads the room id from
 * "kuni.txt", and registers a listener that overwrites outputView with the response. Because input
 * and output share outputView, pressing OK again sends the previous response as the next message.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class Gomenne extends MainActivity {
    /**
     * Replaced on every send, so only the most recent task is referenced.
     */
    private ChatSendTask task;
    TextView outputView;
	Button okButton;
	Button setButton;
	TextView infoView;

    private void send(Button button) {
        // The text sent is outputView's current contents after sanitizeName; the setButton text
        // goes into the body instead.
        String txt = sanitizeName(outputView.getText().toString());
        task = new ChatSendTask();
        task.roomId = readFile("kuni.txt");
		task.scriptName = "gomenne.php";
		task.body = "name=" + tagW + " " + tagBr + setButton.getText().toString() + tagBrZ;
	    task.setListener(resultListener());
	    task.execute(txt);


    }
	
	private ChatSendTask.ResultListener resultListener() {
		return new ChatSendTask.ResultListener() {
            @Override
			public void onResult(String response) {			
				outputView.setText(response);
				

			}
		};	
	}
	
	private void closeScreen() { 
		this.finish();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {       
        super.onCreate(savedInstanceState);
		setContentView(R.layout.gomenne);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
				{
					Button b = (Button)v;
					send(b);
				}
			});
		setButton=(Button)findViewById(R.id.set);
		setButton.setGravity(Gravity.LEFT);
		setButton.setOnClickListener(new OnClickListener(){
                @Override
				public void onClick(View v)
				{
					// The dialog always opens empty, and its cancel button clears setButton rather
					// than keeping the old text.
					final EditText editView=new EditText(Gomenne.this);
					
					editView.setText("");
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(Gomenne.this);
					dialog.setIcon(android.R.drawable.ic_dialog_info);
					dialog.setTitle(getString(R.string.naiyou));
					dialog.setView(editView);
					dialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								setButton.setText(editView.getText().toString());
								
								
							}
						});
					dialog.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								setButton.setText("");
							}
						});

					
					dialog.show();
				}
			});
		setButton.setHint(getString(R.string.gomenne));	
		outputView = (TextView) findViewById(R.id.tv01);
		outputView.setText(getString(R.string.gomenne));
		infoView=(TextView) findViewById(R.id.tv02);
		infoView.setText(getString(R.string.tookuru));
	
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back finishes this screen, then still passes the key to the superclass handler.
				closeScreen();
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}	


}
