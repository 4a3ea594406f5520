package b.a.b.b.k;

import androidx.core.view.ViewCompat;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.R;

import com.google.android.material.internal.ViewUtils;

class c {
    // True from API 21 on, where the background is a RippleDrawable
    private static final boolean w = Build.VERSION.SDK_INT >= 21;

    // Corner radius in pixels
    private int f_2;

    // Insets: left, right, top, bottom
    private int b_4;
    private int c;
    private int d;
    private int e;

    // Stroke width
    private int g;
    // Background tint mode
    private PorterDuff.Mode h;
    // Background tint
    private ColorStateList i_3;
    // Stroke color
    private ColorStateList j;
    // Ripple color
    private ColorStateList k;
    // Drawables
    // Shape behind the ripple tint (before API 21)
    private GradientDrawable q;
    // Stroke shape (API 21+)
    private GradientDrawable t;
    // Fill shape (API 21+)
    private GradientDrawable s;

    // Tinted ripple layer (before API 21)
    private Drawable r_2;
    // Tinted background layer (before API 21)
    private Drawable p;
    // Ripple mask shape (API 21+)
    private GradientDrawable u;
    // Background shape (before API 21)
    private GradientDrawable o;
    // The button this helper draws for
    private final a_2 a_5;
    // Stroke paint, bounds and rectangle
    private final Paint l = new Paint(1);
    private final Rect m = new Rect();
    private final RectF n = new RectF();
    // Whether the support background tint was applied
    private boolean v = false;
    /**
     * Argument order is left, top, right, bottom, so d (top) comes before c (right) here.
     */
    private InsetDrawable a(Drawable content) {
        return new InsetDrawable(content, b_4, d, c, e);
    }
    public c(a_2 button) {
        this.a_5 = button;
    }

    int a() {
        return f_2;
    }

