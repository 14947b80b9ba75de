/*
 * Supplies the fixed melodies for a piano feature. titleKeys holds string resource IDs for ten
 * song titles, and notes maps a position in that list to a list of PianoNote values built by the
 * note helper. Each note carries a key, a duration in milliseconds taken from one of four beat
 * constants, and a shift. Several title positions share one melody, so titles and melodies do not
 * pair one to one. Each melody list is built once when the object initializes, and every call
 * returns that same instance.
 */
package kr.fenbelix.dontcrymybaby.utility

import kr.fenbelix.dontcrymybaby.R

object PianoSongs {

    /**
     * QUARTER is the base beat. HALF is exactly twice it (840 = 2 × 420), and DOTTED_QUARTER is
     * one and a half times it (630 = 1.5 × 420).
     */
    private const val QUARTER = 420L
    private const val DOTTED_QUARTER = 630L
    private const val EIGHTH = 280L
    private const val HALF = 840L

    /**
     * Defaults keep the melody tables short: note(3) plays key 3 for 420 ms with shift 0. note(4,
     * HALF) plays key 4 for 840 ms. Shift is passed through unchanged; the only non-zero value in
     * these tables is -1, on key 6 in happyBirthday.
     */
    private fun note(key: Int, beat: Long = QUARTER, shift: Int = 0): PianoNote =
        PianoNote(key = key, durationMs = beat, shift = shift)

    /**
     * notes reads positions in this array, so the two must stay in step. Reordering or inserting a
     * title means updating the when branches in notes, and adding an entry moves lastIndex and so
     * the clamping bound.
     */
    val titleKeys = intArrayOf(
        R.string.str_piano_song_little_star,
        R.string.str_piano_song_happy_birthday,
        R.string.str_piano_song_mary_lamb,
        R.string.str_piano_song_butterfly,
        R.string.str_piano_song_london_bridge,
        R.string.str_piano_song_twinkle,
        R.string.str_piano_song_row_boat,
        R.string.str_piano_song_abc,
        R.string.str_piano_song_lullabies,
        R.string.str_piano_song_itsy_bitsy,
    )

    /**
     * The index is clamped to 0..9 before matching, so out-of-range input never throws. For
     * example, -3 becomes 0 and gets twinkle, and 12 becomes 9 and gets itsyBitsy.
     */
    fun notes(songIndex: Int): List<PianoNote> = when (songIndex.coerceIn(0, titleKeys.lastIndex)) {
        1 -> happyBirthday
        2 -> maryLamb
        3 -> butterfly
        4 -> londonBridge
        6 -> rowBoat
        9 -> itsyBitsy
        // Three different titles (positions 0, 5 and 7) all return the twinkle melody.
        0, 5, 7 -> twinkle
        else -> lullaby
    }

    // Twinkle Twinkle Little Star
    private val twinkle = listOf(
        note(0), note(0), note(4), note(4),
        note(5), note(5), note(4, HALF),
        note(3), note(3), note(2), note(2),
        note(1), note(1), note(0, HALF),
        note(4), note(4), note(3), note(3),
        note(2), note(2), note(1, HALF),
        note(4), note(4), note(3), note(3),
        note(2), note(2), note(1, HALF),
        note(0), note(0), note(4), note(4),
        note(5), note(5), note(4, HALF),
        note(3), note(3), note(2), note(2),
        note(1), note(1), note(0, HALF),
    )

    // Happy Birthday To You
    private val happyBirthday = listOf(
        note(0, EIGHTH), note(0), note(1), note(0), note(3), note(2, HALF),
        note(0, EIGHTH), note(0), note(1), note(0), note(4), note(3, HALF),
        note(0, EIGHTH), note(0), note(7), note(5), note(3), note(2), note(1, HALF),
        note(6, EIGHTH, shift = -1), note(6, shift = -1), note(5), note(3), note(4), note(3, HALF),
    )

    // Mary Had a Little Lamb
    private val maryLamb = listOf(
        note(2), note(1), note(0), note(1), note(2), note(2), note(2, HALF),
        note(1), note(1), note(1, HALF),
        note(2), note(4), note(4, HALF),
        note(2), note(1), note(0), note(1), note(2), note(2), note(2, HALF),
        note(1), note(1), note(2), note(1), note(0, HALF),
    )

