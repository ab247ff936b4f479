/*
 * Callbacks the pull-to-refresh frame uses to ask whether a pull may start and to begin the
 * refresh.
 */
package com.talvalor.office.view.refresh;

import android.view.View;

public interface PtrHandler {
    /** Whether a downward pull may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
