/*
 * Binds progressdialog_layout to its LinearLayout root and the single text view
 * progress_dialog_text. inflate and bind follow the same path as the other bindings, but with only
 * one lookup.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class ProgressdialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressDialogText;

  private ProgressdialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressDialogText) {
    this.rootView = rootView;
    this.progressDialogText = progressDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressdialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressdialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params and still returns
    // the root itself.
    View root = inflater.inflate(R.layout.progressdialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressdialogLayoutBinding bind(@NonNull View rootView) {
    // With a single view to find, a direct null check replaces the labeled block used by the
    // larger bindings.
    TextView progressDialogText = ViewBindings.findChildViewById(rootView, R.id.progress_dialog_text);
    if (progressDialogText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progress_dialog_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout for this cast to succeed.
    return new ProgressdialogLayoutBinding((LinearLayout) rootView, progressDialogText);
  }
}
