package kr.fenbelix.dontcrymybaby.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A layer that slides in over its siblings from its parent's right edge and slides back out.
 * It starts closed: moved off the parent's edge and INVISIBLE, so it takes no touches.
 *
 * The movement itself is done by a LayerTransformer: it gets the open fraction (0 closed, 1 open)
 * as position and the closed offset in pixels as offset.
 */
public class SlidingLayer extends FrameLayout {
    private static final int ANIMATION_DURATION = 300;

    private boolean mOpened = false;
    /** 0 when closed, 1 when open. */
    private float mOpenFraction = 0f;
    private ValueAnimator mAnimator;
    private final LayerTransformer mTransformer = new SlideTransformer();

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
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
     * The layer slides from the right edge whatever stickTo is; it is put back in place for its
     * state at once.
     */
    public void setStickTo(int stickTo) {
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

    /**
     * Translates the layer by the open fraction of the distance that puts it just past its
     * parent's right edge.
     */
    private void applyTransform() {
        View parent = (View) getParent();
        mTransformer.internalTransform(this, mOpenFraction, parent.getWidth() - getLeft(), getWidth());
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

    /**
     * Moves the layer sideways: the full offset when closed, none when open.
     */
    private static class SlideTransformer extends LayerTransformer {
        @Override
        public void transform(View layer, float fPosition, float fOffset) {
            layer.setTranslationX(fOffset * (1f - fPosition));
        }
    }
}