    /**
     * Returns the fill shape at layer 0 of the inset layer inside the ripple. It is null before
     * API 21 or with no background, and any other background structure fails the casts.
     */
    private GradientDrawable k() {
        GradientDrawable shapeDrawable = null;
        if (w && a_5.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) a_5.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            shapeDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        }
        return shapeDrawable;
    }

    /**
     * Same walk as k(), but takes layer 1, the stroke shape.
     */
    private GradientDrawable l() {
        GradientDrawable shapeDrawable = null;
        if (w && a_5.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) a_5.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            shapeDrawable = (GradientDrawable) layerDrawable.getDrawable(1);
        }
        return shapeDrawable;
    }

    /**
     * Does nothing until the shapes for the running API level have been built.
     */
    void a(int fillColor) {
        if (w && s != null) {
            s.setColor(fillColor);
        } else if (!w && o != null) {
            o.setColor(fillColor);
        }
    }

    public void a(TypedArray attributes) {
        b_4 = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        c = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        d = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        e = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        f_2 = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        g = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        h =
                ViewUtils.parseTintMode(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        i_3 = com.google.android.material.resources.MaterialResources.getColorStateList(a_5.getContext(), attributes,  R.styleable.MaterialButton_backgroundTint);
        j = com.google.android.material.resources.MaterialResources.getColorStateList(a_5.getContext(),  attributes, R.styleable.MaterialButton_strokeColor);
        k = com.google.android.material.resources.MaterialResources.getColorStateList(a_5.getContext(),  attributes, R.styleable.MaterialButton_rippleColor);

        l.setStyle(Paint.Style.STROKE);
        l.setStrokeWidth(g);
        int strokeColorDefault =
                j != null ? j.getColorForState(a_5.getDrawableState(), 0) : 0;
        l.setColor(strokeColorDefault);

        // Padding is read before the background is replaced, then set again with the insets added,
        // so content stays inside the inset shape.
        final int paddingStart = ViewCompat.getPaddingStart(a_5);
        final int paddingTop = a_5.getPaddingTop();
        final int paddingEnd = ViewCompat.getPaddingEnd(a_5);
        final int paddingBottom =  a_5.getPaddingBottom();

        a_5.setInternalBackground(w ? j() : i());

        ViewCompat.setPaddingRelative(a_5, paddingStart + b_4, paddingTop + d,
                paddingEnd + c, paddingBottom + e);
    }

    /**
     * On API 21+ the stroke is baked into t, so the whole background is rebuilt. Before that,
     * redrawing is enough.
     */
    private void m() {
        if (w && t != null) {
            a_5.setInternalBackground(j());
        } else if (!w) {
            a_5.invalidate();
        }
    }
    void a(ColorStateList rippleColor) {
        // Identity check: an equal but distinct list is applied again.
        if (this.k != rippleColor) {
            this.k = rippleColor;
            if (w && (a_5.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) a_5.getBackground()).setColor(rippleColor);
            } else if (!w && r_2 != null) {
                DrawableCompat.setTintList(r_2, rippleColor);
            }
        }
    }
    private Drawable i() {
        o = new GradientDrawable();
        o.setCornerRadius(f_2 + 0.00001F);
        // White base, so the tint list alone decides the visible color.
        o.setColor(0xFFFFFFFF);
        p = DrawableCompat.wrap(o);
        DrawableCompat.setTintList(p, i_3);

        if (h != null) {
            DrawableCompat.setTintMode(p, h);
        }

        q = new GradientDrawable();
        q.setCornerRadius(f_2 + 0.00001F);
        q.setColor(0xFFFFFFFF);
        r_2 = DrawableCompat.wrap(q);
        DrawableCompat.setTintList(r_2, k);

        // Background tint is below and ripple tint on top; both share the insets.
        LayerDrawable ripple = new LayerDrawable(new Drawable[] {p, r_2});
        return a(ripple);
    }

    /**
     * Layer 0 must stay the fill and layer 1 the stroke, because k() and l() read them by index.
     */
    @TargetApi(21)
    private Drawable j() {
        s = new GradientDrawable();
        s.setCornerRadius(f_2 + 0.00001F);
        s.setColor(0xFFFFFFFF);
        n();

        t = new GradientDrawable();
        t.setCornerRadius(f_2 + 0.00001F);
        t.setColor(0); // transparent color
        t.setStroke(g, j);
        InsetDrawable background = a(new LayerDrawable(new Drawable[] {s, t}));
        u = new GradientDrawable();
        u.setCornerRadius(f_2 + 0.00001F);
        u.setColor(0xFFFFFFFF);
        return new RippleDrawable(
                com.google.android.material.ripple.RippleUtils.convertToRippleDrawableColor(k), background, u);
    }

    /**
     * Height comes first. With width 200, height 48 and all insets 4, the mask spans (4, 4, 196,
     * 44).
     */
    void a(int height, int width) {
        if (u != null) {
            u.setBounds(b_4, d, width - c, height - e);
        }
    }

    /**
     * Expects the button to have a background. The rect moves in by half the stroke so the
     * centered stroke stays inside. With g 4 and f_2 8 it moves in 2 pixels beyond the insets, and
     * the radius becomes 6.
     */
    void a(Canvas canvas) {
        if (canvas != null && j != null && g > 0) {
            m.set(a_5.getBackground().getBounds());
            n.set(
                    m.left + (g / 2f) + b_4,
                    m.top + (g / 2f) + d,
                    m.right - (g / 2f) - c,
                    m.bottom - (g / 2f) - e);
            float strokeCornerRadius = f_2 - (g / 2f);
            canvas.drawRoundRect(n, strokeCornerRadius, strokeCornerRadius, l);
        }
    }

    /**
     * A null mode is skipped, leaving the previous mode in place.
     */
    private void n() {
        if (s != null) {
            DrawableCompat.setTintList(s, i_3);
            if (h != null) {
                DrawableCompat.setTintMode(s, h);
            }
        }
    }

    void c(ColorStateList tint) {
        if (i_3 != tint) {
            i_3 = tint;
            if (w) {
                n();
            } else if (p != null) {
                DrawableCompat.setTintList(p, i_3);
            }
        }
    }

    /**
     * Records that the tint was handed to the button; g() reports it.
     */
    void h() {
        v = true;
        a_5.setSupportBackgroundTintList(i_3);
        a_5.setSupportBackgroundTintMode(h);
    }

    void a(PorterDuff.Mode mode) {
        if (h != mode) {
            h = mode;
            if (w) {
                n();
            } else if (p != null && h != null) {
                DrawableCompat.setTintMode(p, h);
            }
        }
    }

    PorterDuff.Mode f() {
        return h;
    }

    /**
     * Shapes are only updated once those for the running API level exist. Before API 21 the button
     * is also invalidated.
     */
    void b(int radius) {
        if (this.f_2 != radius) {
            this.f_2 = radius;
            if (w && s != null && t != null && u != null) {
                if (Build.VERSION.SDK_INT == 21) {
                    // Also update the shapes held by the current background
                    k().setCornerRadius(radius + 0.00001F);
                    l().setCornerRadius(radius + 0.00001F);
                }
                s.setCornerRadius(radius + 0.00001F);
                t.setCornerRadius(radius + 0.00001F);
                u.setCornerRadius(radius + 0.00001F);
            } else if (!w && o != null && q != null) {
                o.setCornerRadius(radius + 0.00001F);
                q.setCornerRadius(radius + 0.00001F);
                a_5.invalidate();
            }
        }
    }

    int d() {
        return g;
    }

    void c(int strokeWidth) {
        if (this.g != strokeWidth) {
            this.g = strokeWidth;
            l.setStrokeWidth(strokeWidth);
            m();
        }
    }

    /**
     * Paint color follows the current drawable state; a null list gives 0.
     */
    void b(ColorStateList strokeColor) {
        if (this.j != strokeColor) {
            this.j = strokeColor;
            l.setColor(
                    strokeColor != null ? strokeColor.getColorForState(a_5.getDrawableState(), 0) : 0);
            m();
        }
    }

    ColorStateList c() {
        return j;
    }

    ColorStateList e() {
        return i_3;
    }

    ColorStateList b() {
        return k;
    }

    boolean g() {
        return v;
    }
}
