/*
 * A one-method callback that takes the tapped row's position as an int.
 */
package com.talvalor.office.constants;

/** A tap on the row at position of a list. */
public interface RecylerViewItemClikcListener {
    void inItemClikcListener(int position);
}
