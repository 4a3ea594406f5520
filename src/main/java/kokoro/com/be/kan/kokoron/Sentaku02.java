/*
 * Builds a scrolling form whose intro, question and answer buttons each open a dialog that edits
 * their own text. onCreate lays out a fixed memo row above a ScrollView and hands the inner layout
 * to buildQuestionForm, which reads the count from mondaiCountFile and fills two parallel button
 * arrays by index. The OK button runs saveAnswers, which re-reads the same count, rejects an empty
 * intro or a fully empty pair, then joins header values from innyouFile and sakusyaFile with every
 * pair and opens Sentaku03. Text lives only on the buttons until saveAnswers writes it.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds one question and one answer button per saved count, then writes the intro, the header
 * fields and all pairs to dummyFile.
 */
public class Sentaku02 extends MainActivity {
		/**
		 * Filled only for indices below the saved count, at most 30, so the remaining slots stay
		 * null; saveAnswers loops over the same count so it reads only the created buttons.
		 */
		private Button[] questionButtons = new Button[50];
        private Button[] answerButtons   = new Button[50];

        /**
         * The intro text: saveAnswers refuses to save while it is empty and writes it both to
         * mondai.txt and into the header.
         */
        private Button answerEditButton;
        private Button memoButton;

      	// セパレーター（コードで作成）
      	private void addSeparator(LinearLayout parent) {
          LinearLayout separator = new LinearLayout(this);
          separator.setBackgroundResource(R.drawable.himo);
          // With no children, the separator's wrap_content height comes from this 100-pixel top
          // padding and the himo drawable, giving a gap between blocks.
          separator.setPadding(0, 100, 0, 0);
          separator.setOrientation(LinearLayout.VERTICAL);
          separator.setLayoutParams(new LinearLayout.LayoutParams(
                  LayoutParams.MATCH_PARENT,
                  LayoutParams.WRAP_CONTENT));
          parent.addView(separator);
        }

