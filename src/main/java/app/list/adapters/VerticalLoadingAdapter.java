/*
 * Provides one loading-indicator row from the vertical loading layout, counted only while the
 * visible flag is true. The row carries no data, so bind is empty and the holder only wraps the
 * inflated view.
 */
package app.list.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter.ItemDelegate;

public class VerticalLoadingAdapter implements ItemDelegate {

  /**
   * Defaults to false, so the loading row is absent until it is enabled.
   */
  private boolean visible;
  public boolean getVisible() { return this.visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) { }

  @Override
  public int getLayoutId() {
    return R.layout.adapter_vertical_loading;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    return new VerticalLoadingViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return getVisible() ? 1 : 0;
  }

  private class VerticalLoadingViewHolder extends RecyclerView.ViewHolder {

    private VerticalLoadingViewHolder(View itemView) { super(itemView); }
  }
}
