/* The app's one screen, built in code; the listener classes call its companion's functions. */
package com.calvito.v11wbui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.*
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.*
import com.calvito.app.audio.PhoneRecorder
import com.calvito.app.walk.WalkCmd
import kotlin.jvm.internal.Ref.*
import org.json.JSONObject
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.lang.Boolean as JBoolean
import java.lang.String as JString

/**
 * Wraps a value in a mutable holder, so every listener that is handed the holder reads and writes
 * the same element instead of a copy.
 */
private fun <T> ref(value: T) = ObjectRef<T>().apply { element = value }

class UiActivity : Activity() {
    /** A date-time of the form, unset while null. */
    class DtRow(val key: String) { var time: Long? = null }

    /** A number field's key and range. */
    class DtNum(val key: String, val min: Int, val max: Int)

    /**
     * Non-lenient parsing makes out-of-range input such as month 13 or hour 25 throw
     * ParseException instead of rolling over. Locale.US keeps the digits and separators fixed.
     */
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply { isLenient = false }
    /**
     * Set to true by applyPeriod and back to false by onSaveClick, so it holds true while an
     * applied period has not yet been written to the file.
     */
    val pending = ObjectRef<JBoolean>()
    /**
     * The three lateinit fields are assigned in onCreate; the companion functions read
     * activity.status, label and fields, so none of them may run before onCreate.
     */
    lateinit var status: TextView
    lateinit var label: TextView
    lateinit var fields: List<EditText>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scroll = ScrollView(this)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        scroll.addView(page)
        // Adds the view to page unless another parent is given, then returns the same view so it
        // can be configured with apply.
        fun <V : View> add(view: V, to: LinearLayout = page) = view.also { to.addView(it) }
        val title = add(TextView(this)).apply { text = "Period 1 of 3" }
        val subtitle = add(TextView(this))
        status = add(TextView(this))
        label = add(TextView(this))
        val hint = add(TextView(this))
        // Built now but added only at the end of onCreate, so it sits below the button row.
        val footer = TextView(this)
        val container = add(FrameLayout(this))
        val divider = add(View(this)).apply { setBackgroundColor(Color.GRAY); minimumHeight = 2 }
        val list = add(LinearLayout(this)).apply { orientation = LinearLayout.VERTICAL }
        val form = add(LinearLayout(this)).apply { orientation = LinearLayout.VERTICAL }
        // The four date and time inputs live inside container instead of directly on the page.
        val periodRows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        container.addView(periodRows)
        val startView = add(LinearLayout(this), periodRows)
        val endView = add(LinearLayout(this), periodRows)
        // The order is start date, start time, end date, end time. Both move and the Apply button
        // index into it as 2 * i and 2 * i + 1.
        fields = listOf("Start date" to startView, "Start time" to startView, "End date" to endView, "End time" to endView)
            .map { (name, row) -> add(EditText(this), row).apply { this.hint = name } }

        // Bound to the main looper, so posted Runnables run on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        val file = File(filesDir, "ui.json")
        val flag = BooleanRef()
        val index = IntRef()
        val count = IntRef()
        val position = IntRef()
        val savedText = ObjectRef<JString>()
        val selected = ObjectRef<JString>()
        val result = ref(JSONObject())
        val breaks = JSONObject()
        val json = ref(breaks)
        val items = ref(ArrayList<ObjectRef<java.lang.Object>>())
        val amount = DoubleRef()
        // Six rows keyed start1, end1, start2, end2, start3, end3. For example, it = 3 gives 3 % 2
        // = 1, so "end", and 3 / 2 + 1 = 2, so end2. Period i uses rows[2 * i] and rows[2 * i +
        // 1].
        val rows = List(6) { ref(DtRow((if (it % 2 == 0) "start" else "end") + (it / 2 + 1))) }
        pending.element = false as JBoolean

        // Not focusable, so the user cannot type into it; onBreakFocusChange fills it with the sum
        // of the valid breaks.
        val total = EditText(this).apply { this.hint = "Total break (min)"; isFocusable = false }
        val numbers = HashMap<View, Pair<DtNum, Int>>()
        val numberFields = ArrayList<View>()
        for (period in 1..3) add(EditText(this), form).apply {
            this.hint = "Break $period (min)"
            // Each break field maps to the key "break" plus its period, so break1 to break3, and
            // accepts 0 to 240 minutes.
            numbers[this] = Pair(DtNum("break", 0, 240), period)
            numberFields.add(this)
            onFocusChangeListener = BreakFocusListener(numbers, true, this@UiActivity, total, form, numberFields, breaks)
        }
        add(total, form)

