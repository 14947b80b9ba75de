/*
 * Binds setting_lullaby_photo_activity to its LinearLayout root, a GridView, two layouts and two
 * text views. Each inflate overload inflates the layout, optionally adds it to a parent, and
 * passes it to bind. bind finds the five views in order and builds the instance only when none is
 * missing.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class SettingLullabyPhotoActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain GridView, so callers set its adapter and listeners directly on this field.
   */
  @NonNull
  public final GridView grvImageList;

  @NonNull
  public final LinearLayout layConfirm;

  @NonNull
  public final LinearLayout layListLayout;

  @NonNull
  public final TextView menuCommentTextview;

  @NonNull
  public final TextView menuTitleTextview;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private SettingLullabyPhotoActivityBinding(@NonNull LinearLayout rootView,
      @NonNull GridView grvImageList, @NonNull LinearLayout layConfirm,
      @NonNull LinearLayout layListLayout, @NonNull TextView menuCommentTextview,
      @NonNull TextView menuTitleTextview) {
    this.rootView = rootView;
    this.grvImageList = grvImageList;
    this.layConfirm = layConfirm;
    this.layListLayout = layListLayout;
    this.menuCommentTextview = menuCommentTextview;
    this.menuTitleTextview = menuTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLullabyPhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLullabyPhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned. Attaching is left to the addView
    // call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_lullaby_photo_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLullabyPhotoActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On a failed check, the block ends early and id holds the failed view's id, ready for the
    // error message below.
    missingId: {
      id = R.id.grv_image_list;
      GridView grvImageList = ViewBindings.findChildViewById(rootView, id);
      if (grvImageList == null) {
        break missingId;
      }

      id = R.id.lay_confirm;
      LinearLayout layConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layConfirm == null) {
        break missingId;
      }

      id = R.id.lay_list_layout;
      LinearLayout layListLayout = ViewBindings.findChildViewById(rootView, id);
      if (layListLayout == null) {
        break missingId;
      }

      id = R.id.menu_comment_textview;
      TextView menuCommentTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuCommentTextview == null) {
        break missingId;
      }

      id = R.id.menu_title_textview;
      TextView menuTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (menuTitleTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // view was found.
      return new SettingLullabyPhotoActivityBinding((LinearLayout) rootView, grvImageList,
          layConfirm, layListLayout, menuCommentTextview, menuTitleTextview);
    }
    // Example: if grv_image_list and lay_confirm are found but lay_list_layout is not, the
    // reported name is lay_list_layout. The two text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
