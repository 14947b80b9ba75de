package kr.fenbelix.dontcrymybaby.custom.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import kr.fenbelix.dontcrymybaby.R;

/**
 * A ListView whose rows can be reordered by dragging their handle, the view with id
 * imv_sorting_handel. Touches anywhere else behave as in a plain ListView, so item clicks and
 * scrolling still work.
 *
 * While a row is dragged it follows the finger, the rows it passes make room for it, and the list
 * scrolls when the finger nears its top or bottom edge. Each time the target position changes,
 * DragListener.drag(from, to) is called. Lifting the finger calls DropListener.drop(from, to),
 * also when to equals from; a cancelled gesture calls drop(from, from). The listeners only get
 * positions: moving the data and refreshing the adapter is up to them.
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DragListener mDragListener;
    private DropListener mDropListener;

    private boolean mDragging = false;
    private int mFromPosition;
    private int mToPosition;
    /** Distance from the dragged row's top to the finger when the drag started. */
    private float mGrabOffset;
    private int mDragHeight;
    /** How far the rows passed by the dragged row move: its height plus the divider. */
    private int mRowStep;
    private float mLastY;
    private final Rect mTempRect = new Rect();

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (!mDragging) {
                return;
            }
            int step = getAutoScrollStep();
            if (step != 0) {
                scrollListBy(step);
                updateDrag();
                postOnAnimation(this);
            }
        }
    };

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    /**
     * Kept for callers that listen for removals. No gesture of this list removes rows, so the
     * listener is neither kept nor called.
     */
    public void setRemoveListener(RemoveListener listener) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) {
            return true;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                updateDrag();
                removeCallbacks(mAutoScroll);
                if (getAutoScrollStep() != 0) {
                    postOnAnimation(mAutoScroll);
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                updateDrag();
                endDrag(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(true);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag when the touch lands on the handle of a row. Returns whether it did.
     */
    private boolean startDrag(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }

        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = row.findViewById(R.id.imv_sorting_handel);
        if (handle == null || !handle.isShown()) {
            return false;
        }
        handle.getDrawingRect(mTempRect);
        offsetDescendantRectToMyCoords(handle, mTempRect);
        if (!mTempRect.contains(x, y)) {
            return false;
        }

        mDragging = true;
        mFromPosition = position;
        mToPosition = position;
        mGrabOffset = y - row.getTop();
        mDragHeight = row.getHeight();
        mRowStep = mDragHeight + getDividerHeight();
        mLastY = y;

        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        updateDrag();
        return true;
    }

    /**
     * Works out the target position from the finger and moves the rows to match.
     */
    private void updateDrag() {
        int target = findTargetPosition(mLastY - mGrabOffset + mDragHeight / 2f);
        if (target != mToPosition) {
            mToPosition = target;
            mDragListener.drag(mFromPosition, mToPosition);
        }
        layoutDragRows();
    }

    private void endDrag(boolean cancelled) {
        removeCallbacks(mAutoScroll);
        mDragging = false;
        resetRows();

        mDropListener.drop(mFromPosition, cancelled ? mFromPosition : mToPosition);
    }

    /**
     * The position whose row, as laid out without any dragging, holds the y coordinate. Points
     * above or below the visible rows give the first or last visible position.
     */
    private int findTargetPosition(float y) {
        int first = getFirstVisiblePosition();
        int childCount = getChildCount();
        int target = mToPosition;

        if (childCount > 0) {
            if (y < getChildAt(0).getTop()) {
                target = first;
            } else if (y >= getChildAt(childCount - 1).getBottom()) {
                target = first + childCount - 1;
            } else {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (y >= child.getTop() && y < child.getBottom()) {
                        target = first + i;
                        break;
                    }
                }
            }
        }

        return Math.max(0, Math.min(getCount() - 1, target));
    }

    /**
     * Puts the dragged row under the finger and shifts the rows between its old and new place by
     * one row, so the list shows the order it will have after the drop. Every visible row is set,
     * because recycled rows keep whatever translation they had.
     */
    private void layoutDragRows() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = first + i;
            float translation = 0f;

            if (position == mFromPosition) {
                translation = mLastY - mGrabOffset - child.getTop();
            } else if (mFromPosition < mToPosition && position > mFromPosition && position <= mToPosition) {
                translation = -mRowStep;
            } else if (mToPosition < mFromPosition && position >= mToPosition && position < mFromPosition) {
                translation = mRowStep;
            }

            child.setTranslationY(translation);
        }
    }

    private void resetRows() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(0f);
        }
    }

    /**
     * Pixels to scroll this frame: negative near the top edge, positive near the bottom edge and
     * zero elsewhere or when the list cannot scroll that way.
     */
    private int getAutoScrollStep() {
        int height = getHeight();
        if (height == 0) {
            return 0;
        }
        float zone = Math.max(1f, Math.min(height / 6f, mDragHeight));
        float maxStep = mDragHeight / 4f + 1f;

        if (mLastY < zone && canScrollList(-1)) {
            return -(int) Math.ceil(maxStep * (zone - Math.max(0f, mLastY)) / zone);
        }
        if (mLastY > height - zone && canScrollList(1)) {
            return (int) Math.ceil(maxStep * (Math.min(height, mLastY) - (height - zone)) / zone);
        }
        return 0;
    }
}
