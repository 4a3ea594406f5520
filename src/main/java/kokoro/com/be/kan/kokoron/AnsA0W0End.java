/*
 * Shows the result of the slider questions. showAnswer scans the records AnsA0W0T-1, -2 and so on,
 * picks the answer text with the highest score, shows it under the R.string.anataha heading and
 * saves it to kotae.txt. onCreate also resets qesCount.txt to 0. OK opens Update and Back opens
 * NewTest2.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class AnsA0W0End extends MainActivity{

	TextView top;

	private void goUpdate(){
		Intent intent =
			    new Intent(
			    		this,
			    		Update.class);
		startActivity(intent);
		finish();

	}
	private void goNewTest(){
		Intent intent =
				new Intent(
						this,
						NewTest2.class);
		startActivity(intent);
		finish();

	}


	/**
	 * Uses the field top, not its parameter, so onCreate must assign top first. Reading stops at
	 * the first record that is empty once newlines are removed. A score replaces the answer only
	 * if it is above every earlier one: scores 3, 5, 5 keep the text of record 2, and if no score
	 * is above 0 the answer stays "".
	 */
	public void showAnswer(TextView view){

		String answer = "";
		int count=1;
		boolean hasNext=true;
		int maxPoint=0;
		while(hasNext){
			String ansText= readFile("AnsA0W0T-"+count).replace("\n","");
			String[] point = ansText.split(tagW);
			if(ansText.equals("")){
				hasNext=false;
			}else{

				//score		
				{
					if(maxPoint<Math.max(maxPoint,Integer.parseInt(point[0]))){
						maxPoint=Math.max(maxPoint,Integer.parseInt(point[0]));
						answer=point[1];
					}
				}
			}
			count++;
		}

		top.setText(getString(R.string.anataha)+"\n\n");
		top.append(answer);

		writeFile("kotae.txt", answer);


	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.end);

		// Resets the question counter so the next run starts again from part 1.
		writeFile("qesCount.txt","0");

		top=(TextView) findViewById(R.id.top);
		
		
		       top.setOnClickListener(new OnClickListener(){
		        	@Override
		        	public void onClick(View view){
		        		
		        		TextView tv = (TextView) view;
		        		
		        	}
		        });


		Button ok=(Button) findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view){

				@SuppressWarnings("unused")
				Button btn = (Button) view;
				goUpdate();
			}
		});

		showAnswer(top);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	goNewTest();
	    	return super.onKeyDown(keyCode, event);
	    } else {	  
	        return super.onKeyDown(keyCode, event);   
	    }
	}
}
