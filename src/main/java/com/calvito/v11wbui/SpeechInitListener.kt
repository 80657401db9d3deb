/*
 * Text-to-speech initialisation callback. When the engine reports its status, onInit passes that
 * status, last, to UiActivity.onSpeechInit along with the text, timing holders and the holders for
 * the engine and a voice client.
 */
package com.calvito.v11wbui

/**
 * engine holds a nullable TextToSpeech, so onSpeechInit sees whatever engine the holder contains when
 * the callback fires, null included.
 */
class SpeechInitListener(val flag: kotlin.jvm.internal.Ref.BooleanRef, val engine: kotlin.jvm.internal.Ref.ObjectRef<android.speech.tts.TextToSpeech?>, val text: String, val voice: kotlin.jvm.internal.Ref.ObjectRef<java.lang.String>, val third: kotlin.jvm.internal.Ref.ObjectRef<android.widget.TextView>, val index: kotlin.jvm.internal.Ref.IntRef, val fourth: kotlin.jvm.internal.Ref.ObjectRef<android.os.Handler>, val enabled: kotlin.jvm.internal.Ref.BooleanRef, val startTime: kotlin.jvm.internal.Ref.LongRef, val count: kotlin.jvm.internal.Ref.IntRef, val position: kotlin.jvm.internal.Ref.IntRef, val elapsed: kotlin.jvm.internal.Ref.LongRef, val looping: Boolean, val fifth: kotlin.jvm.internal.Ref.ObjectRef<Boolean>, val duration: kotlin.jvm.internal.Ref.LongRef, val activity: UiActivity, val client: kotlin.jvm.internal.Ref.ObjectRef<BaiduVoiceClient?>) : android.speech.tts.TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        // status is the integer the engine supplies, such as TextToSpeech.SUCCESS or
        // TextToSpeech.ERROR, and this listener does not store it.
        UiActivity.onSpeechInit(flag, engine, text, voice, third, index, fourth, enabled, startTime, count, position, elapsed, looping, fifth, duration, activity, client, status)
    }
}
