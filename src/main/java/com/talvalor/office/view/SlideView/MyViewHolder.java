/*
 * Holds the views of a row with a note section and a product section, found once per holder so
 * that the adapter can show one section and fill it without searching.
 */
package com.talvalor.office.view.SlideView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;

/**
 * A row of work_activity_audionote_item: a note section (tag colour, name, length) and a product
 * section (category or storehouse name with an edit icon), of which the adapter shows one.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    public View rl_note;
    public View rl_product;
    public TextView tv_pro_name;
    public View iv_edit;
    public ImageView iv_note_tag;
    public TextView tv_note_name;
    public TextView tv_note_time;

    public MyViewHolder(View itemView) {
        // Ids missing from the inflated layout leave their field null; an id on a view of another
        // type makes its cast throw.
        super(itemView);
        rl_note = itemView.findViewById(R.id.rl_note);
        rl_product = itemView.findViewById(R.id.rl_product);
        tv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
        iv_edit = itemView.findViewById(R.id.iv_edit);
        iv_note_tag = (ImageView) itemView.findViewById(R.id.iv_note_tag);
        tv_note_name = (TextView) itemView.findViewById(R.id.tv_note_name);
        tv_note_time = (TextView) itemView.findViewById(R.id.tv_note_time);
    }
}
