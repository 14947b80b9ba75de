/*
 * Holds typed references to the views of R.layout.default_dialog_layout_list_checkbox: cancel and
 * confirm buttons, a ListView, and three text views. An instance is created either through
 * inflate, which builds the tree and calls bind, or through bind on a tree that already exists.
 * bind checks all six ids in a fixed order and only then calls the private constructor, so every
 * field is non-null and never changes afterwards. The binding sets no adapter, text or listeners;
 * all of that is left to the caller.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class DefaultDialogLayoutListCheckboxBinding implements ViewBinding {

    /**
     * Layout root, a LinearLayout; only getRoot exposes it.
     */
    private final LinearLayout rootView;
    @NonNull
    public final Button btnCustomDialogListCheckboxLayoutCancel;
    @NonNull
    public final Button btnCustomDialogListCheckboxLayoutConfirm;
    /**
     * The list widget alone; with no adapter set here it shows nothing until the caller supplies
     * one.
     */
    @NonNull
    public final ListView livCustomDialogListCheckboxLayoutList;
    @NonNull
    public final TextView txvCustomDialogListCheckboxLayoutFilePath;
    @NonNull
    public final TextView txvCustomDialogListCheckboxLayoutTextview;
    @NonNull
    public final TextView txvCustomDialogListCheckboxLayoutTitle;

    /**
     * Stores the six views that bind has already verified, without checks of its own.
     */
    private DefaultDialogLayoutListCheckboxBinding(@NonNull LinearLayout rootView,
                                                   @NonNull Button btnCustomDialogListCheckboxLayoutCancel,
                                                   @NonNull Button btnCustomDialogListCheckboxLayoutConfirm,
                                                   @NonNull ListView livCustomDialogListCheckboxLayoutList,
                                                   @NonNull TextView txvCustomDialogListCheckboxLayoutFilePath,
                                                   @NonNull TextView txvCustomDialogListCheckboxLayoutTextview,
                                                   @NonNull TextView txvCustomDialogListCheckboxLayoutTitle) {
        this.rootView = rootView;
        this.btnCustomDialogListCheckboxLayoutCancel = btnCustomDialogListCheckboxLayoutCancel;
        this.btnCustomDialogListCheckboxLayoutConfirm = btnCustomDialogListCheckboxLayoutConfirm;
        this.livCustomDialogListCheckboxLayoutList = livCustomDialogListCheckboxLayoutList;
        this.txvCustomDialogListCheckboxLayoutFilePath = txvCustomDialogListCheckboxLayoutFilePath;
        this.txvCustomDialogListCheckboxLayoutTextview = txvCustomDialogListCheckboxLayoutTextview;
        this.txvCustomDialogListCheckboxLayoutTitle = txvCustomDialogListCheckboxLayoutTitle;
    }

    /**
     * Returns the LinearLayout given to bind, typed narrower than ViewBinding's View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false); without a parent no LayoutParams are built
     * from the root's layout_ attributes, and the view stays detached.
     */
    @NonNull
    public static DefaultDialogLayoutListCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DefaultDialogLayoutListCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this call returns the inflated root; with true it would
        // return parent, and bind would then search parent and cast it to LinearLayout.
        View root = inflater.inflate(R.layout.default_dialog_layout_list_checkbox, parent,
                false);
        // Requires a non-null parent when true; with a null parent this path throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all six ids are found under rootView; otherwise it throws
     * NullPointerException naming the first missing id.
     */
    @NonNull
    public static DefaultDialogLayoutListCheckboxBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // Lookups run cancel, confirm, list, file path, text view, title; if both buttons are
            // missing, the message names the cancel button's id.
            id = R.id.btn_custom_dialog_list_checkbox_layout_cancel;
            Button btnCustomDialogListCheckboxLayoutCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomDialogListCheckboxLayoutCancel == null) {
                break missingId;
            }

            id = R.id.btn_custom_dialog_list_checkbox_layout_confirm;
            Button btnCustomDialogListCheckboxLayoutConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnCustomDialogListCheckboxLayoutConfirm == null) {
                break missingId;
            }

            id = R.id.liv_custom_dialog_list_checkbox_layout_list;
            ListView livCustomDialogListCheckboxLayoutList = ViewBindings.findChildViewById(rootView, id);
            if (livCustomDialogListCheckboxLayoutList == null) {
                break missingId;
            }

            id = R.id.txv_custom_dialog_list_checkbox_layout_file_path;
            TextView txvCustomDialogListCheckboxLayoutFilePath = ViewBindings.findChildViewById(rootView, id);
            if (txvCustomDialogListCheckboxLayoutFilePath == null) {
                break missingId;
            }

            id = R.id.txv_custom_dialog_list_checkbox_layout_textview;
            TextView txvCustomDialogListCheckboxLayoutTextview = ViewBindings.findChildViewById(rootView, id);
            if (txvCustomDialogListCheckboxLayoutTextview == null) {
                break missingId;
            }

            id = R.id.txv_custom_dialog_list_checkbox_layout_title;
            TextView txvCustomDialogListCheckboxLayoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvCustomDialogListCheckboxLayoutTitle == null) {
                break missingId;
            }

            // Every check has passed here; the cast still fails with ClassCastException if the
            // root view is not a LinearLayout.
            return new DefaultDialogLayoutListCheckboxBinding((LinearLayout) rootView,
                    btnCustomDialogListCheckboxLayoutCancel, btnCustomDialogListCheckboxLayoutConfirm,
                    livCustomDialogListCheckboxLayoutList, txvCustomDialogListCheckboxLayoutFilePath,
                    txvCustomDialogListCheckboxLayoutTextview, txvCustomDialogListCheckboxLayoutTitle);
        }
        // getResourceName gives the "package:id/entry" form, so a missing title yields a message
        // ending in ":id/txv_custom_dialog_list_checkbox_layout_title" rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
