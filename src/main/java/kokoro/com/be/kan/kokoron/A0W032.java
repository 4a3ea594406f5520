/*
 * Builds a scrolling question editor at runtime from two counts parsed from groupCountFile and
 * mondaiCountFile: a title button, then one block per group holding a section button, a row of
 * question buttons and an explanation button. Each of these buttons opens an AlertDialog with an
 * EditText whose OK copies the typed text back into that button. The buttons are kept in fixed
 * 50-slot arrays so that saveAndFinish can read them back in the same group and question order. On
 * OK, saveAndFinish stops while any section, question or explanation label is empty; otherwise it
 * joins header fields and all labels with tag separators, writes them to dummyFile and opens
 * A0W0T2. Back opens A0W0222 instead.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

public class A0W032 extends MainActivity {

    /**
     * One vertical container per group, indexed by group number; only slots 0..groupCount-1 are
     * filled by buildForm.
     */
    private LinearLayout[] questionBlocks;
    private Button titleButton;
    private Button[] sectionButtons;
    /**
     * Left package-private because QuestionClickListener and QuestionOkListener read and write it;
     * indexed [group][question], both zero-based.
     */
    Button[][] questionButtons;
    private Button[] explanationButtons;
    private Button memoButton;

    /**
     * Each array has 50 slots, and buildForm accepts counts only in 1..50, so every index
     * buildForm writes falls inside these arrays.
     */
    public A0W032() {
        this.questionBlocks = new LinearLayout[50];
        this.sectionButtons = new Button[50];
        this.questionButtons = new Button[50][50];
        this.explanationButtons = new Button[50];
    }

    /**
     * Appends an empty full-width strip with the himo background and 100 px top padding; buildForm
     * adds one after each group's explanation to close that group's block.
     */
    private void addSpacer(LinearLayout linearLayout) {
        LinearLayout spacer = new LinearLayout(this);
        spacer.setBackgroundResource(R.drawable.himo);
        spacer.setPadding(0, 100, 0, 0);
        spacer.setOrientation(LinearLayout.VERTICAL);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(spacer);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void buildForm(LinearLayout linearLayout, float f, int pads) {
        java.util.Random random;
        int i2;
        // The title dialog starts from the button's current text; OK replaces the text, and the
        // negative button closes with the text unchanged.
        this.titleButton = new Button(this);
        this.titleButton.setAllCaps(false);
        this.titleButton.setGravity(Gravity.LEFT);
        this.titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText editText = new EditText(A0W032.this);
                editText.setText(titleButton.getText().toString());
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(A0W032.this);
                dialog.setIcon(android.R.drawable.ic_dialog_info);
                dialog.setTitle(A0W032.this.getString(R.string.messege601));
                dialog.setView(editText);
                dialog.setPositiveButton(A0W032.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        titleButton.setText(editText.getText().toString());
                    }
                });
                dialog.setNegativeButton(A0W032.this.getString(R.string.ng), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.show();
            }
        });
        this.titleButton.setHintTextColor(Color.rgb(0, 0, 0));
        this.titleButton.setHintTextColor(Color.rgb(255, 255, 255));
        this.titleButton.setTextColor(Color.rgb(255, 255, 255));
        // The hint is two string resources joined by a newline, and it shows only while the title
        // text is empty.
        this.titleButton.setHint(getString(R.string.messege501) + "\n" + getString(R.string.messege502));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is three times pads; with density 2, pads is 10, so the margins are 10,
        // 30, 10 and 10 px.
        layoutParams.setMargins(pads, 3 * pads, pads, pads);
        this.titleButton.setLayoutParams(layoutParams);
        this.titleButton.setBackgroundResource(R.drawable.rei);
        linearLayout.addView(this.titleButton);
        // A group or question count outside 1..50 leaves no fields and adds no OK button, so
        // nothing can be saved.
        int groupCount = Integer.parseInt(readFile(this.groupCountFile).replace("\n", ""));
        int questionCount = Integer.parseInt(readFile(this.mondaiCountFile).replace("\n", ""));
        if (groupCount > 0 && groupCount < 51 && questionCount > 0 && questionCount < 51) {
            // Builds one block per group and adds it to the form before its buttons are created,
            // so blocks appear in group order.
            for (int i3 = 0; i3 < groupCount; i3++) {
                this.questionBlocks[i3] = new LinearLayout(this);
                this.questionBlocks[i3].setOrientation(LinearLayout.VERTICAL);
                this.questionBlocks[i3].setBackgroundColor(Color.rgb(0, 255, 255));
                this.questionBlocks[i3].setPadding(0, 0, 0, 50);
                this.questionBlocks[i3].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.questionBlocks[i3].setGravity(Gravity.TOP);
                this.questionBlocks[i3].setBackgroundResource(R.drawable.buck2);
                linearLayout.addView(this.questionBlocks[i3]);
                // The per-group count is read again from the same mondaiCountFile, so every group
                // gets the same number of questions as questionCount.
                int questionsPerGroup = Integer.parseInt(readFile(this.mondaiCountFile).replace("\n", ""));
                if (questionsPerGroup > 0 && questionsPerGroup < 51) {
                    // i4 is the one-based group number; group 0 shows as 1 in the hints and dialog
                    // titles.
                    int i4 = i3 + 1;
                    // Each entry is nextInt(100) + 130, which is 130..229. Entry i3 sets this
                    // group's tint, so groups tend to differ in colour.
                    final int[] greens = new int[i4];
                    final int[] reds = new int[i4];
                    for (int i5 = 0; i5 < i4; i5++) {
                        random = new java.util.Random();
                        greens[i5] = random.nextInt(100) + 130;
                    }
                    for (int i6 = 0; i6 < i4; i6++) {
                        random = new java.util.Random();
                        reds[i6] = random.nextInt(100) + 130;
                    }
                    this.sectionButtons[i3] = new Button(this);
                    this.sectionButtons[i3].setAllCaps(false);
                    this.sectionButtons[i3].setGravity(Gravity.LEFT);
                    // The listeners run later, so they capture final copies: i7 is the array
                    // index, and i8 is the one-based number shown in the title.
                    final int i7 = i3;
                    final int i8 = i4;
                    this.sectionButtons[i3].setHintTextColor(Color.rgb(0, 0, 0));
                    final String string = getString(R.string.messege503);
                    this.sectionButtons[i3].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final EditText editText = new EditText(A0W032.this);
                            editText.setText(sectionButtons[i7].getText().toString());
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(A0W032.this);
                            dialog.setIcon(android.R.drawable.ic_dialog_info);
                            // For the first group the title reads " <messege503> 1)", matching the
                            // hint set below.
                            dialog.setTitle(" " + string + " " + i8 + ")");
                            dialog.setView(editText);
                            dialog.setPositiveButton(A0W032.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sectionButtons[i7].setText(editText.getText().toString());
                                }
                            });
                            dialog.setNegativeButton(A0W032.this.getString(R.string.ng), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            dialog.show();
                        }
                    });
                    this.sectionButtons[i3].setHint(" " + string + " " + i8 + ")");
                    // Section and explanation tints add 25 to the random 130..229 values, giving
                    // 155..254, which stays within the 0..255 colour range.
                    this.sectionButtons[i3].setBackgroundColor(Color.rgb(reds[i3] + 25, greens[i3] + 25, 255));
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Section buttons are indented 50 px more than the title on both sides.
                    int i9 = pads + 50;
                    layoutParams2.setMargins(i9, 3 * pads, i9, pads);
                    this.sectionButtons[i3].setBackgroundResource(R.drawable.situmon);
                    this.sectionButtons[i3].setLayoutParams(layoutParams2);
                    this.questionBlocks[i3].addView(this.sectionButtons[i3]);
                    int i10 = 0;
                    // Creates questionsPerGroup buttons for this group; i2 (i10 + 1) is the
                    // one-based question number used in the hint and the dialog title.
                    while (i10 < questionsPerGroup) {
                        this.questionButtons[i3][i10] = new Button(this);
                        this.questionButtons[i3][i10].setAllCaps(false);
                        this.questionButtons[i3][i10].setGravity(Gravity.LEFT);
                        i2 = i10 + 1;
                        final int i11 = i2;
                        final String string2 = getString(R.string.hint1);
                        final int i12 = i10;
                        this.questionButtons[i3][i10].setHintTextColor(Color.rgb(0, 0, 0));
                        // The listener receives the group and question indexes, so its dialog
                        // writes back into exactly questionButtons[i3][i10].
                        this.questionButtons[i3][i10].setOnClickListener(new QuestionClickListener(this, i3, i10, string2, i11));
                        // With hint1 as the label, the third question shows " <hint1> 3" until it
                        // has text.
                        this.questionButtons[i3][i10].setHint(" " + string2 + " " + i11);
                        this.questionButtons[i3][i10].setBackgroundColor(Color.rgb(reds[i3], greens[i3], 255));
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Questions are indented further than sections: left pads + 100 and right
                        // pads + 75, for example 110 and 85 px when pads is 10.
                        layoutParams3.setMargins(pads + 100, 3 * pads, pads + 75, pads);
                        this.questionButtons[i3][i12].setBackgroundResource(R.drawable.mondai);
                        this.questionButtons[i3][i12].setLayoutParams(layoutParams3);
                        this.questionBlocks[i3].addView(this.questionButtons[i3][i12]);
                        i10 = i2;
                    }
                    // i13 holds the same one-based group number as i8, used for the explanation
                    // dialog's title and hint.
                    final int i13 = i4;
                    this.explanationButtons[i3] = new Button(this);
                    this.explanationButtons[i3].setAllCaps(false);
                    this.explanationButtons[i3].setHintTextColor(Color.rgb(255, 255, 255));
                    this.explanationButtons[i3].setTextColor(Color.rgb(255, 255, 255));
                    this.explanationButtons[i3].setGravity(Gravity.LEFT);
                    final String string3 = getString(R.string.hint2);
                    final int i14 = i3;
                    // Same edit pattern as the section dialog: prefilled with the current text, OK
                    // copies back, and cancel leaves the text as it was.
                    this.explanationButtons[i3].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final EditText editText = new EditText(A0W032.this);
                            editText.setText(explanationButtons[i14].getText().toString());
                            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(A0W032.this);
                            dialog.setIcon(android.R.drawable.ic_dialog_info);
                            dialog.setTitle(" " + string3 + " " + i13);
                            dialog.setView(editText);
                            dialog.setPositiveButton(A0W032.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    explanationButtons[i14].setText(editText.getText().toString());
                                }
                            });
                            dialog.setNegativeButton(A0W032.this.getString(R.string.ng), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            dialog.show();
                        }
                    });
                    this.explanationButtons[i3].setHint(" " + string3 + " " + i13);
                    this.explanationButtons[i3].setBackgroundColor(Color.rgb(reds[i3] + 25, greens[i3] + 25, 255));
                    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The bottom margin pads - 20 is negative when pads is under 20 px (density below
                    // 4), which pulls the spacer up against the explanation.
                    layoutParams4.setMargins(pads + 50, 3 * pads, pads + 50, pads - 20);
                    this.explanationButtons[i3].setBackgroundResource(R.drawable.situkotae);
                    this.explanationButtons[i3].setLayoutParams(layoutParams4);
                    this.questionBlocks[i3].addView(this.explanationButtons[i3]);
                    // The spacer comes after the explanation, so each group's block ends with the
                    // himo strip.
                    addSpacer(this.questionBlocks[i3]);
                }
            }
            // A single OK button follows all the group blocks; it exists only when both counts
            // passed the range check.
            Button button = new Button(this);
            button.setAllCaps(false);
            String string4 = getString(R.string.ok);
            button.setHintTextColor(Color.rgb(255, 255, 255));
            button.setTextColor(Color.rgb(255, 255, 255));
            button.setText(string4);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams5.gravity = Gravity.TOP;
            layoutParams5.setMargins(pads, pads, pads, pads);
            button.setLayoutParams(layoutParams5);
            button.setBackgroundResource(R.drawable.btnok01);
            linearLayout.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAndFinish();
                }
            });
        }
    }

    /**
     * Finishing here removes this editor from the back stack; A0W0T2 reopens it explicitly on
     * back.
     */
    private void goNext() {
        startActivity(new Intent(this, A0W0T2.class));
        finish();
    }

    /**
     * Used by onKeyDown for the back key; the form's contents are not saved on this path.
     */
    private void goBack() {
        startActivity(new Intent(this, A0W0222.class));
        finish();
    }

    /**
     * This does not call finish, so this editor stays on the back stack beneath Memo.
     */
    private void openMemo() {
        startActivity(new Intent(this, Memo.class));
    }

    /**
     * Re-reads both counts from the same files buildForm used, and indexes the arrays with them on
     * the assumption that they still match the widgets built.
     */
    private void saveAndFinish() {
        int groupCount = Integer.parseInt(readFile(this.groupCountFile).replace("\n", ""));
        int questionsPerGroup = Integer.parseInt(readFile(this.mondaiCountFile).replace("\n", ""));
        // Each label is passed through getButtonLabel and written back before being checked; the
        // title is normalised this way but is never checked for emptiness.
        this.titleButton.setText(getButtonLabel(this.titleButton));
        for (int i = 0; i < groupCount; i++) {
            this.sectionButtons[i].setText(getButtonLabel(this.sectionButtons[i]));
            // The first empty label stops the save with the mukinyuu toast and writes nothing.
            // Labels already processed keep their rewritten text.
            if (this.sectionButtons[i].getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i2 = 0; i2 < questionsPerGroup; i2++) {
                this.questionButtons[i][i2].setText(getButtonLabel(this.questionButtons[i][i2]));
                if (this.questionButtons[i][i2].getText().toString().equals("")) {
                    Toast.makeText(this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            this.explanationButtons[i].setText(getButtonLabel(this.explanationButtons[i]));
            if (this.explanationButtons[i].getText().toString().equals("")) {
                Toast.makeText(this, getString(R.string.mukinyuu), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The contents of innyouFile and sakusyaFile go into the header with their newlines
        // removed.
        String replace = readFile(this.innyouFile).replace("\n", "");
        String replace2 = readFile(this.sakusyaFile).replace("\n", "");
        String charSequence = this.titleButton.getText().toString();
        // Fixed-order header in which each value is followed by its tag. tagTd sits in the title
        // slot here, and A0W0T2 later replaces it with the title entered there. The
        // mondaiTensuuFile text is inserted as read, without newline removal.
        String str = this.countryCode + this.tagG + this.zeroValue + this.tagJ + this.subCategoryCode + this.tagS + this.tagTd + this.tagT + replace2 + this.tagH + getTimestamp() + this.tagV + replace + this.tagD + charSequence + this.tagL + readFile(this.mondaiTensuuFile) + this.tagK;
        // The title entered in this form is also stored on its own in mondai.txt.
        writeFile("mondai.txt", charSequence);
        // Header, then per group: section text, its questions, and the explanation
        String str2 = str + this.tagW;
        // For 2 groups of 2 questions the body is tagW S1 tagQ Q1 tagM Q2 tagM tagR E1 tagW S2
        // tagQ Q3 tagM Q4 tagM tagR E2 tagW, with every question followed by tagM.
        for (int i3 = 0; i3 < groupCount; i3++) {
            str2 = str2 + this.sectionButtons[i3].getText().toString() + this.tagQ;
            for (int i4 = 0; i4 < questionsPerGroup; i4++) {
                str2 = str2 + this.questionButtons[i3][i4].getText().toString() + this.tagM;
            }
            str2 = str2 + this.tagR + this.explanationButtons[i3].getText().toString() + this.tagW;
        }
        // A0W0T2 reads dummyFile to build its upload, so the file must be written before goNext.
        writeFile(this.dummyFile, str2);
        goNext();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // pads is 5 dp in pixels, truncated; density 2.75 gives (int) 13.75 = 13.
        float density = getResources().getDisplayMetrics().density;
        int pads = (int) (density * 5.0f);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setBackgroundResource(R.drawable.buck);
        setContentView(linearLayout);
        // The horizontal row above the scroll area holds only the Memo button, so that button
        // stays outside the scrolling form.
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(linearLayout2);
        this.memoButton = new Button(this);
        this.memoButton.setAllCaps(false);
        this.memoButton.setGravity(Gravity.CENTER);
        this.memoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMemo();
            }
        });
        this.memoButton.setTextColor(Color.rgb(0, 0, 0));
        this.memoButton.setHintTextColor(Color.rgb(255, 255, 255));
        this.memoButton.setTextColor(Color.rgb(255, 255, 255));
        this.memoButton.setText(getString(R.string.memo));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(pads, 3 * pads, pads, pads);
        this.memoButton.setLayoutParams(layoutParams);
        this.memoButton.setBackgroundResource(R.drawable.btnok04);
        linearLayout2.addView(this.memoButton);
        // A ScrollView takes a single child, so the whole form goes into linearLayout3 and
        // buildForm fills that.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.rgb(0, 255, 255));
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scrollView.setBackgroundResource(R.drawable.buck);
        linearLayout.addView(scrollView);
        LinearLayout linearLayout3 = new LinearLayout(this);
        // The 80 px top padding separates the first form item from the top of the scroll area.
        linearLayout3.setPadding(0, 80, 0, 0);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setBackgroundColor(Color.rgb(0, 255, 255));
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout3.setBackgroundResource(R.drawable.buck);
        scrollView.addView(linearLayout3);
        // Builds the form last, after the layout tree is attached, so the memo row sits above the
        // scrolling form.
        buildForm(linearLayout3, density, pads);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens A0W0222 and finishes this editor, then still
        // passes the event to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        goBack();
        return super.onKeyDown(keyCode, event);
    }


}
