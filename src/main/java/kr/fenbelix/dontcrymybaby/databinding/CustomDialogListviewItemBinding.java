/*
 * Binds one list item layout, R.layout.custom_dialog_listview_item, and exposes its image, its
 * container and its name text as typed fields. The inflate overloads build the item and pass it to
 * bind, which checks all three ids before constructing, so none of the fields is null once an
 * instance exists. bind can also wrap an item view inflated elsewhere, such as one being reused.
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

public final class CustomDialogListviewItemBinding implements ViewBinding {

    /**
     * Item root, a LinearLayout, returned only through getRoot.
     */
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imvLullabySelect;
    @NonNull
    public final LinearLayout layLullabySelect;
    @NonNull
    public final TextView txvLullabyName;

    private CustomDialogListviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imvLullabySelect,
                                            @NonNull LinearLayout layLullabySelect, @NonNull TextView txvLullabyName) {
        this.rootView = rootView;
        this.imvLullabySelect = imvLullabySelect;
        this.layLullabySelect = layLullabySelect;
        this.txvLullabyName = txvLullabyName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomDialogListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogListviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; attaching is done separately so the returned
        // root is the item itself and not parent, and parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.custom_dialog_listview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomDialogListviewItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // Ids are checked image first, then container, then name text, so an item missing
            // several views reports the image id.
            id = R.id.imv_lullaby_select;
            ImageView imvLullabySelect = ViewBindings.findChildViewById(rootView, id);
            if (imvLullabySelect == null) {
                break missingId;
            }

            id = R.id.lay_lullaby_select;
            LinearLayout layLullabySelect = ViewBindings.findChildViewById(rootView, id);
            if (layLullabySelect == null) {
                break missingId;
            }

            id = R.id.txv_lullaby_name;
            TextView txvLullabyName = ViewBindings.findChildViewById(rootView, id);
            if (txvLullabyName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the item's root is not a LinearLayout, even
            // after every child was found.
            return new CustomDialogListviewItemBinding((LinearLayout) rootView, imvLullabySelect, layLullabySelect,
                    txvLullabyName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
