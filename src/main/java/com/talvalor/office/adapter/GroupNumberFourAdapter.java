/*
 * Inflates one grid cell per entry of datas, sets the member's name, and loads the head picture
 * through Picasso with a circle transform. The number of cells is whatever list the caller passes.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/** Up to four members in a grid, each an avatar over a name. */
public class GroupNumberFourAdapter extends SimpleBaseAdapter<GroupDetialMemberEntity> {
    public GroupNumberFourAdapter(Context context, List<GroupDetialMemberEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_group_number_four, parent, false);
        }
        GroupDetialMemberEntity member = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.getName());
        // The head picture is a relative path appended to a fixed server base. The default circle
        // image shows while the picture loads and if the load fails.
        Picasso.with(c).load("http://app.tasks.example/" + member.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
