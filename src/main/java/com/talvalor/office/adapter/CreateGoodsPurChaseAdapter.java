/*
 * ListView adapter for the rows of a goods-purchase form, each with editable type, name, spec,
 * quantity, unit and unit price fields, plus a computed total. Every text change is reported
 * straight to the hosting GoodsPurchaseParticularsActivity through saveEditData. Each field
 * carries a tag that encodes its row and field number, and each watcher knows its field type, so
 * one shared set of watchers per recycled row can report the right cell. A change to quantity or
 * unit price recomputes the total text, which then fires the total's own watcher and is saved as
 * field 7. Delete taps are forwarded to onDeleteItemListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.GoodsPurchaseParticularsActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Function:物品采购价格
 */
public class CreateGoodsPurChaseAdapter extends BaseAdapter {


    private Context mContext;
    private List<GoodsPurchaseEntity> mList;
    /**
     * Called from the delete area's click handler with no null check, so it must be set before any
     * row other than the first is shown.
     */
    private onDeleteItemListener mOnDeleteItemListener;
    /**
     * The pattern "##.##" keeps at most two fractional digits and drops trailing zeros. For
     * example, 3 × 2.5 gives "7.5", and 3 × 1.333 = 3.999 gives "4".
     */
    private final DecimalFormat mFormat;

    public CreateGoodsPurChaseAdapter(Context context, List<GoodsPurchaseEntity> list) {

        this.mContext = context;
        this.mList = list;

        mFormat = new DecimalFormat("##.##");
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

        ViewHolder viewHolder;
        if (convertView == null) {

            // With a null root, the item layout's root layout_* attributes are not applied, and
            // the ListView supplies default layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_purchase, null);
            viewHolder = new ViewHolder(convertView, position);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The first detail row has no delete label, so the form always keeps at least one row.
        // Both branches set the visibility because converted views can come from any row.
        if (position == 0) {

            viewHolder.tv_delete.setVisibility(View.GONE);

        } else {

            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
        // The heading counts from 1, so position 0 reads "采购明细(1)".
        viewHolder.tv_num.setText("采购明细(" + (position + 1) + ")");
        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //删除
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });

        //给填写控件绑定tag
        viewHolder.et_type.setTag(position * 100 + 1);
        // Each tag is position * 100 + field number; for example, row 2's unit price is tagged
        // 206. The watchers pass this encoded value, not the bare row index, to saveEditData.
        // These tags must be set before the setText calls below: those calls fire the watchers,
        // which read the tag, and on a new row the tags would otherwise still be null or hold the
        // previous row's values.
        viewHolder.et_name.setTag(position * 100 + 2);
        viewHolder.et_norms.setTag(position * 100 + 3);
        viewHolder.et_num.setTag(position * 100 + 4);
        viewHolder.et_units.setTag(position * 100 + 5);
        viewHolder.et_unit_price.setTag(position * 100 + 6);
        viewHolder.tv_all_price.setTag(position * 100 + 7);


        // Refilling the fields fires every watcher, so the bound values are echoed back through
        // saveEditData. Setting quantity or unit price also recomputes the total from whatever the
        // other field holds at that moment.
        GoodsPurchaseEntity bean = mList.get(position);
        viewHolder.et_type.setText(bean.getType());
        viewHolder.et_name.setText(bean.getName());
        viewHolder.et_norms.setText(bean.getNorms());
        viewHolder.et_num.setText(bean.getNum());
        viewHolder.et_units.setText(bean.getUnits());
        viewHolder.et_unit_price.setText(bean.getUnit_price());
        viewHolder.tv_all_price.setText(bean.getAll_price());

        return convertView;
    }

    class ViewHolder {

        private EditText et_type;
        private EditText et_name;
        private EditText et_norms;
        private EditText et_num;
        private EditText et_units;
        private EditText et_unit_price;
        private TextView tv_all_price;
        private TextView tv_delete;
        private TextView tv_num;
        private RelativeLayout rl_delete;

