package kr.fenbelix.dontcrymybaby.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager 의 좌우 스와이프를 on/off 할 수 있는 간단한 래퍼.
 *
 * [swipeEnabled] 가 false 인 동안에는 터치를 가로채거나 처리하지 않는다.
 */
class LockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * PianoKeyRow turns this off while a finger is on a key row and back on when the touch ends.
     */
    var swipeEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When disabled, super is never called, so the pager does not track the drag.
        return swipeEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(ev)
    }
}
