/*
 * Binds the include_custom_dialog_export_file layout: a FrameLayout root with three TextViews.
 * inflate builds the view tree and hands its root to bind. bind finds the three TextViews by id in
 * field order. It then passes them to the private constructor, or throws a NullPointerException
 * naming the first one that is absent.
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

public final class IncludeCustomDialogExportFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txvExportFileInfo;

  @NonNull
  public final TextView txvExportFileName;

  @NonNull
  public final TextView txvExportPathInfo;

  /**
   * The constructor is private, so only bind creates bindings, and it passes the three TextViews
   * only after every lookup has succeeded.
   */
  private IncludeCustomDialogExportFileBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txvExportFileInfo, @NonNull TextView txvExportFileName,
      @NonNull TextView txvExportPathInfo) {
    this.rootView = rootView;
    this.txvExportFileInfo = txvExportFileInfo;
    this.txvExportFileName = txvExportFileName;
    this.txvExportPathInfo = txvExportPathInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored, so the view gets whatever
    // params its later container assigns.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attach set to false. A true attachToParent
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_custom_dialog_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogExportFileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order is file info, file name, path info. For example, with file name and path info
      // both absent, only txv_export_file_name is reported.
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

      id = R.id.txv_export_path_info;
      TextView txvExportPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvExportPathInfo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new IncludeCustomDialogExportFileBinding((FrameLayout) rootView, txvExportFileInfo,
          txvExportFileName, txvExportPathInfo);
    }
    // getResourceName gives the full package:id/name for the id that failed, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
