/*
 * Offers a retry row that, while visible, forwards taps on its retry text view to the listener
 * given at construction. Each created holder registers itself as the click handler. Clicks go
 * through the outer adapter's listener field, so every holder reports to that one listener.
 */
package app.list.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter.ItemDelegate;

public class RetryLoadingAdapter implements ItemDelegate {

  private RetryListener listener;

  private boolean visible;
  public boolean getVisible() { return this.visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  public RetryLoadingAdapter(RetryListener listener) {
    this.listener = listener;
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) { }

  @Override
  public int getLayoutId() {
    return R.layout.adapter_retry_loading;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    return new RetryViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Returning zero hides the retry control from the list entirely.
    return getVisible() ? 1 : 0;
  }

  private class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private RetryViewHolder(View itemView) {
      super(itemView);

      // Only the retry text view takes clicks, not the whole row.
      itemView.findViewById(R.id.adapterRetryLoading_retryLoadingTextView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      RetryLoadingAdapter.this.listener.onRetryRowClick();
    }
  }

  public interface RetryListener {
    void onRetryRowClick();
  }
}