    	//	各ボタン作成（コードで作成）
        @SuppressLint("ClickableViewAccessibility")
		private void buildQuestionForm(LinearLayout form, float density, int buttonMargin) {
        	///////////////////////////////////////////////////////////////////////////////////
            // 口上ボタン
            answerEditButton = new Button(this);

          	answerEditButton.setAllCaps(false);
          	answerEditButton.setGravity(Gravity.LEFT);
          	answerEditButton.setOnClickListener(new View.OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			//EditText作成
        			final EditText input = new EditText(Sentaku02.this);
        			// The dialog starts with the button's current text, so OK replaces it with the
        			// edited version and Cancel leaves it unchanged.
        			input.setText(answerEditButton.getText().toString());

        			//AlertDialog作成
        			AlertDialog.Builder ad = new AlertDialog.Builder(Sentaku02.this);

        			// AlertDialogのアイコン
        			ad.setIcon(android.R.drawable.ic_dialog_info);
        			// AlertDialogのタイトル
        			ad.setTitle(getString(R.string.messege601));;
        			// AlertDialogにEditTextをセット
        			ad.setView(input);
        			// AlertDialogのボタンの設定
        			ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					//タップされたときの処理
        					answerEditButton.setText(input.getText().toString());
        				}
        			});
        			ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					//タップされたときの処理
        				}
        			});
        			// AlertDialogの表示
        			ad.show();
        		}
        	});

          	answerEditButton.setHintTextColor(Color.rgb(255,255,255));/*白*/
          	answerEditButton.setTextColor(Color.rgb(255,255,255));/*白*/
          	answerEditButton.setHint(getString(R.string.messege501) + "\n" + getString(R.string.sen03));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

        	//布置位置・方向
			params.setMargins(buttonMargin + 60, buttonMargin + 10, buttonMargin + 60, buttonMargin + 10);
          	// Only buttonMargin scales with density; the added 60 and 10 are raw pixels, so at
          	// density 2.0 the margins are 70 px at the sides and 20 px above and below.
          	answerEditButton.setLayoutParams(params);
          	answerEditButton.setBackgroundResource(R.drawable.rei);/*ボタン画面*/

          	form.addView(answerEditButton);
          	addSeparator(form);
          	///////////////////////////////////////////////////////////////////////////////////
            // 設問数取得
        	String problemCountString = readFile(mondaiCountFile);
        	problemCountString = problemCountString.replace("\n", "");//テキストファイルから改行分を除去
        	// The count comes from the file Sentaku01 wrote; its newline is removed first so
        	// parseInt is not given it.
        	int problemCount = Integer.parseInt(problemCountString);

        	///////////////////////////////////////////////////////////////////////////////////
        	// 設問セット
        	if (0 < problemCount && problemCount < 31) {		// OKの数値
            	// Runs only for counts 1 through 30, which fit the 50-slot arrays; for any other
            	// count neither these buttons nor the OK button after the loop are added, so
            	// saveAnswers cannot be reached.
            	for (int i = 0; i < problemCount; i++) {
		          	questionButtons[i] = new Button(this);
		          	// Listeners capture index and data because the loop variable i is not
		          	// effectively final; index addresses the arrays and data is the 1-based number
		          	// in dialog titles, e.g. i = 0 gives question 1.
		          	final int index = i;
		          	final int data = i + 1;
		          	questionButtons[i].setAllCaps(false);
		          	questionButtons[i].setGravity(Gravity.LEFT);
		          	questionButtons[i].setOnClickListener(new View.OnClickListener(){
		        		@Override
		        		public void onClick(View v) {
		        			//EditText作成
		        			final EditText input = new EditText(Sentaku02.this);
		        			// Each question and answer dialog reads and writes its own array slot
		        			// through index, so a pair stays aligned by position.
		        			input.setText(questionButtons[index].getText().toString());


		        			//AlertDialog作成
		        			AlertDialog.Builder ad = new AlertDialog.Builder(Sentaku02.this);

		        			// AlertDialogのアイコン
		        			ad.setIcon(android.R.drawable.ic_dialog_info);
		        			// AlertDialogのタイトル
		        			ad.setTitle(getString(R.string.sen04) + " " + data);
		        			// AlertDialogにEditTextをセット
		        			ad.setView(input);
		        			// AlertDialogのボタンの設定
		        			ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		        				@Override
		        				public void onClick(DialogInterface dialog, int which) {
		        					//タップされたときの処理
		        					questionButtons[index].setText(input.getText().toString());
		        				}
		        			});
		        			ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
		        				@Override
		        				public void onClick(DialogInterface dialog, int which) {
		        					//タップされたときの処理
		        				}
		        			});
		        			// AlertDialogの表示
		        			ad.show();
		        		}
		        	});

		          	// Question buttons use black text on the mondai drawable while answers use
		          	// white on situkotae, setting the two apart within each pair.
		          	questionButtons[i].setHintTextColor(Color.rgb(0,0,0));
		          	questionButtons[i].setTextColor(Color.rgb(0,0,0));
		          	questionButtons[i].setHint(getString(R.string.sen04) + " " + (i + 1));

					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);

		        	//布置位置・方向
					params2.setMargins(buttonMargin + 60, buttonMargin + 10, buttonMargin + 60, buttonMargin + 10);
		          	questionButtons[i].setLayoutParams(params2);

		          	questionButtons[i].setBackgroundResource(R.drawable.mondai);/*ボタン画面*/

		          	form.addView(questionButtons[i]);
		   		///////////////////////////////////////////////////////////////////////////////////
		        	// 設問解答セット
		          	answerButtons[i] = new Button(this);
		          	answerButtons[i].setAllCaps(false);
		          	answerButtons[i].setGravity(Gravity.LEFT);
		          	answerButtons[i].setOnClickListener(new View.OnClickListener(){
		        		@Override
		        		public void onClick(View v) {
		        			//EditText作成
		        			final EditText input = new EditText(Sentaku02.this);
		        			input.setText(answerButtons[index].getText().toString());

		        			//AlertDialog作成
		        			AlertDialog.Builder ad = new AlertDialog.Builder(Sentaku02.this);

		        			// AlertDialogのアイコン
		        			ad.setIcon(android.R.drawable.ic_dialog_info);
		        			// AlertDialogのタイトル
		        			ad.setTitle(getString(R.string.sen04) + " " + data + " " + getString(R.string.sen05));
		        			// AlertDialogにEditTextをセット
		        			ad.setView(input);
		        			// AlertDialogのボタンの設定
		        			ad.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		        				@Override
		        				public void onClick(DialogInterface dialog, int which) {
		        					//タップされたときの処理
		        					answerButtons[index].setText(input.getText().toString());
		        				}
		        			});
		        			ad.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
		        				@Override
		        				public void onClick(DialogInterface dialog, int which) {
		        					//タップされたときの処理
		        				}
		        			});
		        			// AlertDialogの表示
		        			ad.show();
		        		}
		        	});

		          	answerButtons[i].setHintTextColor(Color.rgb(255,255,255));/*白*/
		          	answerButtons[i].setTextColor(Color.rgb(255,255,255));/*白*/
		          	answerButtons[i].setHint(getString(R.string.sen04) + " " + (i + 1) + " " + getString(R.string.sen05));

					LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);

		        	//布置位置・方向
					params3.setMargins(buttonMargin + 60, buttonMargin + 10, buttonMargin + 60, buttonMargin + 10);
		          	answerButtons[i].setLayoutParams(params3);

		          	answerButtons[i].setBackgroundResource(R.drawable.situkotae);/*ボタン画面*/
		          	form.addView(answerButtons[i]);
		          	// A separator follows each answer, so each question and answer read as one
		          	// block.
		          	addSeparator(form);
            	}

              	// OKボタン
              	Button OkBtn = new Button(this);
              	OkBtn.setAllCaps(false);

              	String bo = null;
              	bo = getString(R.string.ok);

              	OkBtn.setHintTextColor(Color.rgb(255,255,255));/*白*/
              	OkBtn.setTextColor(Color.rgb(255,255,255));/*白*/
              	OkBtn.setText(bo);

    			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
    					LayoutParams.MATCH_PARENT,
    					LayoutParams.WRAP_CONTENT);

    	        	//布置位置・方向
    			params4.gravity = Gravity.TOP;
    			params4.setMargins(buttonMargin + 60, buttonMargin + 10, buttonMargin + 60, buttonMargin + 10);
              	OkBtn.setLayoutParams(params4);

              	OkBtn.setBackgroundResource(R.drawable.btnok01);/*ボタン画面*/
              	// The OK button is appended last inside the scrolling layout, below the final
              	// pair.
              	form.addView(OkBtn);

          		//OKボタンの動作
          		OkBtn.setOnClickListener(new View.OnClickListener() {
          			// The button itself checks nothing; saveAnswers decides whether to save or
          			// show a toast.
          			public void onClick(View v) {
          				// 問題転記（保存）
          				saveAnswers();
                    }
                    });

  	            }
      	}

    	private void saveAnswers() {
    		// The count is read from the file again rather than kept from buildQuestionForm, so
    		// the loops below cover the indices the buttons were created for while the file is
    		// unchanged.
    		String problemCountString = readFile(mondaiCountFile);
        	problemCountString = problemCountString.replace("\n", "");
        	int problemCount = Integer.parseInt(problemCountString);

      	   	// ボタンが空を読み推考
            String bo = "";
      		String bottonStr = answerEditButton.getText().toString();
    		// The intro label is passed through getButtonLabel and set back before the empty
    		// check, as each question and answer are below.
    		bo = getButtonLabel(answerEditButton);
    		bottonStr = bo;
      		answerEditButton.setText(bottonStr);

    		for (int co = 0; co < problemCount; co++) {
		      	// An empty intro stops the save with the mukinyuu toast before any file is
		      	// written.
		      	if (answerEditButton.getText().toString().equals("")){
		            Toast.makeText(Sentaku02.this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
		            return;
				}
    			else {
    				for (int row = 0; row < problemCount; row++) {
    	      			//　設問ボタンが空を読み推考
    	    			bo = getButtonLabel(questionButtons[row]);
    	    			questionButtons[row].setText(bo);
    	    			bo = getButtonLabel(answerButtons[row]);
    	    			answerButtons[row].setText(bo);
    	    			// A row fails only when both its question and its answer are empty; one
    	    			// filled side passes. For example, with 3 rows where row 2 has only a
    	    			// question, the save continues.
    	    			if (questionButtons[row].getText().toString().equals("") && answerButtons[row].getText().toString().equals("")){
    		            	Toast.makeText(Sentaku02.this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
    		            	return;
    	    			}
    				}
		   		}
    		}

    		///////////////////////////////////////////////
        	// 　ファイル整理
    		///////////////////////////////////////////////
    		// 引用をインストール状態のファイルから文字列を読み出す
        	String innyou = readFile(innyouFile);
        	// innyouFile and sakusyaFile were written by Sentaku00; their newlines are removed so
        	// the header holds them without line breaks.
        	innyou = innyou.replace("\n", "");//テキストファイルから改行分を除去

        	// 作問者氏名をインストール状態のファイルから文字列を読み出す
        	String sakusya = readFile(sakusyaFile);
        	sakusya = sakusya.replace("\n", "");//テキストファイルから改行分を除去

    		// 口上転記
        	String atop = answerEditButton.getText().toString();
	        // The intro is also kept on its own in mondai.txt, separate from the combined
	        // dummyFile text, and with its newlines left in.
	        writeFile("mondai.txt", atop);

    		////////////////////////////////////////////
        	// dodgeファイル保存
   			////////////////////////////////////////////
    		String maps = "";
    		// Header order is fixed: the tags, then sakusya, the timestamp, innyou and the intro,
    		// closed by tagL and tagW.
    		String serverSave = countryCode + tagG + zeroValue + tagJ + maruMark + tagS + tagTd + tagT + sakusya + tagH + getTimestamp() + tagV + innyou + tagD + atop + tagL + tagW;

    		for (int co = 0; co < problemCount; co++) {
    			// Each pair is appended as question + tagM + answer + tagW. With two pairs:
    			// header, Q1 tagM A1 tagW, Q2 tagM A2 tagW. Question and answer text is stored
    			// without removing newlines.
    			maps = questionButtons[co].getText().toString() + tagM + answerButtons[co].getText().toString() + tagW;
    			serverSave = serverSave + maps;
    		}
    		// dummyFile is written once, after the header and every pair are joined, so a failed
    		// check above leaves it untouched.
    		writeFile(dummyFile, serverSave);

			// goNext opens Sentaku03 and finishes this screen, so the button texts are discarded
			// after saving.
			goNext();
    	}

	   @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

            // 　画面作成
			float density = getResources().getDisplayMetrics().density;
            // 5 dp converted to pixels and truncated; at density 1.5 it is 7.
            int buttonMargin = (int)(5 * density);
            // form is the root: a horizontal row holding the memo button sits above the
            // ScrollView, so the memo button stays in place while the questions scroll.
            LinearLayout form = new LinearLayout(this);									// 基底メニュー
            form.setOrientation(LinearLayout.VERTICAL);
            form.setLayoutParams(new LinearLayout.LayoutParams(								// MATCH_PARENT:android:layout_width="match_parent"
    					LayoutParams.MATCH_PARENT,													// WRAP_CONTENT:android:layout_height="wrap_content"
    					LayoutParams.WRAP_CONTENT));
            form.setBackgroundResource(R.drawable.buck);
            setContentView(form);

          	///////////////////////////////////////////////////////////////////////////////////
          	// メモボタン
          	///////////////////////////////////////////////////////////////////////////////////

      	//	ボタンレイアウト小形
          	LinearLayout layout = new LinearLayout(this);
          	layout.setOrientation(LinearLayout.HORIZONTAL);
          	layout.setLayoutParams(new LinearLayout.LayoutParams(
              LayoutParams.MATCH_PARENT,													// WRAP_CONTENT:android:layout_height="wrap_content"
              LayoutParams.WRAP_CONTENT));
          	form.addView(layout);
          	
	          	memoButton = new Button(this);
	          	memoButton.setAllCaps(false);
        	  	memoButton.setGravity(Gravity.CENTER);
	          	memoButton.setOnClickListener(new View.OnClickListener() {
	          		public void onClick(View v) {
		          		openMemo();
	                }
	                });

				memoButton.setTextColor(Color.rgb(0,0,0));/*黒*/	//	ボタンテキストカラー
				memoButton.setHintTextColor(Color.rgb(255,255,255));
				memoButton.setTextColor(Color.rgb(255,255,255));/*白*/

				////////////////////////////////////////
		          	memoButton.setText(getString(R.string.memo));

		          	LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
		              LayoutParams.WRAP_CONTENT,
		              LayoutParams.WRAP_CONTENT);
        		//布置位置・方向
          		params0.setMargins(buttonMargin, buttonMargin * 3,  buttonMargin,  buttonMargin);
          		memoButton.setLayoutParams(params0);
	          	memoButton.setBackgroundResource(R.drawable.btnok04);
            layout.addView(memoButton);


			ScrollView scrollView = new ScrollView(this);
            scrollView.setBackgroundColor(Color.rgb(0,255,255));/*水*/
            scrollView.setLayoutParams(new FrameLayout.LayoutParams(
          			LayoutParams.MATCH_PARENT,
          			LayoutParams.WRAP_CONTENT));

          	scrollView.setBackgroundResource(R.drawable.buck);									// ボタン画面
            form.addView(scrollView);

            LinearLayout answerForm = new LinearLayout(this);
            // The 80-pixel top padding leaves space above the intro button inside the scroll area.
            answerForm.setPadding(0, 80, 0, 0);
            answerForm.setOrientation(LinearLayout.VERTICAL);
            answerForm.setBackgroundColor(Color.rgb(0,255,255));/*水*/
            answerForm.setLayoutParams(new LinearLayout.LayoutParams(
          			LayoutParams.MATCH_PARENT,
          			LayoutParams.WRAP_CONTENT));
            answerForm.setBackgroundResource(R.drawable.buck);									// ボタン画面
            scrollView.addView(answerForm);

            // Built last because it fills answerForm, which is already inside the ScrollView
            // attached to form.
            buildQuestionForm(answerForm, density, buttonMargin);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key opens a new Sentaku01, and the event still goes on to the superclass
			// handler.
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				//	ハードキーバックボタンの動作
				goBack();
				return super.onKeyDown (keyCode, event);
			default:
				return super.onKeyDown(keyCode, event);
			}
		}

		private void goBack() {
        	// Nothing is written on the way back, so the typed questions and answers are lost.
        	Intent intent = new Intent(Sentaku02.this, Sentaku01.class);
            startActivity(intent);
            finish();
        }

		private void goNext() {
			Intent intent = new Intent(Sentaku02.this, Sentaku03.class);
            startActivity(intent);
            finish();
        }
		// memoの呼び出し
		private void openMemo() {
          	// Memo is started without finish, so this screen stays on the back stack and returning
          	// from Memo comes back to the texts already entered.
          	Intent intent = new Intent(Sentaku02.this, Memo.class);
          	startActivity(intent);
		}
}
