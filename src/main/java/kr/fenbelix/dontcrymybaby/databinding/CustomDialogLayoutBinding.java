/*
 * Wraps one inflated custom dialog layout and holds typed references to its twelve named child
 * views plus the root, so callers reach them without repeated findViewById calls. Either inflate
 * overload builds the view tree from R.layout.custom_dialog_layout and hands it to bind, while
 * bind alone wraps a tree that already exists. bind resolves every id in a fixed order and
 * constructs the object only when all of them are present, so each public field is non-null for
 * the life of the instance. The references are final, so one instance stays tied to one view tree;
 * inflating again yields a new binding.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class CustomDialogLayoutBinding implements ViewBinding {

    /**
     * Layout root, typed as RelativeLayout; it has no public field and is reached only through
     * getRoot.
     */
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout customDialogBgLayout;
    @NonNull
    public final LinearLayout customDialogBodyLayout;
    @NonNull
    public final View customDialogBottomBtnDivider;
    @NonNull
    public final LinearLayout customDialogBottomBtnLayout;
    /**
     * The bottom buttons and the title text are TextViews rather than Button widgets, so text and
     * click listeners are set on these views directly.
     */
    @NonNull
    public final TextView customDialogBottomLeftBtn;
    @NonNull
    public final TextView customDialogBottomRightBtn;
    @NonNull
    public final LinearLayout customDialogIconLayout;
    @NonNull
    public final LinearLayout customDialogOvalBackground;
    @NonNull
    public final ImageView customDialogOvalImage;
    /**
     * The title cancel control is a LinearLayout, so a click listener for it goes on this
     * container.
     */
    @NonNull
    public final LinearLayout customDialogTitleCancelButton;
    @NonNull
    public final RelativeLayout customDialogTitleLayout;
    @NonNull
    public final TextView customDialogTitleTextview;

    /**
     * Private so that instances come only from bind, which has already verified every argument;
     * the constructor itself does no checks and only stores the references.
     */
    private CustomDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout customDialogBgLayout,
                                      @NonNull LinearLayout customDialogBodyLayout,
                                      @NonNull View customDialogBottomBtnDivider,
                                      @NonNull LinearLayout customDialogBottomBtnLayout,
                                      @NonNull TextView customDialogBottomLeftBtn,
                                      @NonNull TextView customDialogBottomRightBtn,
                                      @NonNull LinearLayout customDialogIconLayout,
                                      @NonNull LinearLayout customDialogOvalBackground,
                                      @NonNull ImageView customDialogOvalImage,
                                      @NonNull LinearLayout customDialogTitleCancelButton,
                                      @NonNull RelativeLayout customDialogTitleLayout,
                                      @NonNull TextView customDialogTitleTextview) {
        this.rootView = rootView;
        this.customDialogBgLayout = customDialogBgLayout;
        this.customDialogBodyLayout = customDialogBodyLayout;
        this.customDialogBottomBtnDivider = customDialogBottomBtnDivider;
        this.customDialogBottomBtnLayout = customDialogBottomBtnLayout;
        this.customDialogBottomLeftBtn = customDialogBottomLeftBtn;
        this.customDialogBottomRightBtn = customDialogBottomRightBtn;
        this.customDialogIconLayout = customDialogIconLayout;
        this.customDialogOvalBackground = customDialogOvalBackground;
        this.customDialogOvalImage = customDialogOvalImage;
        this.customDialogTitleCancelButton = customDialogTitleCancelButton;
        this.customDialogTitleLayout = customDialogTitleLayout;
        this.customDialogTitleTextview = customDialogTitleTextview;
    }

    /**
     * Returns the same RelativeLayout that bind received, narrowing ViewBinding's View return type
     * so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes have
     * nothing to build LayoutParams from, and the view is returned detached for the caller to
     * place.
     */
    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true the inflater would
        // return parent instead of the inflated root, and bind would then search and cast the
        // wrong view; parent here only supplies LayoutParams.
        View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all twelve ids are found under rootView; a found view of a
     * different class than its field fails with ClassCastException at the assignment, since the
     * lookup's result type is taken from the variable.
     */
    @NonNull
    public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId:
        {
            // The lookup order decides which id is reported: if both the background layout and the
            // title text view are missing, the message names custom_dialog_bg_layout, because the
            // first break wins.
            id = R.id.custom_dialog_bg_layout;
            RelativeLayout customDialogBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBgLayout == null) {
                break missingId;
            }

            id = R.id.custom_dialog_body_layout;
            LinearLayout customDialogBodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBodyLayout == null) {
                break missingId;
            }

            id = R.id.custom_dialog_bottom_btn_divider;
            View customDialogBottomBtnDivider = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBottomBtnDivider == null) {
                break missingId;
            }

            id = R.id.custom_dialog_bottom_btn_layout;
            LinearLayout customDialogBottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBottomBtnLayout == null) {
                break missingId;
            }

            id = R.id.custom_dialog_bottom_left_btn;
            TextView customDialogBottomLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBottomLeftBtn == null) {
                break missingId;
            }

            id = R.id.custom_dialog_bottom_right_btn;
            TextView customDialogBottomRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (customDialogBottomRightBtn == null) {
                break missingId;
            }

            id = R.id.custom_dialog_icon_layout;
            LinearLayout customDialogIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (customDialogIconLayout == null) {
                break missingId;
            }

            id = R.id.custom_dialog_oval_background;
            LinearLayout customDialogOvalBackground = ViewBindings.findChildViewById(rootView, id);
            if (customDialogOvalBackground == null) {
                break missingId;
            }

            id = R.id.custom_dialog_oval_image;
            ImageView customDialogOvalImage = ViewBindings.findChildViewById(rootView, id);
            if (customDialogOvalImage == null) {
                break missingId;
            }

            id = R.id.custom_dialog_title_cancel_button;
            LinearLayout customDialogTitleCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (customDialogTitleCancelButton == null) {
                break missingId;
            }

            id = R.id.custom_dialog_title_layout;
            RelativeLayout customDialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (customDialogTitleLayout == null) {
                break missingId;
            }

            id = R.id.custom_dialog_title_textview;
            TextView customDialogTitleTextview = ViewBindings.findChildViewById(rootView, id);
            if (customDialogTitleTextview == null) {
                break missingId;
            }

            // Reached only after all twelve checks pass; the cast still throws ClassCastException
            // if rootView is not a RelativeLayout.
            return new CustomDialogLayoutBinding((RelativeLayout) rootView, customDialogBgLayout,
                    customDialogBodyLayout, customDialogBottomBtnDivider, customDialogBottomBtnLayout,
                    customDialogBottomLeftBtn, customDialogBottomRightBtn, customDialogIconLayout,
                    customDialogOvalBackground, customDialogOvalImage, customDialogTitleCancelButton,
                    customDialogTitleLayout, customDialogTitleTextview);
        }
        // getResourceName turns the integer id into its "package:type/entry" name, so a missing
        // title text view gives a message ending in ":id/custom_dialog_title_textview".
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of inflate and bind need not declare it;
        // it signals a layout that lacks an id this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
