/*
 * Wraps the dialog layout R.layout.default_dialog_layout_record_data and gives typed access to one
 * button, a title text view and two LinearLayout sections. inflate builds the tree and delegates
 * to bind; bind checks the four ids in order and constructs the object only when all of them
 * exist, so no field is null. The fields are final, so the binding stays tied to the views it was
 * built from.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class DefaultDialogLayoutRecordDataBinding implements ViewBinding {

    /**
     * Layout root, a LinearLayout, exposed only through getRoot.
     */
    private final LinearLayout rootView;
    @NonNull
    public final Button defaultPopupButton;
    @NonNull
    public final TextView defaultPopupTitle;
    /**
     * Both sections are plain LinearLayouts; the binding exposes them but sets no visibility or
     * listeners on them.
     */
    @NonNull
    public final LinearLayout layLullabyDataInsert;
    @NonNull
    public final LinearLayout layLullabyDataRecord;

    /**
     * Reached only from bind, after every view has been found.
     */
    private DefaultDialogLayoutRecordDataBinding(@NonNull LinearLayout rootView, @NonNull Button defaultPopupButton,
                                                 @NonNull TextView defaultPopupTitle,
                                                 @NonNull LinearLayout layLullabyDataInsert,
                                                 @NonNull LinearLayout layLullabyDataRecord) {
        this.rootView = rootView;
        this.defaultPopupButton = defaultPopupButton;
        this.defaultPopupTitle = defaultPopupTitle;
        this.layLullabyDataInsert = layLullabyDataInsert;
        this.layLullabyDataRecord = layLullabyDataRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultDialogLayoutRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultDialogLayoutRecordDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; attaching is done separately so the inflated root,
        // not parent, is what bind receives.
        View root = inflater.inflate(R.layout.default_dialog_layout_record_data, parent, false);
        // A true attachToParent with a null parent throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DefaultDialogLayoutRecordDataBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // Checked first: if the button and a later view are both absent, the error names
            // default_popup_button.
            id = R.id.default_popup_button;
            Button defaultPopupButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultPopupButton == null) {
                break missingId;
            }

            id = R.id.default_popup_title;
            TextView defaultPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (defaultPopupTitle == null) {
                break missingId;
            }

            id = R.id.lay_lullaby_data_insert;
            LinearLayout layLullabyDataInsert = ViewBindings.findChildViewById(rootView, id);
            if (layLullabyDataInsert == null) {
                break missingId;
            }

            id = R.id.lay_lullaby_data_record;
            LinearLayout layLullabyDataRecord = ViewBindings.findChildViewById(rootView, id);
            if (layLullabyDataRecord == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new DefaultDialogLayoutRecordDataBinding((LinearLayout) rootView, defaultPopupButton,
                    defaultPopupTitle, layLullabyDataInsert, layLullabyDataRecord);
        }
        // For example, a missing record section gives a message ending in
        // ":id/lay_lullaby_data_record".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
