/*
 * Holds a note's key index, duration and semitone shift, and looks up its label, returning empty
 * for unknown keys.
 */
package kr.fenbelix.dontcrymybaby.utility

data class PianoNote(val key: Int, val durationMs: Long, val shift: Int = 0) {
    fun displayName(labels: Array<String>): String {
        val base = labels.getOrNull(key) ?: return ""
        return when (shift) {
            -1 -> "$base"
            1 -> "$base"
            else -> base
        }
    }
}
