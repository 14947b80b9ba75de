/*
 * Paints the status bar black and pads a content view down by the status bar's height so its
 * content is not drawn beneath the bar.
 */
package kr.fenbelix.dontcrymybaby.ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object SystemBarInsetsHelper {

    @JvmStatic
    fun applyBlackStatusBarWithContentInset(activity: Activity, contentRoot: View?) {
        activity.window.statusBarColor = Color.BLACK
        if (contentRoot == null) {
            return
        }

        // Padding is read once, so each inset pass adds to the original top rather than piling up.
        val left = contentRoot.paddingLeft
        val top = contentRoot.paddingTop
        val right = contentRoot.paddingRight
        val bottom = contentRoot.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(contentRoot) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(left, top + statusBarInsets.top, right, bottom)
            // Returned unconsumed so child views still receive the insets.
            insets
        }
        ViewCompat.requestApplyInsets(contentRoot)
    }
}
