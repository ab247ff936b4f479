/*
 * Wires the views of AddDepartmentActivity's layout into its annotated fields and sends clicks on
 * the four clickable rows to its single onClick(View) method. bind looks up each id in source
 * through the Finder, casts the view to the field's declared type and stores it on target. unbind
 * later clears the same fields. Both methods must stay in step with the @Bind fields: a field
 * added to one list and not the other is either never set or keeps holding a view after unbinding.
 */
package com.talvalor.office.activity.my.manager.organization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class AddDepartmentActivity$$ViewBinder<T extends AddDepartmentActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail
     * instead of leaving a field null; the quoted string names the field in that failure message.
     * The local view is reused for every lookup, so each click listener has to be attached right
     * after its own lookup, before view is reassigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
        target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // The debouncing listener guards against rapid repeated taps, so a quick double tap on the
        // done row does not reach onClick twice and send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_depart, "field 'tvDepart'");
        target.tvDepart = finder.castView(view, R.id.tv_depart, "field 'tvDepart'");
        view = finder.findRequiredView(source, R.id.tv_depart_name, "field 'tvDepartName'");
        target.tvDepartName = finder.castView(view, R.id.tv_depart_name, "field 'tvDepartName'");
        view = finder.findRequiredView(source, R.id.rl_depart, "field 'rlDepart' and method 'onClick'");
        target.rlDepart = finder.castView(view, R.id.rl_depart, "field 'rlDepart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.iv_on, "field 'ivOn'");
        target.ivOn = finder.castView(view, R.id.iv_on, "field 'ivOn'");
        view = finder.findRequiredView(source, R.id.iv_off, "field 'ivOff'");
        target.ivOff = finder.castView(view, R.id.iv_off, "field 'ivOff'");
        view = finder.findRequiredView(source, R.id.rl_leader, "field 'rlLeader' and method 'onClick'");
        target.rlLeader = finder.castView(view, R.id.rl_leader, "field 'rlLeader'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_depart_hint, "field 'tvDepartHint'");
        target.tvDepartHint = finder.castView(view, R.id.tv_depart_hint, "field 'tvDepartHint'");
        view = finder.findRequiredView(source, R.id.iv_lef, "field 'ivLef'");
        target.ivLef = finder.castView(view, R.id.iv_lef, "field 'ivLef'");
    }

    /**
     * Clears the same set of fields that bind assigns, so target no longer references the views.
     * The click listeners attached in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.tvLeft = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rlRight = null;
        target.tvDepart = null;
        target.tvDepartName = null;
        target.rlDepart = null;
        target.etName = null;
        target.ivOn = null;
        target.ivOff = null;
        target.rlLeader = null;
        target.tvDepartHint = null;
        target.ivLef = null;
    }
}
