/*
 * Adds one fixed spacer row from the space-item layout. It has no data and no visibility flag, so
 * binding does nothing and the row is always counted.
 */
package app.list.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter.ItemDelegate;

public class SpaceItemAdapter implements ItemDelegate {

  /**
   * Takes no arguments because the row's look comes entirely from its layout.
   */
  public SpaceItemAdapter() { }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) { }

  @Override
  public int getLayoutId() {
    return R.layout.adapter_space_item;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    return new SpaceViewHolder(view);
  }

  // The spacer row is always shown.
  @Override
  public int getItemCount() {
    return 1;
  }

  private class SpaceViewHolder extends RecyclerView.ViewHolder {

    public SpaceViewHolder(View itemView) {
      super(itemView);
    }
  }
}
