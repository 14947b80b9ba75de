/*
 * Binds R.layout.grid_view_item_etc_sound, a smaller grid cell with only a background
 * CustomLinearLayout and a name text view under a CustomLinearLayout root. It uses the same ids
 * lay_effect_sound_bg and txv_name as GridViewItemBinding but has no icon or delete button, so
 * bind checks just these two before constructing. inflate builds the cell and delegates to bind;
 * either way both fields are non-null once an instance exists.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.CustomLinearLayout;

public final class GridViewItemEtcSoundBinding implements ViewBinding {

    /**
     * Cell root, returned by getRoot already typed as CustomLinearLayout.
     */
    private final CustomLinearLayout rootView;
    @NonNull
    public final CustomLinearLayout layEffectSoundBg;
    @NonNull
    public final TextView txvName;

    private GridViewItemEtcSoundBinding(@NonNull CustomLinearLayout rootView,
                                        @NonNull CustomLinearLayout layEffectSoundBg, @NonNull TextView txvName) {
        this.rootView = rootView;
        this.layEffectSoundBg = layEffectSoundBg;
        this.txvName = txvName;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridViewItemEtcSoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridViewItemEtcSoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides LayoutParams; when attachToParent is true parent must be non-null,
        // else addView throws NullPointerException.
        View root = inflater.inflate(R.layout.grid_view_item_etc_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridViewItemEtcSoundBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // Checked first: if both ids are missing, the message names lay_effect_sound_bg.
            id = R.id.lay_effect_sound_bg;
            CustomLinearLayout layEffectSoundBg = ViewBindings.findChildViewById(rootView, id);
            if (layEffectSoundBg == null) {
                break missingId;
            }

            id = R.id.txv_name;
            TextView txvName = ViewBindings.findChildViewById(rootView, id);
            if (txvName == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a CustomLinearLayout.
            return new GridViewItemEtcSoundBinding((CustomLinearLayout) rootView, layEffectSoundBg, txvName);
        }
        // For example, a missing name view gives a message ending in ":id/txv_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
