package b.a.b.b.k;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button that MaterialButtonHelper draws the background for.
 */
public class MaterialButton extends AppCompatButton {
    public MaterialButton(Context context) {
        super(context);
    }

    /**
     * Sets the background that MaterialButtonHelper builds.
     */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
