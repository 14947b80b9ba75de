/*
 * Binds title_sub_layout to its RelativeLayout root and three child views: two image views and a
 * text view. Callers inflate it through either inflate overload or bind an existing view. Both
 * routes reach bind, which builds the instance only after all three lookups succeed.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class TitleSubLayoutBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a RelativeLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleSubBack;

  @NonNull
  public final ImageView titleSubEdit;

  @NonNull
  public final TextView titleSubText;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private TitleSubLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleSubBack,
      @NonNull ImageView titleSubEdit, @NonNull TextView titleSubText) {
    this.rootView = rootView;
    this.titleSubBack = titleSubBack;
    this.titleSubEdit = titleSubEdit;
    this.titleSubText = titleSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached by addView below when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.title_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSubLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.title_sub_back;
      ImageView titleSubBack = ViewBindings.findChildViewById(rootView, id);
      if (titleSubBack == null) {
        break missingId;
      }

      id = R.id.title_sub_edit;
      ImageView titleSubEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleSubEdit == null) {
        break missingId;
      }

      id = R.id.title_sub_text;
      TextView titleSubText = ViewBindings.findChildViewById(rootView, id);
      if (titleSubText == null) {
        break missingId;
      }

      // If the view passed to bind is not a RelativeLayout, this cast throws ClassCastException
      // after every lookup has passed.
      return new TitleSubLayoutBinding((RelativeLayout) rootView, titleSubBack, titleSubEdit,
          titleSubText);
    }
    // Example: if title_sub_back is found but title_sub_edit is not, the message names
    // title_sub_edit and title_sub_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
