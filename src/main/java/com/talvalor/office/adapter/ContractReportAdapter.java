/*
 * Feeds a ListView with one row per month from a report list, showing the month, finished amount
 * and total count. Rows reuse their holder through the view tag, and the list passed in is read
 * directly on every call.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ContractReportEntity;

import java.util.List;

/**
 * 回款情况表的   适配器
 */
public class ContractReportAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ContractReportEntity.ResultBean.ListBean> mdatas;

	public ContractReportAdapter(Context context, List<ContractReportEntity.ResultBean.ListBean> mdatas) {
		this.mcontext = context;
		this.mdatas = mdatas;
	}

	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so items can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.work_datainfo_commen_item, parent, false);
			// Views are looked up once per inflated row and kept in the holder, so recycled rows
			// skip findViewById.
			holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			holder.tv_complateprice = (TextView) convertView.findViewById(R.id.tv_complateprice);
			holder.tv_targetprice = (TextView) convertView.findViewById(R.id.tv_targetprice);
			holder.tv_complatepercent = (TextView) convertView.findViewById(R.id.tv_complatepercent);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.tv_month.setText(mdatas.get(position).getMonth());
		holder.tv_complateprice.setText(mdatas.get(position).getFinsh_money());
		holder.tv_targetprice.setText(mdatas.get(position).getTotalCount());
		// The percentage view exists in the inflated row but is hidden on every bind, so this
		// report shows three columns.
		holder.tv_complatepercent.setVisibility(View.GONE);
		return convertView;
	}

	class viewHolder {
		TextView tv_month, tv_complateprice, tv_targetprice, tv_complatepercent;
	}

}
