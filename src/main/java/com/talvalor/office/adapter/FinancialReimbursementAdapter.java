/*
 * Backs a ListView of reimbursement detail rows, one per FinancialReimbursementEntity, each with a
 * date chosen from a dialog and editable name, amount, bill count and note fields. Every field of
 * an inflated row gets one TextSwitcher watcher. On each text change the watcher reads the field's
 * tag and passes it, a type code and the new text to saveEditData on
 * CreateFinancialReimbursementActivity, so the Context given to the constructor must be that
 * activity. Amount changes also call onAllMoneyListener. Row deletion is handed to
 * onDeleteItemListener, and the first row never shows its delete button.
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
import com.talvalor.office.activity.work.office.apply.CreateFinancialReimbursementActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.view.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinancialReimbursementAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinancialReimbursementEntity> mList;
    /**
     * Both listeners stay null until their setters are called.
     */
    private onDeleteItemListener mOnDeleteItemListener;
    private onAllMoneyListener mOnAllMoneyListener;

    protected Calendar mSDate = Calendar.getInstance();

    public FinancialReimbursementAdapter(Context context, List<FinancialReimbursementEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets a new ViewHolder, which also attaches the watchers. A recycled view gets
        // its holder back from the view tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_financia_reimbursement, null);

            holder = new ViewHolder(view, position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The first detail row cannot be deleted, so its delete button is hidden. A recycled view
        // may come from another position, so visibility is set on every bind.
        if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind so that it reports the position this view now
        // shows.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });

        if (position == 0) {
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // The heading is numbered from 1; for example, position 2 shows 报销明细(3).
        holder.tv_num.setText("报销明细(" + (position + 1) + ")");
        // The anonymous click listener needs an effectively final reference, and holder is
        // assigned in two branches.
        ViewHolder finalHolder = holder;
        holder.et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDate(finalHolder.et_date);
            }
        });
        // Tags encode the row position and field type for TextSwitcher
        holder.et_date.setTag(position * 100 + 1);
        // For example, at row 2 the name field gets tag 202 and the amount field gets 203. The
        // last digit matches the type code its TextSwitcher was built with. The tags are set
        // before the texts below, so the watchers fired by setText read this row's tags rather
        // than tags from an earlier bind.
        holder.et_name.setTag(position * 100 + 2);
        holder.et_money.setTag(position * 100 + 3);
        holder.et_bill_cont.setTag(position * 100 + 4);
        holder.et_info.setTag(position * 100 + 5);

        // Each setText below fires that field's watcher, so binding a row also calls saveEditData
        // with the entity's own values. Setting the amount calls setAllMoney, so that listener
        // must be registered before the list is shown.
        FinancialReimbursementEntity bean = mList.get(position);
        holder.et_date.setText(bean.getDate());
        holder.et_name.setText(bean.getName());
        // A null amount clears the field instead of showing the text null; any other value is
        // rendered through string concatenation.
        if (bean.getMoney() != null) {
            holder.et_money.setText(bean.getMoney() + "");
        } else {
            holder.et_money.setText("");
        }
        holder.et_bill_cont.setText(bean.getBill_count());
        holder.et_info.setText(bean.getInfo());

        return view;
    }

    /**
     * The watchers hold this object and read tags from it, so they follow whatever row the view is
     * currently bound to.
     */
    private class ViewHolder {
        private RelativeLayout rl_delete;
        private TextView tv_num;
        private TextView tv_delete;
        private TextView et_date;
        private EditText et_name;
        private EditText et_money;
        private EditText et_bill_cont;
        private EditText et_info;

        public ViewHolder(View view, int position) {
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            et_date = (TextView) view.findViewById(R.id.et_date);
            et_name = (EditText) view.findViewById(R.id.et_name);
            et_money = (EditText) view.findViewById(R.id.et_money);
            et_bill_cont = (EditText) view.findViewById(R.id.et_bill_cont);
            et_info = (EditText) view.findViewById(R.id.et_info);


            // Watchers are attached once per inflated view, not on each bind, so a recycled row
            // does not collect extra watchers.
            et_date.addTextChangedListener(new TextSwitcher(this, "1"));
            et_name.addTextChangedListener(new TextSwitcher(this, "2"));
            et_money.addTextChangedListener(new TextSwitcher(this, "3"));
            et_bill_cont.addTextChangedListener(new TextSwitcher(this, "4"));
            et_info.addTextChangedListener(new TextSwitcher(this, "5"));
        }
    }

    /**
     * Opens TimeUtil's year-month-day picker and writes the chosen date into the given field. That
     * setText fires the date watcher, which saves the value.
     */
    private void showStartDate(final TextView et_date) {

        TimeUtil.timeDialog(mContext, DateType.TYPE_YMD, new DataViewClickListener() {
            @Override
            public void setDataViewClickListener(Date date) {
                // The single d leaves the day unpadded, so day 5 is written as 5, not 05.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");

                et_date.setText(sdf.format(date));

            }
        });
    }

    /**
     * Each watcher is tied to one field of one holder, and mType selects which field's tag to
     * read.
     */
    class TextSwitcher implements TextWatcher {

        private ViewHolder mHolder;
        private String mType;

        public TextSwitcher(ViewHolder holder, String type) {
            this.mHolder = holder;
            mType = type;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // position receives the whole tag, for example 203 for the amount field of row 2. That
            // value goes to saveEditData together with mType.
            int position = 0;
            if ("1".equals(mType)) {
                position = (int) mHolder.et_date.getTag();

                ((CreateFinancialReimbursementActivity) mContext).saveEditData(position, mType, charSequence.toString());

            } else if ("2".equals(mType)) {
                position = (int) mHolder.et_name.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(position, mType, charSequence.toString());

            } else if ("3".equals(mType)) {

                position = (int) mHolder.et_money.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(position, mType, charSequence.toString());

                // Runs on every change to the amount text, after the new amount has been passed to
                // saveEditData.
                mOnAllMoneyListener.setAllMoney();
            } else if ("4".equals(mType)) {
                position = (int) mHolder.et_bill_cont.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(position, mType, charSequence.toString());

            } else if ("5".equals(mType)) {
                position = (int) mHolder.et_info.getTag();
                ((CreateFinancialReimbursementActivity) mContext).saveEditData(position, mType, charSequence.toString());

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Implemented by the host to remove the row at the given position.
     */
    public interface onDeleteItemListener {
        void deleteItemListener(int position);
    }

    public void setOnDeleteItemListener(onDeleteItemListener onDeleteItemListener) {
        this.mOnDeleteItemListener = onDeleteItemListener;
    }

    /**
     * Implemented by the host to recompute the total after an amount changes.
     */
    public interface onAllMoneyListener {
        void setAllMoney();
    }

    public void setAllMoneyListenerListener(onAllMoneyListener onDeleteItemListener) {
        this.mOnAllMoneyListener = onDeleteItemListener;
    }
}
