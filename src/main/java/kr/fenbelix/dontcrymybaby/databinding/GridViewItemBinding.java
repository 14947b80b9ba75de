/*
 * Binds a grid cell layout, R.layout.grid_view_item, whose root is the app's CustomLinearLayout,
 * and exposes a delete button, an icon, an inner CustomLinearLayout and a name text view. inflate
 * builds the cell and passes it to bind, which verifies the four ids in order before constructing,
 * so each field is non-null. bind can also wrap a cell view that was inflated elsewhere.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.CustomLinearLayout;

public final class GridViewItemBinding implements ViewBinding {

    /**
     * Root typed as CustomLinearLayout, so getRoot returns it without a cast.
     */
    private final CustomLinearLayout rootView;
    @NonNull
    public final Button btnEffectAudioDelete;
    @NonNull
    public final ImageView imvIcon;
    /**
     * Looked up by the id lay_effect_sound_bg and held apart from the root, although both have the
     * same class.
     */
    @NonNull
    public final CustomLinearLayout layEffectSoundBg;
    @NonNull
    public final TextView txvName;

    private GridViewItemBinding(@NonNull CustomLinearLayout rootView, @NonNull Button btnEffectAudioDelete,
                                @NonNull ImageView imvIcon, @NonNull CustomLinearLayout layEffectSoundBg,
                                @NonNull TextView txvName) {
        this.rootView = rootView;
        this.btnEffectAudioDelete = btnEffectAudioDelete;
        this.imvIcon = imvIcon;
        this.layEffectSoundBg = layEffectSoundBg;
        this.txvName = txvName;
    }

    @Override
    @NonNull
    public CustomLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams, and the cell is attached separately; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.grid_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridViewItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // Checked first, so a cell missing several views reports the delete button's id.
            id = R.id.btn_effect_audio_delete;
            Button btnEffectAudioDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnEffectAudioDelete == null) {
                break missingId;
            }

            id = R.id.imv_icon;
            ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
            if (imvIcon == null) {
                break missingId;
            }

            id = R.id.lay_effect_sound_bg;
            // The found view is cast to CustomLinearLayout on assignment; a plain LinearLayout
            // under this id would throw ClassCastException.
            CustomLinearLayout layEffectSoundBg = ViewBindings.findChildViewById(rootView, id);
            if (layEffectSoundBg == null) {
                break missingId;
            }

            id = R.id.txv_name;
            TextView txvName = ViewBindings.findChildViewById(rootView, id);
            if (txvName == null) {
                break missingId;
            }

            // The cast requires the cell's root to be a CustomLinearLayout.
            return new GridViewItemBinding((CustomLinearLayout) rootView, btnEffectAudioDelete, imvIcon,
                    layEffectSoundBg, txvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
