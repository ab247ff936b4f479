/*
 * Shows a list of forwards parsed from the JSON string passed as the "AllForward" argument.
 * onCreateView fills mList, and onViewCreated hands the list to an AllTranspondAdapter.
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
import com.talvalor.office.adapter.AllTranspondAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.GroupAllForwardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * TranspondFragment类文件，转发
 */
public class TranspondFragment extends BaseFragment {
    /**
     * Created once with the fragment and kept across view recreations; onCreateView adds to it and
     * onDestroyView empties it.
     */
    private ArrayList<GroupAllForwardBean> mList;

    public TranspondFragment() {
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the view is created, and the rows are added only when
        // the string is present.
        String allComment = getArguments().getString("AllForward");
        List<GroupAllForwardBean> forwardBeen = JSON.parseArray(allComment, GroupAllForwardBean.class);
        if (allComment != null) {
            mList.addAll(forwardBeen);
        }
        View view = inflater.inflate(R.layout.fragment_transpond, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView lv_lall_comment = (ListView) view.findViewById(R.id.lv_transpond);
        // A new adapter over mList is made for each view, after onCreateView has filled the list.
        AllTranspondAdapter adapter = new AllTranspondAdapter(getContext(), mList);
        lv_lall_comment.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rows are dropped with the view, which is made again from the arguments.
        mList.clear();
    }
}
