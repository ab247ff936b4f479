/*
 * Renders one editable row per GoodsUseEntity and hands every text change to
 * CreateGoodsUseActivity instead of writing it into the list. Each EditText gets one TextSwitcher
 * when its holder is built. The row a field belongs to is carried in the view's tag, which getView
 * rewrites on every bind, so a recycled field reports edits for the row it now shows. Deleting is
 * delegated to onDeleteItemListener, which must be set before the delete area of any row other
 * than the first is tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateGoodsUseActivity;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/**
 * The goods-use rows (name, quantity, unit). Edits go back to the form, which the context is,
 * through its saveEditData (tag row * 10 + 1) and saveEditData1 (row * 10 + 2 quantity, row * 10 + 3
 * unit).
 */
public class CreateGoodsUseAdapter extends BaseAdapter {
    /**
     * Must be a CreateGoodsUseActivity, because both save methods cast it and would throw
     * ClassCastException otherwise.
     */
    protected final Context mContext;
    /**
     * Read for the row count and the row texts; this adapter never changes it.
     */
    private final List<GoodsUseEntity> mList;
    private onDeleteItemListener mOnDeleteItemListener;

    public CreateGoodsUseAdapter(Context context, List<GoodsUseEntity> list) {
        mContext = context;
        mList = list;
    }

    /** Hands the edited name (type "1") to the form. */
    protected void saveEditData(int tag, String text) {
        ((CreateGoodsUseActivity) mContext).saveEditData(tag, text);
    }

    /** Hands the edited quantity or unit to the form. */
    protected void saveEditData1(int tag, String type, String text) {
        ((CreateGoodsUseActivity) mContext).saveEditData1(tag, type, text);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with a null parent, so layout params declared on the XML root
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_use, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row stays; later rows can be deleted.
        holder.tv_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.tv_num.setText("领用明细(" + (position + 1) + ")");
        // A fresh listener capturing this bind's position replaces the old one, so a recycled row
        // deletes the row it now shows.
        holder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check repeats the first-row rule because only tv_delete is hidden for row 0,
                // while rl_delete stays clickable.
                if (position != 0) {
                    mOnDeleteItemListener.deleteItemListener(position);
                }
            }
        });
        // Tags before texts: setText fires the watchers, which save under the tag's row.
        holder.et_name.setTag(position * 10 + 1);
        // For example, row 2 gets the tags 21 for name, 22 for quantity and 23 for unit.
        holder.et_num.setTag(position * 10 + 2);
        holder.et_units.setTag(position * 10 + 3);
        GoodsUseEntity bean = mList.get(position);
        holder.et_name.setText(bean.getName());
        holder.et_num.setText(bean.getNum());
        holder.et_units.setText(bean.getUnits());
        return convertView;
    }

    class ViewHolder {
        private final RelativeLayout rl_delete;
        private final TextView tv_num;
        private final TextView tv_delete;
        private final EditText et_name;
        private final EditText et_num;
        private final EditText et_units;

        ViewHolder(View view) {
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            et_name = (EditText) view.findViewById(R.id.et_name);
            et_num = (EditText) view.findViewById(R.id.et_num);
            et_units = (EditText) view.findViewById(R.id.et_units);
            // Watchers are attached once per holder, never per bind, so a reused EditText never
            // piles up duplicate watchers.
            et_name.addTextChangedListener(new TextSwitcher(et_name, "1"));
            et_num.addTextChangedListener(new TextSwitcher(et_num, "2"));
            et_units.addTextChangedListener(new TextSwitcher(et_units, "3"));
        }
    }

    /** Hands one field's text to the form, for the row its tag names. */
    class TextSwitcher implements TextWatcher {
        private final EditText mView;
        private final String mType;

        TextSwitcher(EditText view, String type) {
            mView = view;
            mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A field with no tag has no row to save to, so its change is ignored.
            if (mView.getTag() == null) {
                return;
            }
            // The tag is read when the text changes, so the row is whichever one getView last
            // assigned to this view.
            int tag = (int) mView.getTag();
            // Type "1" (the name) goes through saveEditData with only the tag; types "2" and "3"
            // go through saveEditData1, which also receives the type.
            if ("1".equals(mType)) {
                saveEditData(tag, s.toString());
            } else {
                saveEditData1(tag, mType, s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void setOnDeleteItemListener(onDeleteItemListener onDeleteItemListener) {
        mOnDeleteItemListener = onDeleteItemListener;
    }

    /**
     * Receives the position of the row whose delete area was tapped; position 0 is never passed.
     */
    public interface onDeleteItemListener {
        void deleteItemListener(int position);
    }
}
