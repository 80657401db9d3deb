/*
 * Runnable that passes a File, the activity, two string holders, an index holder and three
 * TextViews to UiActivity.showWalkEntry each time it runs.
 */
package com.calvito.v11wbui

import android.widget.TextView

class ShowWalkEntry(val file: java.io.File, val activity: UiActivity, val key: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val value: kotlin.jvm.internal.Ref.ObjectRef<String>, val index: kotlin.jvm.internal.Ref.IntRef, val title: TextView, val subtitle: TextView, val status: TextView) : Runnable {
    override fun run() {
        UiActivity.showWalkEntry(file, activity, key, value, index, title, subtitle, status)
    }
}