        /**
         * Each watcher is attached once per inflated row and stays with the view as it is
         * recycled. The watcher finds its current row through the field's tag rather than a
         * captured position.
         */
        public ViewHolder(View convertView, int position) {

            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_all_price = (TextView) convertView.findViewById(R.id.tv_all_price);
            rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            et_type = (EditText) convertView.findViewById(R.id.et_type);
            et_name = (EditText) convertView.findViewById(R.id.et_name);
            et_norms = (EditText) convertView.findViewById(R.id.et_norms);
            et_num = (EditText) convertView.findViewById(R.id.et_num);
            et_units = (EditText) convertView.findViewById(R.id.et_units);
            et_unit_price = (EditText) convertView.findViewById(R.id.et_unit_price);

            et_type.addTextChangedListener(new TextSwitcher(this, "1"));
            et_name.addTextChangedListener(new TextSwitcher(this, "2"));
            et_norms.addTextChangedListener(new TextSwitcher(this, "3"));
            et_num.addTextChangedListener(new TextSwitcher(this, "4"));
            et_units.addTextChangedListener(new TextSwitcher(this, "5"));
            et_unit_price.addTextChangedListener(new TextSwitcher(this, "6"));
            tv_all_price.addTextChangedListener(new TextSwitcher(this, "7"));


        }

    }

    /**
     * A TextWatcher bound to one holder and one field type, "1" through "7", matching the tag
     * suffixes set in getView. Only onTextChanged does work; it calls saveEditData for that field.
     */
    class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;
        private String mType;

        public TextSwitcher(ViewHolder holder, String type) {

            this.mHolder = holder;
            this.mType = type;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if ("1".equals(mType)) {


                // mContext must be a GoodsPurchaseParticularsActivity, or this cast throws a
                // ClassCastException on the first text change.
                int position = (int) mHolder.et_type.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());


            } else if ("2".equals(mType)) {

                int position = (int) mHolder.et_name.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());


            } else if ("3".equals(mType)) {

                int position = (int) mHolder.et_norms.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());


            } else if ("4".equals(mType)) {

                int position = (int) mHolder.et_num.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());

                // Recomputes the total whenever the quantity changes. Text that is not yet a
                // complete number, such as a lone ".", counts as 0.
                String et_num = mHolder.et_num.getText().toString();
                String units_price = mHolder.et_unit_price.getText().toString();

                // Both fields must be non-empty for a product. Otherwise the total is reset to
                // "0", which also fires the total's watcher and saves "0".
                if (!TextUtils.isEmpty(et_num) && !TextUtils.isEmpty(units_price)) {

                    double all_price = parseOrZero(et_num) * parseOrZero(units_price);
                    String formatted = mFormat.format(all_price);
                    // Setting this text fires the field-7 watcher below, which saves the new total
                    // for this row.
                    mHolder.tv_all_price.setText("" + formatted);

                } else {

                    mHolder.tv_all_price.setText("0");
                }

            } else if ("5".equals(mType)) {

                int position = (int) mHolder.et_units.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());


            } else if ("6".equals(mType)) {

                int position = (int) mHolder.et_unit_price.getTag();
                ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());

                // This is the same recomputation as the quantity branch, so editing either factor
                // keeps the total current.
                String et_num = mHolder.et_num.getText().toString();
                String units_price = mHolder.et_unit_price.getText().toString();

                if (!TextUtils.isEmpty(et_num) && !TextUtils.isEmpty(units_price)) {

                    double all_price = parseOrZero(et_num) * parseOrZero(units_price);
                    String formatted = mFormat.format(all_price);
                    mHolder.tv_all_price.setText("" + formatted);

                } else {

                    mHolder.tv_all_price.setText("0");
                }
            } else if("7".equals(mType)) {

                // This branch checks the tag for null before unboxing it. The total field is the
                // only one whose watcher guards a null tag.
                if(mHolder.tv_all_price.getTag() != null) {

                    int position = (int) mHolder.tv_all_price.getTag();
                    ((GoodsPurchaseParticularsActivity) mContext).saveEditData(position, mType, s.toString());
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        /**
         * Returns 0 for any text that Double.parseDouble rejects, such as "-" on its own. Text
         * such as "12." still parses as 12.0.
         */
        private double parseOrZero(String text) {

            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * 删除方法
     *
     * @param onDeleteItemListener
     */
    public void setOnDeleteItemListener(onDeleteItemListener onDeleteItemListener) {

        mOnDeleteItemListener = onDeleteItemListener;
    }

    public interface onDeleteItemListener {

        void deleteItemListener(int position);
    }
}
