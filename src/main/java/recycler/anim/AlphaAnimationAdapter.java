/*
 * Fades each bound row of a wrapped adapter from startAlpha to fully opaque; the one-argument
 * constructor starts at 0, fully transparent. Duration and interpolator come from WrapperAdapter.
 */
package recycler.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaAnimationAdapter extends WrapperAdapter
{
    private final float startAlpha;

    public AlphaAnimationAdapter(RecyclerView.Adapter baseAdapter)
    {
        this(baseAdapter, 0.0f);
    }

    public AlphaAnimationAdapter(RecyclerView.Adapter baseAdapter, float startAlpha)
    {
        super(baseAdapter);
        this.startAlpha = startAlpha;
    }

    @Override
    protected Animator[] createAnimators(View view)
    {
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f);
        return new Animator[] {alphaAnimator};
    }
}
