/*
 * Focus listener that reports each focus change to UiActivity.onBreakFocusChange with a map from
 * views to (DtNum, Int) pairs and other captured state.
 */
package com.calvito.v11wbui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import org.json.JSONObject

class BreakFocusListener(val map: java.util.HashMap<View, Pair<UiActivity.DtNum, Int>>, val flag: Boolean, val activity: UiActivity, val input: EditText, val layout: LinearLayout, val items: ArrayList<View>, val json: JSONObject) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // view is declared nullable and is passed on unchanged together with hasFocus.
        return UiActivity.onBreakFocusChange(map, flag, activity, input, layout, items, json, view, hasFocus)
    }
}
