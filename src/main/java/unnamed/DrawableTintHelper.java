/*
 * wrap returns its argument, so setTint tints the very drawable passed in rather than a copy, and
 * a null drawable throws there.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Tints drawables. The framework's Drawable takes a tint itself, so wrapping returns it as it is.
 */
public class DrawableTintHelper {

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
