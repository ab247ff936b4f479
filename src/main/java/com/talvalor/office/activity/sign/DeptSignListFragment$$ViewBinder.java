/*
 * Looks up the list, description text and empty-state container of DeptSignListFragment by view id
 * in the given source and stores them in the fragment's bound fields; unbind clears them again.
 * ButterKnife.bind and ButterKnife.unbind in the fragment reach these two methods.
 */
package com.talvalor.office.activity.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvalor.office.R;

public class DeptSignListFragment$$ViewBinder<T extends DeptSignListFragment>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without any of these three ids stops binding here.
        view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    }

    /**
     * Nulls every bound field so the fragment keeps no view references once its view is gone.
     */
    @Override public void unbind(final T target) {
        target.mLv = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
    }
}
