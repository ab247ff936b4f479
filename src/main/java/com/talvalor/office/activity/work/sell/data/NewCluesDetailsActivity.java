/*
 * Fills the three hooks HomeVisitsDetailsActivity declares with lead-specific values: the screen
 * title, the path "lead-list" and the Intent built for a tapped row.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;

import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.entity.NewContractDetailsEntity;

/**
 * The leads added in one period row of NewCluesActivity (extras time, data, depart_id, to_user_id
 * as NewCustomerDetailsActivity reads them). Tapping a row opens that lead.
 */
public class NewCluesDetailsActivity extends HomeVisitsDetailsActivity {

    @Override
    protected String title() {
        return "新增线索统计";
    }

    @Override
    protected String path() {
        return "lead-list";
    }

    @Override
    protected Intent open(NewContractDetailsEntity.ResultBean row) {
        // Only the row's id is passed, under the extra key "clueID" given to ClueDetailsActivity.
        return new Intent(context, ClueDetailsActivity.class).putExtra("clueID", row.getId());
    }
}
