/*
 * Binds the dialog_lullaby_rename layout: four TextViews and one EditText become final fields,
 * alongside the FrameLayout root. inflate creates the tree from that layout and hands the root to
 * bind. bind looks each view up by ID and builds the instance only when all five are present.
 * Otherwise it throws with the resource name of the first absent view.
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

public final class DialogLullabyRenameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRenameCancel;

  @NonNull
  public final TextView btnRenameConfirm;

  @NonNull
  public final EditText edtAfterLullabyTitle;

  @NonNull
  public final TextView txvRenameMessage;

  @NonNull
  public final TextView txvRenameTitle;

  /**
   * Private constructor; bind is the only caller, and only after every lookup has returned a view.
   */
  private DialogLullabyRenameBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnRenameCancel, @NonNull TextView btnRenameConfirm,
      @NonNull EditText edtAfterLullabyTitle, @NonNull TextView txvRenameMessage,
      @NonNull TextView txvRenameTitle) {
    this.rootView = rootView;
    this.btnRenameCancel = btnRenameCancel;
    this.btnRenameConfirm = btnRenameConfirm;
    this.edtAfterLullabyTitle = edtAfterLullabyTitle;
    this.txvRenameMessage = txvRenameMessage;
    this.txvRenameTitle = txvRenameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLullabyRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied against a container
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLullabyRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens only through addView below. So attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lullaby_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLullabyRenameBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id is updated before each lookup, so at the throw below it identifies exactly which view
      // was not found.
      id = R.id.btn_rename_cancel;
      TextView btnRenameCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRenameCancel == null) {
        break missingId;
      }

      id = R.id.btn_rename_confirm;
      TextView btnRenameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRenameConfirm == null) {
        break missingId;
      }

      id = R.id.edt_after_lullaby_title;
      // The result is typed as EditText. A view found under this ID but of another class fails
      // with ClassCastException at this assignment, not with the missing-view message.
      EditText edtAfterLullabyTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtAfterLullabyTitle == null) {
        break missingId;
      }

      id = R.id.txv_rename_message;
      TextView txvRenameMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvRenameMessage == null) {
        break missingId;
      }

      id = R.id.txv_rename_title;
      TextView txvRenameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvRenameTitle == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a FrameLayout.
      return new DialogLullabyRenameBinding((FrameLayout) rootView, btnRenameCancel,
          btnRenameConfirm, edtAfterLullabyTitle, txvRenameMessage, txvRenameTitle);
    }
    // getResourceName gives the package:type/entry name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
