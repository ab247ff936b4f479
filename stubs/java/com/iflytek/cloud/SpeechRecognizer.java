/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud): there is no microphone or speech
 * service here. Dictation answers the text that a test gives (SpeechRecognizer.setSpeech), else
 * an error that the screen shows.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

public class SpeechRecognizer {
    private static String speech;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listening;

    /** For tests only: the text that is "said" from now on; null: nothing is said. */
    public static void setSpeech(String text) {
        speech = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.SUCCESS);
        }
        return new SpeechRecognizer();
    }

    /** The stand-in has no engine to set up: every parameter is taken and none is read. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Listens once: on the main thread, the text given as one last result, else an error. */
    public int startListening(final RecognizerListener listener) {
        listening = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listening != listener) {
                    return;
                }
                listening = null;
                // There is no onVolumeChanged and no partial result: begin and end come back to
                // back, then one final result. The real recogniser reports volume while recording
                // and may send several results.
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                SpeechError error = error();
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResult(result(), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listening != null;
    }

    public void cancel() {
        listening = null;
    }

    public void destroy() {
        cancel();
    }

    /** The error of listening now, or null when there is text to recognise. */
    private static SpeechError error() {
        return speech == null || speech.isEmpty()
                ? new SpeechError(ErrorCode.ERROR_NO_SPEECH, "没有检测到说话") : null;
    }

    /** The text given, as one result. */
    private static RecognizerResult result() {
        JSONObject word = new JSONObject();
        word.put("cw", Collections.singletonList(Collections.singletonMap("w", speech)));
        JSONObject json = new JSONObject(true);
        json.put("sn", 1);
        json.put("ls", true);
        json.put("ws", Collections.singletonList(word));
        return new RecognizerResult(JSON.toJSONString(json));
    }
}
