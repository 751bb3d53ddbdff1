/*
 * Provides a single loading-indicator row from the horizontal loading layout, counted only while
 * its visible flag is set. The row carries no data, so binding does nothing and the holder just
 * wraps the inflated view.
 */
package app.list.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter.ItemDelegate;

public class HorizontalLoadingAdapter implements ItemDelegate {

  /**
   * Defaults to false, so there is no row until setVisible(true).
   */
  private boolean visible;
  public boolean getVisible() { return this.visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
  }

  @Override
  public int getLayoutId() {
    return R.layout.adapter_horizontal_loading;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    return new HorizontalLoadingViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return getVisible() ? 1 : 0;
  }

  private class HorizontalLoadingViewHolder extends RecyclerView.ViewHolder {

    public HorizontalLoadingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
