/*
 * Shows the start of the notice text in info.txt, up to its first closing bracket, followed by a
 * fixed line, or a connection message when there is no bracket. As the screen opens, title3 fades
 * in and the info panel dims to transparent and back over two seconds. Tapping any title, the text
 * or the panel opens Top2 and finishes; back opens DamyTitle instead.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Infome extends MainActivity {
    LinearLayout titleLayout1,titleLayout2,titleLayout3,infoLayout,fadeLayout;
    TextView infoText;

    private void startFadeIn(){
        final Animation fadeinanime = AnimationUtils.loadAnimation(this, R.anim.fadein);
        fadeLayout.startAnimation(fadeinanime);
    }

    private void goToTop(){
        Intent intent = new Intent(Infome.this, Top2.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        titleLayout1 = (LinearLayout) findViewById(R.id.title);
        titleLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });

        titleLayout2 = (LinearLayout) findViewById(R.id.title2);
        titleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
        titleLayout3 = (LinearLayout) findViewById(R.id.title3);
        titleLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
        infoText = (TextView) findViewById(R.id.tv);
        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });

        // Removes <br /> tags, then keeps everything up to and including the first ]. Example:
        // "[News]<br />more" becomes "[News]", a newline and the kuwasikuha string. An empty file,
        // or any text without ], gives indexOf -1 and shows nosetuzoku.
        String info = readFile("info.txt").replace("<br />","");
        int end = info.indexOf("]");
        if(end!=-1) {
            infoText.setText(info.substring(0, end) + "]" + "\n" + getString(R.string.kuwasikuha));
        }else{
            infoText.setText(getString(R.string.nosetuzoku));
        }

        infoLayout = (LinearLayout) findViewById(R.id.lay);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
        // R.id.title3 is the view already held as titleLayout3, so this listener replaces the
        // identical one set on it earlier.
        fadeLayout = (LinearLayout) findViewById(R.id.title3);
        fadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTop();
            }
        });
        startFadeIn();

        List<Animator> animatorList = new ArrayList<Animator>();
        // playSequentially runs the 1000 ms fade-out and then the 1000 ms fade-in once, ending at
        // alpha 1.0 so the panel stays visible.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(infoLayout,"alpha",1.0F,0.0F);
        objectAnimator1.setDuration(1000);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(infoLayout,"alpha",0.0F,1.0F);
        objectAnimator2.setDuration(1000);
        animatorList.add(objectAnimator1);
        animatorList.add(objectAnimator2);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorList);
        animatorSet.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens DamyTitle, not the Top2 that every tap opens.
                Intent intent = new Intent(Infome.this, DamyTitle.class);
                startActivity(intent);
                finish();
                return(super.onKeyDown(keyCode, event));
            default:
                return(super.onKeyDown(keyCode, event));
        }
    }
}
