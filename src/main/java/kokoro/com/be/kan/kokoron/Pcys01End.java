/*
 * Shows the final answer screen: onCreate resets qesCount.txt to "0", then showAnswer fills the
 * top text view with a heading string, a blank line and the contents of kotae.txt. The OK button
 * leads to Update and the back key to NewTest2, and both finish this screen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Pcys01End extends MainActivity {

    TextView answerView;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        writeFile("qesCount.txt", "0");
        answerView = (TextView) findViewById(R.id.top);
        answerView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view_this){
                TextView b = (TextView)view_this;

            }
        });

        Button b = (Button) findViewById(R.id.ok);
        b.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view_this) {
                Button b = (Button)view_this;
                openUpdate();
            }
        });
        showAnswer(answerView);
    }

    private void openUpdate() {
        Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.Update.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            openNewTest();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openNewTest() {
        Intent intent = new Intent(this, kokoro.com.be.kan.kokoron.NewTest2.class);
        startActivity(intent);
        finish();
    }

    public void showAnswer(TextView tv) {

        String ses = readFile("kotae.txt");
        // Line breaks are removed from the stored text, so the only breaks shown are the two after
        // the heading.
        ses = ses.replace("\n", "");
        String sess = getString(R.string.anataha) + "\n\n" + ses;
        answerView.setText(sess);



    }
}
