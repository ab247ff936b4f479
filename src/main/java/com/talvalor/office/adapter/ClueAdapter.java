/*
 * Fills work_activity_clue_item rows from ClueEntity.ResultBean with the contact name, the company
 * name and the last follow-up time.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ClueEntity;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

/** Lead rows: the contact, the company and when the lead was last followed up. */
public class ClueAdapter extends SimpleBaseAdapter<ClueEntity.ResultBean> {

    public ClueAdapter(Context c, List<ClueEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_clue_item, parent, false);
        }
        ClueEntity.ResultBean item = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getContacts_name());
        ((TextView) convertView.findViewById(R.id.tv_company)).setText(item.getCompany_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                StringUtils.isBlank(item.getLast_time()) ? "未联系" : item.getLast_time());
        return convertView;
    }
}
