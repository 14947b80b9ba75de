/*
 * Binds the dialog_lullaby_export layout to seven typed TextView fields plus its FrameLayout root.
 * The two inflate overloads differ only in parent handling; both end in bind. bind is also the
 * entry point when the view tree was inflated elsewhere. bind resolves each field by ID against
 * the root and either returns a fully populated instance or throws, so callers never see a partly
 * bound object. After construction the fields never change, and they point into the same tree that
 * getRoot returns.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class DialogLullabyExportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnExportCancel;

  @NonNull
  public final TextView btnExportConfirm;

  @NonNull
  public final TextView txvExportFileInfo;

  @NonNull
  public final TextView txvExportFileName;

  @NonNull
  public final TextView txvExportMessage;

  @NonNull
  public final TextView txvExportPathInfo;

  @NonNull
  public final TextView txvExportTitle;

  /**
   * Reachable only from bind, which has already checked that each argument is non-null.
   */
  private DialogLullabyExportBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnExportCancel, @NonNull TextView btnExportConfirm,
      @NonNull TextView txvExportFileInfo, @NonNull TextView txvExportFileName,
      @NonNull TextView txvExportMessage, @NonNull TextView txvExportPathInfo,
      @NonNull TextView txvExportTitle) {
    this.rootView = rootView;
    this.btnExportCancel = btnExportCancel;
    this.btnExportConfirm = btnExportConfirm;
    this.txvExportFileInfo = txvExportFileInfo;
    this.txvExportFileName = txvExportFileName;
    this.txvExportMessage = txvExportMessage;
    this.txvExportPathInfo = txvExportPathInfo;
    this.txvExportTitle = txvExportTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLullabyExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is not attached, and the root's layout_*
    // attributes are not applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLullabyExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. When attachToParent is true, parent.addView follows, which
    // needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lullaby_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLullabyExportBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Views are checked in this order, and the first one not found ends the search. For example,
      // if txv_export_file_name and txv_export_title are both absent, the exception names
      // txv_export_file_name because it is checked earlier.
      id = R.id.btn_export_cancel;
      TextView btnExportCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCancel == null) {
        break missingId;
      }

      id = R.id.btn_export_confirm;
      TextView btnExportConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnExportConfirm == null) {
        break missingId;
      }

      id = R.id.txv_export_file_info;
      TextView txvExportFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvExportFileInfo == null) {
        break missingId;
      }

      id = R.id.txv_export_file_name;
      TextView txvExportFileName = ViewBindings.findChildViewById(rootView, id);
      if (txvExportFileName == null) {
        break missingId;
      }

      id = R.id.txv_export_message;
      TextView txvExportMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvExportMessage == null) {
        break missingId;
      }

      id = R.id.txv_export_path_info;
      TextView txvExportPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvExportPathInfo == null) {
        break missingId;
      }

      id = R.id.txv_export_title;
      TextView txvExportTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvExportTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; otherwise it throws
      // ClassCastException instead of the missing-view exception.
      return new DialogLullabyExportBinding((FrameLayout) rootView, btnExportCancel,
          btnExportConfirm, txvExportFileInfo, txvExportFileName, txvExportMessage,
          txvExportPathInfo, txvExportTitle);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
