/*
 * No-argument function that forwards two DtRow objects, paired start and end EditTexts and views,
 * a date format and several holders to UiActivity.applyPeriod.
 */
package com.calvito.v11wbui

import android.view.View
import android.widget.EditText
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * startText, endText, startInput and endInput are four EditTexts of one type, as are row and
 * otherRow, so their positions must line up with applyPeriod. amount is a DoubleRef that applyPeriod
 * can update in place.
 */
class ApplyPeriod(val row: UiActivity.DtRow, val index: kotlin.jvm.internal.Ref.IntRef, val otherRow: UiActivity.DtRow, val first: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val position: kotlin.jvm.internal.Ref.IntRef, val amount: kotlin.jvm.internal.Ref.DoubleRef, val flag: kotlin.jvm.internal.Ref.BooleanRef, val startText: EditText, val endText: EditText, val startView: View, val endView: View, val activity: UiActivity, val startInput: EditText, val endInput: EditText, val format: SimpleDateFormat, val result: kotlin.jvm.internal.Ref.ObjectRef<JSONObject>) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        return UiActivity.applyPeriod(row, index, otherRow, first, position, amount, flag, startText, endText, startView, endView, activity, startInput, endInput, format, result)
    }
}
