/*
 * Renders contract list rows: creation time, contract code, customer, price, apply time, a text
 * label for the contract's status and an icon for its approval state. Rows reuse their holder
 * through the view tag, and the data comes from the list held by the base adapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractListEntity;

import java.util.List;

public class ContractlistAdapter extends SimpleBaseAdapter<ContractListEntity.ResultBean> {


	public ContractlistAdapter(Context c, List<ContractListEntity.ResultBean> datas) {
		super(c, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.fragment_contract_item, parent, false);
			holder = new viewHolder();
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_con_code = (TextView) convertView.findViewById(R.id.tv_con_code);
			holder.tv_custorm = (TextView) convertView.findViewById(R.id.tv_custorm);
			holder.tv_con_money = (TextView) convertView.findViewById(R.id.tv_con_money);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Each field is read by position from the row's entity and set as-is, replacing whatever a
		// recycled row showed.
		holder.tv_time.setText(datas.get(position).getCreated_at());
		holder.tv_con_code.setText(datas.get(position).getContract_code());
		holder.tv_custorm.setText(datas.get(position).getCustorm_name());
		holder.tv_con_money.setText(datas.get(position).getPrice());
		holder.tv_date.setText(datas.get(position).getApply_time());
		// Status codes "1" to "4" each map to one fixed label, compared as strings. A code outside
		// that range leaves the label text unchanged.
		if ("1".equals(datas.get(position).getStatus())) {
			holder.tv_status.setText("未开票");
		} else if ("2".equals(datas.get(position).getStatus())) {
			holder.tv_status.setText("已开票");
		} else if ("3".equals(datas.get(position).getStatus())) {
			holder.tv_status.setText("已回款");
		} else if ("4".equals(datas.get(position).getStatus())) {
			holder.tv_status.setText("已作废");
		}
		// The approval code picks the icon. Any value other than "0", "1" or "2", including null,
		// falls back to the same icon as "1", so every row gets an icon.
		if ("0".equals(datas.get(position).getExamine_status())) {//待审批
			holder.iv_status.setImageResource(R.drawable.img_waitapproval);
		} else if ("1".equals(datas.get(position).getExamine_status())) {//通过
			holder.iv_status.setImageResource(R.drawable.img_agree);
		} else if ("2".equals(datas.get(position).getExamine_status())) {//不通过
			holder.iv_status.setImageResource(R.drawable.img_unagree);
		} else {
			holder.iv_status.setImageResource(R.drawable.img_agree);
		}
		return convertView;

	}

	class viewHolder {
		TextView tv_time;
		TextView tv_con_code;
		TextView tv_custorm;
		TextView tv_con_money;
		TextView tv_date;
		TextView tv_status;
		ImageView iv_status;
	}

}
