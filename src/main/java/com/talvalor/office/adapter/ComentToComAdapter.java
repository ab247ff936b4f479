/*
 * Draws each reply as a plain TextView built in code rather than inflated from a layout. The text
 * is the replier's name and a full-width colon, followed by the reply content run through
 * SmileUtil.getSmiledText.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.List;

/** The replies under a comment, one line each: "name：reply". */
public class ComentToComAdapter extends SimpleBaseAdapter<ColleagueGroupAllReplayEntity> {
    public ComentToComAdapter(Context context, List<ColleagueGroupAllReplayEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView line = (TextView) view;
        // Padding and text colour are set only when the view is created; a recycled TextView keeps
        // them.
        if (line == null) {
            line = new TextView(c);
            line.setPadding(0, 4, 0, 4);
            line.setTextColor(c.getResources().getColor(R.color.tv_color_01));
        }
        ColleagueGroupAllReplayEntity reply = datas.get(position);
        // setText replaces whatever the recycled view held before append adds the content, so
        // replies never accumulate in one line.
        line.setText(reply.getDo_name() + "：");
        line.append(SmileUtil.getSmiledText(c, reply.getContent()));
        return line;
    }
}
