/*
 * Binds the fragment_hobby_tag layout, a LinearLayout root holding a text view and a RecyclerView.
 * inflate builds the tree and passes its root to bind. bind finds both children by id and throws
 * if either one is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class FragmentHobbyTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHobbyTagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentHobbyTagBackTextView,
      @NonNull RecyclerView fragmentHobbyTagRecyclerView) {
    this.rootView = rootView;
    this.backTextView = fragmentHobbyTagBackTextView;
    this.recyclerView = fragmentHobbyTagRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHobbyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The addView below attaches the root and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hobby_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHobbyTagBinding bind(@NonNull View rootView) {
    int id;
    // The text view is searched first, so if both views are missing, id ends on
    // fragmentHobbyTag_backTextView.
    missingId: {
      id = R.id.fragmentHobbyTag_backTextView;
      TextView fragmentHobbyTagBackTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHobbyTagBackTextView == null) {
        break missingId;
      }

      id = R.id.fragmentHobbyTag_recyclerView;
      RecyclerView fragmentHobbyTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHobbyTagRecyclerView == null) {
        break missingId;
      }

      // Runs only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentHobbyTagBinding((LinearLayout) rootView, fragmentHobbyTagBackTextView,
          fragmentHobbyTagRecyclerView);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
