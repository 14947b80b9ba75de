/*
 * Binds the include_custom_dialog_image_text layout: a LinearLayout root holding one ImageView and
 * two TextViews. inflate builds the view tree and hands its root to bind. bind looks up the three
 * views by id in field order. It passes them to the private constructor only when all three are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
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

public final class IncludeCustomDialogImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customDialogImageTextviewImage;

  @NonNull
  public final TextView customDialogImageTextviewSubtitle;

  @NonNull
  public final TextView customDialogImageTextviewTitle;

  /**
   * The constructor is private and reached only from bind, so the three views passed here are
   * never null.
   */
  private IncludeCustomDialogImageTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView customDialogImageTextviewImage,
      @NonNull TextView customDialogImageTextviewSubtitle,
      @NonNull TextView customDialogImageTextviewTitle) {
    this.rootView = rootView;
    this.customDialogImageTextviewImage = customDialogImageTextviewImage;
    this.customDialogImageTextviewSubtitle = customDialogImageTextviewSubtitle;
    this.customDialogImageTextviewTitle = customDialogImageTextviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into layout params, so
    // a container adding it later uses its defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and adding is done separately below. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_custom_dialog_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogImageTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The image is looked up before the subtitle and title. If the subtitle and title are both
      // absent, the error names only custom_dialog_image_textview_subtitle.
      id = R.id.custom_dialog_image_textview_image;
      ImageView customDialogImageTextviewImage = ViewBindings.findChildViewById(rootView, id);
      if (customDialogImageTextviewImage == null) {
        break missingId;
      }

      id = R.id.custom_dialog_image_textview_subtitle;
      TextView customDialogImageTextviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogImageTextviewSubtitle == null) {
        break missingId;
      }

      id = R.id.custom_dialog_image_textview_title;
      TextView customDialogImageTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogImageTextviewTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new IncludeCustomDialogImageTextBinding((LinearLayout) rootView,
          customDialogImageTextviewImage, customDialogImageTextviewSubtitle,
          customDialogImageTextviewTitle);
    }
    // id still holds the id of the lookup that broke out, and getResourceName expands it to
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
