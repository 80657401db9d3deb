/*
 * Click listener like its neighbours that forwards its captured views, handler and Ref holders to
 * UiActivity.onNextClick, followed by the clicked view.
 */
package com.calvito.v11wbui

/**
 * Here third comes before layout, the reverse of BackClickListener, so the two listeners cannot
 * share one argument list. A mix-up between layout and a holder fails to compile, but a mix-up
 * between DtRow holders does not.
 */
class NextClickListener(val activity: UiActivity, val flag: kotlin.jvm.internal.Ref.BooleanRef, val index: kotlin.jvm.internal.Ref.IntRef, val first: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val second: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val third: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val layout: android.widget.LinearLayout, val label: android.widget.TextView, val fourth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val fifth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val sixth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val count: kotlin.jvm.internal.Ref.IntRef, val position: kotlin.jvm.internal.Ref.IntRef, val title: android.widget.TextView, val subtitle: android.widget.TextView, val status: android.widget.TextView, val result: kotlin.jvm.internal.Ref.ObjectRef<org.json.JSONObject>, val container: android.widget.FrameLayout, val divider: android.view.View, val hint: android.widget.TextView, val footer: android.widget.TextView, val pending: kotlin.jvm.internal.Ref.ObjectRef<java.lang.Boolean>, val handler: android.os.Handler) : android.view.View.OnClickListener {
    override fun onClick(it: android.view.View) {
        // Because the holders are references, onNextClick can change index, count, position,
        // pending or result, and later clicks on this same listener read the new values.
        UiActivity.onNextClick(activity, flag, index, first, second, third, layout, label, fourth, fifth, sixth, count, position, title, subtitle, status, result, container, divider, hint, footer, pending, handler, it)
    }
}
