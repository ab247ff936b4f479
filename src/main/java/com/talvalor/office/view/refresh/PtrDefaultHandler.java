/*
 * Base for refresh handlers, supplying the usual test of whether the content sits at its top.
 */
package com.talvalor.office.view.refresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    /** True when the content is scrolled to its top, so a pull down means refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
