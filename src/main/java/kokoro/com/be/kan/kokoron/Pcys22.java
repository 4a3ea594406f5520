/*
 * Shows one page of a branching question tree kept in files, and saves that page's answers so the
 * tree can grow by one level. onCreate reads the stored entries (pcynkariFile), the row count
 * (pcynnowFile) and the page number (pcynnownoFile). It then builds one row per count: a label
 * taken from the parent entry on the previous page, an answer button edited through a dialog, and
 * a checkbox. Submitting appends one entry per row to outputText, writes it back, triples the row
 * count, increments the page and restarts the activity. When every row is checked, it writes a
 * summary to dummyFile and opens Pcys2T instead; the back key undoes one page.
 */
package kokoro.com.be.kan.kokoron;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * readFile, writeFile, the file names, the tag strings, stripTags, getTimestamp and selectedTitle
 * are not declared here, so they come from MainActivity.
 */
public class Pcys22 extends MainActivity {
	/**
	 * Created only on the single-question path (questionCount of 1), where it holds the question
	 * text; on multi-row pages it stays null.
	 */
	public Button extraEditButton;
	{
		new Handler();
	}
	/**
	 * The row widgets and states are parallel arrays indexed by row number; 500 slots cap a page,
	 * and rows at or past that are never built.
	 */
	public Button answerButtons[] = new Button[500];
	public TextView questionViews[] = new TextView[500];
	public CheckBox checkBoxes[] = new CheckBox[500];
	/**
	 * Each slot holds "" after resetAnswerStates, or "chk" / "no" once a checkbox is clicked or a
	 * save runs.
	 */
	String answerStates[] = new String[500];
	/**
	 * Number of rows on this page, read from pcynnowFile; it is 1 on the first page and is
	 * multiplied by three on each advance.
	 */
	int questionCount = 0;
	/**
	 * One-based page number read from pcynnownoFile; the previous page's entries, numbered
	 * pageNumber - 1, are the parents of this page's rows.
	 */
	int pageNumber = 0;
	String savedAuthor = "";
	/**
	 * Stored entries read in onCreate, with this page's entries appended during a save; it is
	 * rolled back to the file content whenever a save is refused.
	 */
	String outputText = "";
	private Button memoButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.print("test:s");
		String sessionText = readFile(innyouFile).replace("\n", "");
		savedAuthor = readFile(sakusyaFile).replace("\n", "");

