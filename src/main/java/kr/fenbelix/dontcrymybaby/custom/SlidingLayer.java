package kr.fenbelix.dontcrymybaby.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layer that slides in over its siblings from one edge of its parent and slides back out.
 * It starts closed: moved off the parent's edge and INVISIBLE, so it takes no touches. While open
 * it swallows the touches that its children leave, so they do not reach the views below it.
 *
 * The edge is set with setStickTo. STICK_TO_AUTO, the default, picks it from where the layer sits
 * in its parent: a layer narrower than its parent slides from the nearer side edge, one as wide
 * but lower than its parent from the nearer top or bottom edge, and one that fills its parent
 * from the right.
 *
 * The movement itself is done by a LayerTransformer: it gets the open fraction (0 closed, 1 open)
 * as position and the closed offset in pixels as offset.
 */
public class SlidingLayer extends FrameLayout {
    public static final int STICK_TO_AUTO = -1;
    public static final int STICK_TO_LEFT = 1;
    public static final int STICK_TO_RIGHT = 2;
    public static final int STICK_TO_TOP = 3;
    public static final int STICK_TO_BOTTOM = 4;

    private static final int ANIMATION_DURATION = 300;

    private int mStickTo = STICK_TO_AUTO;
    private boolean mOpened = false;
    /** 0 when closed, 1 when open. */
    private float mOpenFraction = 0f;
    private ValueAnimator mAnimator;
    private final LayerTransformer mTransformer = new SlideTransformer();

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Closed until openLayer, whatever visibility the layout gave it. INVISIBLE rather than
        // GONE keeps the layer measured, so its size is known when it first slides in.
        setVisibility(View.INVISIBLE);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smooth) {
        mOpened = true;
        setVisibility(View.VISIBLE);
        slideTo(1f, smooth);
    }

    public void closeLayer(boolean smooth) {
        mOpened = false;
        slideTo(0f, smooth);
    }

    /**
     * Takes one of the STICK_TO_* constants. The layer is put back in place for its state on the
     * new edge at once.
     */
    public void setStickTo(int stickTo) {
        mStickTo = stickTo;
        applyTransform();
    }

    private void slideTo(float target, boolean smooth) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        // Before the first layout there is nothing to animate over; the position is applied
        // again in onLayout.
        if (!smooth || getWidth() == 0 || getHeight() == 0) {
            mOpenFraction = target;
            applyTransform();
            if (target == 0f) {
                setVisibility(View.INVISIBLE);
            }
            return;
        }

        final boolean closing = target == 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(mOpenFraction, target);
        animator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - mOpenFraction)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOpenFraction = (Float) animation.getAnimatedValue();
                applyTransform();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && closing) {
                    setVisibility(View.INVISIBLE);
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void applyTransform() {
        int side = resolveStickTo();
        int size = (side == STICK_TO_LEFT || side == STICK_TO_RIGHT) ? getWidth() : getHeight();
        mTransformer.internalTransform(this, mOpenFraction, getClosedOffset(side), size);
    }

    /**
     * The translation along the sliding axis that puts the layer just past its parent's edge.
     */
    private float getClosedOffset(int side) {
        View parent = getParent() instanceof View ? (View) getParent() : null;
        int parentWidth = parent != null ? parent.getWidth() : getRight();
        int parentHeight = parent != null ? parent.getHeight() : getBottom();

        switch (side) {
            case STICK_TO_LEFT:
                return -getRight();
            case STICK_TO_TOP:
                return -getBottom();
            case STICK_TO_BOTTOM:
                return parentHeight - getTop();
            case STICK_TO_RIGHT:
            default:
                return parentWidth - getLeft();
        }
    }

    private int resolveStickTo() {
        if (mStickTo != STICK_TO_AUTO) {
            return mStickTo;
        }

        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent == null) {
            return STICK_TO_RIGHT;
        }

        int leftGap = getLeft();
        int rightGap = parent.getWidth() - getRight();
        int topGap = getTop();
        int bottomGap = parent.getHeight() - getBottom();

        if (leftGap + rightGap > 0) {
            return leftGap < rightGap ? STICK_TO_LEFT : STICK_TO_RIGHT;
        }
        if (topGap + bottomGap > 0) {
            return topGap < bottomGap ? STICK_TO_TOP : STICK_TO_BOTTOM;
        }
        return STICK_TO_RIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTransformer.onMeasure(this, widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The closed offset depends on the layer's place in its parent, so it is redone after
        // every layout unless an animation is already moving the layer.
        if (mAnimator == null || !mAnimator.isRunning()) {
            applyTransform();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the layer's own background stop here instead of reaching what lies below.
        return mOpened || super.onTouchEvent(event);
    }

    /**
     * Moves the layer along the axis of its offset: the full offset when closed, none when open.
     */
    private class SlideTransformer extends LayerTransformer {
        @Override
        public void transform(View layer, float fPosition, float fOffset) {
            float translation = fOffset * (1f - fPosition);
            int side = resolveStickTo();
            if (side == STICK_TO_TOP || side == STICK_TO_BOTTOM) {
                layer.setTranslationX(0f);
                layer.setTranslationY(translation);
            } else {
                layer.setTranslationX(translation);
                layer.setTranslationY(0f);
            }
        }
    }
}
