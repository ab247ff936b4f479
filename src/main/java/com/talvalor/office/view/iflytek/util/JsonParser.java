/*
 * Turns one recognizer result in JSON into plain text by walking its ws array.
 */
package com.talvalor.office.view.iflytek.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the text out of a dictation result of the speech recognizer. */
public class JsonParser {

    /**
     * The words of a dictation result, {"sn":1,"ws":[{"cw":[{"w":"..."}]}, ...]}: the first
     * candidate of each word, joined; "" for a result that cannot be read.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Takes candidate 0 of each word. A missing key or an empty cw throws, and the
                // words appended before that point are still returned.
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
