/*
 * Binds the fragment_bottom_sheet_select_question layout: inflate builds the tree and hands its
 * root to bind, which looks up four children by id in order and throws on the first missing one.
 * The root itself is exposed twice, through getRoot and through the public layout field, which
 * bind fills by casting rather than by lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sweetringplus.android.R;

public final class BottomSheetSelectQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backView;

  @NonNull
  public final TextView doneView;

  /**
   * Same object that getRoot returns; bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private BottomSheetSelectQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backView, @NonNull TextView doneView, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backView = backView;
    this.doneView = doneView;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters during inflation, and attachment is done by addView
   * afterwards, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static BottomSheetSelectQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_select_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.fragmentBottomSheetSelectQuestion_backView;
      TextView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetSelectQuestion_doneView;
      TextView doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      // The root is cast instead of searched for because findChildViewById looks only through the
      // root's children. No id is set here, so a wrong root type surfaces as a ClassCastException,
      // not as the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.fragmentBottomSheetSelectQuestion_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentBottomSheetSelectQuestion_titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new BottomSheetSelectQuestionBinding((ConstraintLayout) rootView, backView, doneView,
          layout, recyclerView, titleView);
    }
    // Reached only through a break; id then names the first view, in lookup order, that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
