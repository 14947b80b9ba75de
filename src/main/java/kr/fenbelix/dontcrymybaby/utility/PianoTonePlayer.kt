/*
 * Plays eight C-major notes from C4 to C5 on MIDI channel 0 with a chosen General MIDI program.
 * playNote starts the driver on first use and reposts itself until the start listener marks it
 * ready. It then resends the program, sends Note On and schedules Note Off on the main-thread
 * handler. With the xylophone it also synthesizes a decaying PCM ring on a background thread.
 */
package kr.fenbelix.dontcrymybaby.utility

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import org.billthefarmer.mididriver.MidiDriver
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin

object PianoTonePlayer {
    const val INSTRUMENT_XYLOPHONE = 3

    // General MIDI programs: piano, trumpet, clarinet, xylophone, acoustic guitar, violin, harp,
    // saxophone, accordion (the order MainSixthFragment lists them in).
    private val midiPrograms = intArrayOf(0, 56, 71, 13, 24, 40, 46, 65, 21)
    // C4 to C5, matching frequencies.
    private val midiNotes = intArrayOf(60, 62, 64, 65, 67, 69, 71, 72)
    private val frequencies = doubleArrayOf(261.63, 293.66, 329.63, 349.23, 392.0, 440.0, 493.88, 523.25)

    private val handler = Handler(Looper.getMainLooper())
    @Volatile
    private var instrument = 0
    private var midiDriver: MidiDriver? = null
    /**
     * Stays false until the driver's start listener runs.
     */
    private var midiReady = false

    fun getInstrument(): Int = instrument

    fun setInstrument(value: Int) {
        instrument = value
        sendProgram()
    }

    fun playNote(index: Int, shift: Int = 0) {
        val normalNote = midiNotes.getOrNull(index) ?: return
        // Shift is in semitones and is clamped to the MIDI range, e.g. index 7 (72) with shift 1
        // gives 73.
        val note = (normalNote + shift).coerceIn(0, 127)
        ensureMidi()
        val driver = midiDriver ?: return
        // 드라이버가 아직 시작되지 않았으면 잠시 후 다시 시도한다.
        if (!midiReady) {
            // Retries every 80 ms with no limit.
            handler.postDelayed({ playNote(index, shift) }, 80)
            return
        }
        // sendProgram begins with All Notes Off, so each new note cuts off any note still
        // sounding.
        sendProgram()
        // Note On, 일정 시간 뒤 Note Off
        driver.write(byteArrayOf(0x90.toByte(), note.toByte(), 0x6E))
        val durationMs = if (instrument == INSTRUMENT_XYLOPHONE) 3_200L else 1_600L
        handler.postDelayed({ midiDriver?.write(byteArrayOf(0x80.toByte(), note.toByte(), 0)) }, durationMs)

        // 실로폰 음색이면 감쇠하는 타격음을 함께 재생한다.
        if (instrument == INSTRUMENT_XYLOPHONE) {
            // The ring follows the same shift, e.g. index 5 (440 Hz) with shift 1 gives about
            // 466.16 Hz.
            frequencies.getOrNull(index)?.let { frequency ->
                playXylophoneRing(frequency * 2.0.pow(shift / 12.0))
            }
        }
    }

    fun allNotesOff() {
        // Control Change 123: All Notes Off
        midiDriver?.write(byteArrayOf(0xB0.toByte(), 123, 0))
    }

    /**
     * Creates and starts the driver once; readiness arrives later through the listener.
     */
    private fun ensureMidi() {
        if (midiDriver != null) return
        val driver = MidiDriver.getInstance()
        driver.setOnMidiStartListener {
            midiReady = true
            sendProgram()
        }
        driver.start()
        midiDriver = driver
    }

    /**
     * setInstrument calls this before the driver exists, and then it does nothing.
     */
    private fun sendProgram() {
        val program = midiPrograms.getOrNull(instrument) ?: 0
        val driver = midiDriver ?: return
        // All Notes Off, then Reset All Controllers (121)
        driver.write(byteArrayOf(0xB0.toByte(), 123, 0))
        driver.write(byteArrayOf(0xB0.toByte(), 121, 0))
        // Program Change
        driver.write(byteArrayOf(0xC0.toByte(), program.toByte()))
    }

    private fun playXylophoneRing(frequency: Double) {
        Thread {
            val sampleRate = 22_050
            // 2.4 s at 22,050 Hz is 52,920 samples; attack is 4,410 samples.
            val count = (sampleRate * 2.4).toInt()
            val attack = (sampleRate * 0.2).toInt()
            val samples = ShortArray(count) { i ->
                val t = i.toDouble() / sampleRate
                // Decays at 1.55 per second, and over the last attack samples a linear ramp brings
                // it down to zero.
                val envelope = exp(-t * 1.55) * if (i > count - attack) (count - i).toDouble() / attack else 1.0
                // Fundamental plus partials near 3x and 4x; the weights sum to 0.82, so with the
                // 0.28 gain the peak is about 23% of full scale.
                val wave = sin(2.0 * PI * frequency * t) * 0.62 +
                    sin(2.0 * PI * frequency * 2.997 * t) * 0.14 +
                    sin(2.0 * PI * frequency * 4.02 * t) * 0.06
                (wave * envelope * 0.28 * Short.MAX_VALUE).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
            }
            val track = AudioTrack.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(samples.size * 2)
                .build()
            // In static mode the whole buffer is written before play.
            track.write(samples, 0, samples.size)
            // The marker on the final frame releases the track once playback ends.
            track.setNotificationMarkerPosition(samples.size)
            track.setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
                override fun onMarkerReached(track: AudioTrack?) = track?.release() ?: Unit
                override fun onPeriodicNotification(track: AudioTrack?) = Unit
            })
            track.play()
        }.start()
    }
}
