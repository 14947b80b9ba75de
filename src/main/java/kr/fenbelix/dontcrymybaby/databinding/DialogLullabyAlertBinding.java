/*
 * Binds the dialog_lullaby_alert layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind finds five TextViews by ID and stores them, with the
 * root, in a new immutable instance. If any ID is missing, construction stops with an exception,
 * so every field of a returned object is non-null. getRoot returns the FrameLayout that a dialog
 * or container must show for these views to appear.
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

public final class DialogLullabyAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAlertCancel;

  @NonNull
  public final TextView btnAlertConfirm;

  @NonNull
  public final TextView txvAlertHighlight;

  @NonNull
  public final TextView txvAlertMessage;

  @NonNull
  public final TextView txvAlertTitle;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private DialogLullabyAlertBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnAlertCancel, @NonNull TextView btnAlertConfirm,
      @NonNull TextView txvAlertHighlight, @NonNull TextView txvAlertMessage,
      @NonNull TextView txvAlertTitle) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertConfirm = btnAlertConfirm;
    this.txvAlertHighlight = txvAlertHighlight;
    this.txvAlertMessage = txvAlertMessage;
    this.txvAlertTitle = txvAlertTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLullabyAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML are not applied against any
    // container. Whoever adds getRoot() supplies the layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLullabyAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout parameters and the attach
    // is done by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_lullaby_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLullabyAlertBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // id always holds the ID last tried, so after a break it names the absent view. Lookups run
      // in this fixed order and only the first absence is reported.
      id = R.id.btn_alert_cancel;
      TextView btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_confirm;
      TextView btnAlertConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertConfirm == null) {
        break missingId;
      }

      id = R.id.txv_alert_highlight;
      TextView txvAlertHighlight = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertHighlight == null) {
        break missingId;
      }

      id = R.id.txv_alert_message;
      TextView txvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertMessage == null) {
        break missingId;
      }

      id = R.id.txv_alert_title;
      TextView txvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvAlertTitle == null) {
        break missingId;
      }

      // Assumes the layout's root element is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new DialogLullabyAlertBinding((FrameLayout) rootView, btnAlertCancel, btnAlertConfirm,
          txvAlertHighlight, txvAlertMessage, txvAlertTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message reads
    // as a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
