/*
 * Wraps a FrameLayout root that holds one required TextView, msgView. Only bind is offered, so
 * callers hand in a view that is already inflated. bind finds msgView by id and throws a
 * NullPointerException naming that id if it is absent; otherwise it casts the root and builds the
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class AdapterSmartBriefBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView msgView;

  private AdapterSmartBriefBinding(@NonNull FrameLayout rootView, @NonNull TextView msgView) {
    this.rootView = rootView;
    this.msgView = msgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSmartBriefBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.AdapterSmartBrief_msgView;
      TextView msgView = ViewBindings.findChildViewById(rootView, id);
      if (msgView == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a FrameLayout.
      return new AdapterSmartBriefBinding((FrameLayout) rootView, msgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
