/*
 * Joins several item sources into one RecyclerView list. The total count is the sum of the
 * delegates' counts. getItemViewType maps an adapter position to the index of the delegate whose
 * run holds it, and onCreateViewHolder uses that index to inflate the delegate's layout.
 * onBindViewHolder walks the same runs and hands each delegate a position local to its own run.
 */
package listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One RecyclerView adapter over a list of item delegates. Each delegate owns a run of rows
 * (its getItemCount) in list order; a row's view type is the index of its delegate. The list is
 * held by reference, so callers add delegates or data and then notify.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemDelegate {

        int getLayoutId();

        RecyclerView.ViewHolder createViewHolder(View itemView);

        void bindViewHolder(RecyclerView.ViewHolder holder, int position);

        int getItemCount();
    }

    private final LayoutInflater inflater;

    /**
     * Every element must implement ItemDelegate; each is cast on use, so anything else fails with
     * ClassCastException. The order of this list is the row order.
     */
    private final List<?> delegates;

    public MultiTypeAdapter(Context context, List<?> delegates) {
        this.inflater = LayoutInflater.from(context);
        this.delegates = delegates;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Object delegate : delegates) {
            count += ((ItemDelegate) delegate).getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Subtracts each run's length until the position falls inside one. With counts 3 and 2,
        // position 4 skips the first run (4-3=1) and lands in delegate 1.
        for (int i = 0; i < delegates.size(); i++) {
            int count = ((ItemDelegate) delegates.get(i)).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        // Reached only for a position at or past the summed count.
        throw new IndexOutOfBoundsException("no delegate holds position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a delegate index, so it stays valid only while the delegate list keeps its
        // order.
        ItemDelegate delegate = (ItemDelegate) delegates.get(viewType);
        View itemView = inflater.inflate(delegate.getLayoutId(), parent, false);
        return delegate.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Same walk as getItemViewType, but the delegate receives its local position (1 in the
        // example above), not the adapter position.
        for (Object item : delegates) {
            ItemDelegate delegate = (ItemDelegate) item;
            int count = delegate.getItemCount();
            if (position < count) {
                delegate.bindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }
}
