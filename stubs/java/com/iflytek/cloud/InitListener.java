/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no microphone or speech
 * service here. Dictation answers the text that a test gives (SpeechRecognizer.setSpeech), else
 * an error that the screen shows.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
