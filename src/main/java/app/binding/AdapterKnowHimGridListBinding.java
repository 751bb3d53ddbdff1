/*
 * Binds the adapter_know_him_grid_list layout, a ConstraintLayout root with seven child views, to
 * an object with typed, non-null fields. inflate builds the tree and hands it to bind, and bind
 * can also take a tree inflated elsewhere; either way it throws rather than returning a partial
 * binding. The child IDs use the adapterKnowHimList_ prefix while the layout file is
 * adapter_know_him_grid_list, and both code and resources must use those IDs exactly as they
 * stand.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selledor.android.ui.FrescoImageView;
import com.sweetringplus.android.R;

public final class AdapterKnowHimGridListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flagTextView;

  /**
   * likeView and maskView are typed as plain View, so any view class under their IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View likeView;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FrescoImageView photoFrescoImageView;

  @NonNull
  public final TextView professionTextView;

  @NonNull
  public final TextView voiceTextView;

  /**
   * Private; bind passes arguments in field order. Several share a type (TextView, View), so a
   * swapped pair would compile and bind wrong views.
   */
  private AdapterKnowHimGridListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView flagTextView, @NonNull View likeView, @NonNull View maskView,
      @NonNull TextView nameTextView, @NonNull FrescoImageView photoFrescoImageView,
      @NonNull TextView professionTextView, @NonNull TextView voiceTextView) {
    this.rootView = rootView;
    this.flagTextView = flagTextView;
    this.likeView = likeView;
    this.maskView = maskView;
    this.nameTextView = nameTextView;
    this.photoFrescoImageView = photoFrescoImageView;
    this.professionTextView = professionTextView;
    this.voiceTextView = voiceTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterKnowHimGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater, which never attaches. The root is
    // added below when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.adapter_know_him_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterKnowHimGridListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A break here skips all later lookups and the return, leaving id at the failed ID. For
    // example, a missing nameTextView stops the search before the photo, profession and voice
    // views.
    missingId: {
      id = R.id.adapterKnowHimList_flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_likeView;
      View likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_photoFrescoImageView;
      FrescoImageView photoFrescoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoFrescoImageView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_professionTextView;
      TextView professionTextView = ViewBindings.findChildViewById(rootView, id);
      if (professionTextView == null) {
        break missingId;
      }

      id = R.id.adapterKnowHimList_voiceTextView;
      TextView voiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTextView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new AdapterKnowHimGridListBinding((ConstraintLayout) rootView, flagTextView, likeView,
          maskView, nameTextView, photoFrescoImageView, professionTextView, voiceTextView);
    }
    // Turns the failed ID into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
