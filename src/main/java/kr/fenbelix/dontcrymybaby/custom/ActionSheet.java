package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A list of buttons that slides up from the bottom of the screen over a dimmed background, with a
 * cancel button under them. It is a Fragment with no container: its view is added on top of the
 * activity's content and taken off again when the sheet closes.
 *
 * Tapping one of the other buttons calls onOtherButtonClick with its index and then closes the
 * sheet with onDismiss(sheet, false). The cancel button, the back key and, when allowed, a tap on
 * the dimmed background close it with onDismiss(sheet, true).
 *
 * Built with createBuilder(...).set...().show(). The builder's tag is the fragment's tag, so
 * getTag() returns it in the listener.
 */
public class ActionSheet extends Fragment {
    private static final String DEFAULT_TAG = "actionSheet";
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    private static final int ANIMATION_DURATION = 200;
    private static final int TEXT_COLOR = 0xff1e82ff;
    private static final int DIM_COLOR = 0x88000000;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheetListener mListener;
    private boolean mDismissed = false;
    private View mBackground;
    private View mPanel;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside = false;
        private String mTag = DEFAULT_TAG;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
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
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle != null
                    ? mCancelButtonTitle : mContext.getString(android.R.string.cancel));
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles != null ? mOtherButtonTitles : new String[0]);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);

            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            mFragmentManager.beginTransaction()
                    .add(sheet, mTag != null ? mTag : DEFAULT_TAG)
                    .commitAllowingStateLoss();
            return sheet;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet brought back after the activity was recreated has lost its listener, so it
        // is removed instead of shown.
        if (savedInstanceState != null) {
            mDismissed = true;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup content = getActivity() != null
                ? (ViewGroup) getActivity().findViewById(android.R.id.content) : null;
        if (mDismissed || content == null) {
            return null;
        }

        Context context = inflater.getContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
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

        mBackground = new View(context);
        mBackground.setBackgroundColor(DIM_COLOR);
        mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOnTouchOutside) {
                    dismiss(true);
                }
            }
        });
        root.addView(mBackground, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = dp(context, 8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        // Taps between the buttons must not reach the background below.
        panel.setClickable(true);

        if (titles != null && titles.length > 0) {
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            group.setBackground(roundRect(context, Color.WHITE));
            // Keeps the pressed highlight of the first and last button inside the round corners.
            group.setClipToOutline(true);
            group.setDividerDrawable(divider(context));
            group.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            for (int i = 0; i < titles.length; i++) {
                final int index = i;
                Button button = createButton(context, titles[i], false);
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
                group.addView(button);
            }
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            groupParams.bottomMargin = padding;
            panel.addView(group, groupParams);
        }

        Button cancel = createButton(context, args.getString(ARG_CANCEL_TITLE), true);
        cancel.setBackground(buttonBackground(context, true));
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
        mPanel = panel;

        content.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.requestFocus();

        mBackground.startAnimation(fade(0f, 1f));
        mPanel.startAnimation(slide(1f, 0f));
        return root;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mBackground = null;
        mPanel = null;
        super.onDestroyView();
    }

    /**
     * Closes the sheet: tells the listener, slides the buttons out and then removes the fragment.
     * Only the first call does anything.
     */
    private void dismiss(boolean isCancel) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;

        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }

        if (mPanel == null || mBackground == null) {
            removeSelf();
            return;
        }

        Animation out = slide(0f, 1f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeSelf();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBackground.startAnimation(fade(1f, 0f));
        mPanel.startAnimation(out);
    }

    private void removeSelf() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private Button createButton(Context context, String title, boolean bold) {
        Button button = new Button(context);
        button.setText(title);
        button.setAllCaps(false);
        button.setTextColor(TEXT_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        button.setMinHeight(dp(context, 52));
        button.setStateListAnimator(null);
        button.setBackground(buttonBackground(context, false));
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * A pressed highlight over a transparent background, or over white with round corners for a
     * button that stands alone.
     */
    private static Drawable buttonBackground(Context context, boolean rounded) {
        StateListDrawable states = new StateListDrawable();
        Drawable pressed = rounded ? roundRect(context, 0xffe0e0e0) : new ColorDrawable(0xffe0e0e0);
        Drawable normal = rounded ? roundRect(context, Color.WHITE) : new ColorDrawable(Color.TRANSPARENT);
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        return states;
    }

    private static GradientDrawable roundRect(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    private static GradientDrawable divider(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xffd0d0d0);
        drawable.setSize(1, Math.max(1, dp(context, 0.5f)));
        return drawable;
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
