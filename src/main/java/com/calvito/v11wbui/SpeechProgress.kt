/*
 * Runnable that, each time it runs, calls UiActivity.showSpeechProgress with a fixed text, an enabled
 * flag and views, plus holders for three Runnables and several timing counters.
 */
package com.calvito.v11wbui

/**
 * text and enabled are fixed when this is built, while startTime, elapsed and duration are LongRef
 * holders whose current values are read on each run.
 */
class SpeechProgress(val text: String, val layout: android.widget.LinearLayout, val activity: UiActivity, val index: kotlin.jvm.internal.Ref.IntRef, val scroll: android.widget.ScrollView, val label: android.widget.TextView, val enabled: Boolean, val first: kotlin.jvm.internal.Ref.ObjectRef<Runnable>, val startTime: kotlin.jvm.internal.Ref.LongRef, val second: kotlin.jvm.internal.Ref.ObjectRef<Runnable>, val third: kotlin.jvm.internal.Ref.ObjectRef<Runnable>, val flag: kotlin.jvm.internal.Ref.BooleanRef, val elapsed: kotlin.jvm.internal.Ref.LongRef, val count: kotlin.jvm.internal.Ref.IntRef, val position: kotlin.jvm.internal.Ref.IntRef, val duration: kotlin.jvm.internal.Ref.LongRef, val done: kotlin.jvm.internal.Ref.BooleanRef, val result: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>) : Runnable {
    override fun run() {
        UiActivity.showSpeechProgress(text, layout, activity, index, scroll, label, enabled, first, startTime, second, third, flag, elapsed, count, position, duration, done, result)
    }
}
