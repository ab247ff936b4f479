/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no microphone or speech
 * service here. Dictation answers the text that a test gives (SpeechRecognizer.setSpeech), else
 * an error that the screen shows.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    /** The result as JSON: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"text"}]}]}. */
    public String getResultString() {
        return json;
    }
}
