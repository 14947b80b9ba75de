/*
 * Binds the include_custom_dialog_gridview layout, a LinearLayout root that holds one GridView.
 * inflate creates the view tree and calls bind. bind looks up the GridView by id and returns a
 * binding holding the root and the GridView, or throws if the GridView is absent.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class IncludeCustomDialogGridviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView includeCustomDialogGridview;

  private IncludeCustomDialogGridviewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView includeCustomDialogGridview) {
    this.rootView = rootView;
    this.includeCustomDialogGridview = includeCustomDialogGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_ attributes until the view is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_custom_dialog_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogGridviewBinding bind(@NonNull View rootView) {
    // With only one view to find, a failed lookup throws straight away instead of leaving a
    // labeled block.
    int id = R.id.include_custom_dialog_gridview;
    GridView includeCustomDialogGridview = ViewBindings.findChildViewById(rootView, id);
    if (includeCustomDialogGridview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root, or it throws ClassCastException.
    return new IncludeCustomDialogGridviewBinding((LinearLayout) rootView,
        includeCustomDialogGridview);
  }
}
