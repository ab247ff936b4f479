/*
 * Wires the schedule details screen's views into the activity's fields. bind looks up each view by
 * its resource ID in the source and casts it into the matching field of the target. It also
 * attaches debounced click listeners to the back and right containers, and both call the target's
 * single onClick. unbind clears the same fields, so any field added to bind must also be cleared
 * there.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Works on the activity or any subclass of it and writes the activity's package-visible fields
 * directly, so this class has to stay in the activity's package.
 */
public class ScheduleDetailsActivity$$ViewBinder<T extends ScheduleDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // ID. A renamed or removed ID therefore fails here at bind time instead of later as a null
        // field.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This listener calls the same target.onClick as the back button, and onClick tells the
        // two apart by view ID.
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_about_man, "field 'tvAboutMan'");
        target.tvAboutMan = finder.castView(view, R.id.tv_about_man, "field 'tvAboutMan'");
        view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
        target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.tv_tit, "field 'tvTit'");
        target.tvTit = finder.castView(view, R.id.tv_tit, "field 'tvTit'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners set in bind stay
        // attached to their views.
        target.rlBack = null;
        target.tvTitle = null;
        target.rlRight = null;
        target.tvTime = null;
        target.tvAboutMan = null;
        target.tvRemind = null;
        target.tvAddress = null;
        target.tvRemark = null;
        target.tvTit = null;
        target.tvRight = null;
    }
}
