/*
 * Top menu screen built in code rather than from a layout file. onCreate clears type.txt, wraps a
 * vertical LinearLayout in a ScrollView, turns 5 dp into pixels and hands both to buildMenu.
 * buildMenu adds a label and the menu buttons in display order, reading kuni.txt, btnPush.txt and
 * maad.txt from app storage; the settings button exists only when maad.txt says true. Each button,
 * like the back key, starts one other screen and finishes this one, so Top2 is not left on the
 * back stack.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint("ClickableViewAccessibility")
public class Top2 extends MainActivity {

	Button startTestButton;
	Button shopButton;
	Button favoriteButton;
	Button infoButton;
	Button settingsButton;
	Button rankingButton;

	ScrollView scrollView;
	
	/**
	 * Adds views to ll in the order they appear on screen, with every margin derived from padding.
	 * With padding 10 px, the label gets 20, 30, 20, 10 px (left, top, right, bottom), and every
	 * button gets the same 20, 30, 20, 10 px.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("RtlHardcoded")
	private void buildMenu(LinearLayout ll, float dense, int padding) {
		// ラベルの作成
				TextView tv = new TextView(this);
				// The label size is given in dip, while the buttons' setTextSize(22) uses the
				// default scaled-pixel unit and so also follows the user's font size setting.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
				LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				labelParams.setMargins(padding + 10, padding * 3, padding + 10, padding);
				tv.setLayoutParams(labelParams);
				tv.setGravity(Gravity.BOTTOM);
				tv.setBackgroundResource(R.drawable.machi);
				tv.setTextColor(Color.rgb(255, 255, 255));
				tv.setText(getString(R.string.top));
				ll.addView(tv);


				String kuni = readFile("kuni.txt");

				kuni = kuni.replace("\n","");
				
				String btnpush = readFile("btnPush.txt");
				
				btnpush = btnpush.replace("\n","");
				
				// The name is built from the two stored values with line breaks removed; kuni abc
				// and btnPush 2 give abc-list-2.txt, and missing files give -list-.txt.
				String listFile = kuni + "-list-" + btnpush + ".txt";
				
				readFile(listFile);
				
				// ボタンの作成、及び、レイアウトの指定
				startTestButton = new Button(this);
				startTestButton.setGravity(Gravity.CENTER);
				startTestButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openNewTest(nt);
					}
				});
				startTestButton.setHintTextColor(Color.rgb(0, 0, 0));
				startTestButton.setBackgroundResource(R.drawable.bte01);
				// This single LayoutParams object is reused by every button below, so all buttons
				// share one set of margins. The repeated setMargins calls store the same values,
				// and changing them for one button changes them for all.
				LinearLayout.LayoutParams buttonParams = 
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				startTestButton.setLayoutParams(buttonParams);
				// Keeps the string resource's letter case instead of the button's default all-caps
				// styling.
				startTestButton.setAllCaps(false);
				startTestButton.setTextSize(22);
				// ラベルのセット
				startTestButton.setText(getString(R.string.testSuru));
				ll.addView(startTestButton);
				
				// ボタンの作成、及び、レイアウトの指定
				shopButton = new Button(this);
				shopButton.setGravity(Gravity.CENTER);
				shopButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openSet2(nt);
					}
				});
				shopButton.setHintTextColor(Color.rgb(0, 0, 0));
				shopButton.setBackgroundResource(R.drawable.bte02);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				shopButton.setLayoutParams(buttonParams);
				shopButton.setAllCaps(false);
				shopButton.setTextSize(22);
				// ラベルのセット
				shopButton.setText(getString(R.string.testToko));
				ll.addView(shopButton);
				
				favoriteButton = new Button(this);
				favoriteButton.setGravity(Gravity.CENTER);
				favoriteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openFavorites(nt);
					}
				});
				favoriteButton.setHintTextColor(Color.rgb(0, 0, 0));
				favoriteButton.setBackgroundResource(R.drawable.bte05);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				favoriteButton.setLayoutParams(buttonParams);
				favoriteButton.setAllCaps(false);
				favoriteButton.setTextSize(22);
				// ラベルのセット
				favoriteButton.setText(getString(R.string.okiniiri));
				ll.addView(favoriteButton);
				
				// Labelled with the ranking string, but it opens Ie.
				rankingButton = new Button(this);
				rankingButton.setGravity(Gravity.CENTER);
				rankingButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openIe(nt);
					}
				});
				rankingButton.setHintTextColor(Color.rgb(0, 0, 0));
				rankingButton.setBackgroundResource(R.drawable.bte04);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				rankingButton.setLayoutParams(buttonParams);
				rankingButton.setAllCaps(false);
				rankingButton.setTextSize(22);
				// ラベルのセット
				rankingButton.setText(getString(R.string.ranking));
				ll.addView(rankingButton);
				
				infoButton = new Button(this);
				infoButton.setGravity(Gravity.CENTER);
				infoButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openInfo(nt);
					}
				});
				infoButton.setHintTextColor(Color.rgb(0, 0, 0));
				infoButton.setBackgroundResource(R.drawable.bte6);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				infoButton.setLayoutParams(buttonParams);
				infoButton.setAllCaps(false);
				infoButton.setTextSize(22);
				// The only button given white text; the others keep the default text colour.
				infoButton.setTextColor(Color.rgb(255, 255, 255));
				// ラベルのセット
				infoButton.setText(getString(R.string.info));
				ll.addView(infoButton);

				String maad = readFile("maad.txt");
				
				maad = maad.replace("\n","");
				
				// equals needs the exact text true after line breaks are removed, so a missing
				// file (empty string) or True leaves the settings button out.
				if(maad.equals("true")){ 

				settingsButton = new Button(this);
				settingsButton.setGravity(Gravity.CENTER);
				settingsButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Button nt = (Button)v;
						openSettings(nt);
					}
				});
				settingsButton.setHintTextColor(Color.rgb(0, 0, 0));
				settingsButton.setBackgroundResource(R.drawable.bte01);
				buttonParams.setMargins(padding * 2, padding * 3, padding * 2, padding);
				settingsButton.setLayoutParams(buttonParams);
				settingsButton.setAllCaps(false);
				settingsButton.setTextSize(22);
				// ラベルのセット
				settingsButton.setText(getString(R.string.settei));
				ll.addView(settingsButton);
				}
			}

	
	/**
	 * Each open method starts its screen and then finishes Top2, so going back from the new screen
	 * does not return here.
	 */
	private void openInfo(Button b){
		Intent intent = new Intent(this, InfomePanel.class);
        
        startActivity(intent);
        
        this.finish();
    }
	
	private void openIe(Button b){
		Intent intent = new Intent(this, Ie.class);
        
        startActivity(intent);
        
        this.finish();
    }
	
	private void openFavorites(Button b) {
		Intent intent = new Intent(this, Okini.class);
        
        startActivity(intent);
        
        this.finish();
		
	}
	
	private void openSet2(Button b) {
		Intent intent = new Intent(this, Set2.class);
        
        startActivity(intent);
        
        this.finish();
		
	}
	
	private void openSettings(Button b){
		Intent intent = new Intent(this, Setting.class);
        
        startActivity(intent);
        
        this.finish();
	}
	
	private void openNewTest(Button nt){
		Intent intent = new Intent(this, NewNen.class);
        
        startActivity(intent);
        
        this.finish();
        
	}
	
	/**
	 * The saved scroll value is reset whenever this screen is left by the back key.
	 */
	private void backToTitle() {
		
			writeFile("NewTest2getScroll.txt","0");
		
   		 Intent intent = new Intent(this, DamyTitle.class);

	     startActivity(intent);
	     
	     this.finish();
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Pixels per dp, e.g. 1.0 on a baseline screen and 3.0 on a dense one, where padding
		 // below becomes 15 px.
		 float dense = getResources().getDisplayMetrics().density;
		 
		 writeFile("type.txt", "");
		 
		 // ScrollView の作成、及び、背景色の設定
		 scrollView = new ScrollView(this);
		 scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
		 scrollView.setLayoutParams(
		 new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT,
		 LayoutParams.MATCH_PARENT));
		 // setBackgroundResource replaces the colour set above, so the drawable is what shows; the
		 // same holds for the LinearLayout below.
		 scrollView.setBackgroundResource(R.drawable.buck);
		 setContentView(scrollView);
		 // LinearLayout の作成、及び、向き、背景色の設定
		 LinearLayout linearLayout = new LinearLayout(this);
		 linearLayout.setOrientation(LinearLayout.VERTICAL);
		 linearLayout.setBackgroundColor(Color.rgb(0, 255, 255));
		 linearLayout.setLayoutParams(
		 new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		 LayoutParams.MATCH_PARENT));
		 linearLayout.setBackgroundResource(R.drawable.buck);
		 scrollView.addView(linearLayout);

		 
		 // 5 dp converted to pixels and truncated, e.g. density 1.5 gives 7.
		 int padding = (int) (5 * dense); // コンポーネントのパディング幅
		 buildMenu(linearLayout, dense, padding);
	 	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back goes to the title screen, then the event continues to the default handling.
		case KeyEvent.KEYCODE_BACK:
			backToTitle();
			return super.onKeyDown(keyCode, event);

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
	
	}
