/*
 * Binds the views of SelectCustomerActivity's layout to its annotated fields and routes
 * back-button taps to target.onClick(). bind looks up each id with findRequiredView, casts the
 * view to the field's type and stores it on the target. unbind nulls the same five fields.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class SelectCustomerActivity$$ViewBinder<T extends SelectCustomerActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string is only used in the exception message if the id is missing from
		// the inflated layout.
		view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
		target.rlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rlBack'");
		// The debouncing listener drops taps that arrive while a previous click is still being
		// handled, so a quick double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
		target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
		view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
		target.lv = (ListViewFinal) finder.castView(view, R.id.lv, "field 'lv'");
		view = (View) finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
		target.ptr = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr, "field 'ptr'");
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields set in bind, in the same set of five.
		target.rlBack = null;
		target.tvTitle = null;
		target.llEmpty = null;
		target.lv = null;
		target.ptr = null;
	}
}
