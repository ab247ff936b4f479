/*
 * Shows one picker row per RecruitTypeEntity, choosing which name to show from the type given at
 * construction.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RecruitTypeEntity;

import java.util.List;

/** The department ("1") or position ("2") picker rows. */
public class DepartmentAdapter extends SimpleBaseAdapter<RecruitTypeEntity> {
    private final String mType;

    public DepartmentAdapter(Context c, List<RecruitTypeEntity> datas, String type) {
        super(c, datas);
        mType = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are reused, so the text is set on every call.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
        }
        // Only type "1" shows the department name; any other value, null included, shows the
        // position name.
        RecruitTypeEntity item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_name))
                .setText("1".equals(mType) ? item.getDepart_name() : item.getPosition_name());
        return view;
    }
}
