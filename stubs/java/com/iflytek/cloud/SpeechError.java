/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no microphone or speech
 * service here. Dictation answers the text that a test gives (SpeechRecognizer.setSpeech), else
 * an error that the screen shows.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "（错误码:" + code + "）" : getMessage();
    }
}
