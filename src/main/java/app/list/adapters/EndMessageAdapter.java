/*
 * Supplies one end-of-list row that shows the text given at construction, as an item delegate of a
 * multi-type list adapter. Each bind writes that text into the row's text view. The row is counted
 * only after setVisible(true), so callers toggle the flag to add or drop it.
 */
package app.list.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sweetringplus.android.R;

import listadapter.MultiTypeAdapter.ItemDelegate;

public class EndMessageAdapter implements ItemDelegate {

  private final String text;

  /**
   * Starts false, so the end row is absent until a caller turns it on.
   */
  private boolean visible;
  public boolean getVisible() { return this.visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  public EndMessageAdapter(String text) {
    this.text = text;
  }

  @Override
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    EndViewHolder endViewHolder = (EndViewHolder) viewHolder;
    endViewHolder.textView.setText(text);
  }

  @Override
  public int getLayoutId() { return R.layout.adapter_vertical_end; }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view) {
    return new EndViewHolder(view);
  }

  // A single end row while visible, none otherwise.
  @Override
  public int getItemCount() {
    return getVisible() ? 1 : 0;
  }

  private class EndViewHolder extends RecyclerView.ViewHolder  {

    TextView textView;

    private EndViewHolder(View itemView) {
      super(itemView);

      // Looked up once per holder, so each bind only has to set the text.
      this.textView = itemView.findViewById(R.id.adapterEnd_textView);
    }
  }
}
