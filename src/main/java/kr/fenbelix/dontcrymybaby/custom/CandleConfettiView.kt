package kr.fenbelix.dontcrymybaby.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 컬러 컨페티 파티클 이펙트 뷰.
 *
 * [burst]가 호출되면 여러 지점에서 시차를 두고 파티클 뭉치가 사방으로 퍼지며 중력에 의해 떨어지고,
 * 화면 아래로 빠져나가면 사라진다. 파티클은 원형 또는 사각형이다.
 */
class CandleConfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val pieces = ArrayList<Piece>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var lastFrameNanos = 0L

    /** 터짐 세대 번호. [burst] 나 [clear] 때 증가해, 이전에 예약된 터짐을 무효화한다. */
    private var burstGeneration = 0

    /** 컨페티를 터뜨린다. 이전에 아직 남아있던 파티클은 지운다. */
    fun burst() {
        if (width <= 0 || height <= 0) {
            // 아직 레이아웃이 안 잡힌 상태면 잠시 뒤에 다시 시도한다.
            post { burst() }
            return
        }
        // Each delayed spawn below captures this number, and a later burst or clear makes it
        // stale.
        val myGeneration = ++burstGeneration
        pieces.clear()
        // Resets the frame clock, because onDraw stops updating it once no pieces remain.
        lastFrameNanos = System.nanoTime()

        // 네 지점에서 140ms 씩 시차를 두고 차례로 터진다.
        val originCandidates = listOf(
            width * 0.5f to height * 0.36f, // 정중앙
            width * 0.2f to height * 0.24f, // 왼쪽 위
            width * 0.8f to height * 0.26f, // 오른쪽 위
            width * 0.5f to height * 0.16f  // 화면 상단 중앙
        )
        originCandidates.forEachIndexed { index, (originX, originY) ->
            postDelayed({
                if (myGeneration != burstGeneration) return@postDelayed // 그사이 clear()나 새 burst()가 불린 경우
                spawnBurst(originX, originY, PIECES_PER_BURST)
                // Resets the clock again so the first frame after a delay does not take a large
                // step.
                lastFrameNanos = System.nanoTime()
                invalidate()
            }, index * 140L)
        }
    }

    /** 모든 파티클을 지운다. */
    fun clear() {
        burstGeneration++ // 아직 예약된 pending 터짐이 나중에 다시 살아나지 않도록 무효화
        pieces.clear()
        invalidate()
    }

    private fun spawnBurst(originX: Float, originY: Float, count: Int) {
        repeat(count) {
            val circle = Random.nextBoolean() // 원형 파티클인지 사각 파티클인지
            // nextInt excludes its upper bound, so circles use 7..15 and rectangles 6..12. A short
            // side of 10 becomes 14 px.
            val shortSide = if (circle) Random.nextInt(7, 16) else Random.nextInt(6, 13)
            val baseSize = shortSide * 1.4f
            val angle = Random.nextFloat() * (2f * Math.PI.toFloat())
            // Launch speed is 380..920 px/s in a uniformly random direction.
            val speed = 380f + Random.nextFloat() * 540f
            pieces.add(
                Piece(
                    x = originX,
                    y = originY,
                    vx = cos(angle) * speed,
                    vy = sin(angle) * speed,
                    rotation = Random.nextFloat() * 360f,
                    spin = (Random.nextFloat() - 0.5f) * 720f,
                    width = baseSize,
                    height = if (circle) baseSize else baseSize * (1.3f + Random.nextFloat()),
                    color = COLORS[Random.nextInt(COLORS.size)],
                    circle = circle
                )
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (pieces.isEmpty()) return

        val now = System.nanoTime()
        // 프레임 간격을 초 단위로 환산하고, 너무 큰 값이 한번에 들어와도 멀리 순간이동하지 않도록 잘라준다
        // — 대신 이 경우 파티클이 조금 느리게 떨어질 수 있다.
        val dt = ((now - lastFrameNanos) / 1_000_000_000f).coerceIn(0.001f, 0.05f)
        lastFrameNanos = now

        // Because dt is at most 0.05, this factor stays between 0.92 and 1, so velocity never
        // flips sign.
        val airResistance = 1f - 1.6f * dt
        val iterator = pieces.iterator()
        while (iterator.hasNext()) {
            val piece = iterator.next()
            piece.vx *= airResistance
            // Screen y grows downward, so positive gravity pulls pieces toward the bottom.
            piece.vy = piece.vy * airResistance + GRAVITY * dt
            piece.x += piece.vx * dt
            piece.y += piece.vy * dt
            piece.rotation += piece.spin * dt

            // A piece is removed only after falling 50 px past the bottom edge. Pieces off the
            // sides or top stay until they fall.
            if (piece.y > height + 50f) {
                iterator.remove()
                continue
            }

            paint.color = piece.color
            canvas.save()
            // Rotates around the piece centre. Rotation has no visible effect on circles.
            canvas.rotate(piece.rotation, piece.x, piece.y)
            if (piece.circle) {
                canvas.drawCircle(piece.x, piece.y, piece.width / 2f, paint)
            } else {
                rect.set(
                    piece.x - piece.width / 2f,
                    piece.y - piece.height / 2f,
                    piece.x + piece.width / 2f,
                    piece.y + piece.height / 2f
                )
                canvas.drawRoundRect(rect, 2f, 2f, paint)
            }
            canvas.restore()
        }

        // Keeps scheduling frames while pieces remain, and stops when the list empties.
        if (pieces.isNotEmpty()) invalidate()
    }

    /** 터치를 전혀 받지 않아 아래에 있는 뷰로 그대로 넘어가게 한다. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = false

    private data class Piece(
        var x: Float,
        var y: Float,
        var vx: Float,
        var vy: Float,
        var rotation: Float,  // 도(degree) 단위 현재 회전값
        var spin: Float,      // 초당 회전 속도(degree/sec)
        var width: Float,
        var height: Float,
        val color: Int,
        val circle: Boolean
    )

    private companion object {
        const val PIECES_PER_BURST = 85
        const val GRAVITY = 1196f

        val COLORS = intArrayOf(
            Color.parseColor("#FFD54F"), // 노란색
            Color.parseColor("#FF8A80"), // 연한 분홍색
            Color.parseColor("#80D8FF"), // 파란색
            Color.parseColor("#B388FF"), // 연보라색
            Color.parseColor("#69F0AE"), // 초록색
            Color.parseColor("#FFAB40"), // 주황색
            Color.parseColor("#F48FB1"), // 분홍색
            Color.WHITE // 흰색
        )
    }
}
