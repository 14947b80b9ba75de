/*
 * Wraps the image_listview_item layout so callers reach its views through fields instead of
 * repeated findViewById calls. inflate builds the view tree from the layout resource and passes
 * its root to bind. bind finds six child views by id and gives them, with the FrameLayout root, to
 * the private constructor. The fields are final, so a binding keeps the same views for its whole
 * life.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.CustomLinearLayout2;

/**
 * Instances come only from bind through the private constructor, so every field is non-null once a
 * binding is returned.
 */
public final class ImageListviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAddImage;

  @NonNull
  public final Button btnDeleteImage;

  @NonNull
  public final ImageView imvImage;

  @NonNull
  public final ImageView imvImageAdd;

  @NonNull
  public final CustomLinearLayout2 layEffectSoundBg;

  @NonNull
  public final LinearLayout layItemLayer;

  private ImageListviewItemBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddImage,
      @NonNull Button btnDeleteImage, @NonNull ImageView imvImage, @NonNull ImageView imvImageAdd,
      @NonNull CustomLinearLayout2 layEffectSoundBg, @NonNull LinearLayout layItemLayer) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnDeleteImage = btnDeleteImage;
    this.imvImage = imvImage;
    this.imvImageAdd = imvImageAdd;
    this.layEffectSoundBg = layEffectSoundBg;
    this.layItemLayer = layItemLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same view that was passed to bind, typed as the FrameLayout the layout is
    // required to have at its root.
    return rootView;
  }

  @NonNull
  public static ImageListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes of the root element, so a
    // container the root is added to later applies its own default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root, and attaching
    // is done by hand below. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.image_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListviewItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order. If both btn_delete_image and imv_image are absent, only
    // btn_delete_image is reported, because the block is left at the first null.
    missingId: {
      id = R.id.btn_add_image;
      Button btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_delete_image;
      Button btnDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteImage == null) {
        break missingId;
      }

      id = R.id.imv_image;
      ImageView imvImage = ViewBindings.findChildViewById(rootView, id);
      if (imvImage == null) {
        break missingId;
      }

      id = R.id.imv_image_add;
      ImageView imvImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvImageAdd == null) {
        break missingId;
      }

      id = R.id.lay_effect_sound_bg;
      CustomLinearLayout2 layEffectSoundBg = ViewBindings.findChildViewById(rootView, id);
      if (layEffectSoundBg == null) {
        break missingId;
      }

      id = R.id.lay_item_layer;
      LinearLayout layItemLayer = ViewBindings.findChildViewById(rootView, id);
      if (layItemLayer == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root type throws ClassCastException
      // here.
      return new ImageListviewItemBinding((FrameLayout) rootView, btnAddImage, btnDeleteImage,
          imvImage, imvImageAdd, layEffectSoundBg, layItemLayer);
    }
    // This is reached only through a break, so id still holds the view that was not found. If only
    // lay_item_layer is absent, the message ends in a name of the form package:id/lay_item_layer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
