/*
 * Binds the lullaby_listview_item layout: a RelativeLayout root holding a Button, an ImageView,
 * two layouts and four TextViews. inflate builds the view tree and passes its root to bind. bind
 * looks up all eight views by id in field order and stops at the first one that is absent. It then
 * builds the binding through the private constructor, or throws a NullPointerException that names
 * the missing view. The fields are final, so a binding always refers to the views it was built
 * with.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

/**
 * Instances come only from bind, so each of the eight view fields is non-null once a binding is
 * returned.
 */
public final class LullabyListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView imvSortingHandel;

  @NonNull
  public final FrameLayout layLullabySelect;

  @NonNull
  public final LinearLayout layLullabySelectIcon;

  @NonNull
  public final TextView txvLullabyName;

  @NonNull
  public final TextView txvLullabyNew;

  @NonNull
  public final TextView txvLullabySelect;

  @NonNull
  public final TextView txvLullabyType;

  /**
   * The constructor is private and receives only views that bind has already found, in the same
   * order as the fields.
   */
  private LullabyListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView imvSortingHandel, @NonNull FrameLayout layLullabySelect,
      @NonNull LinearLayout layLullabySelectIcon, @NonNull TextView txvLullabyName,
      @NonNull TextView txvLullabyNew, @NonNull TextView txvLullabySelect,
      @NonNull TextView txvLullabyType) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.imvSortingHandel = imvSortingHandel;
    this.layLullabySelect = layLullabySelect;
    this.layLullabySelectIcon = layLullabySelectIcon;
    this.txvLullabyName = txvLullabyName;
    this.txvLullabyNew = txvLullabyNew;
    this.txvLullabySelect = txvLullabySelect;
    this.txvLullabyType = txvLullabyType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LullabyListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied, so the view takes
    // whatever layout params its later container gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LullabyListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, and attaching
    // happens by hand below. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.lullaby_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LullabyListviewItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before it runs. If btn_delete is found but imv_sorting_handel is
      // not, the block is left with id set to imv_sorting_handel, and the six later lookups are
      // skipped.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imv_sorting_handel;
      ImageView imvSortingHandel = ViewBindings.findChildViewById(rootView, id);
      if (imvSortingHandel == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_select;
      FrameLayout layLullabySelect = ViewBindings.findChildViewById(rootView, id);
      if (layLullabySelect == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_select_icon;
      LinearLayout layLullabySelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (layLullabySelectIcon == null) {
        break missingId;
      }

      id = R.id.txv_lullaby_name;
      TextView txvLullabyName = ViewBindings.findChildViewById(rootView, id);
      if (txvLullabyName == null) {
        break missingId;
      }

      id = R.id.txv_lullaby_new;
      TextView txvLullabyNew = ViewBindings.findChildViewById(rootView, id);
      if (txvLullabyNew == null) {
        break missingId;
      }

      id = R.id.txv_lullaby_select;
      TextView txvLullabySelect = ViewBindings.findChildViewById(rootView, id);
      if (txvLullabySelect == null) {
        break missingId;
      }

      id = R.id.txv_lullaby_type;
      TextView txvLullabyType = ViewBindings.findChildViewById(rootView, id);
      if (txvLullabyType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LullabyListviewItemBinding((RelativeLayout) rootView, btnDelete,
          imvSortingHandel, layLullabySelect, layLullabySelectIcon, txvLullabyName, txvLullabyNew,
          txvLullabySelect, txvLullabyType);
    }
    // Reached only after a break, so id names the first absent view. For example, with just
    // txv_lullaby_type missing, every earlier lookup succeeds and the message ends in
    // package:id/txv_lullaby_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
