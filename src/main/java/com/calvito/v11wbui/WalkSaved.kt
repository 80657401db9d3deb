/*
 * Runnable that forwards three String holders, a flag, counters, a File and several views to
 * UiActivity.walkSaved whenever it runs.
 */
package com.calvito.v11wbui

import android.widget.TextView

/**
 * first, second and third are all ObjectRef<String>, so their order in the constructor and in the
 * call must match walkSaved exactly, because a swap still compiles.
 */
class WalkSaved(val first: kotlin.jvm.internal.Ref.ObjectRef<String>, val flag: kotlin.jvm.internal.Ref.BooleanRef, val second: kotlin.jvm.internal.Ref.ObjectRef<String>, val label: TextView, val activity: UiActivity, val index: kotlin.jvm.internal.Ref.IntRef, val third: kotlin.jvm.internal.Ref.ObjectRef<String>, val file: java.io.File, val count: kotlin.jvm.internal.Ref.IntRef, val title: TextView, val subtitle: TextView, val status: TextView, val layout: android.widget.LinearLayout, val position: kotlin.jvm.internal.Ref.IntRef, val hint: TextView) : Runnable {
    override fun run() {
        UiActivity.walkSaved(first, flag, second, label, activity, index, third, file, count, title, subtitle, status, layout, position, hint)
    }
}
