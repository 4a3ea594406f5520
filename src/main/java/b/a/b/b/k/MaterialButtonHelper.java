/*
 * Builds and updates a button's background from styled attributes: rounded fill, optional stroke,
 * ripple, tint and insets. loadFromAttributes reads every value into fields and installs a
 * background. From API 21 that background is a RippleDrawable over an inset layer of fill and
 * stroke shapes, with a mask shape. Before API 21 it is an inset layer of a tinted fill shape
 * under a tinted ripple shape, and drawStroke paints the stroke with buttonStrokePaint. The
 * setters compare with the stored field and then patch the drawables held in fields. Those
 * drawables exist only after loadFromAttributes, so a setter called earlier only stores its value.
 */
package b.a.b.b.k;

import androidx.core.view.ViewCompat;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

class MaterialButtonHelper {
    // True from API 21 on, where the background is a RippleDrawable
    private static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    // Corner radius in pixels
    private int cornerRadius;

    // Insets: left, right, top, bottom
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    // Stroke width
    private int strokeWidth;
    // Background tint mode
    private PorterDuff.Mode backgroundTintMode;
    // Background tint
    private ColorStateList backgroundTint;
    // Stroke color
    private ColorStateList strokeColor;
    // Ripple color
    private ColorStateList rippleColor;
    // Drawables
    // Shape behind the ripple tint (before API 21)
    private GradientDrawable rippleDrawableCompat;
    // Stroke shape (API 21+)
    private GradientDrawable strokeDrawableLollipop;
    // Fill shape (API 21+)
    private GradientDrawable backgroundDrawableLollipop;

    // Tinted ripple layer (before API 21)
    private Drawable tintableRippleDrawableCompat;
    // Tinted background layer (before API 21)
    private Drawable tintableBackgroundDrawableCompat;
    // Ripple mask shape (API 21+)
    private GradientDrawable maskDrawableLollipop;
    // Background shape (before API 21)
    private GradientDrawable colorableBackgroundDrawableCompat;
    // The button this helper draws for
    private final MaterialButton materialButton;
    // Stroke paint, bounds and rectangle
    private final Paint buttonStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final RectF rectF = new RectF();
    // Whether the support background tint was applied
    private boolean backgroundOverwritten = false;
    /**
     * Argument order is left, top, right, bottom, so the top inset comes before the right one here.
     */
    private InsetDrawable wrapDrawableWithInset(Drawable content) {
        return new InsetDrawable(content, insetLeft, insetTop, insetRight, insetBottom);
    }
    public MaterialButtonHelper(MaterialButton button) {
        this.materialButton = button;
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Walks the structure createBackgroundLollipop builds: RippleDrawable layer 0 is the
     * InsetDrawable, whose LayerDrawable holds the fill at layer 0. The casts assume that
     * structure. Before API 21, or with no background, it returns null.
     */
    private GradientDrawable unwrapBackgroundDrawable() {
        GradientDrawable shapeDrawable = null;
        if (IS_LOLLIPOP && materialButton.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) materialButton.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            shapeDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        }
        return shapeDrawable;
    }

