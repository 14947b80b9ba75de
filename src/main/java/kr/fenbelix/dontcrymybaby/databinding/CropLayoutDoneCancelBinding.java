package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

/**
 * A view binding class for the layout {@code res/layout/crop_layout_done_cancel.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #btnCancel},
 * {@link #btnDone}.
 */
public final class CropLayoutDoneCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A {@link FrameLayout} with an id of {@link R.id#btn_cancel}.
   */
  @NonNull
  public final FrameLayout btnCancel;

  /**
   * A {@link FrameLayout} with an id of {@link R.id#btn_done}.
   */
  @NonNull
  public final FrameLayout btnDone;

  /**
   * Private, so instances come only from bind after both buttons are found; the fields are never
   * null.
   */
  private CropLayoutDoneCancelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnCancel, @NonNull FrameLayout btnDone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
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
  public static CropLayoutDoneCancelBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CropLayoutDoneCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching; attaching happens
    // below, so getRoot is the inflated view either way.
    View root = inflater.inflate(R.layout.crop_layout_done_cancel, parent, false);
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
  public static CropLayoutDoneCancelBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // btn_cancel is checked before btn_done, so when both are missing only btn_cancel is reported.
    // CropActivityCropBinding also calls this method on its included view, so the same errors
    // surface there.
    missingId: {
      id = R.id.btn_cancel;
      // Both buttons must be FrameLayout or a subclass; any other class with this id throws
      // ClassCastException here.
      FrameLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      FrameLayout btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CropLayoutDoneCancelBinding((LinearLayout) rootView, btnCancel, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
