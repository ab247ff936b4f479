/*
 * Keeps CreateGoodsUseAdapter's rows but sends both saveEditData hooks to the hosting
 * ModifyGoodsUseActivity.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.activity.work.approve.ModifyGoodsUseActivity;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/** The goods-use rows of the edit form, which the context must be; edits go back to it. */
public class ModifyGoodsUseAdapter extends CreateGoodsUseAdapter {

    public ModifyGoodsUseAdapter(Context context, List<GoodsUseEntity> list) {
        super(context, list);
    }

    /**
     * The cast throws ClassCastException if the adapter was built with any other context.
     */
    @Override
    protected void saveEditData(int tag, String text) {
        ((ModifyGoodsUseActivity) mContext).saveEditData(tag, text);
    }

    @Override
    protected void saveEditData1(int tag, String type, String text) {
        ((ModifyGoodsUseActivity) mContext).saveEditData1(tag, type, text);
    }
}
