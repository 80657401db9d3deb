/*
 * Click listener that passes its captured state, including six Ref holders of UiActivity.DtRow, to
 * UiActivity.onBackClick with the clicked view added last.
 */
package com.calvito.v11wbui

/**
 * The six DtRow holders share one type, so swapping two of them here or where this is constructed
 * still compiles but passes the wrong row. Keep first through sixth in the order onBackClick
 * expects.
 */
class BackClickListener(val activity: UiActivity, val flag: kotlin.jvm.internal.Ref.BooleanRef, val index: kotlin.jvm.internal.Ref.IntRef, val first: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val second: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val layout: android.widget.LinearLayout, val third: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val label: android.widget.TextView, val fourth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val fifth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val sixth: kotlin.jvm.internal.Ref.ObjectRef<UiActivity.DtRow>, val count: kotlin.jvm.internal.Ref.IntRef, val position: kotlin.jvm.internal.Ref.IntRef, val title: android.widget.TextView, val subtitle: android.widget.TextView, val status: android.widget.TextView, val result: kotlin.jvm.internal.Ref.ObjectRef<org.json.JSONObject>, val container: android.widget.FrameLayout, val divider: android.view.View, val hint: android.widget.TextView, val footer: android.widget.TextView, val pending: kotlin.jvm.internal.Ref.ObjectRef<java.lang.Boolean>, val handler: android.os.Handler) : android.view.View.OnClickListener {
    override fun onClick(it: android.view.View) {
        // Nothing runs before or after this call, so everything the click does comes from
        // onBackClick.
        UiActivity.onBackClick(activity, flag, index, first, second, layout, third, label, fourth, fifth, sixth, count, position, title, subtitle, status, result, container, divider, hint, footer, pending, handler, it)
    }
}
