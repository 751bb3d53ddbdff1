/*
 * Wraps a whole list of matches into a single outer row that hosts a horizontal nested list. The
 * nested MultiTypeAdapter is built on the first bind from three delegates: match cards over the
 * same items list, a retry item and a loading item. It is then reused for every later bind. The
 * expanded and scrollEnabled flags decide what the retry and loading delegates receive, and
 * whether reaching the end of the nested list asks the callback for more.
 */
package question.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.adapters.HorizontalLoadingAdapter;
import chat.adapter.TopMatchRetryAdapter;
import com.selledor.android.manager.CustomLinearLayoutManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

import listadapter.MultiTypeAdapter;

public class QuestionMatchAdapter implements MultiTypeAdapter.ItemDelegate, TopMatchRetryAdapter.RetryClickListener,CustomRecyclerView.ScrollEndListener,QuestionMatchItemAdapter.ItemClickListener{

    /**
     * Card taps arrive as onMatchClick and retry taps as onLoadMore; onScrollEnd is sent when the
     * nested list reaches its end while loading is armed.
     */
    public interface MatchListCallback {
        void onMatchClick(int position);
        void onScrollEnd();
        void onLoadMore();
    }

    private MatchListCallback callback;
    private List items;

    private MultiTypeAdapter nestedAdapter;
    private TopMatchRetryAdapter retryAdapter;
    private HorizontalLoadingAdapter loadingAdapter;

    private boolean expanded = false, scrollEnabled=true;

    public QuestionMatchAdapter(MatchListCallback callback, List items){
        this.callback = callback;
        this.items = items;
    }

    private class MatchViewHolder extends RecyclerView.ViewHolder{
        private CustomRecyclerView recyclerView;

        private MatchViewHolder(View itemView){
            super(itemView);
          recyclerView = itemView.findViewById(R.id.adapterQuestionMatch_recyclerView);

            // Only a RecyclerView that has no manager yet gets a horizontal one, so a reused view
            // keeps the manager it already has.
            if(recyclerView.getLayoutManager() == null){
                LinearLayoutManager layoutManager = new CustomLinearLayoutManager(itemView.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    private void bindNestedList(MatchViewHolder matchViewHolder){
        Context context = matchViewHolder.itemView.getContext();

        // The delegates and their adapter are created once, and retryAdapter and loadingAdapter
        // are assigned only here, so the flag updates below depend on this block having run.
        if(nestedAdapter == null){
            List delegates = new ArrayList();

            delegates.add(new QuestionMatchItemAdapter(this, items));
            delegates.add(retryAdapter = new TopMatchRetryAdapter(this));
            delegates.add(loadingAdapter = new HorizontalLoadingAdapter());

            nestedAdapter = new MultiTypeAdapter(context, delegates);
        }
        // Setting the adapter only when it differs avoids resetting the nested list each time the
        // same holder is rebound.
        if(matchViewHolder.recyclerView.getAdapter() != nestedAdapter){
            matchViewHolder.recyclerView.setAdapter(nestedAdapter);
        }

        // With expanded true, the retry delegate is passed true and the loading delegate false;
        // with expanded false, the loading delegate follows scrollEnabled.
        retryAdapter.setVisible(expanded);
        loadingAdapter.setVisible(scrollEnabled && !expanded);

        // Listen for the end of the list only while the loading item is shown.
        matchViewHolder.recyclerView.setCustomRecyclerViewScrollListener(scrollEnabled && !expanded?this:null);
        // The nested list shares the items list, so a full refresh picks up added matches and the
        // new flag values.
        nestedAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(){
        return R.layout.adapter_question_match;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view){
        return new MatchViewHolder(view);
    }

    @Override
    public int getItemCount(){
        // One outer row while any match exists; none for a null or empty list.
        return items==null||items.isEmpty()?0:1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindNestedList((MatchViewHolder)holder);
    }

    @Override
    public void onScrollEnd(CustomRecyclerView rv, boolean end){
        // Fires at most once per arming: after calling back it clears scrollEnabled and detaches
        // the listener, so setScrollEnabled(true) and a rebind of the row are needed before
        // another end-of-list load.
        if(!isExpanded() && isScrollEnabled() && end && callback != null){
            callback.onScrollEnd();
            setScrollEnabled(false);
            rv.setCustomRecyclerViewScrollListener(null);
        }
    }

    @Override
    public void onItemClick(int position){
        callback.onMatchClick(position);
    }

    @Override
    public void onRetryClick(){
        callback.onLoadMore();
    }

    public boolean isExpanded(){
        return expanded;
    }

    public boolean isScrollEnabled(){
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled){
        this.scrollEnabled = scrollEnabled;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }
}
