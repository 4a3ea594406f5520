/*
 * Shows one question from textHako.txt as a title with one slider per option, and records the sum
 * of the slider values. onCreate bumps noCount.txt, reads correctText from the file header, builds
 * the layout and calls buildQuestion. buildQuestion picks tagW part counter+1, with the counter
 * read from qesCount.txt, and calls addSeekBars; every slider runs from 0 to the number after tagL
 * in the header and starts at half. OK runs submit, which bumps the counter, writes an
 * AnsA0W0T-<counter> record, reopens this screen or opens AnsA0W0End, then writes correctText to
 * kotae.txt.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class AnsA0W0T extends MainActivity {

	private Handler handler = new Handler(); 

	/**
	 * Sliders by option index; at most 500, since index 500 throws.
	 */
	public SeekBar[] seekBars=new SeekBar[500];
	/**
	 * Number of options in the current part; submit sums only this many sliders.
	 */
	int seekCount=0;
	/**
	 * Stays "" when the header has no second tagD part.
	 */
	String correctText="";

	/**
	 * Text after tagR in the current part, written unchanged into the record.
	 */
	String answer="";
	/**
	 * Cleared in buildQuestion when no part exists for the counter; submit then opens the end
	 * screen.
	 */
	boolean hasNext=true;
	String[] selections=new String[500];

	private void resetSelections(){
		for(int i=0;i<selections.length;i++){
			selections[i]="";
		}
	}

	/**
	 * Appends an empty layout with the himo background and 100 px of top padding, placed after
	 * each slider.
	 */
	private void addPanel(LinearLayout ll0){
		LinearLayout ll=new LinearLayout(this);
		ll.setBackgroundResource(R.drawable.himo);
		ll.setPadding(0, 100, 0, 0);
		ll.setOrientation(LinearLayout.VERTICAL);
		{
			MarginLayoutParams mp = new MarginLayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT );

			ll.setLayoutParams(
					new LinearLayout.LayoutParams(mp));

		}
		ll0.addView(ll);
		
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	private void buildQuestion(LinearLayout ll0,final float d,int margin){

		//ll th
		{
			LinearLayout rl=new LinearLayout(this);

			rl.setOrientation(LinearLayout.VERTICAL);
			rl.setBackgroundColor(Color.rgb(0, 255, 255));
			{
				MarginLayoutParams mp = new MarginLayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
				mp.setMargins(margin+60,margin+50,margin+60,margin+50);

				rl.setLayoutParams(
						new LinearLayout.LayoutParams(mp));

			}

			rl.setBackgroundResource(R.drawable.kan);

			ll0.addView(rl);

			TextView th=new TextView(this);
			//ll中央揃え
			th.setGravity(Gravity.CENTER);
			th.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);


			{
				MarginLayoutParams mp = new MarginLayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
				mp.setMargins(margin+60,margin+50,margin+60,margin+50);

				th.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
				th.setTextColor(Color.rgb(0, 0, 0));

				th.setLayoutParams(
						new LinearLayout.LayoutParams(mp));

			}

			String[] textHako1 = readFile("textHako.txt").split(tagW);
			int i=Integer.parseInt(
					readFile("qesCount.txt").replace("\n", ""));

			//最初が0
			//1つ大きい数になっている。

			if(textHako1.length<=i+2)
			{
				hasNext=false;
			}else{
				//text
				{
					String[] qSet=textHako1[i+1].split(tagQ);

					th.setText(qSet[0]);
				}


				//問題で追加
				rl.addView(th);

				{
					addSeekBars(ll0);
				}
				
				
			}

			if(th.getText().toString().equals("")){
				goEnd();
			}

			{
				Button btn = new Button(this);
				btn.setText(getString(R.string.ok));

				{
					MarginLayoutParams mp = new MarginLayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
					mp.setMargins(margin+60,margin+10,margin+60,margin+10);

					btn.setLayoutParams(
							new LinearLayout.LayoutParams(mp));

				}

				ll0.addView(btn);

				
				
				btn.setTextColor(Color.rgb(255, 255, 255));
				btn.setBackgroundColor(Color.rgb(204, 153, 221));
				btn.setBackgroundResource(R.drawable.btnok01);

				btn.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0){
						submit();
					}
				});
			}
		}
	}

	private void addSeekBars(
			LinearLayout ll0){

		// The counter picks tagW part counter+1, and tagR splits it into question half and answer.
		// The options are the tagM pieces of the second tagQ piece of that half.
		String[] qSet=readFile("textHako.txt").split(tagW)
				[Integer.parseInt(readFile("qesCount.txt")
						.replace("\n",""))+1].split(tagR);

		answer=qSet[1];
	    String[] options=qSet[0].split(tagQ)[1].split(tagM);
	
	    seekCount=options.length;

	    
    		for(int i=0;i<options.length;i++){
    			//マージン
    	        float d=getResources().getDisplayMetrics().density;
    	        // Recomputed on each pass: 5 dp in pixels, with raw pixel offsets added below.
    	        int margin = (int)(5*d);

    	        TextView th0=new TextView(this);
    	    	th0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

    	    	{
    	    		MarginLayoutParams mp = new MarginLayoutParams(
    		                android.view.ViewGroup.LayoutParams.FILL_PARENT,
    		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
    	        	mp.setMargins(margin+60,margin+10,margin+60,margin+10);

    	    		th0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
    	    		
    	    				

					// Index copy captured by the listener; tapping a label shows a toast with the
					// current value of that option's slider, created just below.
					final int b = i;
    	    		th0.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							showToast(String.valueOf(seekBars[b].getProgress()));
						}
    	    			
    	    		});
    	    				
    	    		th0.setTextColor(Color.rgb(255, 255, 255));
    	    		th0.setBackgroundColor(Color.rgb(150, 150, 255));
    	    		th0.setBackgroundResource(R.drawable.btnok01);
    	    		
    	    		th0.setLayoutParams(
    	                    new LinearLayout.LayoutParams(mp));

    			}

    	        th0.setText(options[i]);
    	    	
    	    	ll0.addView(th0);
    			
    			seekBars[i]=new SeekBar(this);

    			// The header must hold a number after tagL or parseInt throws;
    			// textHako.txt is read again on each call.
    			seekBars[i].setMax(getMaxValue());
    			
    			// Integer half of the maximum, e.g. 3 for a maximum of 7.
    			seekBars[i].setProgress(getMaxValue()/2);

    			seekBars[i].setBackgroundColor(Color.rgb(0, 0, 255));
    	    	seekBars[i].setBackgroundResource(R.drawable.mondai);

    			{
    				MarginLayoutParams mp = new MarginLayoutParams(
    		                android.view.ViewGroup.LayoutParams.FILL_PARENT,
    		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
    	        	mp.setMargins(margin+60,margin+10,margin+60,margin+10);

    				seekBars[i].setLayoutParams(
    		                new LinearLayout.LayoutParams(mp));

    			}
    			
    			ll0.addView(seekBars[i]);
    			
    			// Order for each option: label, slider, spacer.
    			addPanel(ll0);
    		}
    	    
	}
	
	private void showToast(String string){
		
		Toast toast = Toast.makeText(this,
	            string,
	            Toast.LENGTH_SHORT);
	        toast.show();
		
	}
	
	/**
	 * The header is tagW part 0 of the raw file, cut at its first tagK. The result is the piece
	 * after its first tagL, which must parse as an int.
	 */
	private int getMaxValue(){
		return Integer.parseInt(
				readFile("textHako.txt").split(tagW)[0].split(tagK)[0].split(tagL)[1]);
	}
	
	private void goSelf(){
		Intent intent =
			    new Intent(this,AnsA0W0T.class);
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

	private void goEnd(){
		Intent intent =
			    new Intent(
			    		this,
			    		AnsA0W0End.class);
		startActivity(intent);
		finish();
	}



	/**
	 * Example: three sliders at 3, 5 and 0 give count 8. With counter 0, this writes "1" to
	 * qesCount.txt and "8", tagW, answer to AnsA0W0T-1.
	 */
	private void submit(){
		int count=0;
		for(int i=0;i<seekCount;i++){
			count+=seekBars[i].getProgress();
		}
		
		String qesCountStr =
				readFile("qesCount.txt").replace("\n", "");
		int qesCount=Integer.parseInt(qesCountStr);
		qesCount++;

		writeFile("qesCount.txt", String.valueOf(qesCount));

		writeFile("AnsA0W0T-"+ String.valueOf(qesCount),
				String.valueOf(count)+tagW+
						answer);

		// Navigation only queues the next screen, so the kotae.txt write below still runs, before
		// the next screen's onCreate. When that screen is AnsA0W0End, its showAnswer then writes
		// kotae.txt again.
		if(hasNext==false){
			goEnd();
		}else{
			goSelf();
		}
		
		//答え変更
		writeFile("kotae.txt", correctText);
		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// noCount.txt is increased on each opening of this screen; here it and monCount.txt feed
		// only the printed key.
		int qesCount=1+Integer.parseInt(
				readFile("noCount.txt").replace("\n", ""));

		writeFile("noCount.txt", String.valueOf(qesCount));

		int mondaiCount=Integer.parseInt(
				readFile("monCount.txt").replace("\n", ""));

		String mondaiSetKey=tagNo+String.valueOf(qesCount)+"-"+
				String.valueOf(mondaiCount)+tagClose;
		System.out.println("mondaiSetKey = "+mondaiSetKey);

		String datan=readFile("textHako.txt");

		// The body starts 5 characters after where tagG begins. Without the marker,
		// indexOf gives -1 and the body starts at index 4.
		int startIndex=datan.indexOf(tagG)+5;
		String body=datan.substring(startIndex,datan.length());

		System.out.println("datan = "+datan);

		// The body up to its first tagW is the header. Text before tagL is split on tagD, and the
		// second tagD piece of the text after tagL becomes correctText.
		String[] mondai=body.split(tagW)[0].split(tagL);
		String[] tiList=mondai[0].split(tagD);
		
		// A header with no second tagD piece before tagL throws here, and the catch swallows it.
		try{
			String ti=tiList[1];

		}catch(Exception e){

		}


		// The header must contain tagL; this access is outside any try and throws
		// otherwise.
		String[] kan=mondai[1].split(tagD);
		try{
			correctText=kan[1];
		}catch(Exception e){

		}
		
	

		resetSelections();

		ScrollView sv=new ScrollView(this);
		sv.setBackgroundColor(Color.rgb(0, 255, 255));



		{
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			sv.setLayoutParams(lp);

		}
		sv.setBackgroundResource(R.drawable.buck);

		setContentView(sv);

		LinearLayout ll0=new LinearLayout(this);
		ll0.setOrientation(LinearLayout.VERTICAL);
		ll0.setBackgroundColor(Color.rgb(0, 255, 255));
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			ll0.setLayoutParams(lp);

		}

		ll0.setBackgroundResource(R.drawable.buck);


		sv.addView(ll0);

		//マージン
		float d=getResources().getDisplayMetrics().density;
		int margin = (int)(5*d);

		buildQuestion(ll0,d,margin);


	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back starts NewTest2 and finishes this screen, then the default back handling runs as
		// well.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			goNewTest();
			return super.onKeyDown(keyCode, event);
		} else {	  
			return super.onKeyDown(keyCode, event);   
		}
	}

}
