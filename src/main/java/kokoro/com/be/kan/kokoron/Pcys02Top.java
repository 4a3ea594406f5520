/*
 * Builds the text for the top TextView from the first record of textHako.txt and resets three
 * counter files when the screen is created. OK leads to Pcys02T. Back goes to OkiniNaka, Ranking
 * or NewTest2, chosen by flag files that hold "true" when set.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class Pcys02Top extends MainActivity {

    TextView topText;
    Button okButton;

    public void showFortune(TextView fortune) {

        String[] textHako = readFile("textHako.txt").split(tagL);

        String[] cardAndoptions = textHako[0].split(tagD);

        String[] valueStrings = cardAndoptions[0].split(tagV);

        String[] value001Strings = valueStrings[0].split(tagH);

        String[] value002Strings = value001Strings[0].split(tagT);

        String[] value003Strings = value002Strings[0].split(tagS);

        String title = "";
        String situ = "";
        String innyou = "";
        String sakusya = "";

        title = value003Strings.length > 1 ? value003Strings[1] : "";
        situ = cardAndoptions.length > 1 ? cardAndoptions[1] : "";
        innyou = valueStrings.length > 1 ? valueStrings[1] : "";
        sakusya = value002Strings.length > 1 ? value002Strings[1] : "";

        String uraString = getString(R.string.messegeTitle001) + ":" + title + "\n\n"
                + getString(R.string.situ) + ":" + situ + "\n\n"
                + getString(R.string.uranai) + "\n\n"
                + getString(R.string.innyou) + ":" + innyou + "\n\n"
                + getString(R.string.sakusya) + ":" + sakusya;

        fortune.setText(uraString);
    }

	private void openTest(){
        Intent intent = new Intent(this, Pcys02T.class);
        startActivity(intent);
        finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);


		// These counters are set back to zero every time this screen is created.
		writeFile("qesCount.txt","0");
		writeFile("noCount.txt","0");
		writeFile("monCount.txt","0");

		topText = (TextView)findViewById(R.id.top);
        topText.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                TextView tv=(TextView)v;
            }
        });

		// showFortune runs once here, so the text reflects textHako.txt as it was when the screen
		// was created.
		showFortune(topText);
		
		okButton = (Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                TextView tv=(TextView)v;
            	openTest();
            }
        });
	   okButton.setText(getString(R.string.lets));
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
           if(keyCode == KeyEvent.KEYCODE_BACK){
               goBack();
               return super.onKeyDown(keyCode, event);          
           }
           return super.onKeyDown(keyCode, event);
    }
	
	    /**
	     * The maikokoro flag is checked before the ranking flag. If both are "true", only the
	     * first is cleared and the ranking flag stays set for a later Back. Each flag is written
	     * back to "false" before leaving, so it acts only once.
	     */
	    private void goBack() {
	    	
	        boolean isMaikokoro = readFile("maikokoroFrag.txt").replace("\n", "").equals("true");
	    	
	    	if(isMaikokoro){
	    		writeFile("maikokoroFrag.txt","false");
			    Intent intent = new Intent(Pcys02Top.this, OkiniNaka.class);
			    startActivity(intent);    		
	    	} else {
	    		boolean isRanking = readFile("rankingModoru.txt").replace("\n", "").equals("true");
	    		if(isRanking){
	    			writeFile("rankingModoru.txt","false");
	    			writeFile("NewTest2getScroll.txt","0");	    			
				    Intent intent = new Intent(Pcys02Top.this, Ranking.class);
				    startActivity(intent);    				
	    		} else {
                    Intent intent = new Intent(Pcys02Top.this, NewTest2.class);
				    startActivity(intent);
	    		}
	    	}
	    	finish();
	    }
}
