/*
 * Runnable that passes a PhoneRecorder, a byte buffer and its size to UiActivity.readRecordLevel, together
 * with a Volume list, timing and String holders, and the views to update.
 */
package com.calvito.v11wbui

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * bytes and items are passed by reference, so anything readRecordLevel writes into the buffer or adds to
 * the Volume list is visible to the code that built this Runnable. size is a plain Int captured
 * once.
 */
class RecordLevel(val recorder: com.calvito.app.audio.PhoneRecorder, val bytes: ByteArray, val index: kotlin.jvm.internal.Ref.IntRef, val activity: UiActivity, val size: Int, val first: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val startTime: kotlin.jvm.internal.Ref.LongRef, val items: ArrayList<com.calvito.app.audio.PhoneRecorder.Volume>, val label: TextView, val second: kotlin.jvm.internal.Ref.ObjectRef<String>, val third: kotlin.jvm.internal.Ref.ObjectRef<String>, val layout: LinearLayout, val position: kotlin.jvm.internal.Ref.IntRef, val scroll: ScrollView, val status: TextView) : Runnable {
    override fun run() {
        UiActivity.readRecordLevel(recorder, bytes, index, activity, size, first, startTime, items, label, second, third, layout, position, scroll, status)
    }
}
