/*
 * Draws a round timer dial whose red wedge grows clockwise from 12 o'clock to show a value from 0
 * to 720 minutes, a full turn being 720, and lets the user set it by touch. A touch-down jumps to
 * the touched angle. Each later move adds only the angle change since the previous event, so a
 * drag stops at 0 or 720 instead of wrapping past the top. Every value goes through the minutes
 * setter, which rounds to 5 minutes, redraws and notifies onMinutesChanged. onSizeChanged must run
 * before drawing or touch, because it sets the center and radius.
 */
package kr.fenbelix.dontcrymybaby.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class VisualTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val MIN_MINUTES = 0
        const val MAX_MINUTES = 720
        private const val MINUTE_STEP = 5
        /**
         * Canvas angles run clockwise from 3 o'clock, so -90 puts the wedge's start at 12 o'clock.
         */
        private const val START_ANGLE = -90f
    }

    private val density = resources.displayMetrics.density

    private val facePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#222222")
        style = Paint.Style.STROKE
        strokeWidth = 2.5f * density
    }
    private val wedgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E24B4B")
        style = Paint.Style.FILL
    }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#222222")
        strokeCap = Paint.Cap.ROUND
    }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#222222")
        textAlign = Paint.Align.CENTER
        textSize = 13f * density
        isFakeBoldText = true
    }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#4A4A4A")
        style = Paint.Style.FILL
    }
    private val fullCircleMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        strokeCap = Paint.Cap.ROUND
    }

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    /**
     * Unrounded minute total built up by drags, so small moves add up; it differs from minutes by
     * at most 2, e.g. raw 7 shows as 5.
     */
    private var rawMinutes = 0
    /**
     * Fraction of a minute left over from the last move and carried into the next, so slow drags
     * are not lost; cleared on each touch-down.
     */
    private var dragRemainder = 0f
    private val dialRect = RectF()

    var onMinutesChanged: ((Int) -> Unit)? = null

    var minutes = 0
        set(value) {
            // Clamps and rounds first, then copies the rounded value into rawMinutes even when
            // nothing changes; the redraw and callback fire only on a real change, so setting 12
            // while the value is 10 does nothing visible.
            val nextValue = snapToStep(value)
            rawMinutes = nextValue
            if (field != nextValue) {
                field = nextValue
                invalidate()
                onMinutesChanged?.invoke(field)
            }
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // Leaves an 8dp margin inside the smaller side; the wedge rectangle sits another 32dp in,
        // which keeps the tick ring clear of the red area.
        radius = (min(w, h) / 2f) - (8f * density)
        val inset = 32f * density
        dialRect.set(
            centerX - radius + inset,
            centerY - radius + inset,
            centerX + radius - inset,
            centerY + radius - inset
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(centerX, centerY, radius, facePaint)
        // Shrinks by half the stroke width so the whole outline falls inside the face circle.
        canvas.drawCircle(centerX, centerY, radius - (outlinePaint.strokeWidth / 2f), outlinePaint)

        val sweepAngle = (minutes / MAX_MINUTES.toFloat()) * 360f
        if (sweepAngle > 0f) {
            canvas.drawArc(dialRect, START_ANGLE, sweepAngle, true, wedgePaint)
        }

        // At 720 the wedge is a full disk with no visible edge, so a thin white line marks the
        // seam at 12 o'clock.
        if (minutes == MAX_MINUTES) {
            canvas.drawLine(centerX, centerY, centerX, dialRect.top, fullCircleMarkerPaint)
        }

        drawTicksAndNumbers(canvas)
        canvas.drawCircle(centerX, centerY, 7f * density, knobPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture while the dial is being
                // turned.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastAngle = angleFromTouch(event.x, event.y)
                dragRemainder = 0f
                rawMinutes = minutes
                updateMinutesFromAngle(lastAngle)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val currentAngle = angleFromTouch(event.x, event.y)
                if (!lastAngle.isNaN()) {
                    applyDrag(lastAngle, currentAngle)
                }
                lastAngle = currentAngle
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastAngle = Float.NaN
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * NaN between gestures, so a move without a touch-down only records its angle; otherwise each
     * move measures just its own change.
     */
    private var lastAngle = Float.NaN

    private fun applyDrag(previousAngle: Float, currentAngle: Float) {
        var angleDelta = currentAngle - previousAngle
        // Unwraps across the 0/360 seam: a move from 359 to 1 degree gives +2, not -358.
        if (angleDelta > 180f) angleDelta -= 360f
        if (angleDelta < -180f) angleDelta += 360f

        // Two minutes per degree, e.g. 1.3 degrees with no remainder gives 2.6, applying 2 and
        // carrying 0.6; toInt truncates toward zero, so -2.6 applies -2 and carries -0.6.
        val exactMinuteDelta = (angleDelta / 360f) * MAX_MINUTES + dragRemainder
        val minuteDelta = exactMinuteDelta.toInt()
        dragRemainder = exactMinuteDelta - minuteDelta

        if (minuteDelta != 0) {
            rawMinutes = (rawMinutes + minuteDelta).coerceIn(MIN_MINUTES, MAX_MINUTES)
            applySnappedMinutes(rawMinutes)
        }
    }

    private fun updateMinutesFromAngle(angle: Float) {
        // A touch at 90 degrees gives 180 minutes; the setter still rounds it to a 5-minute step.
        val exactMinutes = (angle / 360f) * MAX_MINUTES
        val rounded = exactMinutes.roundToInt()
        // A tap near the top (from about 358.75 degrees, which snaps to 720) becomes 0, so a tap
        // alone never sets a full 12 hours.
        minutes = if (snapToStep(rounded) >= MAX_MINUTES) 0 else rounded
    }

    private fun applySnappedMinutes(rawValue: Int) {
        val snapped = snapToStep(rawValue)
        if (minutes != snapped) {
            minutes = snapped
            // Must follow the assignment above, since the setter overwrites rawMinutes with the
            // rounded value; this puts the drag's unrounded position back.
            rawMinutes = rawValue.coerceIn(MIN_MINUTES, MAX_MINUTES)
        }
    }

    private fun snapToStep(value: Int): Int {
        val clamped = value.coerceIn(MIN_MINUTES, MAX_MINUTES)
        // Rounds half up to a multiple of 5: 7 gives 5, 8 gives 10 and 718 gives 720.
        return ((clamped + MINUTE_STEP / 2) / MINUTE_STEP) * MINUTE_STEP
    }

    private fun angleFromTouch(x: Float, y: Float): Float {
        val dx = x - centerX
        val dy = centerY - y
        // With y flipped to point up and dx as atan2's first argument, the angle runs clockwise
        // from 12 o'clock: a touch right of the center gives 90, one below it gives 180.
        var angle = Math.toDegrees(atan2(dx.toDouble(), dy.toDouble())).toFloat()
        if (angle < 0f) angle += 360f
        return angle
    }

    private fun drawTicksAndNumbers(canvas: Canvas) {
        val tickOuter = radius - (6f * density)
        // 48 ticks of 7.5 degrees, each worth 15 minutes; every fourth is a longer, thicker hour
        // tick.
        for (index in 0 until 48) {
            val angle = Math.toRadians(index * 7.5 - 90)
            val isMajor = index % 4 == 0
            tickPaint.strokeWidth = if (isMajor) 2f * density else 1f * density
            val tickLength = if (isMajor) 9f * density else 5f * density
            val tickInner = tickOuter - tickLength
            val startX = centerX + cos(angle).toFloat() * tickInner
            val startY = centerY + sin(angle).toFloat() * tickInner
            val endX = centerX + cos(angle).toFloat() * tickOuter
            val endY = centerY + sin(angle).toFloat() * tickOuter
            canvas.drawLine(startX, startY, endX, endY, tickPaint)
        }

        for (hour in 0 until 12) {
            val label = if (hour == 0) "12" else hour.toString()
            val angle = Math.toRadians((hour * 30.0 - 90))
            val numberRadius = tickOuter - (19f * density)
            val x = centerX + cos(angle).toFloat() * numberRadius
            val y = centerY + sin(angle).toFloat() * numberRadius -
                ((numberPaint.descent() + numberPaint.ascent()) / 2f)
            canvas.drawText(label, x, y, numberPaint)
        }
    }
}
