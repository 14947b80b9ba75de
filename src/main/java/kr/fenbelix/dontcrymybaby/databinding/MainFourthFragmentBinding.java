/*
 * Holds typed references to the main_fourth_fragment layout. It contains a Button, a GridView, a
 * FrameLayout and seven LinearLayouts. The inflate overloads build the layout and pass it to bind.
 * bind looks up nine children by id and uses the root itself as the tenth reference, menu. If any
 * lookup finds nothing, bind throws instead of returning a binding.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class MainFourthFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEtcSoundBigSizeImage;

  @NonNull
  public final GridView grvEtcSoundSelect;

  @NonNull
  public final FrameLayout layEtcSoundBigSizeBg;

  @NonNull
  public final LinearLayout layEtcSoundLeft;

  @NonNull
  public final LinearLayout layEtcSoundMenu1;

  @NonNull
  public final LinearLayout layEtcSoundMenu2;

  @NonNull
  public final LinearLayout layEtcSoundMenu3;

  @NonNull
  public final LinearLayout layEtcSoundRight;

  @NonNull
  public final LinearLayout layEtcSoundStop;

  @NonNull
  public final LinearLayout menu;

  /**
   * Private and called only by bind, which supplies the root twice, once as rootView and once as
   * menu.
   */
  private MainFourthFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEtcSoundBigSizeImage, @NonNull GridView grvEtcSoundSelect,
      @NonNull FrameLayout layEtcSoundBigSizeBg, @NonNull LinearLayout layEtcSoundLeft,
      @NonNull LinearLayout layEtcSoundMenu1, @NonNull LinearLayout layEtcSoundMenu2,
      @NonNull LinearLayout layEtcSoundMenu3, @NonNull LinearLayout layEtcSoundRight,
      @NonNull LinearLayout layEtcSoundStop, @NonNull LinearLayout menu) {
    this.rootView = rootView;
    this.btnEtcSoundBigSizeImage = btnEtcSoundBigSizeImage;
    this.grvEtcSoundSelect = grvEtcSoundSelect;
    this.layEtcSoundBigSizeBg = layEtcSoundBigSizeBg;
    this.layEtcSoundLeft = layEtcSoundLeft;
    this.layEtcSoundMenu1 = layEtcSoundMenu1;
    this.layEtcSoundMenu2 = layEtcSoundMenu2;
    this.layEtcSoundMenu3 = layEtcSoundMenu3;
    this.layEtcSoundRight = layEtcSoundRight;
    this.layEtcSoundStop = layEtcSoundStop;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFourthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFourthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned for bind. A true value would
    // return parent instead.
    View root = inflater.inflate(R.layout.main_fourth_fragment, parent, false);
    // A parent is required when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFourthFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_etc_sound_big_size_image;
      // Checked first in declaration order. If this button is absent, the message names it even
      // when later views are absent too.
      Button btnEtcSoundBigSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (btnEtcSoundBigSizeImage == null) {
        break missingId;
      }

      id = R.id.grv_etc_sound_select;
      GridView grvEtcSoundSelect = ViewBindings.findChildViewById(rootView, id);
      if (grvEtcSoundSelect == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_big_size_bg;
      FrameLayout layEtcSoundBigSizeBg = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundBigSizeBg == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_left;
      LinearLayout layEtcSoundLeft = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundLeft == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_menu_1;
      // The three menu ids are checked 1, 2, 3. If lay_etc_sound_menu_2 is the first absent view,
      // its id is the one reported.
      LinearLayout layEtcSoundMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundMenu1 == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_menu_2;
      LinearLayout layEtcSoundMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundMenu2 == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_menu_3;
      LinearLayout layEtcSoundMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundMenu3 == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_right;
      LinearLayout layEtcSoundRight = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundRight == null) {
        break missingId;
      }

      id = R.id.lay_etc_sound_stop;
      LinearLayout layEtcSoundStop = ViewBindings.findChildViewById(rootView, id);
      if (layEtcSoundStop == null) {
        break missingId;
      }

      // Taken from the root instead of found with findChildViewById. This step has no null check;
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout menu = (LinearLayout) rootView;

      // The cast here repeats the one made for menu, so both arguments are the same root.
      return new MainFourthFragmentBinding((LinearLayout) rootView, btnEtcSoundBigSizeImage,
          grvEtcSoundSelect, layEtcSoundBigSizeBg, layEtcSoundLeft, layEtcSoundMenu1,
          layEtcSoundMenu2, layEtcSoundMenu3, layEtcSoundRight, layEtcSoundStop, menu);
    }
    // Reports the full resource name, e.g. "kr.fenbelix.dontcrymybaby:id/lay_etc_sound_stop".
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, so id is the first of the nine looked-up ids that was absent.
    // menu can never cause this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
