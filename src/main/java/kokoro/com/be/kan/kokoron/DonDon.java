/*
 * Activity that fades its layout out and back in, one second each way, as soon as it is created.
 * The first tap swaps the background to R.drawable.ura and plays the same fade again; dd2 is then
 * false, so any later tap opens Top2 and finishes. Back also opens Top2 at any time.
 */
package kokoro.com.be.kan.kokoron;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DonDon extends MainActivity{
    LinearLayout dd;
    /**
     * True until the first tap; every tap sets it false, so only the first tap animates.
     */
    boolean dd2 = true;

    private void openTop() {
        Intent intent = new Intent(this, Top2.class);
        startActivity(intent);
        finish();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dondon);

        dd = (LinearLayout) findViewById(R.id.lay);
        dd.setGravity(Gravity.LEFT);
        dd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // v is the same layout as the field, so this local shadows it without changing the
                // target.
                LinearLayout dd = (LinearLayout)v;
                if(!dd2){
                    openTop();
                }else{
                    // The background is swapped at once, and the fade then runs over the new
                    // image.
                    dd.setBackgroundResource(R.drawable.ura);
                    List mAnimatorList = new ArrayList<Animator>();
                    ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(
                            dd, "alpha", 1f, 0f);
                    disappearAnimator.setDuration(1000);
                    ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(
                            dd, "alpha", 0f, 1f);
                    appearAnimator.setDuration(1000);

                    mAnimatorList.add(disappearAnimator);
                    mAnimatorList.add(appearAnimator);

                    AnimatorSet animSet = new AnimatorSet();
                    // Plays the fade-out and then the fade-in, 2000 ms in total.
                    animSet.playSequentially(mAnimatorList);
                    animSet.start();
                }


                // Runs on both branches; after openTop it is already false.
                dd2 = false;
            }
        });

        List mAnimatorList = new ArrayList<Animator>();
        ObjectAnimator disappearAnimator = ObjectAnimator.ofFloat(
                dd, "alpha", 1f, 0f);
        disappearAnimator.setDuration(1000);
        ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(
                dd, "alpha", 0f, 1f);
        appearAnimator.setDuration(1000);

        mAnimatorList.add(disappearAnimator);
        mAnimatorList.add(appearAnimator);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(mAnimatorList);
        animSet.start();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openTop();
            // openTop has already finished this activity, and the key still goes on to default
            // handling.
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
