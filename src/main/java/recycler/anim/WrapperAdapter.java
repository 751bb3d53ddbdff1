/*
 * Wraps another RecyclerView adapter and passes counts, ids, view types, holder creation, binding
 * and lifecycle calls through to it. On top of that it plays the entry animations that the
 * subclass's createAnimators returns. Data observers are registered on both adapters, so the
 * wrapped adapter's change notifications reach the RecyclerView directly. lastPosition records the
 * furthest animated position, so while animateFirstOnly is on, rows bound again after scrolling
 * back are not animated a second time.
 */
package recycler.anim;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WrapperAdapter extends RecyclerView.Adapter
{
    private RecyclerView.Adapter wrapped;

    /**
     * Animation length in milliseconds, passed to Animator.setDuration.
     */
    private int duration = 250;

    private Interpolator interpolator = new LinearInterpolator();

    /**
     * Starts at -1 so that position 0 passes the greater-than test on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Nothing in this class changes it, so it stays true here.
     */
    private boolean animateFirstOnly = true;

    protected abstract Animator[] createAnimators(View view);

    public WrapperAdapter(RecyclerView.Adapter adapter)
    {
        wrapped = adapter;
    }

    @Override
    public int getItemCount()
    {
        return wrapped.getItemCount();
    }

    @Override
    public long getItemId(int position)
    {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position)
    {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        wrapped.onBindViewHolder(holder, position);

        // After rows 0 to 4 animate, lastPosition is 4. Scrolling back binds row 2, which is not
        // greater, so it goes to ViewAnimationHelper.clear. Scrolling on to row 5 animates it and
        // sets lastPosition to 5.
        final int adapterPosition = holder.getAdapterPosition();
        // Only positions beyond the last animated one are animated, unless animateFirstOnly is off
        if (!animateFirstOnly || adapterPosition > lastPosition)
        {
            for (Animator anim : createAnimators(holder.itemView))
            {
                anim.setDuration(duration).start();
                anim.setInterpolator(interpolator);
            }
            lastPosition = adapterPosition;
        }
        else
        {
            ViewAnimationHelper.clear(holder.itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView);
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder recyclerViewHolder)
    {
        super.onViewAttachedToWindow(recyclerViewHolder);
        wrapped.onViewAttachedToWindow(recyclerViewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder recyclerViewHolder)
    {
        super.onViewDetachedFromWindow(recyclerViewHolder);
        wrapped.onViewDetachedFromWindow(recyclerViewHolder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder recyclerViewHolder)
    {
        wrapped.onViewRecycled(recyclerViewHolder);
        super.onViewRecycled(recyclerViewHolder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
    {
        super.registerAdapterDataObserver(observer);
        // Registering on the wrapped adapter as well lets its own notify calls reach this
        // observer, since the wrapper does not forward them itself.
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer)
    {
        super.unregisterAdapterDataObserver(observer);
        wrapped.unregisterAdapterDataObserver(observer);
    }
}
