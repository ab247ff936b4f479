/*
 * Reuses FreeCarFragment's list and loading, changing only the status value it requests.
 */
package com.talvalor.office.activity.work.office.car_manager;

/** The third car tab: the cars in repair (status "2"), listed as FreeCarFragment lists the free. */
public class RepairCarFragment extends FreeCarFragment {

    @Override
    String status() {
        return "2";
    }
}
