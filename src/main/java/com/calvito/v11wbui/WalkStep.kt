/*
 * Function that takes one WalkCmd and passes it, last, to UiActivity.walkStep along with captured
 * views, a File and state holders.
 */
package com.calvito.v11wbui

import android.widget.LinearLayout
import android.widget.TextView

/**
 * Implements Function1 directly, so an instance can be passed wherever a Kotlin (WalkCmd) -> Unit
 * is expected.
 */
class WalkStep(val activity: UiActivity, val flag: kotlin.jvm.internal.Ref.BooleanRef, val key: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val label: TextView, val value: kotlin.jvm.internal.Ref.ObjectRef<String>, val file: java.io.File, val index: kotlin.jvm.internal.Ref.IntRef, val title: TextView, val subtitle: TextView, val status: TextView, val layout: LinearLayout, val position: kotlin.jvm.internal.Ref.IntRef, val hint: TextView) : kotlin.jvm.functions.Function1<com.calvito.app.walk.WalkCmd, Unit> {
    override fun invoke(it: com.calvito.app.walk.WalkCmd) {
        return UiActivity.walkStep(activity, flag, key, label, value, file, index, title, subtitle, status, layout, position, hint, it)
    }
}
