/*
 * Shows the client contacts list, loaded with one POST and sorted by the pinyin of each name, with
 * an alphabet side bar and a search box. onCreateView binds the views and calls initView, which
 * clears earlier data, wires the search box and starts LoadData. When the response arrives it
 * builds the entities, sorts them, collects their distinct initials into pinyinList, and only then
 * creates the adapter. Side-bar touches come back through showTextView, which scrolls to the first
 * contact with that initial. Searching before the adapter exists does nothing.
 */
package com.talvalor.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.adapter.Contact2Adapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Contactfg2Entity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.CircleTextView;
import com.talvalor.office.view.ContactDecoration;
import com.talvalor.office.view.MySlideView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 沟通记录-客户
 */
public class ContactClientFragment extends BaseFragment implements MySlideView.onTouchListener{
    private View view;
    private MySlideView mySlideView;
    private CircleTextView circleTxt;
    private PinyinComparator pinyinComparator;
    /**
     * This one list object is given to the decoration and the adapter, and is also read by the
     * click handler and showTextView.
     */
    private List<Contactfg2Entity> fg2List = new ArrayList<>();
    /**
     * LinkedHashSet drops duplicates but keeps insertion order. Fed from the sorted list, pinyins
     * "AN", "BAI", "BO" yield A, B in alphabetical order.
     */
    private Set<String> firstPinYin = new LinkedHashSet<>();
    /**
     * This is static, so it is shared by every instance and outlives the fragment. initView clears
     * it before each load so initials are not added twice.
     */
    public static List<String> pinyinList = new ArrayList<>();
    private RecyclerView rv;
    private Contact2Adapter adapter;
    private LinearLayoutManager layoutManager;
    private InputMethodManager inputMethodManager;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    private SharedPutils sp;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_fg2, container, false);
        // Binding must come before initView because initEdittext uses query and searchClear
        // straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        // The fields outlive a destroyed view, so a recreated view would otherwise append a second
        // copy of every contact and initial.
        fg2List.clear();
        firstPinYin.clear();
        pinyinList.clear();
        sp = SharedPutils.getPreferences(context);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        mySlideView = (MySlideView) view.findViewById(R.id.my_slide_view);
        circleTxt = (CircleTextView) view.findViewById(R.id.my_circle_view);
        pinyinComparator = new PinyinComparator();
        // Registers this fragment so side-bar touches reach showTextView.
        mySlideView.setListener(this);
        initEdittext();

        LoadData();
    }

    private void initEdittext(){

        query.setHint("搜索客户姓名");
        inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        //过滤
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 数据加载完成前列表适配器尚未创建
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE hides the clear button but keeps its space, so the layout does not
                // shift while typing.
                if(s.length()>0){
                    searchClear.setVisibility(View.VISIBLE);
                }else{
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and hides this button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }
    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window is not already set to keep it hidden and
        // some view has focus. hideSoftInputFromWindow needs that focused view's window token.
        if(getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void LoadData() {
        Map<String, String> params = new HashMap<>();
        // The user and company ids come from saved preferences and are sent as form fields.
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .post()
                .url("http://app.workhub.example/apis/crm/leadslist/communication-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the list keeps whatever it already
                        // held.
                        Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only code "200" is processed. Other codes do nothing; an exception while
                        // building the list leaves it empty and shows a server error.
                        if (JSONObject.parseObject(response).getString("code").equals("200")){
                            try {
                                String employee=JSONObject.parseObject(response).getString("result");
                                List<Contactfg2Entity>employeeprofiles=JSON.parseArray(employee,Contactfg2Entity.class);
                                for (int i = 0; i <employeeprofiles.size() ; i++) {
                                    // Copies only the listed fields into a new entity and adds the
                                    // upper-cased pinyin of the name. Upper-casing keeps the
                                    // sorting and initials consistent whatever case the letters
                                    // were in.
                                    Contactfg2Entity entity=new Contactfg2Entity();
                                    entity.setContacts_name(employeeprofiles.get(i).getContacts_name());
                                    entity.setContacts_namePinyin(transformPinYin(employeeprofiles.get(i).getContacts_name()).toUpperCase());
                                    entity.setCompany_name(employeeprofiles.get(i).getCompany_name());
                                    entity.setHead_pic(employeeprofiles.get(i).getHead_pic());
                                    entity.setMobile(employeeprofiles.get(i).getMobile());
                                    entity.setQq(employeeprofiles.get(i).getQq());
                                    entity.setWeixin(employeeprofiles.get(i).getWeixin());
                                    entity.setEmail(employeeprofiles.get(i).getEmail());
                                    fg2List.add(entity);
                                }
                                // Orders contacts by comparing their pinyin strings, so every
                                // contact sharing an initial sits together.
                                Collections.sort(fg2List, pinyinComparator);
                                for (Contactfg2Entity i : fg2List) {
                                    // The first character of each pinyin becomes a side-bar
                                    // initial. An empty name would throw here and end up in the
                                    // catch below.
                                    firstPinYin.add(i.getContacts_namePinyin().substring(0, 1));
                                }
                                for (String para : firstPinYin) {
                                    pinyinList.add(para);
                                }
                                // Redraws the side bar now that pinyinList holds the initials.
                                mySlideView.invalidate();
                                layoutManager = new LinearLayoutManager(context);
                                rv.setLayoutManager(layoutManager);
                                rv.addItemDecoration(new ContactDecoration(context, fg2List));
                                adapter = new Contact2Adapter(context, fg2List);
                                rv.setAdapter(adapter);
                                // The position is used directly as an index into fg2List.
                                adapter.setOnItemClickLitener(new Contact2Adapter.OnItemClickLitener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(context, ContactInfoDetailsActivity.class);
                                        intent.putExtra("ivavater", fg2List.get(position).getHead_pic());
                                        intent.putExtra("name", fg2List.get(position).getContacts_name());
                                        intent.putExtra("phone", fg2List.get(position).getMobile());
                                        intent.putExtra("qq", fg2List.get(position).getQq());
                                        intent.putExtra("weChat", fg2List.get(position).getWeixin());
                                        intent.putExtra("email", fg2List.get(position).getEmail());
                                        intent.putExtra("type","1");
                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 把汉字转换成拼音
     */
    public String transformPinYin (String character) {
        StringBuffer sb = new StringBuffer();
        // Appends the pinyin of each character in turn. A null name throws, which inside
        // onResponse lands in the catch.
        for (int i = 0; i < character.length(); i++) {
            sb.append(Pinyin.toPinyin(character.charAt(i)));
        }
        return sb.toString();
    }

    @Override
    public void showTextView(String textView, boolean dismiss) {
        if (dismiss) {
            circleTxt.setVisibility(View.GONE);
        } else {
            circleTxt.setVisibility(View.VISIBLE);
            circleTxt.setText(textView);
        }
        // Stays 0 when no contact has the touched initial, so the list scrolls to the top. Because
        // the list is sorted, the first match is the start of that letter's group.
        int selectPosition = 0;
        for (int i = 0; i < fg2List.size(); i++) {
            String firstPinyin = fg2List.get(i).getFirstPinYin();
            if (firstPinyin.equals(textView)) {
                selectPosition = i;
                break;
            }
        }
        scrollPosition(selectPosition);
    }

    /**
     * Brings the item at index to the top of the list. scrollToPosition alone only makes an item
     * visible, so an item already on screen is lifted with scrollBy instead.
     */
    private void scrollPosition(int index) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (index <= firstPosition) {
            // 当要置顶的项在当前显示的第一个项的前面时
            rv.scrollToPosition(index);
        } else if (index <= lastPosition) {
            // 当要置顶的项已经在屏幕上显示时
            int top = rv.getChildAt(index - firstPosition).getTop();
            rv.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(index);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the view binder, which sets query and searchClear to
        // null.
        ButterKnife.unbind(this);
    }

    public class PinyinComparator implements Comparator<Contactfg2Entity> {

        @Override
        public int compare(Contactfg2Entity o1, Contactfg2Entity o2) {

            // Plain String comparison of the pinyin, character by character by UTF-16 value.
            return o1.getContacts_namePinyin().compareTo(o2.getContacts_namePinyin());
        }
    }
}