		String mondaiLinesCleaned = (countryCode + tagG + zeroValue + tagJ +
				categoryCode + tagS + tagTd + tagT +
				savedAuthor + tagH + getTimestamp() + tagW);
		// Entries from earlier pages; the save appends to this text, so the file must be loaded
		// before any row is saved.
		outputText = readFile(pcynkariFile);
		writeFile("mondai.txt", outputText);
		// Both counter files must hold a decimal integer once newlines are removed, or parseInt
		// throws and the page never shows.
		questionCount = Integer.parseInt(readFile(pcynnowFile).replace("\n", ""));
		pageNumber = Integer.parseInt(readFile(pcynnownoFile).replace("\n", ""));
		// Fills all 500 slots with "" so no state is null before the save loop overwrites the
		// slots it uses.
		resetAnswerStates();
		float density = getResources().getDisplayMetrics().density;
		// Five density-independent pixels turned into pixels, for example 10 at density 2.0;
		// margins below use it or three times it.
		int d3 = (int) (5 * density);
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rootLayout.setBackgroundResource(R.drawable.buck);
		setContentView(rootLayout);
		LinearLayout headerRow = new LinearLayout(this);
		headerRow.setOrientation(LinearLayout.HORIZONTAL);
		headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(headerRow);
		memoButton = new Button(this);
		memoButton.setAllCaps(false);
		memoButton.setGravity(Gravity.CENTER);
		memoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				openMemo();
			}
		});
		memoButton.setTextColor(Color.rgb(0, 0, 0));
		memoButton.setHintTextColor(Color.rgb(255, 255, 255));
		memoButton.setTextColor(Color.rgb(255, 255, 255));
		memoButton.setText(getString(R.string.memo));
		LinearLayout.LayoutParams memoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		memoParams.setMargins(d3, d3 * 3, d3, d3);
		memoButton.setLayoutParams(memoParams);
		memoButton.setBackgroundResource(R.drawable.btnok04);
		headerRow.addView(memoButton);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollView.setBackgroundResource(R.drawable.buck);
		rootLayout.addView(scrollView);
		LinearLayout scrollLayout = new LinearLayout(this);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setBackgroundColor(Color.rgb(0, 255, 255));
		scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		scrollLayout.setBackgroundResource(R.drawable.buck);
		scrollView.addView(scrollLayout);
		LinearLayout questionContainer = new LinearLayout(this);
		// Raw pixel padding, not dp, so the gap above the rows varies with screen density.
		scrollLayout.setPadding(0, 100, 0, 0);
		questionContainer.setOrientation(LinearLayout.VERTICAL);
		questionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollLayout.addView(questionContainer);
		// The question rows are built inside addSubmitButton before the OK button is added, so
		// they sit between the empty questionContainer and the button, with bottomContainer below.
		addSubmitButton(scrollLayout, density, d3);
		LinearLayout bottomContainer = new LinearLayout(this);
		bottomContainer.setPadding(0, 200, 0, 0);
		bottomContainer.setOrientation(LinearLayout.VERTICAL);
		bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollLayout.addView(bottomContainer);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void addSubmitButton(LinearLayout parent, float density, int d3) {
		// Rows must be added first, because the button is appended to the same parent and has to
		// come after them.
		buildQuestionRows(parent);
		Button submitButton = new Button(this);
		submitButton.setAllCaps(false);
		submitButton.setHintTextColor(Color.rgb(255, 255, 255));
		submitButton.setTextColor(Color.rgb(255, 255, 255));
		submitButton.setText(getString(R.string.ok));
		LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		okParams.setMargins(d3, d3, d3, d3);
		submitButton.setLayoutParams(okParams);
		parent.addView(submitButton);
		submitButton.setBackgroundColor(Color.rgb(204, 153, 221));
		submitButton.setBackgroundResource(R.drawable.btnok01);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				// All validation, storage and navigation happen in saveAnswersAndAdvance; the
				// button only forwards the click.
				saveAnswersAndAdvance();
			}
		});
	}

	/**
	 * Adds an empty coloured area, then either a row per question (multi-row pages) or the
	 * question-and-answer pair of the first page, all directly to parent.
	 */
	private void buildQuestionRows(LinearLayout parent) {
		LinearLayout questionArea = new LinearLayout(this);
		questionArea.setOrientation(LinearLayout.VERTICAL);
		questionArea.setBackgroundColor(Color.rgb(150, 150, 255));
		questionArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		parent.addView(questionArea);
		// A count of 1 marks the first page, handled after this block; any other count builds
		// questionCount rows from the stored entries.
		if (questionCount != 1) {
			String sakusyaContent = readFile(pcynkariFile);
			for (int questionIndex = 0; questionIndex < questionCount; questionIndex++) {
				if (questionCount == 1) {
					continue;
				}
				// At 500 or more rows every iteration is skipped, so nothing is shown rather than
				// overrunning the 500-slot arrays.
				if (questionCount >= 500) {
					continue;
				}

				// Row 0 and the middle rows are built the same way with a separator below; only
				// the last row differs.
				if (questionIndex == 0) {
					int d3 = (int) (5 * (getResources().getDisplayMetrics().density));
					questionViews[questionIndex] = new TextView(this);
					questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(d3, d3 * 1, d3, d3);
					questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
					questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
					questionViews[questionIndex].setLayoutParams(params);
					// The label comes from the parent entry on the previous page; for row 0 that
					// is entry 0.
					questionViews[questionIndex].setText(buildQuestionLabel(questionIndex, sakusyaContent));
					parent.addView(questionViews[questionIndex]);

					answerButtons[questionIndex] = new Button(this);
					answerButtons[questionIndex].setAllCaps(false);
					answerButtons[questionIndex].setGravity(Gravity.LEFT);
					answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

					answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
					answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
					answerButtons[questionIndex].setLayoutParams(params);
					{
						// The button and index are copied into final locals so the dialog
						// callbacks, which run after the loop has moved on, still reach this row.
						final Button button = answerButtons[questionIndex];
						final int buttonIndex = questionIndex;
						answerButtons[questionIndex].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View paramAnonymousView) {
								final EditText t = new EditText(Pcys22.this);
								t.setText(answerButtons[buttonIndex].getText().toString());
								AlertDialog.Builder builder = new AlertDialog.Builder(Pcys22.this);
								builder.setIcon(android.R.drawable.ic_dialog_info);
								builder.setTitle(" ");
								builder.setView(t);
								builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
										// Typed text passes through stripTags before it is shown,
										// so the button never holds what stripTags removes; the
										// negative button leaves the old text.
										button.setText(stripTags(t.getText().toString()));
									}
								});
								builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
									}
								});
								builder.show();
							}
						});
					}
					answerButtons[questionIndex].setHint(getString(R.string.mondaiwo));
					// Every answer starts as selectedTitle rather than empty, and the hint shows
					// only when that text is empty.
					answerButtons[questionIndex].setText(selectedTitle);
					parent.addView(answerButtons[questionIndex]);

					checkBoxes[questionIndex] = new CheckBox(this);
					checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
					checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
					checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
					checkBoxes[questionIndex].setLayoutParams(params);
					{
						final int rowIndex = questionIndex;
						// Records the state as soon as it is toggled; the hint and label get the
						// same string either way, so only answerStates differs.
						checkBoxes[questionIndex].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View paramAnonymousView) {
								if (checkBoxes[rowIndex].isChecked()) {
									answerStates[rowIndex] = "chk";
									answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
									checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
								} else {
									answerStates[rowIndex] = "no";
									answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
									checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
								}
							}
						});
					}
					checkBoxes[questionIndex].setText(getString(R.string.kokodeowari));
					parent.addView(checkBoxes[questionIndex]);
					// If the parent entry was stored as "chk", its branch ended already: the row
					// is locked, its question text becomes kekkadeteru and its box is pre-checked,
					// so the save treats it as a finished row.
					if (isAnsweredChecked(questionIndex, sakusyaContent)) {
						//記入して回答済み
						questionViews[questionIndex].setEnabled(false);
						questionViews[questionIndex].setText(getString(R.string.kekkadeteru));
						answerButtons[questionIndex].setEnabled(false);
						answerButtons[questionIndex].setHint("");
						checkBoxes[questionIndex].setEnabled(false);
						checkBoxes[questionIndex].setChecked(true);
					}
					// Separator between rows: a himo-backed strip with 100 raw pixels of top
					// padding.
					LinearLayout ll_h = new LinearLayout(this);
					ll_h.setBackgroundResource(R.drawable.himo);
					ll_h.setPadding(0, 100, 0, 0);
					ll_h.setOrientation(LinearLayout.VERTICAL);
					ll_h.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					parent.addView(ll_h);
				} else {
					// the last row gets no separator below it
					if (questionIndex == questionCount - 1) {
						int d3 = (int) (5 * (getResources().getDisplayMetrics().density));
						questionViews[questionIndex] = new TextView(this);
						questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(d3, d3 * 1, d3, d3);
						questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
						questionViews[questionIndex].setLayoutParams(params);
						// Same parent lookup as row 0; for example row 7 on this page reads entry
						// 2 of the previous page.
						questionViews[questionIndex].setText(buildQuestionLabel(questionIndex, sakusyaContent));
						parent.addView(questionViews[questionIndex]);

						answerButtons[questionIndex] = new Button(this);
						answerButtons[questionIndex].setAllCaps(false);
						answerButtons[questionIndex].setGravity(Gravity.LEFT);
						answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

						answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
						answerButtons[questionIndex].setLayoutParams(params);
						{
							final Button button = answerButtons[questionIndex];
							final int buttonIndex = questionIndex;
							answerButtons[questionIndex].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View paramAnonymousView) {
									final EditText t = new EditText(Pcys22.this);
									t.setText(answerButtons[buttonIndex].getText().toString());
									AlertDialog.Builder builder = new AlertDialog.Builder(Pcys22.this);
									builder.setIcon(android.R.drawable.ic_dialog_info);
									builder.setTitle(" ");
									builder.setView(t);
									builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
											button.setText(stripTags(t.getText().toString()));
										}
									});
									builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
										}
									});
									builder.show();
								}
							});
						}
						answerButtons[questionIndex].setHint(getString(R.string.mondaiwo));
						answerButtons[questionIndex].setText(selectedTitle);
						parent.addView(answerButtons[questionIndex]);

						checkBoxes[questionIndex] = new CheckBox(this);
						checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
						checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
						checkBoxes[questionIndex].setLayoutParams(params);
						{
							final int rowIndex = questionIndex;
							checkBoxes[questionIndex].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View paramAnonymousView) {
									if (checkBoxes[rowIndex].isChecked()) {
										answerStates[rowIndex] = "chk";
										answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
										checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
									} else {
										answerStates[rowIndex] = "no";
										answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
										checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
									}
								}
							});
						}
						checkBoxes[questionIndex].setText(getString(R.string.kokodeowari));
						parent.addView(checkBoxes[questionIndex]);
						if (isAnsweredChecked(questionIndex, sakusyaContent)) {
							//記入して回答済み
							questionViews[questionIndex].setEnabled(false);
							questionViews[questionIndex].setText(getString(R.string.kekkadeteru));
							answerButtons[questionIndex].setEnabled(false);
							answerButtons[questionIndex].setHint("");
							checkBoxes[questionIndex].setEnabled(false);
							checkBoxes[questionIndex].setChecked(true);
						}


					} else {
						int d3 = (int) (5 * (getResources().getDisplayMetrics().density));
						questionViews[questionIndex] = new TextView(this);
						questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(d3, d3 * 1, d3, d3);
						questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
						questionViews[questionIndex].setLayoutParams(params);
						// Middle rows repeat the row-0 build; buildQuestionLabel and
						// isAnsweredChecked map the index to its parent, so the code here does not
						// depend on the position.
						questionViews[questionIndex].setText(buildQuestionLabel(questionIndex, sakusyaContent));
						parent.addView(questionViews[questionIndex]);

						answerButtons[questionIndex] = new Button(this);
						answerButtons[questionIndex].setAllCaps(false);
						answerButtons[questionIndex].setGravity(Gravity.LEFT);
						answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);

						answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
						answerButtons[questionIndex].setLayoutParams(params);
						{
							final Button button = answerButtons[questionIndex];
							final int buttonIndex = questionIndex;
							answerButtons[questionIndex].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View paramAnonymousView) {
									final EditText t = new EditText(Pcys22.this);
									t.setText(answerButtons[buttonIndex].getText().toString());
									AlertDialog.Builder builder = new AlertDialog.Builder(Pcys22.this);
									builder.setIcon(android.R.drawable.ic_dialog_info);
									builder.setTitle(" ");
									builder.setView(t);
									builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
											button.setText(stripTags(t.getText().toString()));
										}
									});
									builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
										}
									});
									builder.show();
								}
							});
						}
						answerButtons[questionIndex].setHint(getString(R.string.mondaiwo));
						answerButtons[questionIndex].setText(selectedTitle);
						parent.addView(answerButtons[questionIndex]);

						checkBoxes[questionIndex] = new CheckBox(this);
						checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
						checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
						checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
						checkBoxes[questionIndex].setLayoutParams(params);
						{
							final int rowIndex = questionIndex;
							checkBoxes[questionIndex].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View paramAnonymousView) {
									if (checkBoxes[rowIndex].isChecked()) {
										answerStates[rowIndex] = "chk";
										answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
										checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
									} else {
										answerStates[rowIndex] = "no";
										answerButtons[rowIndex].setHint(getString(R.string.kokodeowari));
										checkBoxes[rowIndex].setText(getString(R.string.kokodeowari));
									}
								}
							});
						}
						checkBoxes[questionIndex].setText(getString(R.string.kokodeowari));
						parent.addView(checkBoxes[questionIndex]);
						if (isAnsweredChecked(questionIndex, sakusyaContent)) {
							//記入して回答済み
							questionViews[questionIndex].setEnabled(false);
							questionViews[questionIndex].setText(getString(R.string.kekkadeteru));
							answerButtons[questionIndex].setEnabled(false);
							answerButtons[questionIndex].setHint("");
							checkBoxes[questionIndex].setEnabled(false);
							checkBoxes[questionIndex].setChecked(true);
						}
						LinearLayout ll_h = new LinearLayout(this);
						ll_h.setBackgroundResource(R.drawable.himo);
						ll_h.setPadding(0, 100, 0, 0);
						ll_h.setOrientation(LinearLayout.VERTICAL);
						ll_h.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						parent.addView(ll_h);
					}
				}
			}
			return;
		}
		// single question: an editable question text plus one answer button
		int d3 = (int) (5 * (getResources().getDisplayMetrics().density));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(d3, d3 * 1, d3, d3);
		extraEditButton = new Button(this);
		extraEditButton.setAllCaps(false);
		extraEditButton.setGravity(Gravity.LEFT);
		extraEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				final EditText t = new EditText(Pcys22.this);
				t.setText(extraEditButton.getText().toString());
				AlertDialog.Builder builder = new AlertDialog.Builder(Pcys22.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(getString(R.string.messege601));
				builder.setView(t);
				builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
						// The question text is stored unstripped here; saveAnswersAndAdvance
						// strips it only when writing sotumon.txt.
						extraEditButton.setText(t.getText().toString());
					}
				});
				builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
					}
				});
				builder.show();
			}
		});
		extraEditButton.setHintTextColor(Color.rgb(0, 0, 0));
		extraEditButton.setHintTextColor(Color.rgb(255, 255, 255));
		extraEditButton.setTextColor(Color.rgb(255, 255, 255));
		extraEditButton.setHint(getString(R.string.messege505));
		LinearLayout.LayoutParams answerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		answerParams.setMargins(d3, d3 * 3, d3, d3);
		extraEditButton.setLayoutParams(answerParams);
		extraEditButton.setBackgroundResource(R.drawable.rei);
		parent.addView(extraEditButton);
		// The first answer uses the same dialog and stripTags handling as the multi-row answers.
		answerButtons[0] = new Button(this);
		answerButtons[0].setAllCaps(false);
		answerButtons[0].setGravity(Gravity.LEFT);
		answerButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
		answerButtons[0].setBackgroundColor(Color.rgb(0, 0, 255));
		answerButtons[0].setBackgroundResource(R.drawable.mondai);
		answerButtons[0].setLayoutParams(params);
		{
			final Button button = answerButtons[0];
			answerButtons[0].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramAnonymousView) {
					final EditText t = new EditText(Pcys22.this);
					t.setText(answerButtons[0].getText().toString());
					AlertDialog.Builder builder = new AlertDialog.Builder(Pcys22.this);
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setTitle(" ");
					builder.setView(t);
					builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
							button.setText(stripTags(t.getText().toString()));
						}
					});
					builder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
						}
					});
					builder.show();
				}
			});
		}
		answerButtons[0].setHint(getString(R.string.mondaiwo));
		answerButtons[0].setText(selectedTitle);
		parent.addView(answerButtons[0]);
	}

	/**
	 * Three outcomes: first-page save, first-page refusal, or the per-row loop used on later
	 * pages, which may advance, finish the session or refuse.
	 */
	private void saveAnswersAndAdvance() {
		// This is the first-page path. Both the question text (extraEditButton) and the first answer
		// must be filled in. The entry is always stored as "no" with index 0.
		if ((pageNumber == 1) && !answerButtons[0].getText().toString().equals("") && !(extraEditButton.getText().toString().equals(""))) {
			// Entry layout: tagNo, page, "-", index, tagClose, then answer and state, each
			// followed by tagM. For example page 1, index 0 gives tagNo + "1-0" + tagClose + tagM
			// + answer + tagM + "no" + tagM.
			outputText = outputText + tagNo + pageNumber + "-" + 0 + tagClose + tagM + answerButtons[0].getText().toString() + tagM + "no" + tagM;
			// tagW closes this page's block in the file only; outputText itself stays without it,
			// and the next page reads the terminated text back.
			writeFile(pcynkariFile, (outputText + tagW));
			// extraEditButton exists only when questionCount is 1, so this writes 3. Page 2 then
			// shows three rows, all children of entry 0.
			int current_qu = (questionCount) * 3;
			writeFile(pcynnowFile, String.valueOf(current_qu));
			int current_pn = pageNumber + 1;
			writeFile(pcynnownoFile, String.valueOf(current_pn));
			// The stripped question goes to sotumon.txt, which saveResultsAndExit later copies
			// into the summary header.
			String newest_q = stripTags(extraEditButton.getText().toString());
			writeFile("sotumon.txt", newest_q);
			// Restarting runs onCreate again, which re-reads the three files and so builds page 2
			// from the values just written.
			reloadPage();
		}
		else if((pageNumber == 1) && (answerButtons[0].getText().toString().equals("") || extraEditButton.getText().toString().equals(""))){
			Toast.makeText(this, getString(R.string.naitoki), Toast.LENGTH_LONG).show();
		}
		else {
			{
				int checkedCount = 0;
				for (int i2 = 0; i2 < questionCount; i2++) {
					// Without a checkbox for the row, the NullPointerException is caught and the
					// row counts as unchecked.
					try {
						if (checkBoxes[i2].isChecked()) {
							answerStates[i2] = "chk";
						} else {
							answerStates[i2] = "no";
						}
					} catch (NullPointerException e) {
						answerStates[i2] = "no";
					}
					// Stripping before the test means tag-only text counts as empty, and the
					// stored entry holds the stripped text.
					answerButtons[i2].setText(stripTags(answerButtons[i2].getText().toString()));
					// A checked row is accepted when its question shows kekkadeteru with an empty
					// answer, or lacks kekkadeteru with a non-empty answer; because every clause
					// first tests for "chk", an unchecked row never reaches the questionViews
					// lookup.
					if ((answerStates[i2].equals("chk") && ((questionViews[i2].getText().toString().indexOf(getString(R.string.kekkadeteru)) != -1) && answerButtons[i2].getText().toString().equals(""))) || ((answerStates[i2].equals("chk") && ((!answerButtons[i2].getText().toString().equals("")) && (questionViews[i2].getText().toString().indexOf(getString(R.string.kekkadeteru)) == -1)))) || ((answerStates[i2].equals("chk") && ((questionViews[i2].getText().toString().indexOf(getString(R.string.kekkadeteru)) == -1) && (!answerButtons[i2].getText().toString().equals(""))))))
					{
						outputText = outputText + tagNo + pageNumber + "-" + i2 + tagClose + tagM + answerButtons[i2].getText().toString() + tagM + answerStates[i2] + tagM;
						checkedCount++;
					}
					else if ((answerStates[i2].equals("no") && (!answerButtons[i2].getText().toString().equals("")))) {
						outputText = outputText + tagNo + pageNumber + "-" + i2 + tagClose + tagM + answerButtons[i2].getText().toString() + tagM + "no" + tagM;
					} else {
						// Any other combination stops the save before pcynkariFile is written. The
						// page stays as it is, with no file change, and outputText goes back to the
						// stored entries so the rows appended above are not appended twice.
						outputText = readFile(pcynkariFile);
						Toast.makeText(this, getString(R.string.naitoki), Toast.LENGTH_LONG).show();
						return;
					}
				}
				// The next page could not hold three times this many rows, so every row must end here.
				if (checkedCount != questionCount && questionCount * 3 >= 500) {
					// For example 243 rows give 729, at least 500, so even one unchecked row
					// reloads the stored entries into outputText and nothing is written.
					outputText = readFile(pcynkariFile);
					Toast.makeText(this, getString(R.string.nyuOoi), Toast.LENGTH_LONG).show();
					return;
				}
				// Written before the finish check because saveResultsAndExit reads pcynkariFile
				// back to build the summary.
				writeFile(pcynkariFile, (outputText + tagW));
				// With one row the session never ends here: the states are printed and control
				// falls through to the advance below.
				if (questionCount == 1) {
					for (int zz = 0; zz < answerStates.length; zz++) {
						System.out.print(answerStates[zz]);
					}
				} else if (checkedCount == questionCount) {
					// every row is checked: finish the session
					saveResultsAndExit();
					return;
				}
				// Advance: for example 9 rows on page 3 write 27 and 4, and the restarted page
				// shows 27 rows, three per entry saved now.
				int current_qu = (questionCount) * 3;
				writeFile(pcynnowFile, String.valueOf(current_qu));
				int current_pn = pageNumber + 1;
				writeFile(pcynnownoFile, String.valueOf(current_pn));
				reloadPage();
			}
		}
	}


	/**
	 * Cuts the text at the first entry marker of backPage and keeps everything before it, dropping
	 * that page and any later ones. For example backPage 2 removes all entries from tagNo + "2-"
	 * onward; if no such marker exists, the text comes back unchanged.
	 */
	private String trimBeforePage(String entries, int backPage) {
		int start = entries.indexOf(tagNo + backPage + "-");
		if (start != -1) {
			entries = entries.substring(0, start);
		}
		return entries;
	}

	// reads the stored state ("chk" or "no") of the previous page's entry that a row belongs to
	private boolean isAnsweredChecked(int i, String sakusyaContent) {
		String r = "no";
		// Entries of the previous page are the parents of this page's rows.
		int currentPage = pageNumber - 1;
		// Row i belongs to parent i / 3: rows 0-2 to entry 0, and row 7 goes to the (i-1) branch,
		// with (7 - 1) / 3 = 2. The parent's marker must exist in sakusyaContent, because the
		// substring assumes it was found.
		if(i==0){
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+0+ tagClose);
			String end_t;
			// The substring runs from the marker to the end of that page's block; split on tagM
			// gives the marker, the answer and then the state, so data[2] is the parent's stored
			// state.
			end_t = sakusyaContent.substring(si, sakusyaContent.indexOf(tagW, si));

			String data[];
			data = end_t.split(tagM);
			r = data[2];
			if(r.equals("no")){
				return false;
			}
			if(r.equals("chk")){
				return true;
			}
		}
		else if((i%3)== 0){
			int justNum = i / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			String end_t;
			end_t = sakusyaContent.substring(si, sakusyaContent.indexOf(tagW, si));

			String data[];
			data = end_t.split(tagM);
			r = data[2];
			if(r.equals("no")){
				return false;
			}
			if(r.equals("chk")){
				return true;
			}
		}
		else if(((i-1)%3)== 0){
			int justNum = (i-1) / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			String end_t;
			end_t = sakusyaContent.substring(si, sakusyaContent.indexOf(tagW, si));

			String data[];
			data = end_t.split(tagM);
			r = data[2];
			if(r.equals("no")){
				return false;
			}
			if(r.equals("chk")){
				return true;
			}
		}
		else if(((i-2)%3)== 0){
			int justNum = (i-2) / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			String end_t;
			end_t = sakusyaContent.substring(si, sakusyaContent.indexOf(tagW, si));

			String data[];
			data = end_t.split(tagM);
			r = data[2];
			if(r.equals("no")){
				return false;
			}
			if(r.equals("chk")){
				return true;
			}
		}

		// A state other than "no" or "chk" prints a message and counts as checked, which locks the
		// row.
		System.out.println("err!");
		return true;
	}

	/**
	 * Finds the parent entry by the same index mapping as isAnsweredChecked. It steps past the
	 * first ">" after the marker, then past the first ">" at or after the next tagM, and returns
	 * the text up to the following tagM with a suffix chosen by the row's position under its
	 * parent; an empty value returns "" with no suffix.
	 */
	private String buildQuestionLabel(int i, String sakusyaContent) {
		int currentPage = pageNumber - 1;
		if(i==0){
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+0+ tagClose);
			int sf =  sakusyaContent.indexOf(">", si)+1;
			sf = sakusyaContent.indexOf(tagM, sf);
			sf =  sakusyaContent.indexOf(">", sf)+1;
			String end_t;
			end_t = sakusyaContent.substring(sf, sakusyaContent.indexOf(tagM, sf));
			if(end_t.equals("")){
				return "";
			}
			else{
				// Position 0 under a parent gets the yesnotoki suffix; for example row 3 reads
				// entry 1 and ends with it.
				end_t = end_t + " " + getString(R.string.yesnotoki);
				return end_t;
			}
		}
		else if((i%3)== 0){
			int justNum = i / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			int sf =  sakusyaContent.indexOf(">", si)+1;
			sf = sakusyaContent.indexOf(tagM, sf);
			sf =  sakusyaContent.indexOf(">", sf)+1;
			String end_t;
			end_t = sakusyaContent.substring(sf, sakusyaContent.indexOf(tagM, sf));
			if(end_t.equals("")){
				return "";
			}
			else{
				end_t = end_t + " " + getString(R.string.yesnotoki);
				return end_t;
			}
		}
		else if(((i-1)%3)== 0){
			int justNum = (i-1) / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			int sf =  sakusyaContent.indexOf(">", si)+1;
			sf = sakusyaContent.indexOf(tagM, sf);
			sf =  sakusyaContent.indexOf(">", sf)+1;
			String end_t;
			end_t = sakusyaContent.substring(sf, sakusyaContent.indexOf(tagM, sf));
			if(end_t.equals("")){
				return "";
			}
			else{
				// Position 1 under a parent gets ornotoki; for example row 4 reads entry (4 - 1) /
				// 3 = 1.
				end_t = end_t + " " + getString(R.string.ornotoki);
				return end_t;
			}
		}
		else if(((i-2)%3)== 0){
			int justNum = (i-2) / 3;
			int si = sakusyaContent.indexOf(tagNo + currentPage +"-"+justNum+ tagClose);
			int sf =  sakusyaContent.indexOf(">", si)+1;
			sf = sakusyaContent.indexOf(tagM, sf);
			sf =  sakusyaContent.indexOf(">", sf)+1;
			String end_t;
			end_t = sakusyaContent.substring(sf, sakusyaContent.indexOf(tagM, sf));
			if(end_t.equals("")){
				return "";
			}
			else{
				// Position 2 under a parent gets nonotoki; for example row 5 reads entry (5 - 2) /
				// 3 = 1.
				end_t = end_t + " " + getString(R.string.nonotoki);
				return end_t;
			}
		}
		else{
			return "";
		}
	}

	/**
	 * Clears every slot, not just questionCount of them, so states left from earlier code paths
	 * cannot leak into this page.
	 */
	private void resetAnswerStates() {
		for (int i1 = 0; i1 < (answerStates.length); i1++) {
			answerStates[i1] = "";
		}
	}

	/**
	 * Undoes one page using the counter files rather than the fields, then restarts so onCreate
	 * rebuilds the earlier page from the files.
	 */
	private void goBackOnePage() {
		int backQu = Integer.parseInt(readFile(pcynnowFile).replace("\n", ""));
		int backPn = Integer.parseInt(readFile(pcynnownoFile).replace("\n", ""));
		// Only the first page has a count of 1, so backing out of it leaves for the start screen
		// and no file is changed.
		if (backQu == 1) {
			openStartScreen();
		} else if ((backQu > 1) && (backQu < 500)) {
			// Reverses the tripling, for example 27 becomes 9. Counts of 500 or more, and 0, match
			// neither branch and do nothing.
			backQu = (backQu) / 3;
			writeFile(pcynnowFile, String.valueOf(backQu));
			writeFile(pcynnownoFile, String.valueOf(backPn - 1));
			String content = readFile(pcynkariFile).replace("\n", "");
			// Drops the previous page's entries so they can be entered again; this uses the
			// pageNumber field, which onCreate read from the same file as backPn.
			content = trimBeforePage(content, pageNumber - 1);
			writeFile(pcynkariFile, content);
			reloadPage();
		}
	}

	private void openStartScreen() {
		startActivity(new Intent(this, Pcys21.class));
		finish();
	}

	/**
	 * Replaces this activity with a fresh instance, so onCreate re-reads the counter and entry
	 * files; this is how each page change takes effect.
	 */
	private void reloadPage() {
		startActivity(new Intent(this, Pcys22.class));
		finish();
	}

	private void openMemo() {
		// Does not finish, so returning from the memo lands back on this page with its unsaved
		// input.
		startActivity(new Intent(this, Memo.class));
	}

	/**
	 * Builds the summary as a header line followed by all stored entries, writes it to dummyFile,
	 * and hands over to Pcys2T.
	 */
	private void saveResultsAndExit() {
		String sakusyaContent = readFile(innyouFile).replace("\n", "");
		// innyouFile content becomes the quote in the header; sakusyaContent is then reused for
		// the author read from sakusyaFile.
		String quote = sakusyaContent;
		sakusyaContent = readFile(sakusyaFile).replace("\n", "");
		// The header joins the fixed codes, the author, a timestamp, the quote and the first
		// question saved in sotumon.txt, closed by tagL and tagW.
		String header = countryCode + tagG + zeroValue + tagJ +
				pcyrnPrefix + tagS +
				tagTd + tagT + sakusyaContent + tagH + getTimestamp() + tagV + quote + tagD + readFile("sotumon.txt").replace("\n", "") + tagL + tagW;
		String entries = readFile(pcynkariFile).replace("\n", "");
		// tagL closes the entry list, matching the tagL that closes the header.
		entries = entries + tagL;
		writeFile(dummyFile, header + entries);
		{
			startActivity(new Intent(this, Pcys2T.class));
			finish();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted; every other key goes straight to the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBackOnePage();
				// The default back handling still runs after goBackOnePage.
				return super.onKeyDown(keyCode, event);
			default:
				return super.onKeyDown(keyCode, event);
		}
	}


}
