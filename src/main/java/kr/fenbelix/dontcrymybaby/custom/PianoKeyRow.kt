package kr.fenbelix.dontcrymybaby.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import android.view.View

/**
 * 피아노의 가로 건반 1줄을 손가락으로 슬라이드해서(Glide) 연주할 수 있게 하는 뷰 그룹.
 *
 * 줄 안의 모든 터치를 직접 받아, 손가락의 가로 위치(x)를 [onGlideX] 콜백으로 알려준다.
 *
 * 터치가 이 줄 안에 있는 동안 부모들에게 터치 가로채기를 허용하지 않도록 요청하고
 * (터치가 끝나거나 취소되면 다시 허용), 부모의 ViewPager 스와이프 제스처와 충돌하지 않게 한다.
 */
class PianoKeyRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 손가락이 닿거나 움직일 때마다, 그 가로 위치(x)를 넘겨준다. */
    var onGlideX: ((Float) -> Unit)? = null

    /** 손가락을 떼거나 터치가 취소됐을 때 호출된다(드래그 종료). */
    var onGlideEnd: (() -> Unit)? = null

    /**
     * 현재 이 줄에서 연주 동작을 막아야 하는지 조회하는 콜백. 이 콜백이 true 를 반환하는 동안에는
     * 손가락이 닿아도 onGlideX/onGlideEnd 를 호출하지 않는다.
     */
    var isBlocked: (() -> Boolean)? = null

    init {
        isClickable = true
        isFocusable = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While blocked, the row does not intercept, so child keys receive touches normally.
        if (isBlocked?.invoke() == true) return false
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            lockParents(true)
        }
        // 항상 가로채서, 자식 건반 대신 이 줄의 onTouchEvent 가 모든 모션 이벤트를 받는다.
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the blocked gesture consumed by this row instead of passing it to
        // parents. A lift still unlocks the parents, which a glide begun before the block locked.
        if (isBlocked?.invoke() == true) {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) lockParents(false)
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // The lock is requested again on every move, so it holds even if an ancestor
                // cleared it.
                lockParents(true)
                onGlideX?.invoke(event.x)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // The glide end is reported before the parents are unlocked.
                onGlideEnd?.invoke()
                lockParents(false)
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Without this, detaching during a glide would leave the parent ViewPager's swipe turned
        // off.
        lockParents(false)
        super.onDetachedFromWindow()
    }

    /**
     * 모든 조상 뷰에 터치 가로채기 금지(lock=true) 또는 해제(lock=false)를 요청하고,
     * [LockableViewPager] 조상은 스와이프도 함께 끄거나 켠다.
     */
    private fun lockParents(lock: Boolean) {
        var parent = this.parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(lock)
            if (parent is LockableViewPager) {
                // 스와이프 자체도 꺼 둔다(터치가 끝나거나 취소되면 해제).
                parent.swipeEnabled = !lock
            }
            // The walk stops at the first ancestor that is not a View.
            parent = (parent as? View)?.parent
        }
    }
}
