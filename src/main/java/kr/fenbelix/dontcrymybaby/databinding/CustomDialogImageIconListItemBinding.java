package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

/**
 * A view binding class for the layout {@code res/layout/custom_dialog_image_icon_list_item.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #customDialogImageIconListItemDivider},
 * {@link #customDialogImageIconListItemTextview}.
 */
public final class CustomDialogImageIconListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A {@link View} with an id of {@link R.id#custom_dialog_image_icon_list_item_divider}.
   */
  @NonNull
  public final View customDialogImageIconListItemDivider;

  /**
   * A {@link TextView} with an id of {@link R.id#custom_dialog_image_icon_list_item_textview}.
   */
  @NonNull
  public final TextView customDialogImageIconListItemTextview;

  /**
   * Private, so only bind creates instances, after the divider and text view are found; neither
   * field is ever null.
   */
  private CustomDialogImageIconListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View customDialogImageIconListItemDivider,
      @NonNull TextView customDialogImageIconListItemTextview) {
    this.rootView = rootView;
    this.customDialogImageIconListItemDivider = customDialogImageIconListItemDivider;
    this.customDialogImageIconListItemTextview = customDialogImageIconListItemTextview;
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
  public static CustomDialogImageIconListItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CustomDialogImageIconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching, if asked
    // for, happens just below, so getRoot is the inflated view in both cases.
    View root = inflater.inflate(R.layout.custom_dialog_image_icon_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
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
  public static CustomDialogImageIconListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Divider is checked before the text view, so if both are missing only the divider id appears
    // in the message.
    missingId: {
      id = R.id.custom_dialog_image_icon_list_item_divider;
      // The divider is typed as a plain View, so any view class with this id is accepted; only its
      // absence can fail.
      View customDialogImageIconListItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (customDialogImageIconListItemDivider == null) {
        break missingId;
      }

      id = R.id.custom_dialog_image_icon_list_item_textview;
      // Any TextView subclass with this id passes; a view of another class throws
      // ClassCastException here rather than the NullPointerException below.
      TextView customDialogImageIconListItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (customDialogImageIconListItemTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new CustomDialogImageIconListItemBinding((RelativeLayout) rootView,
          customDialogImageIconListItemDivider, customDialogImageIconListItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
