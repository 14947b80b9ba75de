/*
 * Binds the include_custom_dialog_edit_text layout, a FrameLayout root holding one EditText and
 * one TextView. inflate builds the views and passes the root to bind. bind looks up both views by
 * id and either returns a binding holding them or throws a NullPointerException naming the first
 * one it could not find.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class IncludeCustomDialogEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtAfterLullabyTitle;

  @NonNull
  public final TextView txvBeforeLullabyTitle;

  /**
   * This constructor is reached only from bind, after both lookups have succeeded.
   */
  private IncludeCustomDialogEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edtAfterLullabyTitle, @NonNull TextView txvBeforeLullabyTitle) {
    this.rootView = rootView;
    this.edtAfterLullabyTitle = edtAfterLullabyTitle;
    this.txvBeforeLullabyTitle = txvBeforeLullabyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it.
    // With attachToParent true, a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.include_custom_dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogEditTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The EditText is checked before the TextView, so a layout missing both reports
      // edt_after_lullaby_title.
      id = R.id.edt_after_lullaby_title;
      EditText edtAfterLullabyTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtAfterLullabyTitle == null) {
        break missingId;
      }

      id = R.id.txv_before_lullaby_title;
      TextView txvBeforeLullabyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvBeforeLullabyTitle == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a FrameLayout; otherwise it throws
      // ClassCastException.
      return new IncludeCustomDialogEditTextBinding((FrameLayout) rootView, edtAfterLullabyTitle,
          txvBeforeLullabyTitle);
    }
    // id keeps the value set just before the failing lookup, which is how the message names the
    // right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
