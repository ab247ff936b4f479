/*
 * Adds the time of the last finished refresh as a second header line to the pull-to-refresh frame:
 * refreshComplete stamps the time and pull appends it.
 */
package com.talvalor.office.view.refresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.Date;

/** PtrFrameLayout whose header also tells when the list was last refreshed. */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private Object relateObject;
    private Date lastUpdate;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The last update time is shown only once an object (usually the screen) is set. */
    public void setLastUpdateTimeRelateObject(Object object) {
        relateObject = object;
    }

    @Override
    public void refreshComplete() {
        lastUpdate = new Date();
        super.refreshComplete();
    }

    @Override
    protected void pull(int offset, String text) {
        // Null text means the header is being hidden, so nothing is appended; before the first
        // refreshComplete lastUpdate is null and no time is shown.
        if (text != null && relateObject != null && lastUpdate != null) {
            text += "\n最后更新：" + DateFormat.format("HH:mm", lastUpdate);
        }
        super.pull(offset, text);
    }
}
