/*
 * Lists approval requests and, for each row, either offers agree and disagree buttons or shows the
 * outcome, chosen by the request's manage status. Button clicks are not handled here: both buttons
 * pass the clicked view to the Callback given at construction, and the row index travels in that
 * view's tag. update swaps in a new list and redraws, so after that call the list passed to the
 * constructor is no longer read.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CompyApplyEntity;

import java.util.List;

public class CompyApplyAdapter extends SimpleBaseAdapter<CompyApplyEntity.ResultBean> {

    /**
     * Receives every agree and disagree click from every row.
     */
    private Callback mcallback;

    public interface Callback {

        void click(View view);

    }

    public CompyApplyAdapter(Context c, List<CompyApplyEntity.ResultBean> datas, Callback callback) {
        super(c, datas);
        mcallback = callback;

    }

    /**
     * Replaces the backing list reference rather than copying into the old list, then asks the
     * ListView to rebuild its rows from the new list.
     */
    public void update(List<CompyApplyEntity.ResultBean> uplist) {
        datas = uplist;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_compyapply_item, parent, false);
            holder = new viewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_apply_name = (TextView) convertView.findViewById(R.id.tv_apply_name);
            holder.tv_agree = (TextView) convertView.findViewById(R.id.tv_agree);
            holder.tv_dealed = (TextView) convertView.findViewById(R.id.tv_dealed);
            holder.tv_disagree = (TextView) convertView.findViewById(R.id.tv_disagree);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Time and message are set for every status before the status branches run.
        holder.tv_time.setText(datas.get(position).getTime());
        holder.tv_content.setText(datas.get(position).getMessage());
        // Status "0" is the only case that shows the two buttons. Codes "1" to "3" hide them and
        // show a result label instead.
        if ("0".equals(datas.get(position).getManage_status())) {// 待处理
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_disagree.setVisibility(View.VISIBLE);
            holder.tv_agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mcallback.click(view);
                }
            });
            // The position is stored in the button's tag so the callback can read it back with
            // view.getTag(). Because rows are recycled, the tag is rewritten on each bind and
            // matches the row now shown.
            holder.tv_agree.setTag(position);
            holder.tv_disagree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mcallback.click(view);
                }
            });
            holder.tv_disagree.setTag(position);
        } else if ("1".equals(datas.get(position).getManage_status())) {// 同意
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("已通过");
            // The approver line appears only when a name is present, and then joins the name and
            // the approval time with two spaces.
            if (!TextUtils.isEmpty(datas.get(position).getName())) {
                holder.tv_apply_name.setVisibility(View.VISIBLE);
                holder.tv_apply_name.setText("审批人:" + datas.get(position).getName() + "  " + datas.get(position).getSp_time());
            } else {
                holder.tv_apply_name.setVisibility(View.GONE);
            }
        } else if ("2".equals(datas.get(position).getManage_status())) {// 不同意
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("不通过");
            if (!TextUtils.isEmpty(datas.get(position).getName())) {
                holder.tv_apply_name.setVisibility(View.VISIBLE);
                holder.tv_apply_name.setText("审批人:" + datas.get(position).getName() + "  " + datas.get(position).getSp_time());
            } else {
                holder.tv_apply_name.setVisibility(View.GONE);
            }
        }else if ("3".equals(datas.get(position).getManage_status())) {//超时
            holder.tv_apply_name.setVisibility(View.GONE);
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_disagree.setVisibility(View.GONE);
            holder.tv_dealed.setVisibility(View.VISIBLE);
            holder.tv_dealed.setText("已过期");
        }
        return convertView;
    }

    class viewHolder {
        TextView tv_time;
        TextView tv_content;
        TextView tv_apply_name;
        TextView tv_agree;
        TextView tv_dealed;
        TextView tv_disagree;
    }

}
