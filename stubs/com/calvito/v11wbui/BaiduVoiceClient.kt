/*
 * Stand-in for Baidu's cloud voice client, which cannot be reached here. It plays no sound: it only
 * keeps each text that it was asked to speak.
 */
package com.calvito.v11wbui

class BaiduVoiceClient {
    val spoken = ArrayList<String>()

    fun speak(text: String) {
        spoken.add(text)
    }
}
