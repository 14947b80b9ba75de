/*
 * Binds the dialog_lullaby_timer layout: nine TextViews, one VisualTimerView and the FrameLayout
 * root become final fields. inflate builds the tree from that layout and routes its root into
 * bind. bind checks each ID in a fixed sequence and constructs the instance only when all ten are
 * found. Otherwise it throws NullPointerException naming the first absent ID. All fields of a
 * returned instance are non-null and refer to views inside getRoot().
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
import kr.fenbelix.dontcrymybaby.custom.VisualTimerView;

public final class DialogLullabyTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnTimer180;

  @NonNull
  public final TextView btnTimer30;

  @NonNull
  public final TextView btnTimer360;

  @NonNull
  public final TextView btnTimer540;

  @NonNull
  public final TextView btnTimer60;

  @NonNull
  public final TextView btnTimer720;

  @NonNull
  public final TextView btnTimerConfirm;

  @NonNull
  public final TextView txvTimerDigital;

  @NonNull
  public final TextView txvTimerTitle;

  /**
   * Typed as the app's own VisualTimerView, so the view with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final VisualTimerView viewVisualTimer;

  /**
   * Only bind calls this, passing views already checked for null.
   */
  private DialogLullabyTimerBinding(@NonNull FrameLayout rootView, @NonNull TextView btnTimer180,
      @NonNull TextView btnTimer30, @NonNull TextView btnTimer360, @NonNull TextView btnTimer540,
      @NonNull TextView btnTimer60, @NonNull TextView btnTimer720, @NonNull TextView btnTimerConfirm,
      @NonNull TextView txvTimerDigital, @NonNull TextView txvTimerTitle,
      @NonNull VisualTimerView viewVisualTimer) {
    this.rootView = rootView;
    this.btnTimer180 = btnTimer180;
    this.btnTimer30 = btnTimer30;
    this.btnTimer360 = btnTimer360;
    this.btnTimer540 = btnTimer540;
    this.btnTimer60 = btnTimer60;
    this.btnTimer720 = btnTimer720;
    this.btnTimerConfirm = btnTimerConfirm;
    this.txvTimerDigital = txvTimerDigital;
    this.txvTimerTitle = txvTimerTitle;
    this.viewVisualTimer = viewVisualTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLullabyTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without a parent to apply the root's layout_* attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLullabyTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so parent only shapes layout parameters. With attachToParent
    // true, addView attaches it, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lullaby_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLullabyTimerBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, which is not numeric: 180, 30, 360, 540,
      // 60, 720. If btn_timer_30 and btn_timer_60 are both absent, the message names btn_timer_30,
      // since it is checked before btn_timer_60.
      id = R.id.btn_timer_180;
      TextView btnTimer180 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer180 == null) {
        break missingId;
      }

      id = R.id.btn_timer_30;
      TextView btnTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer30 == null) {
        break missingId;
      }

      id = R.id.btn_timer_360;
      TextView btnTimer360 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer360 == null) {
        break missingId;
      }

      id = R.id.btn_timer_540;
      TextView btnTimer540 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer540 == null) {
        break missingId;
      }

      id = R.id.btn_timer_60;
      TextView btnTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer60 == null) {
        break missingId;
      }

      id = R.id.btn_timer_720;
      TextView btnTimer720 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer720 == null) {
        break missingId;
      }

      id = R.id.btn_timer_confirm;
      TextView btnTimerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerConfirm == null) {
        break missingId;
      }

      id = R.id.txv_timer_digital;
      TextView txvTimerDigital = ViewBindings.findChildViewById(rootView, id);
      if (txvTimerDigital == null) {
        break missingId;
      }

      id = R.id.txv_timer_title;
      TextView txvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTimerTitle == null) {
        break missingId;
      }

      id = R.id.view_visual_timer;
      // findChildViewById returns its result cast to the target type. A view under this ID of an
      // unrelated class throws ClassCastException here instead of breaking out.
      VisualTimerView viewVisualTimer = ViewBindings.findChildViewById(rootView, id);
      if (viewVisualTimer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogLullabyTimerBinding((FrameLayout) rootView, btnTimer180, btnTimer30,
          btnTimer360, btnTimer540, btnTimer60, btnTimer720, btnTimerConfirm, txvTimerDigital,
          txvTimerTitle, viewVisualTimer);
    }
    // Reached only via a break; id then holds the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
