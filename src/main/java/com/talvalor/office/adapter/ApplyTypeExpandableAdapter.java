/*
 * Shows one expandable group per name in mGroups, each with a single child: a grid of the tiles at
 * the same index of mItems. getChildView builds that grid on every bind with a fresh TileAdapter
 * and an item listener, and the listener chooses what a tap does by comparing the tile's name as a
 * string. Both lists are indexed by group position, so mItems must hold at least as many lists as
 * mGroups, in the same order.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateApplyLeaveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.office.apply.CreateGoodsPurchaseActivity;
import com.talvalor.office.activity.work.office.apply.CreateGoodsUseActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.SelectApprovalTypeEntity;
import com.talvalor.office.view.mGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of application, one group of tiles each. A tile opens its new-application form;
 * 财务报销 goes to the item listener instead (the expense-type dialog), blank tiles do nothing.
 */
public class ApplyTypeExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Checked before FORMS on every tap. It has no FORMS entry, so this tile never starts an
     * Activity by itself.
     */
    private static final String REIMBURSEMENT = "财务报销";
    /**
     * Maps a tile's displayed name to the form Activity it starts. A name must match exactly,
     * character for character, or the tap does nothing. The map is filled once in the static
     * block, shared by all instances and only read afterwards.
     */
    private static final Map<String, Class<?>> FORMS = new HashMap<>();

    static {
        FORMS.put("请假申请", CreateApplyLeaveActivity.class);
        FORMS.put("外出申请", CreateBussinessActivity.class);
        FORMS.put("加班申请", CreateOvertimeActivity.class);
        FORMS.put("考勤异常", CreateAttendanceActivity.class);
        FORMS.put("出差申请", CreateOutBuisinessActivity.class);
        FORMS.put("调休申请", CreateRestActivity.class);
        FORMS.put("现金预支", CreateMoneyPreActivity.class);
        FORMS.put("付款申请", CreatePayApplyActivity.class);
        FORMS.put("开票申请", CreateBillingApplyActivity.class);
        FORMS.put("招聘申请", CreateRecruitmentActivity.class);
        FORMS.put("转正申请", CreatePositiveApplyActivity.class);
        FORMS.put("岗位调动", CreateAdjustmentActivity.class);
        FORMS.put("薪资调整", CreateSalaryApplyActivity.class);
        FORMS.put("离职申请", CreateDepartureApplyActivity.class);
        FORMS.put("用章申请", CreateAkikoActivity.class);
        FORMS.put("招待申请", CreateEntertainActivity.class);
        FORMS.put("名片申请", CreateCardActivity.class);
        FORMS.put("活动申请", CreateActiveActivity.class);
        FORMS.put("证件借用", CreateCitififyBorrowActivity.class);
        FORMS.put("车辆申请", CreateCarApplyActivity.class);
        FORMS.put("物品领用", CreateGoodsUseActivity.class);
        FORMS.put("物品采购", CreateGoodsPurchaseActivity.class);
        FORMS.put("合同申请", CreatContractActivity.class);
    }

    private final Context mContext;
    private final List<String> mGroups;
    private final List<List<SelectApprovalTypeEntity>> mItems;
    /**
     * Optional. While it is null, taps on the reimbursement tile are dropped.
     */
    private RecylerViewItemClikcListener mListener;

    /**
     * The lists are stored as given, not copied, so changes made to them later show up on the next
     * bind.
     */
    public ApplyTypeExpandableAdapter(Context context, List<String> groups, List<List<SelectApprovalTypeEntity>> items) {
        mContext = context;
        mGroups = groups;
        mItems = items;
    }

    public void setOnItemClickListener(RecylerViewItemClikcListener listener) {
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    /** Each group is one child: the grid of its tiles. */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole tile list of the group, which matches its single grid child;
        // childPosition is not used.
        return mItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This is always 0 in practice, because every group has exactly one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_type_group, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(mGroups.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // The grid layout is inflated only once per recycled child view. The adapter and listener
        // below are replaced on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_type_grid, parent, false);
        }
        final List<SelectApprovalTypeEntity> tiles = mItems.get(groupPosition);
        mGridView grid = (mGridView) view.findViewById(R.id.gv);
        // Setting a new TileAdapter on every bind ensures that a grid recycled from another group
        // shows this group's tiles.
        grid.setAdapter(new TileAdapter(tiles));
        // The anonymous listener captures this bind's tiles list, so a tap is resolved against the
        // tiles currently shown.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes this group's tiles only. For example, if the reimbursement tile
                // is third in its group, the listener receives 2, not an index across all groups.
                String name = tiles.get(position).getName();
                if (REIMBURSEMENT.equals(name)) {
                    if (mListener != null) {
                        mListener.inItemClikcListener(position);
                    }
                } else if (FORMS.containsKey(name)) {
                    // The form Activity is started from mContext with no extras.
                    mContext.startActivity(new Intent(mContext, FORMS.get(name)));
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items, so taps are handled only by the grid's own
        // item listener.
        return false;
    }

    /** The tiles of one group: icon and label. */
    private class TileAdapter extends BaseAdapter {
        /**
         * The same list instance as mItems.get(groupPosition); it is only read here.
         */
        private final List<SelectApprovalTypeEntity> mTiles;

        TileAdapter(List<SelectApprovalTypeEntity> tiles) {
            mTiles = tiles;
        }

        @Override
        public int getCount() {
            return mTiles.size();
        }

        @Override
        public Object getItem(int position) {
            return mTiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Recycled tile views are reused, and both the icon and the label are reset below
                // on every bind.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_type, parent, false);
            }
            // getIcon is used directly as a drawable resource id.
            SelectApprovalTypeEntity tile = mTiles.get(position);
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(tile.getIcon());
            ((TextView) view.findViewById(R.id.tv_name)).setText(tile.getName());
            return view;
        }
    }
}
