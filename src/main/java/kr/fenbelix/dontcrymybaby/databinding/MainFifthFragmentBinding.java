/*
 * Holds typed references to the main_fifth_fragment layout: a LinearLayout root, one button, four
 * ImageViews and four numbered LinearLayouts. The inflate overloads create the layout and pass it
 * to bind. bind resolves all nine children by id in a fixed order and only then builds the
 * binding. If any child is absent, no binding is made and bind throws an exception naming that
 * child.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class MainFifthFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCandleTop;

  @NonNull
  public final ImageView imageViewCandleDarkBg;

  @NonNull
  public final ImageView imageViewCandleFlame;

  @NonNull
  public final ImageView imageViewCandleSkin;

  @NonNull
  public final ImageView imageViewCandleSmoke;

  @NonNull
  public final LinearLayout layCandle1;

  @NonNull
  public final LinearLayout layCandle2;

  @NonNull
  public final LinearLayout layCandle3;

  @NonNull
  public final LinearLayout layCandle4;

  /**
   * Private and only called from bind, after all nine lookups have succeeded.
   */
  private MainFifthFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCandleTop,
      @NonNull ImageView imageViewCandleDarkBg, @NonNull ImageView imageViewCandleFlame,
      @NonNull ImageView imageViewCandleSkin, @NonNull ImageView imageViewCandleSmoke,
      @NonNull LinearLayout layCandle1, @NonNull LinearLayout layCandle2,
      @NonNull LinearLayout layCandle3, @NonNull LinearLayout layCandle4) {
    this.rootView = rootView;
    this.buttonCandleTop = buttonCandleTop;
    this.imageViewCandleDarkBg = imageViewCandleDarkBg;
    this.imageViewCandleFlame = imageViewCandleFlame;
    this.imageViewCandleSkin = imageViewCandleSkin;
    this.imageViewCandleSmoke = imageViewCandleSmoke;
    this.layCandle1 = layCandle1;
    this.layCandle2 = layCandle2;
    this.layCandle3 = layCandle3;
    this.layCandle4 = layCandle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFifthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller places getRoot() in the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFifthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, comes back and goes to bind.
    // Attaching is done separately just below.
    View root = inflater.inflate(R.layout.main_fifth_fragment, parent, false);
    // If this flag is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFifthFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_candle_top;
      // Checked first, so if this button and later views are all absent, the message names
      // button_candle_top.
      Button buttonCandleTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonCandleTop == null) {
        break missingId;
      }

      id = R.id.imageView_candle_dark_bg;
      ImageView imageViewCandleDarkBg = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandleDarkBg == null) {
        break missingId;
      }

      id = R.id.imageView_candle_flame;
      ImageView imageViewCandleFlame = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandleFlame == null) {
        break missingId;
      }

      id = R.id.imageView_candle_skin;
      ImageView imageViewCandleSkin = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandleSkin == null) {
        break missingId;
      }

      id = R.id.imageView_candle_smoke;
      ImageView imageViewCandleSmoke = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCandleSmoke == null) {
        break missingId;
      }

      id = R.id.lay_candle_1;
      // The four lay_candle ids are checked in ascending order. If only lay_candle_3 is absent,
      // lay_candle_1 and lay_candle_2 are found, and the break at lay_candle_3 skips lay_candle_4.
      LinearLayout layCandle1 = ViewBindings.findChildViewById(rootView, id);
      if (layCandle1 == null) {
        break missingId;
      }

      id = R.id.lay_candle_2;
      LinearLayout layCandle2 = ViewBindings.findChildViewById(rootView, id);
      if (layCandle2 == null) {
        break missingId;
      }

      id = R.id.lay_candle_3;
      LinearLayout layCandle3 = ViewBindings.findChildViewById(rootView, id);
      if (layCandle3 == null) {
        break missingId;
      }

      id = R.id.lay_candle_4;
      LinearLayout layCandle4 = ViewBindings.findChildViewById(rootView, id);
      if (layCandle4 == null) {
        break missingId;
      }

      // Succeeds only when the root really is a LinearLayout; any other type fails this cast with
      // ClassCastException.
      return new MainFifthFragmentBinding((LinearLayout) rootView, buttonCandleTop,
          imageViewCandleDarkBg, imageViewCandleFlame, imageViewCandleSkin, imageViewCandleSmoke,
          layCandle1, layCandle2, layCandle3, layCandle4);
    }
    // Looks up the "package:id/name" form of the failing id, e.g.
    // "kr.fenbelix.dontcrymybaby:id/lay_candle_3".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break from the labelled block gets here, and id then holds the first id that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
