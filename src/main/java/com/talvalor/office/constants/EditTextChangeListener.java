/*
 * A callback that takes a single true or false state for a group of input fields.
 */
package com.talvalor.office.constants;

public interface EditTextChangeListener {
    /**
     * @param isHasContent 所有输入框都有内容
     */
    void allHasContent(boolean isHasContent);
}
