/*
 * A static helper that returns a row view to neutral transform values, so a recycled view keeps no
 * leftovers from an earlier animation.
 */
package recycler.anim;

import android.view.View;

/**
 * Puts a recycled row back into its resting state after an entrance animation.
 */
public final class ViewAnimationHelper
{
    private ViewAnimationHelper()
    {
    }

    /**
     * Cancels any running view animation and resets the properties that entrance animators
     * change, so a row that is bound without animating looks like a fresh one.
     */
    public static void clear(View view)
    {
        // Cancel first; otherwise a running property animation would write its values again on its
        // next frame, over the reset below.
        view.animate().cancel();
        view.clearAnimation();
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setRotation(0.0f);
        view.setRotationX(0.0f);
        view.setRotationY(0.0f);
        // The pivot goes back to the centre of the measured size, for example 100 for a
        // 200-pixel-wide view. It is 0 before the view is first measured.
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }
}
