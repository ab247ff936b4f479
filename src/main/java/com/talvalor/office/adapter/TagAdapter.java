/*
 * Shows tag items from the inherited datas list as audionote_dialog_item rows, each with its
 * label, a colour icon loaded through Picasso and a marker image. The marker appears only on the
 * row whose numeric id equals selectedPositionId. Callers move the highlight by calling
 * setSelectedPosition and then letting the list redraw.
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
import com.talvalor.office.entity.TagEntity;

import java.util.List;

public class TagAdapter extends SimpleBaseAdapter<TagEntity.ResultBean> {

    public TagAdapter(Context context, List<TagEntity.ResultBean> datas) {
        super(context, datas);
    }

    /**
     * Despite its name, this holds an item id, not a list position, since getView compares it with
     * each row's parsed getId. It starts at 8, so before any setter call the row whose id is 8, if
     * any, is marked.
     */
    private int selectedPositionId = 8;
    public int getSelectedPosition() {
        return selectedPositionId;
    }

    /**
     * Only stores the id; rows show the change the next time they are bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPositionId) {
        this.selectedPositionId = selectedPositionId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagAdapter.viewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.audionote_dialog_item, parent, false);
            vh = new TagAdapter.viewHolder();
            vh.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            vh.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
            vh.iv_dh = (ImageView) convertView.findViewById(R.id.iv_dh);
            convertView.setTag(vh);
        } else {
            vh = (TagAdapter.viewHolder) convertView.getTag();
        }
        vh.tv_tag.setText(datas.get(position).getLabel());
        // Colour strings "0" to "6" map to icon_note_tag_01 to icon_note_tag_07 and "7" maps to
        // icon_note_tag_no, so "3" gives icon_note_tag_04. equals is called on getColour, so a
        // null colour throws here.
        if (datas.get(position).getColour().equals("0")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_01).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("1")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_02).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("2")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_03).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("3")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_04).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("4")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_05).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("5")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_06).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("6")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_07).into(vh.iv_tag);
        } else if (datas.get(position).getColour().equals("7")) {
            Picasso.with(c).load(R.drawable.icon_note_tag_no).into(vh.iv_tag);
        }
        // getId is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException.
        // Both branches set the visibility, so a recycled row never keeps the marker of the item
        // it showed before.
        if (selectedPositionId == Integer.parseInt(datas.get(position).getId())) {
            vh.iv_dh.setVisibility(View.VISIBLE);
        } else {
            vh.iv_dh.setVisibility(View.GONE);
        }
        return convertView;
    }

    class viewHolder {
        ImageView iv_tag, iv_dh;
        TextView tv_tag;
    }
}