        val buttons = add(LinearLayout(this))
        fun button(name: String, click: View.OnClickListener) = add(Button(this), buttons).apply { text = name; setOnClickListener(click) }
        // Back and Next take the same holders but in a different order, with list passed as their
        // LinearLayout. The two argument lists must each match their own constructor.
        button("Back", BackClickListener(this, flag, index, rows[0], rows[1], list, rows[2], label, rows[3], rows[4], rows[5], count, position, title, subtitle, status, result, container, divider, hint, footer, pending, handler))
        button("Next", NextClickListener(this, flag, index, rows[0], rows[1], rows[2], list, label, rows[3], rows[4], rows[5], count, position, title, subtitle, status, result, container, divider, hint, footer, pending, handler))
        button("Apply") {
            val i = index.element
            // The period is read from index at click time. fields[0] and fields[1] become the
            // start date and time, and fields[2] and fields[3] the end date and time, matching how
            // applyPeriod joins text and input.
            ApplyPeriod(rows[2 * i].element, index, rows[2 * i + 1].element, savedText, position, amount, flag, fields[0], fields[2], startView, endView, this, fields[1], fields[3], format, result).invoke()
        }
        button("Save", SaveClickListener(flag, file, result, this, index, count, title, subtitle, status, savedText, json, container, divider, items, position, selected, hint, footer, pending, handler))

