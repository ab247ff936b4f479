/*
 * Watches a set of input fields and, after any edit in any of them, reports to the listener
 * whether every field holds non-blank text. Fields are registered through addEditText, the answer
 * is recomputed from all fields each time, and nothing is reported before the first edit.
 */
package com.talvalor.office.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.talvalor.office.constants.EditTextChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 监听多个输入框，全部有内容时通知按钮改变样式
 */
public class CheckEditForButton implements TextWatcher {

    private final List<EditText> editTexts = new ArrayList<>();
    private EditTextChangeListener listener;

    /**
     * @param button 按钮的样式由 listener 设置
     */
    public CheckEditForButton(Button button) {
    }

    public void addEditText(EditText... editTexts) {
        Collections.addAll(this.editTexts, editTexts);
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
    }

    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * True when no field is registered; a single blank field is enough for false.
     */
    private boolean allHasContent() {
        for (EditText editText : editTexts) {
            if (StringUtils.isBlank(editText.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before setListener is called are not reported.
        if (listener != null) {
            listener.allHasContent(allHasContent());
        }
    }
}
