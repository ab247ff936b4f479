/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no microphone or speech
 * service here. Dictation answers the text that a test gives (SpeechRecognizer.setSpeech), else
 * an error that the screen shows.
 */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was said. */
    public static final int ERROR_NO_SPEECH = 1;
}
