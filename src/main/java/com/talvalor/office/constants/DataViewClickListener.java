/*
 * A one-method callback, so an anonymous class can implement it.
 */
package com.talvalor.office.constants;

import java.util.Date;

/** Receives the date picked in TimeUtil.timeDialog. */
public interface DataViewClickListener {
    void setDataViewClickListener(Date date);
}
