/* The start command, not a test: prints every view's text, or [hint]. */
package com.calvito.v11wbui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner provides the Android framework, so the activity builds and lays out
 * without a device.
 */
@RunWith(RobolectricTestRunner::class)
class RunUi {
    @Test
    fun run() = show(Robolectric.buildActivity(UiActivity::class.java).setup().get().window.decorView)

    private fun show(view: View) {
        // A TextView with empty text prints its hint in brackets, or [] when there is no hint.
        if (view is TextView) println(view.text.ifEmpty { "[${view.hint ?: ""}]" })
        // Recurses depth-first, so texts print in layout order.
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
