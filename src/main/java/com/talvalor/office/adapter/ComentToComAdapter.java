package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.List;

/** The replies under a comment, one line each: "name：reply". */
public class ComentToComAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ColleagueGroupAllReplayEntity> mList;

    public ComentToComAdapter(Context context, List<ColleagueGroupAllReplayEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView line = (TextView) view;
        if (line == null) {
            line = new TextView(mContext);
            line.setPadding(0, 4, 0, 4);
            line.setTextColor(mContext.getResources().getColor(R.color.tv_color_01));
        }
        ColleagueGroupAllReplayEntity reply = mList.get(position);
        line.setText(reply.getDo_name() + "：");
        line.append(SmileUtil.getSmiledText(mContext, reply.getContent()));
        return line;
    }
}
