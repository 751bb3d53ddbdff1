/*
 * Wraps one already inflated view whose FrameLayout root contains quotaTextView, and exposes that
 * text view as a field. There is no inflate method, so the caller inflates the layout and passes
 * the root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class AdapterCandyHistoryQuotaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView quotaTextView;

  private AdapterCandyHistoryQuotaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView quotaTextView) {
    this.rootView = rootView;
    this.quotaTextView = quotaTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCandyHistoryQuotaBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.adapterCandyHistoryQuota_quotaTextView;
      TextView quotaTextView = ViewBindings.findChildViewById(rootView, id);
      if (quotaTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the lookup succeeds, so a missing text view is
      // reported by name before any ClassCastException for a wrong root type.
      return new AdapterCandyHistoryQuotaBinding((FrameLayout) rootView, quotaTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
