/*
 * Binds the main_third_fragment layout to its LinearLayout root, an auto button, a
 * CustomImageButton and five selection layouts numbered 1 to 5. inflate always ends in bind. bind
 * looks the views up in a fixed order and builds the instance only after all seven are found, so
 * no field is ever null.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.CustomImageButton;

public final class MainThirdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToyAuto;

  /**
   * Typed as the custom button class, so the lookup in bind assumes the view with id imb_toy is a
   * CustomImageButton. A view of another class there throws ClassCastException.
   */
  @NonNull
  public final CustomImageButton imbToy;

  @NonNull
  public final LinearLayout layToy1Select;

  @NonNull
  public final LinearLayout layToy2Select;

  @NonNull
  public final LinearLayout layToy3Select;

  @NonNull
  public final LinearLayout layToy4Select;

  @NonNull
  public final LinearLayout layToy5Select;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private MainThirdFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnToyAuto,
      @NonNull CustomImageButton imbToy, @NonNull LinearLayout layToy1Select,
      @NonNull LinearLayout layToy2Select, @NonNull LinearLayout layToy3Select,
      @NonNull LinearLayout layToy4Select, @NonNull LinearLayout layToy5Select) {
    this.rootView = rootView;
    this.btnToyAuto = btnToyAuto;
    this.imbToy = imbToy;
    this.layToy1Select = layToy1Select;
    this.layToy2Select = layToy2Select;
    this.layToy3Select = layToy3Select;
    this.layToy4Select = layToy4Select;
    this.layToy5Select = layToy5Select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainThirdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainThirdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout root. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.main_third_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainThirdFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block keeps in id the first id, in the order listed, whose lookup returned null.
    missingId: {
      id = R.id.btn_toy_auto;
      Button btnToyAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnToyAuto == null) {
        break missingId;
      }

      id = R.id.imb_toy;
      CustomImageButton imbToy = ViewBindings.findChildViewById(rootView, id);
      if (imbToy == null) {
        break missingId;
      }

      id = R.id.lay_toy_1_select;
      LinearLayout layToy1Select = ViewBindings.findChildViewById(rootView, id);
      if (layToy1Select == null) {
        break missingId;
      }

      id = R.id.lay_toy_2_select;
      LinearLayout layToy2Select = ViewBindings.findChildViewById(rootView, id);
      if (layToy2Select == null) {
        break missingId;
      }

      id = R.id.lay_toy_3_select;
      LinearLayout layToy3Select = ViewBindings.findChildViewById(rootView, id);
      if (layToy3Select == null) {
        break missingId;
      }

      id = R.id.lay_toy_4_select;
      LinearLayout layToy4Select = ViewBindings.findChildViewById(rootView, id);
      if (layToy4Select == null) {
        break missingId;
      }

      id = R.id.lay_toy_5_select;
      LinearLayout layToy5Select = ViewBindings.findChildViewById(rootView, id);
      if (layToy5Select == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after all the lookups have passed.
      return new MainThirdFragmentBinding((LinearLayout) rootView, btnToyAuto, imbToy,
          layToy1Select, layToy2Select, layToy3Select, layToy4Select, layToy5Select);
    }
    // Example: if lay_toy_1_select and lay_toy_2_select exist but lay_toy_3_select does not, the
    // message names lay_toy_3_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
