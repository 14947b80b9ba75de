package kr.fenbelix.dontcrymybaby.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.sqrt

/**
 * 진폭 샘플을 세로 막대 그래프로 표시하는 뷰. 샘플을 [addAmplitude] 로 계속 넣어주면
 * 캔버스 폭을 채운 막대들이 왼쪽으로 밀려나며 가장 새 샘플이 오른쪽 끝에 그려진다.
 */
class AudioWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = INACTIVE_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val barWidthPx: Float
    private val barGapPx: Float
    private val minBarHeightPx: Float
    private var amplitudes = FloatArray(0)

    init {
        setWillNotDraw(false)
        val density = resources.displayMetrics.density
        barWidthPx = 3.5f * density
        barGapPx = 2.5f * density
        minBarHeightPx = 4f * density
        barPaint.strokeWidth = barWidthPx
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 새 진폭 샘플 하나를 우측 끝에 추가한다.
     * @param amplitude 원시 진폭값(0 .. 32767)
     */
    fun addAmplitude(amplitude: Int) {
        // Until onSizeChanged has sized the buffer, samples are dropped rather than stored.
        if (amplitudes.isEmpty()) return
        // 제곱근으로 작은 값을 키워 막대 움직임이 잘 보이게 하고 0..1 로 맞춘다.
        val normalized = (amplitude.coerceAtLeast(0) / MAX_AMPLITUDE).let { sqrt(it.toDouble()).toFloat() }.coerceIn(0f, 1f)
        // Shifts every sample one slot left and drops the oldest. With a single bar, zero elements
        // are copied.
        System.arraycopy(amplitudes, 1, amplitudes, 0, amplitudes.size - 1)
        amplitudes[amplitudes.size - 1] = normalized
        invalidate()
    }

    /** 이전 파형을 모두 지운다. */
    fun reset() {
        amplitudes.fill(0f)
        invalidate()
    }

    /** 활성 여부에 따라 막대 색을 빨강 / 회색 으로 바꾼다. */
    fun setActive(active: Boolean) {
        barPaint.color = if (active) WAVEFORM_COLOR else INACTIVE_COLOR
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0) return
        // Example: at density 2 a slot is 12 px, so a 600 px wide view holds 50 bars. A resize
        // replaces the buffer, so the earlier waveform is lost.
        val barCount = (w / (barWidthPx + barGapPx)).toInt().coerceAtLeast(1)
        amplitudes = FloatArray(barCount)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (amplitudes.isEmpty() || height == 0) return

        val centerY = height / 2f
        // 막대 하나의 반높이 최댓값 — 위/아래로 같은 길이씩 늘어나 중앙을 기준으로 대칭을 이룬다.
        val maxHalfHeight = height * 0.42f
        val slot = barWidthPx + barGapPx
        val totalWidth = amplitudes.size * slot - barGapPx
        // The line stroke is centred on x, so half a bar width is added. Example: 50 bars in 600
        // px gives totalWidth 595 and startX 6.
        val startX = (width - totalWidth) / 2f + barWidthPx / 2f

        for (i in amplitudes.indices) {
            val amp = amplitudes[i]
            // A zero amplitude still draws minBarHeightPx above and below the centre, so silence
            // shows as short bars.
            val halfHeight = minBarHeightPx + (maxHalfHeight - minBarHeightPx) * amp
            val x = startX + i * slot
            canvas.drawLine(x, centerY - halfHeight, x, centerY + halfHeight, barPaint)
        }
    }

    companion object {
        private val WAVEFORM_COLOR = Color.parseColor("#FF3B30")
        private val INACTIVE_COLOR = Color.parseColor("#C7C7CC")
        private const val MAX_AMPLITUDE = 32767f
    }
}
