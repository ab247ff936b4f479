/*
 * Binds comments to rows showing the commenter's name with a full-width colon and the comment text
 * turned into a Spannable by SmileUtil.getSmiledText. Rows from the sixth comment onward are
 * hidden but still counted. Once setContext has stored a non-null name, every row shows that name
 * and content in place of its own comment.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.List;

public class HalfCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<GolleagueHalfCommentEntity> mCommentBeanList;
    private String mName;
    private String mContent;

    public HalfCommentAdapter(Context context, List<GolleagueHalfCommentEntity> commentBeanList) {
        mContext = context;
        mCommentBeanList = commentBeanList;
    }

    /**
     * Stores one name and content that getView applies to every row, and a null name turns this
     * override off. Rows already on screen keep their old text until they are bound again.
     */
    public void setContext(String name, String content){
        mName = name;
        mContent = content;
    }
    @Override
    public int getCount() {
        return mCommentBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_half_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.tv_comment_name);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_comment_content);
            viewHolder.rl_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GolleagueHalfCommentEntity bean = mCommentBeanList.get(position);
        // The appended colon is the full-width "：" character.
        viewHolder.name.setText(bean.getName() + "：");
        String content = bean.getContent();
        Spannable spanncontent = SmileUtil.getSmiledText(mContext, content);
        viewHolder.content.setText(spanncontent);
        // Positions 0-4 are shown and the rest are GONE while still counted, so 8 comments give 5
        // visible rows. The VISIBLE branch resets recycled views that were hidden.
        if (position < 5) {
            viewHolder.rl_comment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_comment.setVisibility(View.GONE);
        }

        // This override runs after the normal binding and replaces both texts, so the name loses
        // its colon and the content loses the SmileUtil spans.
        if (mName != null) {
            viewHolder.name.setText(mName);
            viewHolder.content.setText(mContent);
        }

        return view;
    }

    class ViewHolder {
        private TextView name, content;
        private LinearLayout rl_comment;
    }
}
