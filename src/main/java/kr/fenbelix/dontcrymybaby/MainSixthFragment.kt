/*
 * Shows eight colored piano keys above two rows of animals, and sounds a tone through
 * PianoTonePlayer whenever a key is pressed. A key can be pressed by a finger gliding over the key
 * row or by song playback. Either way the key looks pushed in and the animal on that key jumps.
 * Playback is a chain of main-looper Handler posts: each playCurrentNote schedules the next one
 * after the note's duration, and stopPlayback removes every pending post. Glide input tracks its
 * key in slideKeyIndex and playback tracks its key in lastPressed and lastPressedIndex, so the two
 * can release their own keys independently. The song and instrument pickers are dialogs, and
 * onDestroyView stops playback and drops every view reference.
 */
package kr.fenbelix.dontcrymybaby

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import kr.fenbelix.dontcrymybaby.custom.PianoKeyRow
import kr.fenbelix.dontcrymybaby.utility.PianoSongs
import kr.fenbelix.dontcrymybaby.utility.PianoTonePlayer
import kr.fenbelix.dontcrymybaby.utility.Utility

class MainSixthFragment : Fragment() {

    /**
     * Index into PianoSongs.titleKeys and PianoSongs.notes. changeSong wraps it around both ends.
     */
    private var songIndex = 0
    /**
     * Selected instrument. It indexes both the picker's icons and instrumentNames, is passed to
     * PianoTonePlayer.setInstrument, and decides which picker cell is drawn as checked.
     */
    private var instrumentIndex = 0
    /**
     * True while the playback chain runs. playCurrentNote checks it first, so a step that still
     * fires after a stop does nothing.
     */
    private var playing = false
    private var repeatOn = false
    /**
     * Next note of the current song to play. It is reset to 0 by startPlayback and when a repeat
     * begins.
     */
    private var noteIndex = 0

    /**
     * One color per key position 0..7. pressKey ignores any index outside this array.
     */
    private val colors = intArrayOf(
        0xFFE53935.toInt(),
        0xFFFB8C00.toInt(),
        0xFFFDD835.toInt(),
        0xFF7CB342.toInt(),
        0xFF00ACC1.toInt(),
        0xFF1E88E5.toInt(),
        0xFF8E24AA.toInt(),
        0xFFD81B60.toInt()
    )

    /**
     * The key TextViews in left-to-right order, which keyIndexAt relies on. onCreateView appends
     * to this list, so onDestroyView must clear it.
     */
    private val keys = mutableListOf<View>()
    /**
     * One slot per key. Only keys 0 to 6 get an animal, so slot 7 (the high C) stays null and
     * jumpAnimal returns early for it.
     */
    private val animalsByKey = arrayOfNulls<PianoAnimal>(8)
    /**
     * Per-key counter that each jump increments. A jump's end actions compare against it and skip
     * their reset when a newer jump on the same key has started.
     */
    private val animalJumpSeq = IntArray(8)
    /**
     * Runs every playback step and the 2-second repeat pause. This is why one
     * removeCallbacksAndMessages(null) call cancels all of them.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var titleView: TextView? = null
    private var playIcon: ImageView? = null
    private var repeatIcon: ImageView? = null
    private var instrumentIcon: ImageView? = null

    /**
     * Set in onCreateView. releaseAutoKey and note.displayName read it, so they must not run
     * before the view is created.
     */
    private lateinit var labels: Array<String>

