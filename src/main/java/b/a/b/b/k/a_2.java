package b.a.b.b.k;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button that c draws the background for.
 */
public class a_2 extends AppCompatButton {
    public a_2(Context context) {
        super(context);
    }

    /**
     * Sets the background that c builds.
     */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