    // Butterfly
    private val butterfly = listOf(
        note(4, QUARTER), note(2, EIGHTH), note(2, EIGHTH), note(3, QUARTER), note(1, EIGHTH), note(1, EIGHTH),
        note(0, EIGHTH), note(1, EIGHTH), note(2, EIGHTH), note(3, EIGHTH), note(4), note(4), note(4, HALF),
        note(4, EIGHTH), note(2, EIGHTH), note(2, EIGHTH), note(2, EIGHTH), note(3, QUARTER), note(1, EIGHTH), note(1, EIGHTH),
        note(0, EIGHTH), note(2, EIGHTH), note(4, EIGHTH), note(4, EIGHTH), note(2), note(2), note(2, HALF),
        note(1), note(1), note(1), note(1), note(1, EIGHTH), note(2, EIGHTH), note(3, QUARTER), note(2), note(2), note(2), note(2),
        note(2, EIGHTH), note(3, EIGHTH), note(4, HALF), note(4, QUARTER), note(2, EIGHTH), note(2, EIGHTH),
        note(3, QUARTER), note(1, EIGHTH), note(1, EIGHTH), note(0, EIGHTH), note(2, EIGHTH), note(4, EIGHTH), note(4, EIGHTH),
        note(2), note(2), note(2, HALF),
    )

    // London Bridge
    private val londonBridge = listOf(
        note(4), note(5), note(4), note(3), note(2), note(3), note(4, HALF),
        note(1), note(2), note(3, HALF), note(2), note(3), note(4, HALF),
        note(4), note(5), note(4), note(3), note(2), note(3), note(4, HALF),
        note(1), note(4), note(2), note(0, HALF),
    )

    // Row Row Row Your Boat
    private val rowBoat = listOf(
        note(0), note(0), note(0), note(1), note(2, HALF), note(2), note(1), note(2), note(3), note(4, HALF),
        note(7, EIGHTH), note(7, EIGHTH), note(7, EIGHTH), note(4, EIGHTH), note(4, EIGHTH), note(4, EIGHTH),
        note(2, EIGHTH), note(2, EIGHTH), note(2, EIGHTH), note(0, EIGHTH), note(0, EIGHTH), note(0, EIGHTH),
        note(4), note(3), note(2), note(1), note(0, HALF),
    )

    // The Itsy Bitsy Spider
    private val itsyBitsy = listOf(
        note(0), note(0), note(0), note(1), note(2, HALF), note(2), note(2), note(1),
        note(0), note(1), note(2), note(0, HALF), note(2, HALF), note(2), note(3), note(4, HALF),
        note(4), note(3), note(2), note(3), note(4), note(2, HALF),
        note(5, HALF), note(5), note(5), note(4, HALF),
        note(4), note(3), note(3), note(3), note(4), note(2, HALF),
        note(4), note(0), note(0), note(0), note(1), note(2, HALF),
        note(2), note(2), note(1), note(0), note(1), note(2), note(0, HALF),
    )

    // Lullaby, used for every index without its own melody
    private val lullaby = listOf(
        note(2, DOTTED_QUARTER), note(2, EIGHTH), note(4, HALF), note(2, DOTTED_QUARTER), note(2, EIGHTH), note(4, HALF), note(2, QUARTER), note(4, QUARTER), note(7, QUARTER), note(6, QUARTER), note(5, HALF), note(5, QUARTER), note(4, QUARTER), note(1, QUARTER), note(2, QUARTER), note(3, HALF),
        note(1, DOTTED_QUARTER), note(1, EIGHTH), note(2, QUARTER), note(3, HALF), note(1, QUARTER), note(3, QUARTER), note(6, QUARTER), note(5, QUARTER), note(4, QUARTER), note(6, QUARTER), note(7, HALF), note(7, QUARTER), note(5, QUARTER), note(3, QUARTER), note(4, QUARTER), note(2, QUARTER), note(0, QUARTER), note(3, QUARTER), note(4, QUARTER), note(5, QUARTER), note(4, QUARTER), note(0, QUARTER), note(0, QUARTER), note(7, QUARTER), note(5, QUARTER), note(3, QUARTER), note(4, QUARTER), note(2, QUARTER), note(0, QUARTER), note(3, QUARTER), note(2, QUARTER), note(1, QUARTER), note(0, HALF),
    )
}
