/*
 * Turns a view click into a call to UiActivity.onSaveClick, carrying twenty captured values. These
 * are plain views and a Handler, plus Ref holders that this listener shares with the code that
 * built it, so any write made during the click is seen by everyone holding the same holder.
 */
package com.calvito.v11wbui

class SaveClickListener(val flag: kotlin.jvm.internal.Ref.BooleanRef, val file: java.io.File, val result: kotlin.jvm.internal.Ref.ObjectRef<org.json.JSONObject>, val activity: UiActivity, val index: kotlin.jvm.internal.Ref.IntRef, val count: kotlin.jvm.internal.Ref.IntRef, val title: android.widget.TextView, val subtitle: android.widget.TextView, val status: android.widget.TextView, val text: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val json: kotlin.jvm.internal.Ref.ObjectRef<org.json.JSONObject>, val container: android.widget.FrameLayout, val divider: android.view.View, val items: kotlin.jvm.internal.Ref.ObjectRef<java.util.ArrayList<kotlin.jvm.internal.Ref.ObjectRef<java.lang.Object>>>, val position: kotlin.jvm.internal.Ref.IntRef, val selected: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val hint: android.widget.TextView, val footer: android.widget.TextView, val pending: kotlin.jvm.internal.Ref.ObjectRef<java.lang.Boolean>, val handler: android.os.Handler) : android.view.View.OnClickListener {
    override fun onClick(it: android.view.View) {
        // Arguments go positionally in constructor order, with the clicked view last, so
        // reordering either list means matching the other.
        UiActivity.onSaveClick(flag, file, result, activity, index, count, title, subtitle, status, text, json, container, divider, items, position, selected, hint, footer, pending, handler, it)
    }
}
