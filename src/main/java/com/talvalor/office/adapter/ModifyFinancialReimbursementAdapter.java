/*
 * Backs an editable list of reimbursement detail rows, each with a date, name, amount, bill count
 * and note, plus a delete control on every row but the first. Edits do not update the entities
 * directly. Each field's TextWatcher sends its text to the hosting
 * ModifyFinancialReimbursementActivity through saveEditData, keyed by a tag that encodes row and
 * field. Amount edits also fire the all-money listener so a total can be recomputed. The Context
 * must be that activity, and both listeners must be set before the user deletes a row or types an
 * amount.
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
import com.talvalor.office.activity.work.approve.ModifyFinancialReimbursementActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.view.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModifyFinancialReimbursementAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinancialReimbursementEntity> mList;
    /**
     * Receives the row position when a row's delete text is tapped.
     */
    private onDeleteItemListener mOnDeleteItemListener;
    /**
     * Told after every amount change, after the new text has been passed to saveEditData.
     */
    private onAllMoneyListener mOnAllMoneyListener;

    public ModifyFinancialReimbursementAdapter(Context mContext, List<FinancialReimbursementEntity> mList){

        this.mContext = mContext;
        this.mList = mList;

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
        ViewHolder holder = null;
        if(convertView==null){
             convertView = LayoutInflater.from(mContext).inflate(R.layout.item_financia_reimbursement,null);
           // Views are inflated once per recycled row, and the holder, along with the text
           // watchers it attaches, stays with that view through setTag.
           holder = new ViewHolder(convertView,position);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The final copy lets the anonymous date click handler reach this row's date view.
        final ViewHolder  mHolder = holder;
        // The first detail row gets no delete control. Visibility is set in both branches because
        // a recycled view may arrive in either state.
        if(position==0){
            holder.tv_delete.setVisibility(View.GONE);
        }else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // Reports the adapter position to mOnDeleteItemListener; removing the row and refreshing
        // the list are left to that listener.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnDeleteItemListener.deleteItemListener(position);
            }
        });
        if(position==0){
            holder.tv_delete.setVisibility(View.GONE);
        }else {
            holder.tv_delete.setVisibility(View.VISIBLE);
        }
        // Shows a one-based row label, so position 0 reads "报销明细(1)".
        holder.tv_num.setText("报销明细("+(position+1)+")");
        holder.et_date.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Opens the date picker, whose result is written into this row's date field.
                showStartDate( mHolder.et_date);
            }
        });

        FinancialReimbursementEntity bean = mList.get(position);

        // Each tag is position*100 plus a field code from 1 to 5, so row 2's amount field carries
        // 203. The tags are set before the setText calls below, which matters because those calls
        // fire the watchers. Those watchers then report under this row's tag rather than the tag
        // left over from the row the view last showed.
        holder.et_date.setTag(position*100 + 1);
        holder.et_name.setTag(position*100 + 2);
        holder.et_money.setTag(position*100 + 3);
        holder.et_bill_cont.setTag(position*100 + 4);
        holder.et_info.setTag(position*100 + 5);

        holder.et_date.setText(bean.getDate());
        holder.et_name.setText(bean.getName());
        // A null amount clears the field. Otherwise the value is turned into text, so a recycled
        // view never keeps the previous row's amount.
        if(bean.getMoney() != null) {
            holder.et_money.setText(bean.getMoney()+"");
        }else {
            holder.et_money.setText("");
        }
        holder.et_bill_cont.setText(bean.getBill_count());
        holder.et_info.setText(bean.getInfo());
        return convertView;
    }

    private class ViewHolder{
        private TextView tv_num;
        private TextView tv_delete;
        private TextView et_date;
        private EditText et_name;
        private EditText et_money;
        private EditText et_bill_cont;
        private EditText et_info;
        private RelativeLayout rl_delete;
        /**
         * Finds each field once and attaches one watcher per field. The watcher's type string
         * matches the field code used in the tags.
         */
        public ViewHolder( View convertView, int position){

            rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            et_date = (TextView) convertView.findViewById(R.id.et_date);
            et_name = convertView.findViewById(R.id.et_name);
            et_money = convertView.findViewById(R.id.et_money);
            et_bill_cont = convertView.findViewById(R.id.et_bill_cont);
            et_info = convertView.findViewById(R.id.et_info);
            et_date.addTextChangedListener(new TextSwitcher(this,"1"));
            et_name.addTextChangedListener(new TextSwitcher(this,"2"));
            et_money.addTextChangedListener(new TextSwitcher(this,"3"));
            et_bill_cont.addTextChangedListener(new TextSwitcher(this,"4"));
            et_info.addTextChangedListener(new TextSwitcher(this,"5"));


        }
    }

    /**
     * Shows a year-month-day picker through TimeUtil and writes the chosen date into the given
     * field. That write triggers the field's watcher and so saves the date.
     */
    private void showStartDate(final TextView et_date ) {
        TimeUtil.timeDialog(mContext, DateType.TYPE_YMD, new DataViewClickListener() {
            @Override
            public void setDataViewClickListener(Date date) {
                // The month is zero-padded but the day is not, because the pattern uses a single
                // d; day five prints as 5, not 05.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                et_date.setText(sdf.format(date));


            }
        });

    }

    /**
     * One instance watches one field of one holder. On each change it reads that field's current
     * tag, so it always reports the row the view is showing now.
     */
    class TextSwitcher implements TextWatcher {

        private  ViewHolder mHolder;
        private String mType;
        public TextSwitcher(ViewHolder mHolder,String type){
            this.mHolder = mHolder;
            this.mType = type;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Picks the field by type. The value passed to saveEditData is the whole tag (row*100
            // plus field code), not the bare row index, so the activity must split it.
            if("1".equals(mType)){
                int position = (int) mHolder.et_date.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(position,mType,charSequence.toString());

            }else if("2".equals(mType)){
                int position = (int) mHolder.et_name.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(position,mType,charSequence.toString());
            }else if("3".equals(mType)){
                int position = (int) mHolder.et_money.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(position,mType,charSequence.toString());
                // Runs after the amount has been passed on, so the listener sees the edited value
                // when it recomputes.
                mOnAllMoneyListener.setAllMoney();
            }else if("4".equals(mType)){
                int position = (int) mHolder.et_bill_cont.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(position,mType,charSequence.toString());

            }else if("5".equals(mType)){
                int position = (int) mHolder.et_info.getTag();
                ((ModifyFinancialReimbursementActivity) mContext).saveEditData(position,mType,charSequence.toString());

            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
            
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the position of the row whose
     * delete was tapped.
     */
    public interface onDeleteItemListener{

        public void deleteItemListener(int position);

    }

    public void setOnDeleteItemListener(onDeleteItemListener onDeleteItemListener){

        this.mOnDeleteItemListener = onDeleteItemListener;

    }

    /**
     * Registers the callback that runs after each amount edit.
     */
    public void setAllMoneyListenerListener(onAllMoneyListener onDeleteItemListener){
        this.mOnAllMoneyListener = onDeleteItemListener;
    }

    /**
     * Implemented by the screen to recompute the total amount after any amount change.
     */
    public interface onAllMoneyListener{

        public void setAllMoney();
    }
}
