/*
 * Static helpers that build platform media and class-loader objects or set one window layout
 * field, passing arguments straight through with no checks. Nothing is cached or shared, so calls
 * can come in any order. The two empty methods do nothing.
 */
package androidx.work.impl.utils

import android.media.MediaCodec
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.view.WindowManager
import dalvik.system.DelegateLastClassLoader

object `NetworkApi23$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    public fun m(blocksToEncrypt: Int, blocksToSkip: Int): MediaCodec.CryptoInfo.Pattern {
        // The arguments reach the constructor unchanged, so (1, 9) encrypts one block and then
        // skips nine in each repeating run.
        return MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip)
    }

    @JvmStatic
    public fun m(): PlaybackMetrics.Builder {
        return PlaybackMetrics.Builder()
    }

    @JvmStatic
    public fun m_2(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    public fun m(trackType: Int): TrackChangeEvent.Builder {
        return TrackChangeEvent.Builder(trackType)
    }

    @JvmStatic
    public fun m(str: String?, clsLoader: ClassLoader?): DelegateLastClassLoader {
        // The returned loader searches the str paths before it delegates to clsLoader.
        return DelegateLastClassLoader(str, clsLoader)
    }

    @JvmStatic
    public fun m_3() {
    }

    @JvmStatic
    public fun m(layoutParams: WindowManager.LayoutParams, i: Int) {
        // This mutates the caller's params in place and returns nothing.
        layoutParams.layoutInDisplayCutoutMode = i
    }

    @JvmStatic
    public fun `m$1`() {
    }
}
