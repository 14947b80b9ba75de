/*
 * Builds a StringJoiner from the delimiter, prefix and suffix in that order; a null argument
 * throws in its constructor.
 */
package kotlinx.coroutines.time

import java.util.StringJoiner

object `TimeKt$$ExternalSyntheticApiModelOutline4` {
    @JvmStatic
    public fun m(charSequence: CharSequence?, charSequence2: CharSequence?, charSequence3: CharSequence?): StringJoiner {
        return StringJoiner(charSequence, charSequence2, charSequence3)
    }
}
