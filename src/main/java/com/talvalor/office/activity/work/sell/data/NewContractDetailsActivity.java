/*
 * Fills the hooks of HomeVisitsDetailsActivity for contracts: the screen title, the path
 * "contract-list" and the Intent built for a tapped row.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;

import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.entity.NewContractDetailsEntity;

/**
 * The contracts added in one period row of NewContractActivity (extras time, data, depart_id,
 * to_user_id as NewCustomerDetailsActivity reads them). Tapping a row opens that contract.
 */
public class NewContractDetailsActivity extends HomeVisitsDetailsActivity {

    @Override
    protected String title() {
        return "新增合同统计";
    }

    @Override
    protected String path() {
        return "contract-list";
    }

    @Override
    protected Intent open(NewContractDetailsEntity.ResultBean row) {
        // ContractDetailsActivity is given two extras: the row's id as item_id and the row's
        // user_id as work_user_id.
        return new Intent(context, ContractDetailsActivity.class).putExtra("item_id", row.getId())
                .putExtra("work_user_id", row.getUser_id());
    }
}
