/*
 * Shows a terms screen whose OK button goes on only while the agree box is checked. Each press
 * without it adds to agreeCount and shows a toast. Accepting writes mensekiOk.txt and opens
 * DamyTitle. If exactly 22 refused presses came first, a password dialog appears instead. A
 * matching entry writes maad.txt and passKanri.txt and then opens DamyTitle. A wrong entry or
 * cancel leaves the user on this screen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Menseki extends MainActivity {

    LinearLayout titleLayout;
    CheckBox agreeCheck;
    Button okButton;
    /**
     * Counts OK presses made while unchecked. It is never reset, so it covers the whole life of
     * this screen.
     */
    int agreeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.menseki);

        titleLayout = findViewById(R.id.title);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        agreeCheck = findViewById(R.id.chk);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button b = (Button) view;
                
                onOkPressed(b);
            }
        });
    }

    private void onOkPressed(Button b) {
        if (agreeCheck.isChecked()) {
            // 同意した場合は次へ進む
            acceptTerms();
        } else {
            agreeCount += 1;
            Toast.makeText(this, "同意しますと進みます", Toast.LENGTH_LONG).show();
        }
    }

    private void acceptTerms() {
        // This is written before the dialog, so acceptance is recorded even when the dialog is
        // then cancelled.
        writeFile("mensekiOk.txt", "okoko-ke");
        // 同意せずに22回押していた場合は管理者モードの入力を出す
        if (agreeCount == 22) {
            Toast.makeText(this, getString(R.string.kanrisyaMode1), Toast.LENGTH_LONG).show();
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setIcon(android.R.drawable.ic_dialog_info);
            builder1.setTitle(getString(R.string.memoHen));
            builder1.setView(input);
            builder1.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // Only a matching entry writes the two flag files and moves on. Other text
                    // just closes the dialog.
                    if (input.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
                        writeFile("maad.txt", "true");
                        writeFile("passKanri.txt", "okoko-ke");
                        openDamyTitle();
                    }
                }
            });
            builder1.setNegativeButton(getString(R.string.ng), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            builder1.show();
        } else {
            openDamyTitle();
        }
    }

    /**
     * Back opens DamyTitle without writing mensekiOk.txt.
     */
    private void backToTitle() {
        startActivity(new Intent(Menseki.this, DamyTitle.class));
        // この画面を閉じる
        finish();
    }

    private void openDamyTitle() {
        startActivity(new Intent(Menseki.this, DamyTitle.class));
        // この画面を閉じる
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            backToTitle();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
