/*
 * Holds typed references to the main_first_fragment layout. It contains a GridView with a
 * TextView, a block of effect-sound LinearLayout controls, and a RelativeLayout layer. It also has
 * three parallel volume rows of ImageView, SeekBar and TextView, numbered 1 to 3. Either inflate
 * overload produces the layout and hands it to bind. bind resolves all eighteen child views by id,
 * stopping at the first absent one. A binding exists only when every child was found, so each
 * public field can be used without a null check.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class MainFirstFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView grvEffectSoundSelect;

  /**
   * The imvVolume, skbVolume and txvVolume fields form three rows sharing the suffixes 1, 2 and 3.
   * Code that handles volume row n should use the fields with the same suffix.
   */
  @NonNull
  public final ImageView imvVolume1;

  @NonNull
  public final ImageView imvVolume2;

  @NonNull
  public final ImageView imvVolume3;

  @NonNull
  public final LinearLayout layEffectSoundAdd;

  @NonNull
  public final LinearLayout layEffectSoundStop;

  @NonNull
  public final LinearLayout layEffectSoundTime;

  @NonNull
  public final LinearLayout layEffectSoundVolume;

  @NonNull
  public final LinearLayout layEffectSoundVolumeBg;

  /**
   * The only container here typed RelativeLayout; the other lay fields are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout layEffectSoundVolumeLayer;

  @NonNull
  public final LinearLayout layEffectSoundVolumeMenu;

  @NonNull
  public final SeekBar skbVolume1;

  @NonNull
  public final SeekBar skbVolume2;

  @NonNull
  public final SeekBar skbVolume3;

  @NonNull
  public final TextView txvEffectSoundSelectCount;

  @NonNull
  public final TextView txvVolume1;

  @NonNull
  public final TextView txvVolume2;

  @NonNull
  public final TextView txvVolume3;

  /**
   * Private; bind is its only caller and passes arguments in the same order as the fields.
   */
  private MainFirstFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GridView grvEffectSoundSelect, @NonNull ImageView imvVolume1,
      @NonNull ImageView imvVolume2, @NonNull ImageView imvVolume3,
      @NonNull LinearLayout layEffectSoundAdd, @NonNull LinearLayout layEffectSoundStop,
      @NonNull LinearLayout layEffectSoundTime, @NonNull LinearLayout layEffectSoundVolume,
      @NonNull LinearLayout layEffectSoundVolumeBg,
      @NonNull RelativeLayout layEffectSoundVolumeLayer,
      @NonNull LinearLayout layEffectSoundVolumeMenu, @NonNull SeekBar skbVolume1,
      @NonNull SeekBar skbVolume2, @NonNull SeekBar skbVolume3,
      @NonNull TextView txvEffectSoundSelectCount, @NonNull TextView txvVolume1,
      @NonNull TextView txvVolume2, @NonNull TextView txvVolume3) {
    this.rootView = rootView;
    this.grvEffectSoundSelect = grvEffectSoundSelect;
    this.imvVolume1 = imvVolume1;
    this.imvVolume2 = imvVolume2;
    this.imvVolume3 = imvVolume3;
    this.layEffectSoundAdd = layEffectSoundAdd;
    this.layEffectSoundStop = layEffectSoundStop;
    this.layEffectSoundTime = layEffectSoundTime;
    this.layEffectSoundVolume = layEffectSoundVolume;
    this.layEffectSoundVolumeBg = layEffectSoundVolumeBg;
    this.layEffectSoundVolumeLayer = layEffectSoundVolumeLayer;
    this.layEffectSoundVolumeMenu = layEffectSoundVolumeMenu;
    this.skbVolume1 = skbVolume1;
    this.skbVolume2 = skbVolume2;
    this.skbVolume3 = skbVolume3;
    this.txvEffectSoundSelectCount = txvEffectSoundSelectCount;
    this.txvVolume1 = txvVolume1;
    this.txvVolume2 = txvVolume2;
    this.txvVolume3 = txvVolume3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFirstFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the returned root must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFirstFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while inflate still returns the
    // layout's root. The attach is done by addView below.
    View root = inflater.inflate(R.layout.main_first_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFirstFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.grv_effect_sound_select;
      // Views are looked up in the order the fields are declared. If the grid is absent, the error
      // names grv_effect_sound_select even when other views are also absent.
      GridView grvEffectSoundSelect = ViewBindings.findChildViewById(rootView, id);
      if (grvEffectSoundSelect == null) {
        break missingId;
      }

      id = R.id.imv_volume_1;
      ImageView imvVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (imvVolume1 == null) {
        break missingId;
      }

      id = R.id.imv_volume_2;
      ImageView imvVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (imvVolume2 == null) {
        break missingId;
      }

      id = R.id.imv_volume_3;
      ImageView imvVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (imvVolume3 == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_add;
      LinearLayout layEffectSoundAdd = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundAdd == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_stop;
      LinearLayout layEffectSoundStop = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundStop == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_time;
      LinearLayout layEffectSoundTime = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundTime == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_volume;
      LinearLayout layEffectSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundVolume == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_volume_bg;
      LinearLayout layEffectSoundVolumeBg = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundVolumeBg == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_volume_layer;
      // The generic lookup result is assigned as a RelativeLayout, so a view with this id of
      // another type fails here with ClassCastException.
      RelativeLayout layEffectSoundVolumeLayer = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundVolumeLayer == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_volume_menu;
      LinearLayout layEffectSoundVolumeMenu = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundVolumeMenu == null) {
        break missingId;
      }

      id = R.id.skb_volume_1;
      // The three SeekBars are checked in order 1, 2, 3. If only skb_volume_2 is absent, the break
      // skips skb_volume_3 and every TextView lookup after it.
      SeekBar skbVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (skbVolume1 == null) {
        break missingId;
      }

      id = R.id.skb_volume_2;
      SeekBar skbVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (skbVolume2 == null) {
        break missingId;
      }

      id = R.id.skb_volume_3;
      SeekBar skbVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (skbVolume3 == null) {
        break missingId;
      }

      id = R.id.txv_effect_sound_select_count;
      TextView txvEffectSoundSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (txvEffectSoundSelectCount == null) {
        break missingId;
      }

      id = R.id.txv_volume_1;
      TextView txvVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (txvVolume1 == null) {
        break missingId;
      }

      id = R.id.txv_volume_2;
      TextView txvVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (txvVolume2 == null) {
        break missingId;
      }

      id = R.id.txv_volume_3;
      TextView txvVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (txvVolume3 == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; otherwise this cast throws ClassCastException
      // instead of the exception below.
      return new MainFirstFragmentBinding((LinearLayout) rootView, grvEffectSoundSelect, imvVolume1,
          imvVolume2, imvVolume3, layEffectSoundAdd, layEffectSoundStop, layEffectSoundTime,
          layEffectSoundVolume, layEffectSoundVolumeBg, layEffectSoundVolumeLayer,
          layEffectSoundVolumeMenu, skbVolume1, skbVolume2, skbVolume3, txvEffectSoundSelectCount,
          txvVolume1, txvVolume2, txvVolume3);
    }
    // Converts the failing id to its full name, e.g. "kr.fenbelix.dontcrymybaby:id/skb_volume_2",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, with id set to the first absent view. The exception prevents a
    // binding with a null field from being returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
