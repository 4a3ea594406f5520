/*
 * Shows one multiple-choice question from textHako.txt as a title and a column of check boxes, and
 * records how many boxes were checked. The question is picked by the counter in qesCount.txt.
 * onCreate clears selections, builds the scrolling layout and calls buildQuestion, which splits
 * the file into tagW parts, shows part counter+1 and calls addCheckBoxes for its options. Pressing
 * OK runs submitAnswer, which bumps the counter and writes an AnsA010T-<counter> record. It then
 * reopens this screen for the next part, or opens AnsA010End when none is left; Back opens
 * NewTest2.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AnsA010T extends MainActivity {
	
	private Handler handler = new Handler(); 
	
	/**
	 * Check boxes by option index; together with selections this caps a question at 500 options,
	 * since index 500 throws.
	 */
	public CheckBox[] cb = new CheckBox[500];
	
	/**
	 * Text after tagR in the current part; submitAnswer stores it in the record.
	 */
	String answer="";
	/**
	 * Cleared by buildQuestion when the file has no part for the current counter; submitAnswer
	 * then opens the end screen instead of reloading this one.
	 */
	boolean hasNext=true;
	/**
	 * Per-option state: "" after clearSelections, then "chk" or "no" after each click. Only "chk"
	 * is counted, and unclicked options stay "".
	 */
	String[] selections=new String[500];
	
	private void addCheckBoxes(LinearLayout rl0){

		//マージン
		float d=getResources().getDisplayMetrics().density;
		// 5 dp in pixels, e.g. 10 at density 2; the 60 or 10 added to it below are raw pixels.
		int margin = (int)(5*d);
		
		
		
		
		// Same lookup as buildQuestion: the counter read from qesCount.txt picks tagW part
		// counter+1, so part 0 is skipped. That part is then split on tagR into question half and
		// answer, and a part with no tagR makes qSet[1] throw.
		String[] qSet=readFile("textHako.txt").split(tagW)
				[Integer.parseInt(readFile("qesCount.txt")
						.replace("\n",""))+1].split(tagR);
		
		answer=qSet[1];
	    // The options are the second tagQ part of the question half; the first part is
	    // the question text.
	    String[] options=qSet[0].split(tagQ)[1].split(tagM);
	

		for(int i=0;i<options.length;i++){
			cb[i]=new CheckBox(this);

	    	cb[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    	
	    	cb[i].setBackgroundColor(Color.rgb(0, 0, 255));
	    	cb[i].setBackgroundResource(R.drawable.mondai);
	    	                       
	    	{
	    		MarginLayoutParams mp = new MarginLayoutParams(
		                android.view.ViewGroup.LayoutParams.FILL_PARENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
	        	mp.setMargins(margin+60,margin+10,margin+60,margin+10);
	        	
	        	cb[i].setLayoutParams(
	                new LinearLayout.LayoutParams(mp));

			}
	    	// Copy of the loop index so the listener can capture it.
	    	final int b = i;
	    	cb[i].setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					
					// The click listener runs after the box has toggled, so isChecked already
					// gives the new state.
					if(cb[b].isChecked()){
						selections[b]="chk";
					}else{
						selections[b]="no";
					}
				}
	    	
	    	
	    	
	    	});
	        
	    	cb[i].setText(options[i]);
	    	rl0.addView(cb[i]);
		
		}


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

	        // Part 0 of the file is never a question; counter 0 maps to part 1.
	        String[] textHako1 = readFile("textHako.txt").split(tagW);
	        int i=Integer.parseInt(
	        		readFile("qesCount.txt").replace("\n", ""));
	        
	        //最初が0
	        //1つ大きい数になっている。
	        
	        if(textHako1.length<=i+2)
	        {
	        	hasNext=false;
	        }else{
	        	// The title is whatever comes before the first tagQ of the whole part.
	        	String[] qSet=textHako1[i+1].split(tagQ);
	        	
	        	th.setText(qSet[0]);
	        	
		        //問題で追加
		        rl.addView(th);

		        addCheckBoxes(ll0);
	        }
	        
	        // An empty title, from the branch above or from a part that starts with tagQ, opens
	        // AnsA010End. goEnd does not return early, so the OK button below is still built.
	        if(th.getText().toString().equals("")){
	        	goEnd();
	        }

	        
	        Button btn = new Button(this);
	        String str = getString(R.string.ok);

	        btn.setTextColor(Color.rgb(255, 255, 255));
	        btn.setText(str);

	        {
	    		MarginLayoutParams mp = new MarginLayoutParams(
		                android.view.ViewGroup.LayoutParams.FILL_PARENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
	        	mp.setMargins(margin+60,margin+10,margin+60,margin+10);
	        	
	        	btn.setLayoutParams(
		                new LinearLayout.LayoutParams(mp));

			}
	        
	        ll0.addView(btn);
	        
	        btn.setBackgroundColor(Color.rgb(204, 153, 221));
	        btn.setBackgroundResource(R.drawable.btnok01);

	        btn.setOnClickListener(new OnClickListener(){
	        	@Override
	        	public void onClick(View arg0){
	        		submitAnswer();
	        	}
	        });
	    }
	}

	/**
	 * Reopens this same class. The new instance rereads qesCount.txt, already bumped by
	 * submitAnswer, so it shows the next part; finish drops this one from the back stack.
	 */
	private void goNextQuestion(){
		Intent intent =
			    new Intent(this,AnsA010T.class);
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
			    		AnsA010End.class);
		startActivity(intent);
		finish();
	}
	
	
	
	/**
	 * Example: with counter 0 and two boxes checked, this writes "1" to qesCount.txt and "2",
	 * tagW, answer to AnsA010T-1, so records are numbered from 1.
	 */
	private void submitAnswer(){
		int count=0;
		for(int i=0;i<selections.length;i++){
			if(selections[i].equals("chk")){
				count++;
			}
		}
		String qesCountStr =
		readFile("qesCount.txt").replace("\n", "");
		int qesCount=Integer.parseInt(qesCountStr);
		qesCount++;
		  
		writeFile("qesCount.txt", String.valueOf(qesCount));
		  
		// Separators are stripped from the answer so the record splits into just the count and the
		// answer on tagW.
		writeFile("AnsA010T-"+ String.valueOf(qesCount),
				  String.valueOf(count)+tagW+
				  answer.replace(tagW,""));

		if(hasNext==false){
			goEnd();
		}else{
			goNextQuestion();
		}
	}
	
	private void clearSelections(){
		for(int i=0;i<selections.length;i++){
			selections[i]="";
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any submit, so that no entry is null when submitAnswer calls equals on
		// all 500 of them.
		clearSelections();

        ScrollView sv=new ScrollView(this);
        sv.setBackgroundColor(Color.rgb(0, 255, 255));

	    

        {
        	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
	                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
	                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
	        sv.setLayoutParams(lp);
        	
        }
	    sv.setBackgroundResource(R.drawable.buck);
	    
        // The scroll view becomes the content; ll0, added below, is its single child and holds
        // every view buildQuestion makes.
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
