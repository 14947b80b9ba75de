package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

/**
 * A view binding class for the layout {@code res/layout/custom_dialog_grid_item.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #customDialogGridItemCover},
 * {@link #customDialogGridItemImage}, {@link #customDialogGridItemText}.
 */
public final class CustomDialogGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An {@link ImageView} with an id of {@link R.id#custom_dialog_grid_item_cover}.
   */
  @NonNull
  public final ImageView customDialogGridItemCover;

  /**
   * An {@link ImageView} with an id of {@link R.id#custom_dialog_grid_item_image}.
   */
  @NonNull
  public final ImageView customDialogGridItemImage;

  /**
   * A {@link TextView} with an id of {@link R.id#custom_dialog_grid_item_text}.
   */
  @NonNull
  public final TextView customDialogGridItemText;

  /**
   * Private, so only bind creates instances, after all three views are found; no field is ever
   * null.
   */
  private CustomDialogGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customDialogGridItemCover, @NonNull ImageView customDialogGridItemImage,
      @NonNull TextView customDialogGridItemText) {
    this.rootView = rootView;
    this.customDialogGridItemCover = customDialogGridItemCover;
    this.customDialogGridItemImage = customDialogGridItemImage;
    this.customDialogGridItemText = customDialogGridItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
  public static CustomDialogGridItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CustomDialogGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while the parent still supplies layout
    // params. This matters for grid items, whose parent should add them itself; attachToParent
    // true attaches them here instead.
    View root = inflater.inflate(R.layout.custom_dialog_grid_item, parent, false);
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
  public static CustomDialogGridItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Checked in order cover, image, text; the first missing id is the one reported.
    missingId: {
      id = R.id.custom_dialog_grid_item_cover;
      // Cover and image are both ImageView, so swapping their ids in the layout passes every check
      // here and only changes which view each field holds.
      ImageView customDialogGridItemCover = ViewBindings.findChildViewById(rootView, id);
      if (customDialogGridItemCover == null) {
        break missingId;
      }

      id = R.id.custom_dialog_grid_item_image;
      ImageView customDialogGridItemImage = ViewBindings.findChildViewById(rootView, id);
      if (customDialogGridItemImage == null) {
        break missingId;
      }

      id = R.id.custom_dialog_grid_item_text;
      TextView customDialogGridItemText = ViewBindings.findChildViewById(rootView, id);
      if (customDialogGridItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a LinearLayout.
      return new CustomDialogGridItemBinding((LinearLayout) rootView, customDialogGridItemCover,
          customDialogGridItemImage, customDialogGridItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