    /**
     * Key currently held down by playback and its index, with null and -1 meaning none.
     * releaseAutoKey uses the index to restore the key's original label.
     */
    private var lastPressed: View? = null
    private var lastPressedIndex = -1
    /**
     * Key under the gliding finger, or -1. glideTo compares against it to avoid retriggering the
     * same key.
     */
    private var slideKeyIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.main_sixth_fragment, container, false)

        labels = arrayOf(
            getString(R.string.str_piano_key_c),
            getString(R.string.str_piano_key_d),
            getString(R.string.str_piano_key_e),
            getString(R.string.str_piano_key_f),
            getString(R.string.str_piano_key_g),
            getString(R.string.str_piano_key_a),
            getString(R.string.str_piano_key_b),
            getString(R.string.str_piano_key_c_high)
        )

        titleView = view.findViewById(R.id.piano_song_title)
        playIcon = view.findViewById(R.id.imv_piano_play)
        repeatIcon = view.findViewById(R.id.imv_piano_repeat)
        // repeatOn is a fragment field, so a recreated view shows the repeat state left from
        // before.
        repeatIcon?.isSelected = repeatOn
        instrumentIcon = view.findViewById(R.id.imv_piano_instrument)

        // Back row at 100dp holds the animals for keys 1, 3 and 5. Front row at 120dp holds keys
        // 0, 2, 4 and 6.
        addAnimals(
            view.findViewById(R.id.piano_animal_back), 100,
            Triple(1, R.drawable.piano_animal_sheep_stand, R.drawable.piano_animal_sheep_jump),
            Triple(3, R.drawable.piano_animal_dog_stand, R.drawable.piano_animal_dog_jump),
            Triple(5, R.drawable.piano_animal_pig_stand, R.drawable.piano_animal_pig_jump)
        )
        addAnimals(
            view.findViewById(R.id.piano_animal_front), 120,
            Triple(0, R.drawable.piano_animal_cat_stand, R.drawable.piano_animal_cat_jump),
            Triple(2, R.drawable.piano_animal_monkey_stand, R.drawable.piano_animal_monkey_jump),
            Triple(4, R.drawable.piano_animal_elephant_stand, R.drawable.piano_animal_elephant_jump),
            Triple(6, R.drawable.piano_animal_lion_stand, R.drawable.piano_animal_lion_jump)
        )

        val row = view.findViewById<PianoKeyRow>(R.id.piano_key_row)
        // Gap added as a start margin before every key except the first.
        val gap = Utility.dpToPx(requireContext(), 4f)
        labels.forEachIndexed { i, label ->
            val t = TextView(requireContext()).apply {
                text = label
                textSize = 18f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                setPadding(0, 0, 0, Utility.dpToPx(requireContext(), 14f))
                // The keys take no clicks themselves. Input arrives through the row's glide
                // callbacks set below.
                background = keyBackground(colors[i], false)
                isClickable = false
                isFocusable = false
                // Matches the released elevation in pressKey; pressed keys drop to 2.
                elevation = 10f
            }
            // Zero width with weight 1 gives all eight keys equal widths.
            row.addView(t, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                if (i > 0) marginStart = gap
            })
            keys.add(t)
        }
        // The current playing value is handed to the row as its isBlocked check.
        row.isBlocked = { playing }
        // Maps each reported x to a key. glideTo ignores repeats of the same index, so a tone
        // sounds only when the finger reaches a different key, and a glide end releases whatever
        // key is held.
        row.onGlideX = { xPx -> glideTo(keyIndexAt(xPx)) }
        row.onGlideEnd = { glideTo(-1) }

        view.findViewById<View>(R.id.btn_piano_prev).setOnClickListener { changeSong(-1) }
        view.findViewById<View>(R.id.btn_piano_next).setOnClickListener { changeSong(1) }
        view.findViewById<View>(R.id.lay_piano_song_chip).setOnClickListener { showSongPicker() }
        view.findViewById<View>(R.id.lay_piano_instrument).setOnClickListener { showInstrumentPicker() }
        view.findViewById<View>(R.id.lay_piano_play).setOnClickListener {
            // The same button toggles between starting and stopping playback.
            if (playing) stopPlayback() else startPlayback()
        }
        view.findViewById<View>(R.id.lay_piano_repeat).setOnClickListener {
            // Can change at any time. playCurrentNote reads it only when the song runs out of
            // notes.
            repeatOn = !repeatOn
            repeatIcon?.isSelected = repeatOn
        }

        updateSongTitle()
        // A new view shows the first instrument's icon, so the picker and the sound start there too.
        instrumentIndex = 0
        PianoTonePlayer.setInstrument(0)
        return view
    }

    /**
     * Each triple is (key index, stand drawable, jump drawable). Each animal goes into its own
     * equal-width frame, and clipping is turned off so the jump can move the image outside that
     * frame.
     */
    private fun addAnimals(row: LinearLayout, sizeDp: Int, vararg items: Triple<Int, Int, Int>) {
        row.clipChildren = false
        row.clipToPadding = false
        val sizePx = Utility.dpToPx(requireContext(), sizeDp.toFloat())
        items.forEach { (keyIndex, stand, jump) ->
            val iv = ImageView(requireContext()).apply {
                setImageResource(stand)
                scaleType = ImageView.ScaleType.FIT_CENTER
                adjustViewBounds = true
                clipToOutline = false
                // Pivot at the bottom edge of the square image, so the jump's scale-up grows from
                // the feet instead of the middle.
                pivotY = sizePx.toFloat()
            }
            val frame = FrameLayout(requireContext()).apply {
                clipChildren = false
                clipToPadding = false
                addView(iv, FrameLayout.LayoutParams(sizePx, sizePx).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                })
            }
            row.addView(frame, LinearLayout.LayoutParams(0, sizePx, 1f))
            animalsByKey[keyIndex] = PianoAnimal(iv, stand, jump)
        }
    }

    /**
     * Calls stopPlayback first so pending posts and a held key from an earlier run are cleared
     * before playback restarts at note 0. changeSong and the song picker also use it to restart
     * with the new song.
     */
    private fun startPlayback() {
        stopPlayback()
        playing = true
        noteIndex = 0
        updatePlayIcon()
        playCurrentNote()
    }

    /**
     * Sets playing to false before removing the callbacks, then releases both the playback key and
     * the glide key and silences all tones.
     */
    fun stopPlayback() {
        playing = false
        handler.removeCallbacksAndMessages(null)
        releaseAutoKey()
        glideTo(-1)
        PianoTonePlayer.allNotesOff()
        updatePlayIcon()
    }

    private fun changeSong(delta: Int) {
        val wasPlaying = playing
        // Adding the size keeps the left operand non-negative, because Kotlin's % keeps the
        // dividend's sign. For example, with 5 songs, index 0 and delta -1 give (0 - 1 + 5) % 5 =
        // 4.
        songIndex = (songIndex + delta + PianoSongs.titleKeys.size) % PianoSongs.titleKeys.size
        updateSongTitle()
        // Playback restarts only if it was already running, and then begins the new song from its
        // first note.
        if (wasPlaying) startPlayback()
    }

    private fun showSongPicker() {
        // Titles are listed in titleKeys order, so the chosen position is used directly as
        // songIndex.
        val titles = PianoSongs.titleKeys.map { getString(it) }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.str_piano_select_song)
            .setSingleChoiceItems(titles, songIndex) { d, which ->
                val wasPlaying = playing
                songIndex = which
                updateSongTitle()
                d.dismiss()
                if (wasPlaying) startPlayback()
            }
            .show()
    }

    /**
     * Builds a custom dialog with a title, grid rows of three cells and a cancel text. The icon
     * order must match instrumentNames and the instrument numbering used by PianoTonePlayer,
     * because all three are read with the same idx.
     */
    private fun showInstrumentPicker() {
        val icons = intArrayOf(
            R.drawable.instrument_icon_01_big_size,
            R.drawable.instrument_icon_02_big_size,
            R.drawable.instrument_icon_03_big_size,
            R.drawable.instrument_icon_06_big_size,
            R.drawable.instrument_icon_07_big_size,
            R.drawable.instrument_icon_08_big_size,
            R.drawable.instrument_icon_09_big_size,
            R.drawable.instrument_icon_12_big_size,
            R.drawable.instrument_icon_10_big_size
        )
        val ctx = requireContext()
        val padV = Utility.dpToPx(ctx, 12f)
        val padH = Utility.dpToPx(ctx, 18f)
        val rowGap = Utility.dpToPx(ctx, 8f)

        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padH, padV, padH, padV)
        }

        fun centeredTitle(text: String) = TextView(ctx).apply {
            setText(text)
            textSize = 18f
            setTextColor(Color.parseColor("#6B4E2A"))
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setPadding(padH, padV, padH, 0)
        }

        val title = centeredTitle(getString(R.string.str_piano_instrument))

        val cancel = centeredTitle(getString(R.string.str_cancel)).apply {
            textSize = 16f
            setPadding(padH, padV, padH, padV)
        }

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(root)
            addView(cancel, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }

        // The dialog is created before the cells so the cancel text and each cell's pick action
        // can dismiss it.
        val alert = AlertDialog.Builder(ctx).setView(container).create()
        cancel.setOnClickListener { alert.dismiss() }

        // chunked(3) splits the 9 indexes into three rows of three. A shorter final chunk would be
        // padded by the loop below.
        icons.indices.chunked(3).forEach { chunk ->
            val gridRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            chunk.forEach { idx ->
                val cell = instrumentPickerCell(idx, icons[idx]) {
                    instrumentIndex = idx
                    instrumentIcon?.setImageResource(icons[idx])
                    PianoTonePlayer.setInstrument(idx)
                    alert.dismiss()
                }
                gridRow.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    marginStart = rowGap; marginEnd = rowGap
                    topMargin = rowGap; bottomMargin = rowGap
                })
            }
            // Empty weighted fillers keep the cells of a short last row the same width as the full
            // rows.
            repeat(3 - chunk.size) {
                gridRow.addView(View(ctx), LinearLayout.LayoutParams(0, 1, 1f))
            }
            root.addView(gridRow)
        }

        alert.show()
    }

    /**
     * Same order as the icons array in showInstrumentPicker.
     */
    private val instrumentNames = intArrayOf(
        R.string.str_instrument_icon_piano,
        R.string.str_instrument_icon_trumpet,
        R.string.str_instrument_icon_clarinet,
        R.string.str_instrument_icon_xylophone,
        R.string.str_instrument_icon_acoustic_guitar,
        R.string.str_instrument_icon_violin,
        R.string.str_instrument_icon_harp,
        R.string.str_instrument_icon_saxophone,
        R.string.str_instrument_icon_accordion
    )

    /**
     * The checked state is computed once, when the cell is built. The picker is rebuilt on every
     * open, so it always reflects the current instrumentIndex.
     */
    private fun instrumentPickerCell(index: Int, icon: Int, onPick: () -> Unit): View {
        val ctx = requireContext()
        val tile = Utility.dpToPx(ctx, 88f)
        val circle = Utility.dpToPx(ctx, 76f)
        val icon3d = Utility.dpToPx(ctx, 63f)
        val check = Utility.dpToPx(ctx, 30f)
        val checked = index == instrumentIndex

        val bubble = FrameLayout(ctx).apply {
            background = ctx.getDrawable(
                if (checked) R.drawable.bg_piano_instrument_circle else R.drawable.bg_piano_instrument_circle_off
            )
        }
        val photo = ImageView(ctx).apply {
            setImageResource(icon)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        bubble.addView(photo, FrameLayout.LayoutParams(icon3d, icon3d).apply {
            gravity = Gravity.CENTER
        })

        // 체크 표시 (선택된 악기만) - 우측 상단
        val checkLp = FrameLayout.LayoutParams(check, check).apply {
            gravity = Gravity.END or Gravity.TOP
        }
        val checkBg = View(ctx).apply {
            background = ctx.getDrawable(R.drawable.bg_piano_check_fill)
            visibility = if (checked) View.VISIBLE else View.GONE
        }
        val checkMark = ImageView(ctx).apply {
            setImageResource(R.drawable.ic_piano_instrument_check)
            visibility = if (checked) View.VISIBLE else View.GONE
        }
        val overlay = FrameLayout(ctx).apply {
            addView(bubble, FrameLayout.LayoutParams(circle, circle).apply { gravity = Gravity.CENTER })
            addView(checkBg, checkLp)
            // Copies checkLp so the check background and the check mark each have their own layout
            // params object.
            addView(checkMark, FrameLayout.LayoutParams(checkLp))
        }

        val label = TextView(ctx).apply {
            text = getString(instrumentNames[index])
            textSize = 11f
            setTextColor(Color.parseColor("#6B4E2A"))
            gravity = Gravity.CENTER
            maxLines = 2
        }

        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(overlay, LinearLayout.LayoutParams(tile, tile))
            addView(label, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = Utility.dpToPx(ctx, 6f)
            })
            setOnClickListener { onPick() }
        }
    }

    /**
     * Plays one note and schedules the next after that note's durationMs. It returns immediately
     * when playback has stopped or the fragment is detached.
     */
    private fun playCurrentNote() {
        if (!playing || !isAdded) return
        val notes = PianoSongs.notes(songIndex)
        // Past the last note: with repeat on, playback pauses 2 seconds and starts again;
        // otherwise it ends and the play icon is restored.
        if (noteIndex >= notes.size) {
            releaseAutoKey()
            if (repeatOn) {
                handler.postDelayed({
                    // Repeat may be switched off during the 2-second pause: playCurrentNote then
                    // ends the playback as after a last note. A stop has removed this callback.
                    if (repeatOn) noteIndex = 0
                    playCurrentNote()
                }, 2000)
            } else {
                playing = false
                updatePlayIcon()
            }
            return
        }
        // Reads the current note, then advances noteIndex for the next step.
        val note = notes[noteIndex++]
        // A negative key is a rest. The held key is released and nothing sounds, but the wait
        // still uses the note's duration.
        if (note.key < 0) {
            releaseAutoKey()
        } else {
            // The key shows the note's display name while it is held, and the tone plays with the
            // note's shift.
            autoPress(note.key, note.displayName(labels))
            PianoTonePlayer.playNote(note.key, note.shift)
        }
        handler.postDelayed({ playCurrentNote() }, note.durationMs)
    }

    /**
     * Returns -1 when x lies outside the keys' span. Inside a key it returns that key's index. In
     * a gap it returns the key to the right: with key 0 spanning 0..100 and key 1 spanning
     * 104..204, x = 102 matches no key, then 102 < 104 returns 1.
     */
    private fun keyIndexAt(xPx: Float): Int {
        if (keys.isEmpty() || xPx < keys.first().left || xPx >= keys.last().right) return -1
        keys.forEachIndexed { i, v -> if (xPx >= v.left && xPx < v.right) return i }
        keys.forEachIndexed { i, v -> if (xPx < v.left) return i }
        return keys.lastIndex
    }

    /**
     * Releases the previously slid key, then presses, sounds and jumps the new key. Passing -1
     * only releases. Repeated calls with the same index do nothing.
     */
    private fun glideTo(index: Int) {
        if (index == slideKeyIndex) return
        if (slideKeyIndex >= 0) keys.getOrNull(slideKeyIndex)?.let { pressKey(it, slideKeyIndex, false) }
        slideKeyIndex = index
        if (index >= 0) {
            keys.getOrNull(index)?.let { pressKey(it, index, true) }
            PianoTonePlayer.playNote(index)
            jumpAnimal(index)
        }
    }

    /**
     * Releases the previous playback key before holding a new one. A label longer than one
     * character is shrunk to 13sp so it fits the key.
     */
    private fun autoPress(index: Int, tempLabel: String? = null) {
        releaseAutoKey()
        val v = keys.getOrNull(index) ?: return
        lastPressed = v
        lastPressedIndex = index
        if (tempLabel != null && v is TextView) {
            v.text = tempLabel
            v.textSize = if (tempLabel.length > 1) 13f else 18f
        }
        pressKey(v, index, true)
        jumpAnimal(index)
    }

    /**
     * Restores the key's original label and size. It does nothing when no key is held.
     */
    private fun releaseAutoKey() {
        val v = lastPressed ?: return
        if (v is TextView) {
            v.text = labels.getOrNull(lastPressedIndex)
            v.textSize = 18f
        }
        pressKey(v, lastPressedIndex, false)
        lastPressed = null
        lastPressedIndex = -1
    }

    /**
     * Sets the jump image, rises 42dp at 1.08 scale over 140ms, then settles back over 180ms and
     * restores the standing image. The sequence checks stop an older jump's end actions from
     * resetting a newer jump's image.
     */
    private fun jumpAnimal(keyIndex: Int) {
        val animal = animalsByKey.getOrNull(keyIndex) ?: return
        val seq = ++animalJumpSeq[keyIndex]
        // Negative because upward is negative translationY.
        val dy = -Utility.dpToPx(requireContext(), 42f).toFloat()
        val view = animal.view

        // Stops any running movement and resets position and scale, so a rapid re-press starts
        // from rest.
        view.animate().cancel()
        view.setImageResource(animal.jump)
        view.translationY = 0f
        view.scaleX = 1f
        view.scaleY = 1f
        view.elevation = 8f

        view.animate()
            .translationY(dy)
            .scaleX(1.08f)
            .scaleY(1.08f)
            .setDuration(140)
            .withEndAction {
                if (animalJumpSeq[keyIndex] != seq) return@withEndAction
                view.animate()
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(180)
                    .withEndAction {
                        if (animalJumpSeq[keyIndex] != seq) return@withEndAction
                        view.setImageResource(animal.stand)
                        view.elevation = 0f
                    }
                    .start()
            }
            .start()
    }

    /**
     * Holds an animal's image view and the drawable ids for its standing and jumping poses.
     */
    private data class PianoAnimal(val view: ImageView, val stand: Int, val jump: Int)

    private fun updateSongTitle() {
        /**
         * Uses the same songIndex as PianoSongs.notes, so the title and notes always belong to the
         * same song.
         */
        titleView?.setText(PianoSongs.titleKeys[songIndex])
    }

    private fun updatePlayIcon() {
        playIcon?.setBackgroundResource(
            if (playing) R.drawable.button_icon_stop else R.drawable.button_icon_play
        )
        // The spoken description follows the same playing state as the icon.
        playIcon?.contentDescription = getString(
            if (playing) R.string.str_piano_stop else R.string.str_piano_play
        )
    }

    /**
     * A pressed key gets the darker background, drops to elevation 2, and moves 8px down while
     * squashing to 0.97 height over 70ms.
     */
    private fun pressKey(view: View, index: Int, pressed: Boolean) {
        if (index < 0 || index >= colors.size) return
        view.background = keyBackground(colors[index], pressed)
        view.elevation = if (pressed) 2f else 10f
        view.animate()
            .translationY(if (pressed) 8f else 0f)
            .scaleY(if (pressed) 0.97f else 1f)
            .setDuration(70)
            .start()
    }

    /**
     * Stacks a dark shadow under the gradient key face. Released: the shadow is inset from the top
     * and the face from the bottom, leaving a 5dp shadow strip below the face. Pressed: only the
     * face is inset 2dp from the top, so a thin dark strip shows above it and the key looks pushed
     * in.
     */
    private fun keyBackground(color: Int, pressed: Boolean): Drawable {
        val radius = Utility.dpToPx(requireContext(), 20f).toFloat()
        val bevel = Utility.dpToPx(requireContext(), if (pressed) 2f else 5f)
        val keySide = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            if (pressed) intArrayOf(darken(color, .22f), darken(color, .08f), darken(color, .30f))
            else intArrayOf(lighten(color, .30f), color, darken(color, .14f))
        ).apply {
            cornerRadius = radius
            setStroke(
                Utility.dpToPx(requireContext(), 1.5f),
                if (pressed) darken(color, .24f) else lighten(color, .42f)
            )
        }
        val shadow = GradientDrawable().apply {
            cornerRadius = radius
            setColor(darken(color, if (pressed) .38f else .34f))
        }
        return LayerDrawable(arrayOf<Drawable>(shadow, keySide)).apply {
            if (pressed) {
                setLayerInset(1, 0, bevel, 0, 0)
            } else {
                setLayerInset(0, 0, bevel, 0, 0)
                setLayerInset(1, 0, 0, 0, bevel)
            }
        }
    }

    /**
     * Moves brightness toward 1 by the amount and cuts saturation by amount × 0.55. For example,
     * amount .30 takes brightness 0.9 to 0.93 and scales saturation by 0.835.
     */
    private fun lighten(color: Int, amount: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] = (hsv[1] * (1f - amount * 0.55f)).coerceIn(0f, 1f)
        hsv[2] = (hsv[2] + (1f - hsv[2]) * amount).coerceIn(0f, 1f)
        return Color.HSVToColor(hsv)
    }

    /**
     * Scales brightness by 1 − amount. For example, amount .22 takes 0.9 to 0.702.
     */
    private fun darken(color: Int, amount: Float = .28f): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] = (hsv[2] * (1f - amount)).coerceIn(0f, 1f)
        return Color.HSVToColor(hsv)
    }

    /**
     * Stops playback while keys are still listed so the held keys can be released. Clearing keys
     * stops a recreated view from appending eight more keys after the old ones.
     */
    override fun onDestroyView() {
        stopPlayback()
        slideKeyIndex = -1
        keys.clear()
        animalsByKey.fill(null)
        titleView = null
        playIcon = null
        repeatIcon = null
        instrumentIcon = null
        super.onDestroyView()
    }
}
