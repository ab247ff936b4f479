/*
 * Fills a grid of feature tiles with title, icon and an unread badge. A long press switches every
 * tile into an edit look. In normal mode the badge shows the entry's flag count; in edit mode the
 * delete icon replaces the badge and the hot mark. All tiles share the isEdit field, so setting it
 * on one long press and calling notifyDataSetChanged redraws every tile in edit mode.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApplygvEntity;

import java.util.List;

public class ApplyGvAdapter extends SimpleBaseAdapter<ApplygvEntity> {
    /**
     * Starts false, and a long press on any tile sets it to true.
     */
    private boolean isEdit ;
    public ApplyGvAdapter(Context c, List<ApplygvEntity> datas) {
        super(c, datas);
        isEdit =isEdit;
    }

    @Override
   public View getView(int i, View convertView, ViewGroup viewGroup){
        viewHolder mHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_apply_gvitem,viewGroup,false);
            mHolder = new viewHolder();
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tv_msgnum = (TextView) convertView.findViewById(R.id.tv_msgnum);
            mHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            mHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            mHolder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            convertView.setTag(mHolder);
        }else {
            mHolder = (viewHolder) convertView.getTag();
        }
        mHolder.tv_name.setText(datas.get(i).title);
        mHolder.iv_content.setImageResource(datas.get(i).photo);
        if (isEdit) {
            mHolder.iv_del.setVisibility(View.VISIBLE);
            mHolder.tv_msgnum.setVisibility(View.GONE);
            mHolder.iv_hot.setVisibility(View.GONE);
        }else{
            mHolder.iv_del.setVisibility(View.GONE);
            // flag is the badge count: 0 hides the badge, 1 to 99 show the number, and anything
            // above shows 99+, so 150 gives 99+.
            if(datas.get(i).flag == 0){
                mHolder.tv_msgnum.setVisibility(View.GONE);
            }else {
                mHolder.tv_msgnum.setVisibility(View.VISIBLE);
                if (datas.get(i).flag>99){
                    mHolder.tv_msgnum.setText("99+");
                }else {
                    mHolder.tv_msgnum.setText(datas.get(i).flag + "");
                }
            }
        }

        final viewHolder finalHolder = mHolder;
        // Changes this tile at once, then redraws the rest through notifyDataSetChanged. Returning
        // false leaves the long press unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!isEdit){
                    isEdit =true;
                    finalHolder.iv_del.setVisibility(View.VISIBLE);
                    finalHolder.tv_msgnum.setVisibility(View.GONE);
                    finalHolder.iv_hot.setVisibility(View.GONE);
                        notifyDataSetChanged();
                }

                return false;
            }
        });

        return convertView;
    }



    class viewHolder{
        private TextView tv_name;  //分类名称
        private ImageView iv_content,iv_hot;
        private ImageView iv_del;
        private TextView tv_msgnum;
    }
}