    /**
     * Same walk as unwrapBackgroundDrawable(), but takes layer 1, the stroke shape.
     */
    private GradientDrawable unwrapStrokeDrawable() {
        GradientDrawable shapeDrawable = null;
        if (IS_LOLLIPOP && materialButton.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) materialButton.getBackground();
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable layerDrawable = (LayerDrawable) insetDrawable.getDrawable();
            shapeDrawable = (GradientDrawable) layerDrawable.getDrawable(1);
        }
        return shapeDrawable;
    }

    /**
     * Changes only the shape the current platform uses. It does nothing until a background has
     * been built, and the background tint is still applied on top of this color.
     */
    void setBackgroundColor(int fillColor) {
        if (IS_LOLLIPOP && backgroundDrawableLollipop != null) {
            backgroundDrawableLollipop.setColor(fillColor);
        } else if (!IS_LOLLIPOP && colorableBackgroundDrawableCompat != null) {
            colorableBackgroundDrawableCompat.setColor(fillColor);
        }
    }

    public void loadFromAttributes(TypedArray attributes) {
        // getDimensionPixelOffset truncates to whole pixels, while getDimensionPixelSize rounds.
        // Every inset, radius and width defaults to 0 when its attribute is absent.
        insetLeft = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetLeft, 0);
        insetRight = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetRight, 0);
        insetTop = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetTop, 0);
        insetBottom = attributes.getDimensionPixelOffset(R.styleable.MaterialButton_android_insetBottom, 0);
        cornerRadius = attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
        // An absent attribute makes getInt return -1, and parseTintMode receives SRC_IN as the
        // mode to use for that case.
        backgroundTintMode =
                ViewUtils.parseTintMode(attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);
        backgroundTint = com.google.android.material.resources.MaterialResources.getColorStateList(materialButton.getContext(), attributes,  R.styleable.MaterialButton_backgroundTint);
        strokeColor = com.google.android.material.resources.MaterialResources.getColorStateList(materialButton.getContext(),  attributes, R.styleable.MaterialButton_strokeColor);
        rippleColor = com.google.android.material.resources.MaterialResources.getColorStateList(materialButton.getContext(),  attributes, R.styleable.MaterialButton_rippleColor);

        buttonStrokePaint.setStyle(Paint.Style.STROKE);
        buttonStrokePaint.setStrokeWidth(strokeWidth);
        // Takes the color for the button's current drawable state, or 0 (transparent) when there
        // is no stroke color.
        int strokeColorDefault =
                strokeColor != null ? strokeColor.getColorForState(materialButton.getDrawableState(), 0) : 0;
        buttonStrokePaint.setColor(strokeColorDefault);

        // Padding is read before the background is replaced, because installing a background
        // drawable can change the view's padding.
        final int paddingStart = ViewCompat.getPaddingStart(materialButton);
        final int paddingTop = materialButton.getPaddingTop();
        final int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        final int paddingBottom =  materialButton.getPaddingBottom();

        materialButton.setInternalBackground(IS_LOLLIPOP ? createBackgroundLollipop() : createBackgroundCompat());

        // The old padding is restored with the insets added, so content stays clear of the inset
        // area. For example, paddingStart 16 with insetLeft 6 becomes 22.
        ViewCompat.setPaddingRelative(materialButton, paddingStart + insetLeft, paddingTop + insetTop,
                paddingEnd + insetRight, paddingBottom + insetBottom);
    }

    /**
     * On API 21+ the stroke is baked into strokeDrawableLollipop, so the whole background is rebuilt. Before that,
     * redrawing is enough.
     */
    private void updateStroke() {
        // On API 21+ this does nothing before loadFromAttributes has built strokeDrawableLollipop.
        if (IS_LOLLIPOP && strokeDrawableLollipop != null) {
            materialButton.setInternalBackground(createBackgroundLollipop());
        } else if (!IS_LOLLIPOP) {
            materialButton.invalidate();
        }
    }
    void setRippleColor(ColorStateList rippleColor) {
        // Compares references, so an equal but distinct list is still stored and applied.
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            // Colors the live RippleDrawable directly, without rebuilding the background.
            if (IS_LOLLIPOP && (materialButton.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) materialButton.getBackground()).setColor(rippleColor);
            } else if (!IS_LOLLIPOP && tintableRippleDrawableCompat != null) {
                DrawableCompat.setTintList(tintableRippleDrawableCompat, rippleColor);
            }
        }
    }
    private Drawable createBackgroundCompat() {
        colorableBackgroundDrawableCompat = new GradientDrawable();
        colorableBackgroundDrawableCompat.setCornerRadius(cornerRadius + 0.00001F);
        // The shape is filled white so the tint list decides the color. Under the default SRC_IN
        // mode, the opaque white pixels take the tint color.
        colorableBackgroundDrawableCompat.setColor(Color.WHITE);
        // The wrapped drawable is kept in a field so that setSupportBackgroundTintList and
        // setSupportBackgroundTintMode can retint it later.
        tintableBackgroundDrawableCompat = DrawableCompat.wrap(colorableBackgroundDrawableCompat);
        DrawableCompat.setTintList(tintableBackgroundDrawableCompat, backgroundTint);

        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(tintableBackgroundDrawableCompat, backgroundTintMode);
        }

        rippleDrawableCompat = new GradientDrawable();
        rippleDrawableCompat.setCornerRadius(cornerRadius + 0.00001F);
        rippleDrawableCompat.setColor(Color.WHITE);
        tintableRippleDrawableCompat = DrawableCompat.wrap(rippleDrawableCompat);
        // The ripple shape gets the same white-plus-tint treatment, using rippleColor instead of
        // backgroundTint.
        DrawableCompat.setTintList(tintableRippleDrawableCompat, rippleColor);

        // Order matters: the ripple shape is layer 1, so its tint draws over the background fill
        // at layer 0.
        LayerDrawable ripple = new LayerDrawable(new Drawable[] {tintableBackgroundDrawableCompat, tintableRippleDrawableCompat});
        // The inset shrinks the drawn area by the same amounts that loadFromAttributes adds to the
        // padding.
        return wrapDrawableWithInset(ripple);
    }

    /**
     * Layer 0 must stay the fill and layer 1 the stroke, because unwrapBackgroundDrawable() and
     * unwrapStrokeDrawable() read them by index.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createBackgroundLollipop() {
        backgroundDrawableLollipop = new GradientDrawable();
        backgroundDrawableLollipop.setCornerRadius(cornerRadius + 0.00001F);
        backgroundDrawableLollipop.setColor(Color.WHITE);
        // The tint has to be reapplied here because backgroundDrawableLollipop was just replaced
        // by a new, untinted shape.
        updateTintAndTintModeLollipop();

        strokeDrawableLollipop = new GradientDrawable();
        strokeDrawableLollipop.setCornerRadius(cornerRadius + 0.00001F);
        // A transparent fill lets only the stroke of this layer show over the fill layer beneath
        // it.
        strokeDrawableLollipop.setColor(Color.TRANSPARENT);
        strokeDrawableLollipop.setStroke(strokeWidth, strokeColor);
        InsetDrawable background = wrapDrawableWithInset(new LayerDrawable(new Drawable[] {backgroundDrawableLollipop, strokeDrawableLollipop}));
        // The mask limits the ripple to a rounded shape. It is not wrapped in an inset, so
        // updateMaskBounds positions it.
        maskDrawableLollipop = new GradientDrawable();
        maskDrawableLollipop.setCornerRadius(cornerRadius + 0.00001F);
        maskDrawableLollipop.setColor(Color.WHITE);
        return new RippleDrawable(
                com.google.android.material.ripple.RippleUtils.convertToRippleDrawableColor(rippleColor), background, maskDrawableLollipop);
    }

    void updateMaskBounds(int height, int width) {
        if (maskDrawableLollipop != null) {
            // The bounds step in from each edge by its inset. For example, width 100, height 48,
            // top and bottom insets 6, and side insets 0 give (0, 6, 100, 42).
            maskDrawableLollipop.setBounds(insetLeft, insetTop, width - insetRight, height - insetBottom);
        }
    }

    /**
     * Expects the button to have a background. The rect moves in by half the stroke so the
     * centered stroke stays inside. With a stroke width of 4 and a corner radius of 8 it moves in 2 pixels beyond the insets, and
     * the radius becomes 6.
     */
    void drawStroke(Canvas canvas) {
        // Nothing is drawn without a canvas, without a stroke color, or with a zero or negative
        // stroke width.
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            // Reuses the bounds field, so no Rect is created on each draw call.
            bounds.set(materialButton.getBackground().getBounds());
            rectF.set(
                    bounds.left + (strokeWidth / 2f) + insetLeft,
                    bounds.top + (strokeWidth / 2f) + insetTop,
                    bounds.right - (strokeWidth / 2f) - insetRight,
                    bounds.bottom - (strokeWidth / 2f) - insetBottom);
            // Shrinking the radius by half the stroke keeps the stroke's outer edge on the fill's
            // corner curve.
            float strokeCornerRadius = cornerRadius - (strokeWidth / 2f);
            canvas.drawRoundRect(rectF, strokeCornerRadius, strokeCornerRadius, buttonStrokePaint);
        }
    }

    private void updateTintAndTintModeLollipop() {
        if (backgroundDrawableLollipop != null) {
            // Called whenever the tint, the mode or the shape changes. A null mode leaves the
            // drawable's current mode in place.
            DrawableCompat.setTintList(backgroundDrawableLollipop, backgroundTint);
            if (backgroundTintMode != null) {
                DrawableCompat.setTintMode(backgroundDrawableLollipop, backgroundTintMode);
            }
        }
    }

    void setSupportBackgroundTintList(ColorStateList tint) {
        // Compares references; the new tint is applied only to drawables that already exist.
        if (backgroundTint != tint) {
            backgroundTint = tint;
            if (IS_LOLLIPOP) {
                updateTintAndTintModeLollipop();
            } else if (tintableBackgroundDrawableCompat != null) {
                DrawableCompat.setTintList(tintableBackgroundDrawableCompat, backgroundTint);
            }
        }
    }

    /**
     * Records that the tint was handed to the button; isBackgroundOverwritten() reports it.
     */
    void setBackgroundOverwritten() {
        backgroundOverwritten = true;
        // Passes the stored tint and mode to the button's own support tint methods.
        materialButton.setSupportBackgroundTintList(backgroundTint);
        materialButton.setSupportBackgroundTintMode(backgroundTintMode);
    }

    void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        if (backgroundTintMode != mode) {
            backgroundTintMode = mode;
            if (IS_LOLLIPOP) {
                updateTintAndTintModeLollipop();
            } else if (tintableBackgroundDrawableCompat != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(tintableBackgroundDrawableCompat, backgroundTintMode);
            }
        }
    }

    PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintMode;
    }

    void setCornerRadius(int radius) {
        if (this.cornerRadius != radius) {
            this.cornerRadius = radius;
            // All three shapes must exist, which is true once createBackgroundLollipop has run.
            if (IS_LOLLIPOP && backgroundDrawableLollipop != null && strokeDrawableLollipop != null && maskDrawableLollipop != null) {
                // On exactly API 21, the radius is also set on the shapes found inside the live
                // background through the unwrap methods. This is in addition to the shapes held in
                // fields.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    // Also update the shapes held by the current background
                    unwrapBackgroundDrawable().setCornerRadius(radius + 0.00001F);
                    unwrapStrokeDrawable().setCornerRadius(radius + 0.00001F);
                }
                backgroundDrawableLollipop.setCornerRadius(radius + 0.00001F);
                strokeDrawableLollipop.setCornerRadius(radius + 0.00001F);
                maskDrawableLollipop.setCornerRadius(radius + 0.00001F);
            } else if (!IS_LOLLIPOP && colorableBackgroundDrawableCompat != null && rippleDrawableCompat != null) {
                colorableBackgroundDrawableCompat.setCornerRadius(radius + 0.00001F);
                rippleDrawableCompat.setCornerRadius(radius + 0.00001F);
                // Before API 21 the button is invalidated so the new radius is drawn. This also
                // affects drawStroke, which reads cornerRadius.
                materialButton.invalidate();
            }
        }
    }

    int getStrokeWidth() {
        return strokeWidth;
    }

    void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            // The paint is used by drawStroke before API 21. updateStroke then rebuilds or redraws
            // so the new width shows.
            buttonStrokePaint.setStrokeWidth(strokeWidth);
            updateStroke();
        }
    }

    void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            // The paint color is taken for the drawable state at the time of this call; nothing
            // here updates it when the state changes later.
            buttonStrokePaint.setColor(
                    strokeColor != null ? strokeColor.getColorForState(materialButton.getDrawableState(), 0) : 0);
            // On API 21+ the stroke color is baked into the stroke shape, so updateStroke rebuilds
            // the whole background. That also creates a new ripple and mask.
            updateStroke();
        }
    }

    ColorStateList getStrokeColor() {
        return strokeColor;
    }

    ColorStateList getSupportBackgroundTintList() {
        return backgroundTint;
    }

    ColorStateList getRippleColor() {
        return rippleColor;
    }

    boolean isBackgroundOverwritten() {
        // Stays false until setBackgroundOverwritten runs, and nothing here resets it.
        return backgroundOverwritten;
    }
}
