/*
 * At construction, flattens the OrganEntity list into Nodes through TreeHelper.getSortedNodes,
 * then shows each Node as an indented, coloured row.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.OrganEntity;
import com.talvalor.office.treeutils.Node;
import com.talvalor.office.treeutils.TreeHelper;

import java.util.List;

/**
 * The organisation tree as a list, in TreeHelper's order: each row indented by its depth,
 * departments in dark text, positions in grey with "(负责人)" for a leading position.
 */
public class OrganAdapter extends SimpleBaseAdapter<Node> {

    public OrganAdapter(Context context, List<OrganEntity> datas, int defaultExpandLevel) {
        // The sorted node list is built once here; the adapter never re-sorts it.
        super(context, TreeHelper.getSortedNodes(datas, defaultExpandLevel));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_organ, parent, false);
        }
        Node node = datas.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        boolean depart = "1".equals(node.getIs_depart());
        // Departments never get the leader suffix; a position gets it only when is_leader is "1".
        name.setText(depart || !"1".equals(node.getIs_leader()) ? node.getName() : node.getName() + "(负责人)");
        name.setTextColor(c.getResources().getColor(depart ? R.color.tv_color_01 : R.color.tv_color_03));
        int indent = c.getResources().getDimensionPixelSize(R.dimen.margin_15dp);
        // Left padding is one margin_15dp step per level plus one, so level 0 gets one step and
        // level 2 gets three. It is set on every bind because rows are reused across depths.
        convertView.setPadding(indent * (node.getLevel() + 1), 0, indent, 0);
        return convertView;
    }
}
