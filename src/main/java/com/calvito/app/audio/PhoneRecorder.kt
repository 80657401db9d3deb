/* Records 16000 Hz mono 16-bit PCM from the microphone. */
package com.calvito.app.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

class PhoneRecorder {
    /** A level in dB, time in ms since start. */
    class Volume(val time: Long, val db: Double)

    private val record = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
        AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT))

    val isRecording get() = record.recordingState == AudioRecord.RECORDSTATE_RECORDING

    fun start() = record.startRecording()

    fun read(bytes: ByteArray, size: Int) = record.read(bytes, 0, size)

    fun stop() {
        record.stop()
        record.release()
    }

    companion object {
        const val RATE = 16000
    }
}
