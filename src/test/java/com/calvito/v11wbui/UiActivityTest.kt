/*
 * Drives UiActivity under Robolectric by finding views through their text or hint, clicking them
 * and advancing the main looper in virtual time. Each test then checks the status and label text,
 * the field backgrounds and the contents of ui.json. JUnit makes a new instance per test, so the
 * activity and file fields are set up again for each test.
 */
package com.calvito.v11wbui

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UiActivityTest {
    /**
     * Built in a field initializer, so every test method starts from a freshly created and resumed
     * activity.
     */
    private val activity = Robolectric.buildActivity(UiActivity::class.java).setup().get()
    private val file = File(activity.filesDir, "ui.json")

    /**
     * Returns the view followed by all its descendants, depth-first.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
    /**
     * Throws when nothing matches, so a bare find call acts as an assertion that the view exists.
     */
    private fun find(name: String) = views(activity.window.decorView).filterIsInstance<TextView>().first { "${it.text}" == name || it.hint == name }
    /**
     * Compares only as many values as are passed, status first: shows("x") checks the status
     * alone.
     */
    private fun shows(vararg texts: Any?) = assertEquals(texts.toList(), listOf("${activity.status.text}", "${activity.label.text}").take(texts.size))
    /**
     * Runs main-looper tasks due within ms of virtual time, so delayed work runs without real
     * waiting.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Idling 0 ms lets work posted for immediate execution finish before the caller asserts.
     */
    private fun click(name: String) = find(name).performClick().also { idle(0) }
    /**
     * The colour sits on the field's parent, whose background must be a ColorDrawable or the cast
     * throws.
     */
    private fun red(field: Int) = ((activity.fields[field].parent as View).background as ColorDrawable).color == -65536

    /**
     * Needs at least one value per field, or values[i] throws.
     */
    private fun apply(vararg values: String) {
        activity.fields.forEachIndexed { i, field -> field.setText(values[i]) }
        click("Apply")
    }

    private fun setBreak(period: Int, value: String) = find("Break $period (min)").run {
        text = value
        // Calls the focus listener with hasFocus false, as leaving the field would, so its check
        // runs.
        onFocusChangeListener.onFocusChange(this, false)
    }

    private fun fillAndSave() {
        apply("2026-01-05", "08:00", "2026-01-05", "16:30")
        setBreak(1, "30")
        click("Save")
    }

    @Test
    fun formAppliesPeriodsAndSavesThem() {
        fillAndSave()
        setBreak(2, "15")
        // 30 from period 1 plus 15 from period 2 gives 45.
        assertEquals("45", "${find("Total break (min)").text}")
        click("Next")
        assertEquals("", "${activity.fields[0].text}")
        click("Back")
        assertEquals("16:30", "${activity.fields[3].text}")
        click("Save")
        // 08:00 to 16:30 is 8.5 h, and the five values are start1, end1, hours1, break1 and
        // break2.
        shows("Saved 5 values to ui.json", "Period 1: 8.5 h")
        assertEquals("""{"start1":"2026-01-05 08:00","end1":"2026-01-05 16:30","hours1":8.5,"break1":30,"break2":15}""", file.readText())
    }

    @Test
    fun badPeriodsAndBreaksAreRefused() {
        // February 30 does not exist, so the start fails to parse.
        apply("2026-02-30", "08:00", "2026-01-05", "16:30")
        shows("Start of period 1 is not a yyyy-MM-dd HH:mm date")
        assertEquals(true, red(0))
        apply("2026-01-05", "08:00", "2026-01-05", "07:00")
        shows("End of period 1 must be after its start")
        // Only the end field stays marked once the start is valid.
        assertEquals(listOf(false, true), listOf(red(0), red(2)))
        click("Save")
        shows("Apply a period first")
        assertEquals(false, file.exists())
        click("Back")
        shows("There is no earlier period")
        setBreak(1, "30")
        // 241 is one over the 240 limit.
        setBreak(1, "241")
        assertEquals("Enter a whole number from 0 to 240", "${find("Break 1 (min)").error}")
        find("0")
    }

    @Test
    fun walkShowsEverySavedValueOnce() {
        click("Walk")
        shows("Nothing is saved yet")
        find("Press Save first")
        fillAndSave()
        click("Walk")
        // After a second Walk the list still holds exactly four rows, one per saved value.
        click("Walk")
        val list = find("start1: 2026-01-05 08:00").parent as ViewGroup
        assertEquals(listOf("end1: 2026-01-05 16:30", "hours1: 8.5", "break1: 30", 4), (1..3).map { "${(list.getChildAt(it) as TextView).text}" } + list.childCount)
        shows("Entry 4 of ui.json")
        find("break1")
    }

    private fun speak(status: Int, voice: String) {
        click("Speak")
        shows("Press Walk first")
        fillAndSave()
        click("Walk")
        click("Speak")
        // The test supplies the init status itself, choosing which voice path runs.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(status)
        idle(2000)
        // After 2 s only part of the text is shown.
        shows("Entry 4 of ui.json", "start1: 2026-01-05 08:00 end1:")
        idle(30000)
        // The ten words are start1:, the date, 08:00, end1:, the date, 16:30, hours1:, 8.5,
        // break1: and 30.
        shows("Read 10 words with $voice voice", "start1: 2026-01-05 08:00 end1: 2026-01-05 16:30 hours1: 8.5 break1: 30")
    }

    @Test
    fun speakWithTheDevicesVoice() {
        speak(TextToSpeech.SUCCESS, "the device's")
        assertEquals(activity.label.text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }

    @Test
    fun speakFallsBackToBaidu() = speak(TextToSpeech.ERROR, "Baidu's")

    @Test
    fun recordMeasuresATone() {
        click("Record")
        // Without the permission, the first Record only requests it.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shows("Press Record again once the microphone is allowed")
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every read fills the buffer with a repeating four-byte pattern and reports the full size
        // as read.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(bytes: ByteArray, offset: Int, size: Int, blocking: Boolean) = size.also {
                for (i in offset until offset + size) bytes[i] = listOf<Byte>(0, 64, 0, -64)[i % 4]
            }
        })
        click("Record")
        // 250 ms of virtual time is enough for three level readings before Stop.
        idle(250)
        assertEquals("Level: -6.0 dB", "${activity.label.text}")
        click("Stop")
        shows("Took 3 levels, loudest -6.0 dB")
        find("Record")
    }
}
