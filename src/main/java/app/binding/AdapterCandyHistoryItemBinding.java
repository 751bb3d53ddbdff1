/*
 * Binds the four child views of a list-item layout that has a ConstraintLayout root. Only bind is
 * offered, so whoever builds the item, typically a list adapter, must inflate the view itself and
 * then call bind on it; bind checks each child and throws with the missing resource name if one is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

/**
 * The field names do not match the resource ids word for word, so trace a field to the layout
 * through the id used in bind.
 */
public final class AdapterCandyHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView candyCountView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View splitView;

  @NonNull
  public final TextView timeView;

  private AdapterCandyHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView candyCountView, @NonNull TextView detailView, @NonNull View splitView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.candyCountView = candyCountView;
    this.detailView = detailView;
    this.splitView = splitView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCandyHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of the block and skips the constructor, leaving id set to
    // the view that was missing.
    missingId: {
      id = R.id.adapterCandyHistoryItem_candyCountTextView;
      TextView candyCountView = ViewBindings.findChildViewById(rootView, id);
      if (candyCountView == null) {
        break missingId;
      }

      id = R.id.adapterCandyHistoryItem_detailTextView;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.adapterCandyHistoryItem_spiltView;
      View splitView = ViewBindings.findChildViewById(rootView, id);
      if (splitView == null) {
        break missingId;
      }

      id = R.id.adapterCandyHistoryItem_timeTextView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new AdapterCandyHistoryItemBinding((ConstraintLayout) rootView, candyCountView,
          detailView, splitView, timeView);
    }
    // The thrown message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
