/*
 * Shows a prebuilt list of comments for one group. The JSON array passed in the arguments is
 * parsed into mList, bound to an AllCommentAdapter once the view exists, and comment actions from
 * the adapter are forwarded to the listener registered through ToCommentListener. mList lives as
 * long as the fragment instance, so it is filled in onCreateView and emptied in onDestroyView.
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
import com.talvalor.office.adapter.AllCommentAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.utils.SharedPutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取所有评论的Fragment
 */

public class CommentFragment extends BaseFragment implements AllCommentAdapter.OnCommentFuncListener {
    /*用户信息*/
    private String mUserID;
    private String mCompID;
    private List<GroupAllCommentEntity1> mCommentBeen;
    /**
     * Backing list handed to the adapter; the same instance is only refilled or cleared, so the
     * adapter's reference to it stays valid.
     */
    private ArrayList<GroupAllCommentEntity1> mList = new ArrayList<>();
    private AllCommentAdapter mAdapter;
    private String mGroup_id;
    private OnToCommentListener mOnToCommentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        try {
            String allComment = bundle.getString("AllComment");
            mGroup_id = bundle.getString("Group_id");
            mCommentBeen = JSON.parseArray(allComment, GroupAllCommentEntity1.class);
            mList.addAll(mCommentBeen);
        } catch (Exception e) {

        }
        return inflater.inflate(R.layout.fragment_like_num, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        ListView lv_like = (ListView) view.findViewById(R.id.lv_like);
        // 设置适配器
        mAdapter = new AllCommentAdapter(getContext(), mList, mUserID, mCompID, mGroup_id);
        lv_like.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnCommentFuncListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing pairs with the addAll in onCreateView: when the view is rebuilt, the comments
        // are parsed and added again, so old entries left here would show each comment twice.
        mList.clear();
    }

    @Override
    public void onComent(GroupAllCommentEntity1 bean, List<ColleagueGroupAllReplayEntity> replayList) {
        // A listener must be registered through ToCommentListener before the user triggers a
        // comment action; the adapter is passed along with the comment and its replies so the
        // receiver works on the same list.
        mOnToCommentListener.toComment(bean, mAdapter, replayList);
    }

    public interface OnToCommentListener {
        void toComment(GroupAllCommentEntity1 commentBean, AllCommentAdapter adapter, List<ColleagueGroupAllReplayEntity> replayList);
    }

    public void ToCommentListener(OnToCommentListener onToCommentListener) {
        mOnToCommentListener = onToCommentListener;
    }
}