        // Built once, so every Walk press posts the same object with the same fresh holders
        // created here.
        val walk = WalkSaved(ObjectRef(), BooleanRef(), ObjectRef(), label, this, IntRef(), ObjectRef(), file, IntRef(), title, subtitle, status, list, IntRef(), hint)
        button("Walk") { handler.post(walk) }
        button("Speak") {
            // Joins the text of every child of list. In the shown code those children are the
            // "key: value" TextViews that walkStep adds.
            val words = (0 until list.childCount).joinToString(" ") { (list.getChildAt(it) as TextView).text }
            if (words.isEmpty()) { status.text = "Press Walk first"; return@button }
            val engine = ObjectRef<TextToSpeech?>()
            val started = BooleanRef()
            val startTime = LongRef()
            val elapsed = LongRef()
            val duration = LongRef()
            val read = IntRef()
            val voice = ObjectRef<JString>()
            val self = ObjectRef<Runnable>()
            // The listener receives the holder and not the engine, because the engine exists only
            // after this constructor returns; onSpeechInit reads engine.element when it runs.
            engine.element = TextToSpeech(this, SpeechInitListener(started, engine, words, voice, ref(status), IntRef(), ref(handler), BooleanRef(), startTime, read, IntRef(), elapsed, false, ObjectRef(), duration, this, ObjectRef()))
            // SpeechProgress gets its own holder as first so it can re-post itself. It shares
            // started with the init listener, so it waits until onSpeechInit sets started.
            self.element = SpeechProgress(words, list, this, IntRef(), scroll, label, true, self, startTime, ObjectRef(), ObjectRef(), started, elapsed, read, IntRef(), duration, BooleanRef(), voice)
            handler.post(self.element)
        }
        val levels = ArrayList<PhoneRecorder.Volume>()
        // Captured by the Record click handler; null means no recording is running.
        var recorder: PhoneRecorder? = null
        button("Record") {
            val running = recorder
            if (running != null) {
                running.stop()
                recorder = null
                (it as Button).text = "Record"
                // With no levels taken, maxOfOrNull gives null, so the loudest level falls back to
                // SILENCE_DB.
                status.text = "Took ${levels.size} levels, loudest %.1f dB".format(levels.maxOfOrNull { it.db } ?: SILENCE_DB)
            } else if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // No permission result is handled here, so after granting the user must press
                // Record again, as the status text says.
                requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                status.text = "Press Record again once the microphone is allowed"
            } else {
                levels.clear()
                recorder = PhoneRecorder().apply { start() }
                (it as Button).text = "Stop"
                // BUFFER_SIZE bytes of 16-bit mono at 16000 Hz is 3200 / 2 = 1600 samples, or 0.1
                // s. startTime is the uptime at start, so each Volume.time counts ms from this
                // moment.
                handler.post(RecordLevel(recorder!!, ByteArray(BUFFER_SIZE), IntRef(), this, BUFFER_SIZE, ObjectRef(), LongRef().apply { element = SystemClock.uptimeMillis() }, levels, label, ObjectRef(), ObjectRef(), list, IntRef(), scroll, status))
            }
        }
        page.addView(footer)
        setContentView(scroll)
    }

    companion object {
        /** dB of a silent buffer. */
        const val SILENCE_DB = -96.0
        /** 0.1 s of sound. */
        const val BUFFER_SIZE = 3200
        /**
         * Used as the estimated speaking time per word. For example, 10 words give 10 * 400 = 4000
         * ms.
         */
        const val MS_PER_WORD = 400L

        fun onSaveClick(flag: BooleanRef, file: File, result: ObjectRef<JSONObject>, activity: UiActivity, index: IntRef, count: IntRef, title: TextView, subtitle: TextView, status: TextView, text: ObjectRef<JString>, json: ObjectRef<JSONObject>, container: FrameLayout, divider: View, items: ObjectRef<ArrayList<ObjectRef<java.lang.Object>>>, position: IntRef, selected: ObjectRef<JString>, hint: TextView, footer: TextView, pending: ObjectRef<JBoolean>, handler: Handler, it: View) {
            // flag is set only by a successful applyPeriod, so nothing is written before at least
            // one period has been applied.
            if (!flag.element) { status.text = "Apply a period first"; return }
            // Copied through its text, so merging the breaks below leaves result.element itself
            // unchanged.
            val saved = JSONObject(result.element.toString())
            // Break values overwrite any result entry with the same key; the keys used are break1
            // to break3, while result holds start, end and hours keys.
            for (key in json.element.keys()) saved.put(key, json.element.get(key))
            // Replaces the whole file on each save.
            file.writeText(saved.toString())
            pending.element = false as JBoolean
            status.text = "Saved ${saved.length()} values to ${file.name}"
        }

        fun onBackClick(activity: UiActivity, flag: BooleanRef, index: IntRef, first: ObjectRef<DtRow>, second: ObjectRef<DtRow>, layout: LinearLayout, third: ObjectRef<DtRow>, label: TextView, fourth: ObjectRef<DtRow>, fifth: ObjectRef<DtRow>, sixth: ObjectRef<DtRow>, count: IntRef, position: IntRef, title: TextView, subtitle: TextView, status: TextView, result: ObjectRef<JSONObject>, container: FrameLayout, divider: View, hint: TextView, footer: TextView, pending: ObjectRef<JBoolean>, handler: Handler, it: View) =
            move(-1, activity, index, listOf(first, second, third, fourth, fifth, sixth), title, label, status)

        fun onNextClick(activity: UiActivity, flag: BooleanRef, index: IntRef, first: ObjectRef<DtRow>, second: ObjectRef<DtRow>, third: ObjectRef<DtRow>, layout: LinearLayout, label: TextView, fourth: ObjectRef<DtRow>, fifth: ObjectRef<DtRow>, sixth: ObjectRef<DtRow>, count: IntRef, position: IntRef, title: TextView, subtitle: TextView, status: TextView, result: ObjectRef<JSONObject>, container: FrameLayout, divider: View, hint: TextView, footer: TextView, pending: ObjectRef<JBoolean>, handler: Handler, it: View) =
            move(1, activity, index, listOf(first, second, third, fourth, fifth, sixth), title, label, status)

        private fun move(step: Int, activity: UiActivity, index: IntRef, rows: List<ObjectRef<DtRow>>, title: TextView, label: TextView, status: TextView) {
            val next = index.element + step
            // Periods are 0 until 6 / 2 = 3. From index 2 with step 1, next is 3, which is
            // rejected, so index stays at 2.
            if (next !in 0 until rows.size / 2) { status.text = if (step > 0) "There is no later period" else "There is no earlier period"; return }
            index.element = next
            status.text = ""
            title.text = "Period ${next + 1} of ${rows.size / 2}"
            val start = rows[2 * next].element.time
            val end = rows[2 * next + 1].element.time
            listOf(start, end).forEachIndexed { i, time ->
                val shown = time?.let { activity.format.format(Date(it)).split(" ") } ?: listOf("", "")
                activity.fields[2 * i].setText(shown[0])
                activity.fields[2 * i + 1].setText(shown[1])
            }
            // Milliseconds to hours. For example, 5 400 000 ms gives 1.5 h.
            label.text = if (start != null && end != null) "Period ${next + 1}: ${(end - start) / 3_600_000.0} h" else ""
        }

        fun applyPeriod(row: DtRow, index: IntRef, otherRow: DtRow, first: ObjectRef<JString>, position: IntRef, amount: DoubleRef, flag: BooleanRef, startText: EditText, endText: EditText, startView: View, endView: View, activity: UiActivity, startInput: EditText, endInput: EditText, format: SimpleDateFormat, result: ObjectRef<JSONObject>) {
            val n = index.element + 1
            val startTyped = "${startText.text} ${startInput.text}"
            val endTyped = "${endText.text} ${endInput.text}"
            // Each half is "date time" from two EditTexts, so an empty field leaves a string that
            // fails to parse and gives null.
            val start = try { format.parse(startTyped) } catch (e: ParseException) { null }
            val end = try { format.parse(endTyped) } catch (e: ParseException) { null }
            val problem = when {
                start == null -> "Start of period $n is not a yyyy-MM-dd HH:mm date"
                end == null -> "End of period $n is not a yyyy-MM-dd HH:mm date"
                // An end equal to the start is also rejected, because after is strict.
                !end.after(start) -> "End of period $n must be after its start"
                else -> null
            }
            // The start row turns red only when the start fails to parse.
            startView.setBackgroundColor(if (start == null) Color.RED else Color.TRANSPARENT)
            // The end row turns red when the start parsed but there is still a problem, that is,
            // an unparsable end or an end not after the start.
            endView.setBackgroundColor(if (start != null && problem != null) Color.RED else Color.TRANSPARENT)
            if (problem != null) { activity.status.text = problem; return }
            row.time = start!!.time
            otherRow.time = end!!.time
            amount.element = (end.time - start.time) / 3_600_000.0
            // Stores the typed text under the rows' keys, such as start2 and end2, plus hoursN.
            // Applying the same period again overwrites them.
            result.element.put(row.key, startTyped).put(otherRow.key, endTyped).put("hours$n", amount.element)
            flag.element = true
            activity.pending.element = true as JBoolean
            activity.status.text = ""
            activity.label.text = "Period $n: ${amount.element} h"
        }

        fun onBreakFocusChange(map: HashMap<View, Pair<DtNum, Int>>, flag: Boolean, activity: UiActivity, input: EditText, layout: LinearLayout, items: ArrayList<View>, json: JSONObject, view: View?, hasFocus: Boolean) {
            // Checks the value only when focus leaves a field.
            if (hasFocus) return
            // Returns when the view is null or is not one of the mapped break fields.
            val (num, period) = map[view ?: return] ?: return
            val field = view as EditText
            val value = field.text.toString().toIntOrNull()
            // Input that is not a whole number, or is outside min..max, removes that period's
            // value, so it no longer counts toward the total.
            if (value != null && value in num.min..num.max) {
                json.put(num.key + period, value)
                field.error = null
            } else {
                json.remove(num.key + period)
                field.error = "Enter a whole number from ${num.min} to ${num.max}"
            }
            // Sums every key in json, which holds only the break values. For example, break1 = 30
            // and break3 = 15 give 45.
            input.setText(json.keys().asSequence().sumOf { json.getInt(it) }.toString())
        }

        fun walkSaved(first: ObjectRef<String>, flag: BooleanRef, second: ObjectRef<String>, label: TextView, activity: UiActivity, index: IntRef, third: ObjectRef<String>, file: File, count: IntRef, title: TextView, subtitle: TextView, status: TextView, layout: LinearLayout, position: IntRef, hint: TextView) {
            // Without a saved file, nothing is cleared and the counters are left as they were.
            if (!file.exists()) { status.text = "Nothing is saved yet"; hint.text = "Press Save first"; return }
            layout.removeAllViews()
            index.element = 0
            count.element = 0
            position.element = 0
            // A malformed file makes the JSONObject constructor throw a JSONException.
            val saved = JSONObject(file.readText())
            val step = WalkStep(activity, flag, ObjectRef(), label, second, file, index, title, subtitle, status, layout, position, hint)
            // Each saved key and its value as text go through step once.
            for (key in saved.keys()) step(WalkCmd(key, saved.get(key).toString()))
        }

        fun walkStep(activity: UiActivity, flag: BooleanRef, key: ObjectRef<JString>, label: TextView, value: ObjectRef<String>, file: File, index: IntRef, title: TextView, subtitle: TextView, status: TextView, layout: LinearLayout, position: IntRef, hint: TextView, it: WalkCmd) {
            layout.addView(TextView(activity).apply { text = "${it.key}: ${it.value}" })
            // Incremented before the entry is shown, so the first entry reads "Entry 1".
            index.element++
            key.element = it.key as JString
            value.element = it.value
            // ShowWalkEntry reads key, value and index from the holders when it runs, not from it.
            activity.runOnUiThread(ShowWalkEntry(file, activity, key, value, index, title, subtitle, status))
        }

        fun showWalkEntry(file: File, activity: UiActivity, key: ObjectRef<JString>, value: ObjectRef<String>, index: IntRef, title: TextView, subtitle: TextView, status: TextView) {
            title.text = key.element as String
            subtitle.text = value.element
            status.text = "Entry ${index.element} of ${file.name}"
        }

        fun onSpeechInit(flag: BooleanRef, engine: ObjectRef<TextToSpeech?>, text: String, voice: ObjectRef<JString>, third: ObjectRef<TextView>, index: IntRef, fourth: ObjectRef<Handler>, enabled: BooleanRef, startTime: LongRef, count: IntRef, position: IntRef, elapsed: LongRef, looping: Boolean, fifth: ObjectRef<Boolean>, duration: LongRef, activity: UiActivity, client: ObjectRef<BaiduVoiceClient?>, status: Int) {
            // On success the engine in the holder speaks. Otherwise a BaiduVoiceClient is built,
            // given the text and kept in client.
            if (status == TextToSpeech.SUCCESS) {
                engine.element!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ui")
                voice.element = "the device's" as JString
            } else {
                client.element = BaiduVoiceClient().apply { speak(text) }
                voice.element = "Baidu's" as JString
            }
            startTime.element = SystemClock.uptimeMillis()
            // Counts space-separated words. For example, "a b c" gives 3 * 400 = 1200 ms.
            duration.element = text.split(" ").size * MS_PER_WORD
            // Setting flag is what lets showSpeechProgress start revealing words.
            flag.element = true
        }

        fun showSpeechProgress(text: String, layout: LinearLayout, activity: UiActivity, index: IntRef, scroll: ScrollView, label: TextView, enabled: Boolean, first: ObjectRef<Runnable>, startTime: LongRef, second: ObjectRef<Runnable>, third: ObjectRef<Runnable>, flag: BooleanRef, elapsed: LongRef, count: IntRef, position: IntRef, duration: LongRef, done: BooleanRef, result: ObjectRef<JString>) {
            if (flag.element) {
                val words = text.split(" ")
                elapsed.element = SystemClock.uptimeMillis() - startTime.element
                // The share of words shown follows the share of time elapsed. For example, 6
                // words, 1200 ms elapsed and a duration of 2400 ms give 6 * 1200 / 2400 = 3. minOf
                // caps the count at the word count.
                count.element = minOf(words.size.toLong(), words.size * elapsed.element / duration.element).toInt()
                label.text = words.take(count.element).joinToString(" ")
                scroll.scrollTo(0, label.top)
                // Once every word is shown, the method returns without re-posting, which ends the
                // loop.
                if (count.element == words.size) {
                    done.element = true
                    activity.status.text = "Read ${words.size} words with ${result.element} voice"
                    return
                }
            }
            // Re-posts the Runnable held in first every 100 ms while speech has not started or not
            // finished.
            label.postDelayed(first.element, 100)
        }

        fun readRecordLevel(recorder: PhoneRecorder, bytes: ByteArray, index: IntRef, activity: UiActivity, size: Int, first: ObjectRef<JString>, startTime: LongRef, items: ArrayList<PhoneRecorder.Volume>, label: TextView, second: ObjectRef<String>, third: ObjectRef<String>, layout: LinearLayout, position: IntRef, scroll: ScrollView, status: TextView) {
            // The loop ends at the first run after recording has stopped, for example after the
            // Stop press.
            if (!recorder.isRecording) return
            val read = recorder.read(bytes, size)
            // At least one 2-byte sample is needed. Zero and negative results are skipped, but the
            // loop is still re-posted below.
            if (read > 1) {
                var sum = 0.0
                for (i in 0 until read / 2) {
                    // Little-endian: the low byte is masked to 0..255 while the high byte keeps
                    // its sign. For example, 0x00, 0x80 gives -32768.
                    val sample = (bytes[2 * i].toInt() and 0xff) or (bytes[2 * i + 1].toInt() shl 8)
                    sum += sample.toDouble() * sample
                }
                val rms = Math.sqrt(sum / (read / 2))
                // The level is relative to full scale. An RMS of 32767 gives 0 dB and 3276.7 gives
                // -20 dB, and an all-zero buffer uses SILENCE_DB instead of log10(0).
                val db = if (rms > 0) 20 * Math.log10(rms / 32767) else SILENCE_DB
                items.add(PhoneRecorder.Volume(SystemClock.uptimeMillis() - startTime.element, db))
                label.text = "Level: %.1f dB".format(db)
            }
            // Schedules a new RecordLevel with the same buffer, list and holders, so readings keep
            // coming every 100 ms until recording stops.
            label.postDelayed(RecordLevel(recorder, bytes, index, activity, size, first, startTime, items, label, second, third, layout, position, scroll, status), 100)
        }
    }
}
