/*
 * Holds typed references to the adapter_category_feature_user layout: a title TextView, a
 * description TextView and a CustomRecyclerView inside a LinearLayout root. inflate creates the
 * tree and delegates to bind, which looks each child up once and fails at once if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.CustomRecyclerView;
import com.sweetringplus.android.R;

public final class AdapterCategoryFeatureUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  private AdapterCategoryFeatureUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull CustomRecyclerView recyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryFeatureUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the root take layout parameters from the
    // parent without being attached, so the return value is the inflated root itself.
    View root = inflater.inflate(R.layout.adapter_category_feature_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryFeatureUserBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still set to the id that was not found.
    missingId: {
      id = R.id.adapterCategoryFeatureUser_descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.adapterCategoryFeatureUser_recyclerView;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.adapterCategoryFeatureUser_titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AdapterCategoryFeatureUserBinding((LinearLayout) rootView, descriptionTextView,
          recyclerView, titleTextView);
    }
    // getResourceName gives the full package:type/entry name of that id, so the message names the
    // view in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
