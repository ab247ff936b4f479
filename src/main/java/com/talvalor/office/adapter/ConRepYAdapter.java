/*
 * Reuses ConRepJAdapter's rows unchanged and only switches the field shown, from getUsername to
 * getName.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/** Our staff who may represent party B: the customer's owner and co-owners (crm/contract/follow-list). */
public class ConRepYAdapter extends ConRepJAdapter {

    public ConRepYAdapter(Context c, List<ApprovalProcessEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    protected String name(ApprovalProcessEntity.ResultBean bean) {
        return bean.getName();
    }
}
