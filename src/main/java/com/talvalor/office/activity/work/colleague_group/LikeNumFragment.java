/*
 * Shows the entries of a GroupZanMemberEntity JSON array passed in the zanMember argument.
 * onCreateView parses the argument into mList before the view exists. onViewCreated hands that
 * same list to a LikeNumAdapter on lv_like. onDestroyView empties the list, so a rebuilt view does
 * not show each entry twice.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.LikeNumAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.GroupZanMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class LikeNumFragment extends BaseFragment {

    private List<GroupZanMemberEntity> mList = new ArrayList<>();
    private String mZanMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If zanMember is missing from the arguments, the list stays empty.
        mZanMember = getArguments().getString("zanMember");
        if (mZanMember != null) {
            List<GroupZanMemberEntity> groupZanMemberEntities = JSON.parseArray(mZanMember, GroupZanMemberEntity.class);
            // addAll keeps the same list object that the adapter is given later.
            mList.addAll(groupZanMemberEntities);
        }
        return inflater.inflate(R.layout.fragment_like_num, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv_like = (ListView) view.findViewById(R.id.lv_like);
        LikeNumAdapter likeNumAdapter = new LikeNumAdapter(getContext(), mList);
        lv_like.setAdapter(likeNumAdapter);
        likeNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is emptied with the view, which is made again from the arguments.
        mList.clear();
    }
}
