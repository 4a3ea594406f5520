/*
 * Runs one page of a branching question flow: each row on the page comes from an item logged on
 * the previous page, and the user either types an answer or ticks the row to end that branch
 * there. onCreate loads the row count, page number and answer log from their files. submitAnswers
 * appends this page's entries to the log. It then either saves twice the row count and the next
 * page number and restarts this activity, or, once every row is ticked, hands everything to
 * finishQuiz. Back halves the count, drops the previous page's entries and restarts, and a row
 * count of 1 gives a separate layout with one answer button and a free-text button.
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

// 質問とユーザーのチェックを表現可能なアクティビティ
public class Pcys02 extends MainActivity {
    /**
     * Row answer buttons indexed by row number. In the multi-row layout only indices below
     * questionCount are filled; in the one-row layout only index 0 is.
     */
    public Button answerButtons[];
    /**
     * Text shown above each row, built by buildQuestionText from the previous page's entry for
     * that row's item. It stays null in the one-row layout.
     */
    public TextView questionViews[];
    /**
     * Per-row tick boxes. They are null in the one-row layout, which submitAnswers handles by
     * catching the NullPointerException and treating the row as unticked.
     */
    public CheckBox checkBoxes[];
    private Button memoButton;
    /**
     * Free-text button, created only in the one-row layout and read only by the page-1 branch of
     * submitAnswers.
     */
    public Button extraEditButton;
    /**
     * Per-row state, "chk" when ticked and "no" otherwise. submitAnswers rewrites each entry it
     * checks from the tick boxes before using it, so values set earlier only last until a submit.
     */
    String checkStates[];
    /**
     * Number of rows on this page, parsed from pcynnowFile in onCreate. A submit saves it doubled
     * and Back saves it halved, so for instance 2 rows become 4 on the next page and 2 again after
     * Back.
     */
    int questionCount;
    /**
     * Page number parsed from pcynnownoFile. Log entries are keyed by page and item, and this
     * page's rows read the entries keyed pageNumber - 1.
     */
    int pageNumber;

    String savedAuthor;
    /**
     * Running answer log, loaded whole in onCreate. Each entry is tagNo, page, "-", item and
     * tagClose, then the answer and the state, each followed by tagM. Every saved page ends with
     * tagW. It is reloaded from pcynkariFile whenever a submit is refused, so entries appended
     * during that submit are dropped.
     */
    String answerLog;

    /**
     * All four arrays hold 500 slots, which is why submitAnswers refuses to move on to a page of
     * 500 or more rows and addQuestionRows skips every row at that size.
     */
    public Pcys02() {
        new Handler();
        // 表示用部品にメモリを確保しておく
        answerButtons = new Button[500];
        questionViews = new TextView[500];
        checkBoxes = new CheckBox[500];
        checkStates = new String[500];
        // 表示項目の数
        questionCount = 0;
        // 現在のページ番号
        pageNumber = 0;
        savedAuthor = "";
        // 回答ログの保存バッファ
        answerLog = "";
    }

    /**
     * Used when Back is pressed on a one-row page: it opens Pcys01 and closes this screen instead
     * of stepping back a page.
     */
    private void goToStartScreen() {
        startActivity(new Intent(this, Pcys01.class));
        finish();
    }

    /**
     * Runs on each tap of the confirm button. Page 1 logs its single answer and saves the free
     * text. Any other page classifies each row in turn, and one incomplete row refuses the whole
     * submit before anything is saved. Otherwise it saves the log and then finishes when every row
     * is ticked, or moves on to a page with twice the rows. Every path that moves on ends in
     * restartActivity or finishQuiz, and both reload state from the files.
     */
    private void submitAnswers() {
        int i;
        int maxQuestionCount = questionCount;
        String savedQuestionCountText;
        String savedPageNumberText;
        // finishQuiz reads the free text back under this same name, so the two must stay equal.
        String extraTextFile = "sotumon2.txt";

        // On page 1 one of the next two blocks always returns, so page 1 never reaches the per-row
        // loop. This branch relies on extraEditButton, which exists only in the one-row layout.
        if (pageNumber == 1 &&
             (!answerButtons[0].getText().toString().equals("") && !extraEditButton.getText().toString().equals(""))) {
            // Page 1 logs item 0 with state "no", which keeps the branch open. The next page
            // therefore gets two rows, 0 and 1, both read from this entry.
            answerLog = answerLog + tagNo + pageNumber + "-" + 0 + tagClose
                    + tagM + answerButtons[0].getText().toString() + tagM
                    + "no" + tagM;
            // tagW closes the page's entries. isCheckedAt cuts an entry from its header up to the
            // next tagW before splitting it.
            writeFile(pcynkariFile, answerLog + tagW);

            if (questionCount == 1) {
                for (i = 0; i < checkStates.length; i++) {
                    System.out.print(checkStates[i]);
                }
            }

            // With one row on page 1 this saves 2, so the next page shows rows 0 and 1.
            savedQuestionCountText = String.valueOf(maxQuestionCount * 2);
            writeFile(pcynnowFile, savedQuestionCountText);

            savedPageNumberText = String.valueOf(pageNumber + 1);
            writeFile(pcynnownoFile, savedPageNumberText);

            String extraText = extraEditButton.getText().toString();
            extraText = stripTags(extraText);
            writeFile(extraTextFile, extraText);

            restartActivity();
            return;
        }

        // Page 1 cannot continue without both the first answer and the extra text.
        if (pageNumber == 1 && (answerButtons[0].getText().toString().equals("")
                || extraEditButton.getText().toString().equals(""))) {
            // Reached when either the answer or the free text is still empty. Nothing is logged or
            // saved, and the user stays on the page.
            Toast.makeText(this, getString(R.string.naitoki), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Counts the rows that end their branch on this page. When it equals the row count, the
        // whole flow finishes.
        int allChecked = 0;
        // The item number written into the log. It advances on every row that does not return, so
        // it always equals i and later pages can find item k at rows 2k and 2k+1.
        int itemIndex = 0;

        // Each row ends up in one of three outcomes: logged as ticked and counted, logged as "no"
        // to stay open, or refused. A refusal returns at once, before anything is written.
        for (i = 0; i < maxQuestionCount; i++) {
            try {
                if (checkBoxes[i].isChecked()) {
                    checkStates[i] = "chk";
                } else {
                    checkStates[i] = "no";
                }
            } catch (NullPointerException e) {
                // A row without a tick box, as in the one-row layout, counts as unticked. For
                // example, with questionCount 1 only row 0 is checked here, and it becomes "no".
                checkStates[i] = "no";
            }

            // The shown answer is stripped in place, so the checks and log lines below all see the
            // stripped text.
            answerButtons[i].setText(stripTags(answerButtons[i].getText().toString()));

            // A ticked row whose question text contains the kekkadeteru string, as markAnswered
            // sets for branches that ended earlier, counts as ended only with an empty answer.
            if (checkStates[i].equals("chk")
                    && questionViews[i]
                            .getText()
                            .toString()
                            .indexOf(
                                    getString(R.string.kekkadeteru)) != -1
                    && answerButtons[i].getText().toString().equals(""))
            {
                // The entry is logged with state "chk", so the matching rows on the next page come
                // up frozen through markAnswered.
                answerLog = answerLog + tagNo + pageNumber + "-" + itemIndex + tagClose
                        + tagM + answerButtons[i].getText().toString() + tagM
                        + checkStates[i] + tagM;
                allChecked++;
            } else if (checkStates[i].equals("chk") && !answerButtons[i].getText().toString().equals("")
                    && questionViews[i].getText().toString().indexOf(
                                    getString(R.string.kekkadeteru)) == -1)
            {
                // A ticked row that was not ended earlier must carry an answer. It is logged as
                // "chk" and counted as ended.
                answerLog = answerLog + tagNo + pageNumber + "-" + itemIndex + tagClose
                        + tagM + answerButtons[i].getText().toString() + tagM
                        + checkStates[i] + tagM;
                allChecked++;
            } else if (checkStates[i].equals("chk") && questionViews[i].getText().toString().indexOf(
                                    getString(R.string.kekkadeteru)
                                    ) == -1 && !answerButtons[i].getText().toString()
                            .equals(""))
            {
                answerLog = answerLog + tagNo + pageNumber + "-" + itemIndex + tagClose
                        + tagM + answerButtons[i].getText().toString() + tagM
                        + checkStates[i] + tagM;
                allChecked++;
            } else if (!checkStates[i].equals("no")
                    || answerButtons[i].getText().toString().equals("")) {
                // This is reached by a checked row that fits none of the cases above, or by an
                // unchecked row with no answer. The whole submit is refused, and the log goes back
                // to the saved one so the rows appended above are not appended again next time.
                answerLog = readFile(pcynkariFile);
                Toast.makeText(this, getString(R.string.naitoki), Toast.LENGTH_LONG)
                        .show();
                return;
            } else {
                // An unticked row with an answer stays open and is logged as "no". On the next
                // page it becomes two rows, one built with the yesnotoki text and one with the
                // nonotoki text.
                answerLog = answerLog + tagNo + pageNumber + "-" + itemIndex + tagClose
                        + tagM + answerButtons[i].getText().toString() + tagM
                        + "no" + tagM;
            }
            itemIndex++;
        }

        // The next page could not hold twice this many rows, so every row must end here.
        if (allChecked != maxQuestionCount && maxQuestionCount * 2 >= 500) {
            // The saved log comes back so the loop's appended entries are discarded. For example,
            // 250 rows with any row left open would need 500 slots on the next page, so the submit
            // is refused.
            answerLog = readFile(pcynkariFile);
            Toast.makeText(this, getString(R.string.nyuOoi), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // The log reaches the file only after every row has passed, so a refused submit leaves the
        // saved log as it was.
        writeFile(pcynkariFile, answerLog + tagW);

        // With one row this only prints the states. It never calls finishQuiz and always goes on
        // to the next page.
        if (questionCount == 1) {
            for (i = 0; i < checkStates.length; i++) {
                System.out.print(checkStates[i]);
            }
        } else if (allChecked == maxQuestionCount) {
            // Every row ticked means every branch has ended, so the log is turned into the final
            // record instead of a new page.
            finishQuiz();
            return;
        }

        // The next page gets twice the rows. For example, 4 rows on page 3 lead to 8 rows on page
        // 4, which restartActivity loads from these files.
        savedQuestionCountText = String.valueOf(maxQuestionCount * 2);
        writeFile(pcynnowFile, savedQuestionCountText);

        savedPageNumberText = String.valueOf(pageNumber + 1);
        writeFile(pcynnownoFile, savedPageNumberText);

        restartActivity();
    }

    /**
     * Returns raw cut just before the first entry of the given page, which drops that page's
     * entries and everything after them. If the page has no entry, raw comes back whole. Example:
     * with entries for pages 1 and 2, pageIndex 2 keeps only page 1's entries.
     */
    private String extractSection(String raw, int pageIndex) {
        int start = raw.indexOf(tagNo + pageIndex + "-");
        if (start != -1) {
            return raw.substring(0, start);
        }
        return raw;
    }

    /**
     * Freezes a row whose source item was logged as "chk" on the previous page. The row's text
     * becomes the kekkadeteru string, the answer button and tick box are disabled, and the box
     * stays ticked. submitAnswers then takes the first of its branches for that row and counts it
     * as ended as long as the answer is empty.
     */
    private void markAnswered(int questionIndex, String savedData) {
        if (isCheckedAt(questionIndex, savedData)) {
            questionViews[questionIndex].setEnabled(false);
            questionViews[questionIndex].setText(getString(R.string.kekkadeteru));

            answerButtons[questionIndex].setEnabled(false);
            answerButtons[questionIndex].setHint("");

            checkBoxes[questionIndex].setEnabled(false);
            checkBoxes[questionIndex].setChecked(true);
        }
    }

    /**
     * Adds a full-width strip with 100 px of top padding. In the multi-row layout it separates
     * each row from the next; the last row gets none.
     */
    private void addSpacer(LinearLayout parent) {
        LinearLayout spacer = new LinearLayout(this);
        spacer.setBackgroundResource(R.drawable.himo);
        spacer.setPadding(0, 100, 0, 0);
        spacer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spacer.setLayoutParams(spacerParams);
        parent.addView(spacer);
    }

    /**
     * Builds the rows first so they sit above the confirm button in parent. The button then calls
     * submitAnswers on every tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addConfirmButton(LinearLayout parent, float density, int margin) {
        addQuestionRows(parent);

        Button confirmButton = new Button(this);
        confirmButton.setAllCaps(false);
        confirmButton.setHintTextColor(Color.rgb(255, 255, 255));
        confirmButton.setTextColor(Color.rgb(255, 255, 255));
        confirmButton.setText(getString(R.string.ok));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        confirmButton.setLayoutParams(params);
        parent.addView(confirmButton);
        confirmButton.setBackgroundColor(Color.rgb(204, 153, 221));
        confirmButton.setBackgroundResource(R.drawable.btnok01);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitAnswers();
            }
        });
    }

    /**
     * Lays out this page's rows. With more than one row, each row gets a question text, an answer
     * button and a tick box, all added straight to parent after the rowContainer. With exactly one
     * row it adds only the free-text button and a single answer button. The choice here must match
     * submitAnswers, which expects the one-row layout on page 1.
     */
    private void addQuestionRows(LinearLayout parent) {
        LinearLayout rowContainer = new LinearLayout(this);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowContainer.setBackgroundColor(Color.rgb(150, 150, 255));
        rowContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(rowContainer);

        if (questionCount != 1) {
            // Read once and shared by every row, since each row's text and frozen state come from
            // the previous page's entries in this log.
            String savedData = readFile(pcynkariFile);
            int questionIndex = 0;
            while (questionIndex < questionCount) {
                // At 500 or more rows every index is skipped and no rows are built, which matches
                // the 500-slot arrays.
                if (questionCount == 1 || questionCount >= 500) {
                    questionIndex++;
                    continue;
                }

                // The four branches below build identical rows and differ only in the listener
                // class on the answer button: index 0, odd indices other than the last, even
                // indices other than the last, and the last index. With 4 rows that gives First,
                // Odd, Even, Last; with 2 rows it gives First, then Last.
                if (questionIndex == 0) {
                    float scale = getResources().getDisplayMetrics().density;
                    int margin = (int) (5.0F * scale);

                    questionViews[questionIndex] = new TextView(this);
                    questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    // One LayoutParams object, with a 5 dp margin converted to pixels, is shared
                    // by the row's text, answer button and tick box.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin * 1, margin, margin);
                    questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
                    questionViews[questionIndex].setLayoutParams(params);
                    questionViews[questionIndex].setText(buildQuestionText(questionIndex, savedData));
                    parent.addView(questionViews[questionIndex]);

                    answerButtons[questionIndex] = new Button(this);
                    answerButtons[questionIndex].setAllCaps(false);
                    answerButtons[questionIndex].setGravity(Gravity.LEFT);
                    answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
                    answerButtons[questionIndex].setLayoutParams(params);

                    final int position0 = questionIndex;
                    final Button button0 = answerButtons[position0];
                    answerButtons[position0].setOnClickListener(new FirstItemEditListener(this, position0, button0));
                    answerButtons[position0].setHint(getString(R.string.mondaiwo));
                    // The button starts with selectedTitle as its text, and the edit dialog opens
                    // with that same text.
                    answerButtons[position0].setText(selectedTitle);
                    parent.addView(answerButtons[position0]);

                    checkBoxes[questionIndex] = new CheckBox(this);
                    checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
                    checkBoxes[questionIndex].setLayoutParams(params);

                    final int position1 = questionIndex;
                    // Each tap updates checkStates for this row. Either way the hint and label
                    // become the kokodeowari string. submitAnswers rereads isChecked, so these
                    // values only hold until the next submit.
                    checkBoxes[position1].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (checkBoxes[position1].isChecked()) {
                                checkStates[position1] = "chk";
                                answerButtons[position1].setHint(getString(R.string.kokodeowari));
                                checkBoxes[position1].setText(getString(R.string.kokodeowari));
                            } else {
                                checkStates[position1] = "no";
                                answerButtons[position1].setHint(getString(R.string.kokodeowari));
                                checkBoxes[position1].setText(getString(R.string.kokodeowari));
                            }
                        }
                    });
                    checkBoxes[position1].setText(getString(R.string.kokodeowari));
                    parent.addView(checkBoxes[position1]);

                    // Must run after the tick box exists, because markAnswered may tick it and
                    // disable it.
                    markAnswered(position1, savedData);
                    // A spacer follows every row built by the first three branches; the last row,
                    // built below, gets none.
                    addSpacer(parent);

                    // Each non-last branch advances the index and continues itself, so the shared
                    // increment at the end of the loop runs only after the last-row branch.
                    questionIndex++;
                    continue;
                }

                if (questionIndex % 2 == 1 && questionIndex != questionCount - 1) {
                    float scale = getResources().getDisplayMetrics().density;
                    int margin = (int) (5.0F * scale);

                    questionViews[questionIndex] = new TextView(this);
                    questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin * 1, margin, margin);
                    questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
                    questionViews[questionIndex].setLayoutParams(params);
                    questionViews[questionIndex].setText(buildQuestionText(questionIndex, savedData));
                    parent.addView(questionViews[questionIndex]);

                    answerButtons[questionIndex] = new Button(this);
                    answerButtons[questionIndex].setAllCaps(false);
                    answerButtons[questionIndex].setGravity(Gravity.LEFT);
                    answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
                    answerButtons[questionIndex].setLayoutParams(params);

                    final int positionOdd = questionIndex;
                    final Button buttonOdd = answerButtons[positionOdd];
                    answerButtons[positionOdd].setOnClickListener(new OddItemEditListener(this, positionOdd, buttonOdd));
                    answerButtons[positionOdd].setHint(getString(R.string.mondaiwo));
                    answerButtons[positionOdd].setText(selectedTitle);
                    parent.addView(answerButtons[positionOdd]);

                    checkBoxes[questionIndex] = new CheckBox(this);
                    checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
                    checkBoxes[questionIndex].setLayoutParams(params);

                    final int positionOdd2 = questionIndex;
                    checkBoxes[positionOdd2].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (checkBoxes[positionOdd2].isChecked()) {
                                checkStates[positionOdd2] = "chk";
                                answerButtons[positionOdd2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionOdd2].setText(getString(R.string.kokodeowari));
                            } else {
                                checkStates[positionOdd2] = "no";
                                answerButtons[positionOdd2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionOdd2].setText(getString(R.string.kokodeowari));
                            }
                        }
                    });
                    checkBoxes[positionOdd2].setText(getString(R.string.kokodeowari));
                    parent.addView(checkBoxes[positionOdd2]);

                    markAnswered(positionOdd2, savedData);
                    addSpacer(parent);

                    questionIndex++;
                    continue;
                }

                if (questionIndex % 2 == 0 && questionIndex != questionCount - 1) {
                    float scale = getResources().getDisplayMetrics().density;
                    int margin = (int) (5.0F * scale);

                    questionViews[questionIndex] = new TextView(this);
                    questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin * 1, margin, margin);
                    questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
                    questionViews[questionIndex].setLayoutParams(params);
                    questionViews[questionIndex].setText(buildQuestionText(questionIndex, savedData));
                    parent.addView(questionViews[questionIndex]);

                    answerButtons[questionIndex] = new Button(this);
                    answerButtons[questionIndex].setAllCaps(false);
                    answerButtons[questionIndex].setGravity(Gravity.LEFT);
                    answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
                    answerButtons[questionIndex].setLayoutParams(params);

                    final int positionEven = questionIndex;
                    final Button buttonEven = answerButtons[positionEven];
                    answerButtons[positionEven].setOnClickListener(new EvenItemEditListener(this, positionEven, buttonEven));
                    answerButtons[positionEven].setHint(getString(R.string.mondaiwo));
                    answerButtons[positionEven].setText(selectedTitle);
                    parent.addView(answerButtons[positionEven]);

                    checkBoxes[questionIndex] = new CheckBox(this);
                    checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
                    checkBoxes[questionIndex].setLayoutParams(params);

                    final int positionEven2 = questionIndex;
                    checkBoxes[positionEven2].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (checkBoxes[positionEven2].isChecked()) {
                                checkStates[positionEven2] = "chk";
                                answerButtons[positionEven2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionEven2].setText(getString(R.string.kokodeowari));
                            } else {
                                checkStates[positionEven2] = "no";
                                answerButtons[positionEven2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionEven2].setText(getString(R.string.kokodeowari));
                            }
                        }
                    });
                    checkBoxes[positionEven2].setText(getString(R.string.kokodeowari));
                    parent.addView(checkBoxes[positionEven2]);

                    markAnswered(positionEven2, savedData);
                    addSpacer(parent);

                    questionIndex++;
                    continue;
                }

                // The final row. With 2 rows this branch builds index 1, because the odd branch
                // excludes the last index.
                if (questionIndex == questionCount - 1) {
                    float scale = getResources().getDisplayMetrics().density;
                    int margin = (int) (5.0F * scale);

                    questionViews[questionIndex] = new TextView(this);
                    questionViews[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, margin * 1, margin, margin);
                    questionViews[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    questionViews[questionIndex].setBackgroundResource(R.drawable.mondai);
                    questionViews[questionIndex].setLayoutParams(params);
                    questionViews[questionIndex].setText(buildQuestionText(questionIndex, savedData));
                    parent.addView(questionViews[questionIndex]);

                    answerButtons[questionIndex] = new Button(this);
                    answerButtons[questionIndex].setAllCaps(false);
                    answerButtons[questionIndex].setGravity(Gravity.LEFT);
                    answerButtons[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    answerButtons[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    answerButtons[questionIndex].setBackgroundResource(R.drawable.mondai);
                    answerButtons[questionIndex].setLayoutParams(params);

                    final int positionLast = questionIndex;
                    final Button buttonLast = answerButtons[positionLast];
                    answerButtons[positionLast].setOnClickListener(new LastItemEditListener(this, positionLast, buttonLast));
                    answerButtons[positionLast].setHint(getString(R.string.mondaiwo));
                    answerButtons[positionLast].setText(selectedTitle);
                    parent.addView(answerButtons[positionLast]);

                    checkBoxes[questionIndex] = new CheckBox(this);
                    checkBoxes[questionIndex].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                    checkBoxes[questionIndex].setBackgroundColor(Color.rgb(0, 0, 255));
                    checkBoxes[questionIndex].setBackgroundResource(R.drawable.mondai);
                    checkBoxes[questionIndex].setLayoutParams(params);

                    final int positionLast2 = questionIndex;
                    checkBoxes[positionLast2].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (checkBoxes[positionLast2].isChecked()) {
                                checkStates[positionLast2] = "chk";
                                answerButtons[positionLast2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionLast2].setText(getString(R.string.kokodeowari));
                            } else {
                                checkStates[positionLast2] = "no";
                                answerButtons[positionLast2].setHint(getString(R.string.kokodeowari));
                                checkBoxes[positionLast2].setText(getString(R.string.kokodeowari));
                            }
                        }
                    });
                    checkBoxes[positionLast2].setText(getString(R.string.kokodeowari));
                    parent.addView(checkBoxes[positionLast2]);

                    // There is no spacer here, so the confirm button follows the last tick box
                    // directly.
                    markAnswered(positionLast2, savedData);
                }

                questionIndex++;
            }
            return;
        }

        // 設問が1つのときは補足入力欄と最初の設問ボタンだけを表示する
        float scale = getResources().getDisplayMetrics().density;
        // In the one-row layout no question text or tick box is created, so slot 0 of those arrays
        // stays null.
        int margin = (int) (5.0F * scale);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin * 1, margin, margin);
        extraEditButton = new Button(this);
        extraEditButton.setAllCaps(false);
        extraEditButton.setGravity(Gravity.LEFT);
        extraEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText editText = new EditText(Pcys02.this);
                editText.setText(extraEditButton.getText().toString());

                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Pcys02.this);
                dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
                dialogBuilder.setTitle(getString(R.string.messege601));
                dialogBuilder.setView(editText);
                dialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text goes in as typed; submitAnswers strips tags from it only when
                        // it saves it.
                        extraEditButton.setText(editText.getText().toString());
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogBuilder.show();
            }
        });
        extraEditButton.setHintTextColor(Color.rgb(0, 0, 0));
        extraEditButton.setHintTextColor(Color.rgb(255, 255, 255));
        extraEditButton.setTextColor(Color.rgb(255, 255, 255));
        extraEditButton.setHint(getString(R.string.messege505));

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(margin, margin * 3, margin, margin);
        extraEditButton.setLayoutParams(editParams);
        extraEditButton.setBackgroundResource(R.drawable.rei);
        parent.addView(extraEditButton);

        answerButtons[0] = new Button(this);
        answerButtons[0].setAllCaps(false);
        answerButtons[0].setGravity(Gravity.LEFT);
        answerButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        answerButtons[0].setBackgroundColor(Color.rgb(0, 0, 255));
        answerButtons[0].setBackgroundResource(R.drawable.mondai);
        answerButtons[0].setLayoutParams(params);

        final Button topButton = answerButtons[0];
        // TopButtonEditListener always edits answerButtons[0], the only row in this layout.
        answerButtons[0].setOnClickListener(new TopButtonEditListener(this, topButton));
        answerButtons[0].setHint(getString(R.string.mondaiwo));
        answerButtons[0].setText(selectedTitle);
        parent.addView(answerButtons[0]);
    }

    /**
     * Reports whether this row's source item was logged as "chk" on the previous page. Row i reads
     * item i/2 when i is even and (i-1)/2 when i is odd, so rows 4 and 5 both read item 2. The
     * entry is cut from its header to the next tagW and split on tagM, which puts the header, the
     * answer and the state in fields 0 to 2. The state is the only field used. If the entry is
     * missing, indexOf returns -1 and substring throws.
     */
    private boolean isCheckedAt(int questionIndex, String savedData) {
        int pageIndex = pageNumber - 1;
        int tokenIndex;
        String[] fields;
        String state;

        // Rows 0 and 1 both map to item 0, the same result the general even and odd rules give.
        if (questionIndex == 0) {
            tokenIndex = savedData.indexOf(tagNo + pageIndex + "-"
                    + 0 + tagClose);
            fields = savedData.substring(tokenIndex,
                    savedData.indexOf(tagW, tokenIndex)).split(
                    tagM);
            state = fields[2];

            if (state.equals("no")) {
                return false;
            }
            if (state.equals("chk")) {
                return true;
            }
        }

        if (questionIndex % 2 == 0) {
            int item = questionIndex / 2;
            tokenIndex = savedData.indexOf(tagNo + pageIndex + "-"
                    + item + tagClose);
            fields = savedData.substring(tokenIndex,
                    savedData.indexOf(tagW, tokenIndex)).split(
                    tagM);
            state = fields[2];

            if (state.equals("no")) {
                return false;
            }
            if (state.equals("chk")) {
                return true;
            }
        } else if (questionIndex == 1) {
            tokenIndex = savedData.indexOf(tagNo + pageIndex + "-"
                    + 0 + tagClose);
            fields = savedData.substring(tokenIndex,
                    savedData.indexOf(tagW, tokenIndex)).split(
                    tagM);
            state = fields[2];

            if (state.equals("no")) {
                return false;
            }
            if (state.equals("chk")) {
                return true;
            }
        } else if (questionIndex % 2 == 1) {
            int item = (questionIndex - 1) / 2;
            tokenIndex = savedData.indexOf(tagNo + pageIndex + "-"
                    + item + tagClose);
            fields = savedData.substring(tokenIndex,
                    savedData.indexOf(tagW, tokenIndex)).split(
                    tagM);
            state = fields[2];

            if (state.equals("no")) {
                return false;
            }
            if (state.equals("chk")) {
                return true;
            }
        }

        // Reached only when the state is neither "no" nor "chk". It prints "err!", and the row is
        // treated as ticked.
        System.out.println("err!");
        return true;
    }

    /**
     * Builds a row's question text from the same source item isCheckedAt uses. Even rows add the
     * yesnotoki string and odd rows add the nonotoki string, so each item yields one row of each
     * kind. The text is found in three steps: the first '>' after the entry header, then the first
     * tagM after that, then the next '>' after that tagM. From there it runs to the following
     * tagM. Example on page 3: row 5 reads page 2, item 2, and ends with the nonotoki string.
     */
    private String buildQuestionText(int questionIndex, String savedData) {
        int pageIndex = pageNumber - 1;
        int questionId;
        int itemValueStart;
        String prefixText;

        if (questionIndex == 0) {
            questionId = R.string.yesnotoki;
            itemValueStart = savedData.indexOf(">",
                    savedData.indexOf(tagNo + pageIndex + "-"
                            + 0 + tagClose)) + 1;
            itemValueStart = savedData.indexOf(">",
                    savedData.indexOf(tagM, itemValueStart)) + 1;
            prefixText = savedData.substring(itemValueStart,
                    savedData.indexOf(tagM, itemValueStart));
            // An empty extract gives an empty row text rather than a bare suffix.
            if (prefixText.equals("")) {
                return "";
            }
            return prefixText + " " + getString(questionId);
        }

        if (questionIndex % 2 == 0) {
            questionId = R.string.yesnotoki;
            int item = questionIndex / 2;
            int itemValueStart2 = savedData.indexOf(">",
                    savedData.indexOf(tagNo + pageIndex + "-"
                            + item + tagClose)) + 1;
            itemValueStart2 = savedData.indexOf(">",
                    savedData.indexOf(tagM, itemValueStart2)) + 1;
            prefixText = savedData.substring(itemValueStart2,
                    savedData.indexOf(tagM, itemValueStart2));
            if (prefixText.equals("")) {
                return "";
            }
            return prefixText + " " + getString(questionId);
        }

        if (questionIndex == 1) {
            questionId = R.string.nonotoki;
            int itemValueStart3 = savedData.indexOf(">",
                    savedData.indexOf(tagNo + pageIndex + "-"
                            + 0 + tagClose)) + 1;
            itemValueStart3 = savedData.indexOf(">",
                    savedData.indexOf(tagM, itemValueStart3)) + 1;
            prefixText = savedData.substring(itemValueStart3,
                    savedData.indexOf(tagM, itemValueStart3));
            if (prefixText.equals("")) {
                return "";
            }
            return prefixText + " " + getString(questionId);
        }

        if (questionIndex % 2 == 1) {
            questionId = R.string.nonotoki;
            int item = (questionIndex - 1) / 2;
            int itemValueStart4 = savedData.indexOf(">",
                    savedData.indexOf(tagNo + pageIndex + "-"
                            + item + tagClose)) + 1;
            itemValueStart4 = savedData.indexOf(">",
                    savedData.indexOf(tagM, itemValueStart4)) + 1;
            prefixText = savedData.substring(itemValueStart4,
                    savedData.indexOf(tagM, itemValueStart4));
            if (prefixText.equals("")) {
                return "";
            }
            return prefixText + " " + getString(questionId);
        }

        return "";
    }

    /**
     * Called from onCreate before the rows are built, so every slot reads "no" until a tick box or
     * submitAnswers changes it.
     */
    private void resetCheckStates() {
        // 全項目のチェック状態を未チェックで初期化
        for (int i = 0; i < checkStates.length; i++) {
            checkStates[i] = "no";
        }
    }

    /**
     * Steps back one page using the values saved in the files rather than the fields. With one row
     * it leaves for the start screen. With 2 to 499 rows it halves the count, lowers the page
     * number, removes the previous page's entries from the log so they can be entered again, and
     * restarts. Example: page 3 with 4 rows becomes page 2 with 2 rows, and the log keeps only
     * page 1's entries. Any other count changes nothing.
     */
    private void goBackOnePage() {
        int presentCount;
        int presentPageNumber;
        int previousPageNumber;
        int previousQuestionCount;
        // parseInt throws if either file holds anything other than a plain integer once newlines
        // are removed.
        presentCount = Integer.parseInt((readFile(pcynnowFile)
                .replace("\n", "")));
        presentPageNumber = Integer.parseInt((readFile(pcynnownoFile)
                .replace("\n", "")));
        if (presentCount == 1) {
            goToStartScreen();
        } else if (presentCount > 1 && presentCount < 500) {
            previousQuestionCount = presentCount / 2;
            previousPageNumber = presentPageNumber - 1;
            writeFile(
                    pcynnowFile,
                    String.valueOf(previousQuestionCount));
            writeFile(pcynnownoFile,
                    String.valueOf(previousPageNumber));
            String savedData = readFile(pcynkariFile)
                    .replace("\n", "");
            // pageNumber - 1 is the page being returned to. Its entries are cut so that the
            // restarted page logs them again and they do not appear twice.
            savedData = extractSection(savedData, pageNumber - 1);
            writeFile(pcynkariFile, savedData);
            restartActivity();
        }
    }

    /**
     * Starts a fresh Pcys02 and closes this one, so onCreate reloads the count, page and log.
     * Every file write must happen before this call.
     */
    private void restartActivity() {
        Intent intent = new Intent(this, Pcys02.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens Memo on top without finishing this page, so closing Memo returns here.
     */
    private void openMemo() {
        Intent intent = new Intent(this, Memo.class);
        startActivity(intent);
    }

    /**
     * Builds the final record from the saved quote, author, free text and answer log, with
     * newlines removed. It writes the record under dummyFile and moves on to PcysT. Entries are
     * read from the file, not from answerLog, so this must run after submitAnswers has saved the
     * log.
     */
    private void finishQuiz() {
        String quote = readFile(innyouFile).replace("\n", "");
        String author = readFile(sakusyaFile)
                .replace("\n", "");
        String headerData = countryCode + tagG + zeroValue
                + tagJ + pcynPrefix + tagS + tagTd
                + tagT + author + tagH + getTimestamp()
                + tagV;
        String extraTextFile = "sotumon2.txt";
        String extraText = readFile(extraTextFile).replace(
                "\n", "");
        String entries = readFile(pcynkariFile).replace(
                "\n", "");
        entries = entries.replace("\n", "");
        String allSaved = quote + tagD + extraText + tagL
                + tagW + entries + tagL;
        writeFile(dummyFile, headerData + allSaved);
        Intent intent = new Intent(this, PcysT.class);
        // 次の画面へ
        startActivity(intent);
        finish();
    }

    /**
     * Loads the log, row count and page number from their files, then builds the screen from top
     * to bottom. The order is a header row with the memo button, then a scroll view holding the
     * question rows, then the confirm button, then a bottom gap. The counts must be parsed before
     * addConfirmButton, because the row layout depends on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.print("test:s");
        String s = readFile(innyouFile).replace("\n", "");

        savedAuthor = readFile(sakusyaFile).replace("\n", "");
        String dengonId = countryCode + tagG + zeroValue
                + tagJ + categoryCode + tagS + tagTd
                + tagT + savedAuthor + tagH + getTimestamp()
                + tagW;
        // answerLog starts as the whole saved log, so submitAnswers appends to it. On refusal it
        // is restored from the same file.
        String answerLogDefault = readFile(pcynkariFile);
        answerLog = answerLogDefault;
        // 回答ログを mondai.txt に書き出す
        writeFile("mondai.txt", answerLogDefault);

        // 設問数を読み込む
        questionCount = Integer.parseInt((readFile(pcynnowFile).replace("\n",
                "")));
        // ページ数を読み込む
        pageNumber = Integer.parseInt((readFile(pcynnownoFile).replace("\n", "")));

        resetCheckStates();
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (5.0F * density);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parh1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(parh1);
        setContentView(rootLayout);
        rootLayout.setBackgroundResource(R.drawable.buck);

        // submenu
        LinearLayout headerRow = new LinearLayout(this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(headerRow);

        memoButton = new Button(this);
        memoButton.setAllCaps(false);
        memoButton.setGravity(Gravity.CENTER);
        memoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMemo();
            }
        });
        memoButton.setTextColor(Color.rgb(0, 0, 0));
        memoButton.setHintTextColor(Color.rgb(255, 255, 255));
        memoButton.setTextColor(Color.rgb(255, 255, 255));
        memoButton.setText(getString(R.string.memo));
        LinearLayout.LayoutParams memoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        memoParams.setMargins(margin, margin * 3, margin, margin);
        memoButton.setLayoutParams(memoParams);
        headerRow.addView(memoButton);
        memoButton.setBackgroundResource(R.drawable.btnok04);

        // item
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams parh3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
        scrollView.setLayoutParams(parh3);
        scrollView.setBackgroundResource(R.drawable.buck);
        rootLayout.addView(scrollView);

        LinearLayout ll1 = new LinearLayout(this);
        ll1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parh4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll1.setBackgroundColor(Color.rgb(0, 255, 255));
        ll1.setLayoutParams(parh4);
        ll1.setBackgroundResource(R.drawable.buck);
        scrollView.addView(ll1);

        LinearLayout ll2 = new LinearLayout(this);
        ll1.setPadding(0, 100, 0, 0);
        ll2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parh5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll2.setLayoutParams(parh5);
        ll1.addView(ll2);

        // Adds the rows and the confirm button inside the scroll view, after the empty ll2.
        addConfirmButton(ll1, density, margin);

        // 200 px of top padding leaves room below the confirm button at the end of the scroll.
        LinearLayout ll5 = new LinearLayout(this);
        ll5.setPadding(0, 200, 0, 0);
        ll5.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parh8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll5.setLayoutParams(parh8);
        ll1.addView(ll5);
    }

    /**
     * After goBackOnePage, Back still goes on to the default handling. By then goBackOnePage may
     * already have started another screen and finished this one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs goBackOnePage before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOnePage();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
