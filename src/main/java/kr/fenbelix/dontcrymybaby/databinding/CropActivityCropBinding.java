package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.crop.CropImageView;

/**
 * A view binding class for the layout {@code res/layout/crop_activity_crop.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #cropImage},
 * {@link #doneCancelBar}.
 */
public final class CropActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A {@link CropImageView} with an id of {@link R.id#crop_image}.
   */
  @NonNull
  public final CropImageView cropImage;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#done_cancel_bar}.
   */
  @NonNull
  public final CropLayoutDoneCancelBinding doneCancelBar;

  /**
   * Private, so only bind creates instances, after both the image and the nested done/cancel
   * binding have been resolved.
   */
  private CropActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull CropImageView cropImage,
      @NonNull CropLayoutDoneCancelBinding doneCancelBar) {
    this.rootView = rootView;
    this.cropImage = cropImage;
    this.doneCancelBar = doneCancelBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding class by inflating {@link #getRoot()} using the provided {@link LayoutInflater}.
   * <p>
   * This inflater will not attach inflated children to a parent view, 
   * and the returned binding class's {@link #getRoot()} method will be the inflated View.
   *
   * @param inflater The inflater used to inflate the View.
   * @return A newly inflated binding class.
   */
  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding class by inflating {@link #getRoot()} using the provided {@link LayoutInflater}.
   * <p>
   * If {@code attachToParent} is true,
   * the inflated View will be attached to {@code parent} immediately,
   * and will be returned from the {@code getRoot()} method.
   * Otherwise, the returned binding class's {@link #getRoot()} method will be the inflated View.
   *
   * @param inflater The inflater used to inflate the View.
   * @param parent The parent View to attach the inflated View.
   * @param attachToParent Whether to attach the inflated View.
   * @return A newly inflated binding class.
   */
  @NonNull
  public static CropActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the next step, while the parent still supplies layout
    // params; getRoot is the inflated view either way.
    View root = inflater.inflate(R.layout.crop_activity_crop, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new binding class.
   *
   * @param rootView The root view that was inflated from {@link #getRoot()}.
   * @return A new binding class binding.
   * @throws NullPointerException
   *     if a required view is missing.
   */
  @NonNull
  public static CropActivityCropBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crop_image;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.done_cancel_bar;
      // Looked up as a plain View because its own children are checked by the nested binding next,
      // not here.
      View doneCancelBar = ViewBindings.findChildViewById(rootView, id);
      if (doneCancelBar == null) {
        break missingId;
      }
      // If btn_cancel or btn_done is missing, the nested bind throws its own NullPointerException
      // naming that id. A non-LinearLayout root throws ClassCastException. Either error leaves
      // this method directly, not through the throw below.
      CropLayoutDoneCancelBinding binding_doneCancelBar = CropLayoutDoneCancelBinding.bind(doneCancelBar);

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CropActivityCropBinding((RelativeLayout) rootView, cropImage, binding_doneCancelBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
