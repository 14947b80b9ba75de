/*
 * Binds the include_custom_dialog_listview layout: a FrameLayout root holding two ListViews.
 * inflate builds the view tree and passes its root to bind. bind looks up both ListViews by id and
 * returns a binding holding them. If either is absent, bind throws a NullPointerException naming
 * it.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class IncludeCustomDialogListviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView includePopupDefaultLimitListview;

  @NonNull
  public final ListView includePopupDefaultListview;

  /**
   * The constructor is private, so every instance comes from bind and holds two ListViews already
   * found.
   */
  private IncludeCustomDialogListviewBinding(@NonNull FrameLayout rootView,
      @NonNull ListView includePopupDefaultLimitListview,
      @NonNull ListView includePopupDefaultListview) {
    this.rootView = rootView;
    this.includePopupDefaultLimitListview = includePopupDefaultLimitListview;
    this.includePopupDefaultListview = includePopupDefaultListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so the parent only shapes layout params here. With attachToParent
    // true, the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_custom_dialog_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogListviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The limit list is checked first, so a layout lacking both ListViews reports
      // include_popup_default_limit_listview.
      id = R.id.include_popup_default_limit_listview;
      ListView includePopupDefaultLimitListview = ViewBindings.findChildViewById(rootView, id);
      if (includePopupDefaultLimitListview == null) {
        break missingId;
      }

      id = R.id.include_popup_default_listview;
      ListView includePopupDefaultListview = ViewBindings.findChildViewById(rootView, id);
      if (includePopupDefaultListview == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, or it throws ClassCastException.
      return new IncludeCustomDialogListviewBinding((FrameLayout) rootView,
          includePopupDefaultLimitListview, includePopupDefaultListview);
    }
    // getResourceName turns the id kept from the failed lookup into package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
