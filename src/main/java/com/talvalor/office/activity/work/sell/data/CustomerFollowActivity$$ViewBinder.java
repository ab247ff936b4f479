/*
 * Binds the views of CustomerFollowActivity's layout to its annotated fields and routes
 * back-button taps to target.onClick(). bind finds each required id, casts it to the field's type
 * and assigns it. unbind nulls the same four fields.
 */
package com.talvalor.office.activity.work.sell.data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class CustomerFollowActivity$$ViewBinder<T extends CustomerFollowActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string only appears in the exception that findRequiredView throws when
		// the id is missing.
		view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
		target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
		// Debounced so a rapid double tap on back calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
		target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
		view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
		target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
	}

	@Override
	public void unbind(T target) {
		// Nulls each field that bind assigned.
		target.rlBack = null;
		target.tvTitle = null;
		target.lv = null;
		target.llEmpty = null;
	}
}
