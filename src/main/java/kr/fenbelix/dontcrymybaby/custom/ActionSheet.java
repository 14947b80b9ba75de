package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A list of buttons at the bottom of the screen over a dimmed background, with a cancel button
 * under them. It is a Fragment with no container: its view is added on top of the activity's
 * content and taken off again when the sheet closes.
 *
 * Tapping one of the other buttons calls onOtherButtonClick with its index and then closes the
 * sheet with onDismiss(sheet, false). The cancel button, the back key and, when allowed, a tap on
 * the dimmed background close it with onDismiss(sheet, true).
 *
 * Built with createBuilder(...).set...().show(). The builder's tag is the fragment's tag, so
 * getTag() returns it in the listener.
 */
public class ActionSheet extends Fragment {
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    private static final int DIM_COLOR = 0x88000000;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheetListener mListener;
    private boolean mDismissed = false;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside = false;
        private String mTag;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);

            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            mFragmentManager.beginTransaction()
                    .add(sheet, mTag)
                    .commitAllowingStateLoss();
            return sheet;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup content = getActivity().findViewById(android.R.id.content);
        Context context = inflater.getContext();
        Bundle args = getArguments();
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        final boolean cancelableOnTouchOutside = args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE);

        FrameLayout root = new FrameLayout(context);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss(true);
                    }
                    return true;
                }
                return false;
            }
        });

        View background = new View(context);
        background.setBackgroundColor(DIM_COLOR);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    dismiss(true);
                }
            }
        });
        root.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Taps between the buttons must not reach the background below.
        panel.setClickable(true);

        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(titles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDismissed) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss(false);
                }
            });
            panel.addView(button);
        }

        Button cancel = new Button(context);
        cancel.setText(args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        panel.addView(cancel);

        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(panel, panelParams);

        content.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();
        return root;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        ((ViewGroup) view.getParent()).removeView(view);
        super.onDestroyView();
    }

    /**
     * Closes the sheet: tells the listener and removes the fragment. Only the first call does
     * anything.
     */
    private void dismiss(boolean isCancel) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // A sheet the fragment manager brought back after the activity was recreated has no
        // listener; it still closes.
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
