/*
 * Shows one daily, weekly or monthly report, with its comments and the replies to them, and lets
 * the user comment, tip or reply. onCreate binds views and reads the report id, then
 * getReportDetails fetches the report and fills the header, the date line and a nested comment
 * list. Tapping the comment trigger opens CommentDialog, and each comment's reply icon opens
 * replyDialog. Those lead to commitComent or replyComent, which reload the details on success.
 * user_id and dianbi come from the last successful load, and the dialogs read them.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.WorkReportDetailsEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class WorkReportDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_report_time)
    TextView tvReportTime;
    @Bind(R.id.tv_hbrq)
    TextView tvHbrq;
    @Bind(R.id.tv_hbrq_time)
    TextView tvHbrqTime;
    @Bind(R.id.tv_gzzj)
    TextView tvGzzj;
    @Bind(R.id.tv_gzzj_content)
    TextView tvGzzjContent;
    @Bind(R.id.tv_gzjh)
    TextView tvGzjh;
    @Bind(R.id.tv_gzjh_content)
    TextView tvGzjhContent;
    @Bind(R.id.tv_gzjy)
    TextView tvGzjy;
    @Bind(R.id.tv_gzjy_content)
    TextView tvGzjyContent;
    @Bind(R.id.mlv)
    mListView mlv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.tv_count)
    TextView tvCount;

    /**
     * Preferences wrapper. It supplies the signed-in user and company ids for every request.
     */
    private SharedPutils sp;
    /**
     * Report id taken from the launching intent. It is sent as "id" to both the detail and the
     * add-comment requests.
     */
    private String reportid="";
    /**
     * The report author's user id from the last successful load. onClick compares it with the
     * signed-in user. It stays "" until the first load succeeds.
     */
    private String user_id="";
    /**
     * Balance string from the server, checked against tip amounts in CommentDialog. While it is
     * still "", that check is skipped.
     */
    private String dianbi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the required-view lookups fail.
        // Binding must finish before initView, because the network callback writes to the bound
        // fields.
        setContentView(R.layout.work_workreport_details);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        reportid=getIntent().getStringExtra("reportid");

        // The screen stays empty until this request answers.
        getReportDetails();
    }

    /**
     * 查看日/周/月报详情
     */
    private void getReportDetails() {
        // flag is always "1" here. user_id and company_id come from preferences, so a signed-in
        // session is assumed.
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id",reportid);
        params.put("flag","1");
        showLog(""+params);
        OkHttpUtils.get()
                .url("http://portal.example/apis/work-report/detail-report01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call,Exception e, int id) {

                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Posted on every response, before the body or its code is checked. A
                        // failing reply still sends "work_clear".
                        EventBus.getDefault().post("work_clear");
                        try
                        {
                        Gson gson=new Gson();
                        // Malformed JSON throws here and lands in the catch below, which shows the
                        // server-error toast.
                        WorkReportDetailsEntity wDetailsEntity=gson.fromJson(response,WorkReportDetailsEntity.class);
                        int code=wDetailsEntity.getCode();
                        String message=wDetailsEntity.getMessage();
                        // Only code 200 fills the views. Any other code shows the server's message
                        // and leaves the current content as it was.
                        if(code==200)
                        {
                            WorkReportDetailsEntity.ResultBean mdatas= wDetailsEntity.getResult();

                            // head_pic is appended to a fixed host prefix. The same circular
                            // default image is shown while loading and on failure.
                            Picasso.with(context)
                                    .load("http://portal.example/"+mdatas.getHead_pic())
                                    .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform())
                                    .into(ivAvatar);

                            tvName.setText(mdatas.getUsername()+"("+mdatas.getDepartmentname()+")");
                            tvReportTime.setText(mdatas.getCreated_at());


                            tvGzzjContent.setText(mdatas.getSummary());
                            // A blank plan or advice shows as "" rather than as the raw value.
                            tvGzjhContent.setText(StringUtils.notBlank(mdatas.getPlain())?mdatas.getPlain():"");
                            tvGzjyContent.setText(StringUtils.notBlank(mdatas.getAdvice())?mdatas.getAdvice():"");


                            // Both dates are parsed before the type branch, even for daily and
                            // monthly reports that use fewer of them. An unparseable date throws
                            // into the catch after name, time and summaries are already set.
                            Date startdate = new SimpleDateFormat("yyyy-MM-dd").parse(mdatas.getBegin_date());
                            Date enddate = new SimpleDateFormat("yyyy-MM-dd").parse(mdatas.getEnd_date());
                            String report_type=mdatas.getReport_type();
                            // "1", "2" and "3" pick the daily, weekly and monthly label sets. Any
                            // other value leaves the title and labels as the layout defines them,
                            // and leaves the date line empty.
                            if ("1".equals(report_type)) {
                                tvTitle.setText("日报");
                                tvHbrq.setText("日报日期");
                                tvGzzj.setText("今日工作总结");
                                tvGzjh.setText("明日工作计划");
                                String beginweekday2 = new SimpleDateFormat("MM-dd").format(startdate);
                                String dateString2 = DateUtil.getWeekData(startdate);
                                // The month-day string plus DateUtil's text for the start date,
                                // joined by a space.
                                tvHbrqTime.setText(beginweekday2+' '+dateString2);
                            } else if ("2".equals(report_type)) {
                                tvTitle.setText("周报");
                                tvHbrq.setText("周报日期");
                                tvGzzj.setText("本周工作总结");
                                tvGzjh.setText("下周工作计划");
                                String beginweekday = new SimpleDateFormat("MM-dd").format(startdate);
                                String dateString = DateUtil.getWeekData(startdate);
                                String endweekday = new SimpleDateFormat("MM-dd").format(enddate);
                                String dateString2 = DateUtil.getWeekData(enddate);
                                // Week range: start date and its DateUtil text, then "  ~  ", then
                                // the end date and its text.
                                tvHbrqTime.setText(beginweekday+' '+dateString+"  ~  "+endweekday+" "+dateString2);


                            } else if ("3".equals(report_type)) {
                                tvTitle.setText("月报");
                                tvHbrq.setText("月份日期");
                                tvGzzj.setText("本月工作总结");
                                tvGzjh.setText("下月工作计划");
                                // Monthly reports show only the start month, as a two-digit month
                                // followed by 月.
                                String beginmonthday= new SimpleDateFormat("MM月").format(startdate);
                                tvHbrqTime.setText(beginmonthday);
                            }
                            // Refreshed on every successful load, so the checks in onClick and
                            // CommentDialog use the latest values.
                            user_id=mdatas.getUser_id();
                            dianbi=mdatas.getDianbi();

                            int total_comment=mdatas.getTotal_comment();
                            // The count shown is the server's total_comment, not the size of the
                            // comment list below.
                            tvCount.setText("评论  ("+total_comment+")");

                            List<WorkReportDetailsEntity.ResultBean.CommentBean> comment=mdatas.getComment();
                            // A null list throws here and lands in the catch. An empty list hides
                            // the ListView and shows the empty label instead. A new adapter
                            // replaces the old one on each reload.
                            if(comment.size()!=0)
                            {
                                mlv.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                                mlv.setAdapter(new CommentAdapter(context,comment));
                            }else
                            {
                                mlv.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);}



                        }else
                        {
                            ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                        }}catch (Exception e)
                        {e.printStackTrace();
                         ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }

                    }
                });

    }
    /**
     * Lists top-level comments. Each row holds its own nested list of replies and an optional tip
     * amount.
     */
    class CommentAdapter extends SimpleBaseAdapter<WorkReportDetailsEntity.ResultBean.CommentBean>
    {

        public CommentAdapter(Context context, List<WorkReportDetailsEntity.ResultBean.CommentBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Row views are inflated once and cached in a tag holder. A recycled convertView
            // reuses the holder, so every field must be reset below.
            final viewHolder holder;
            if(convertView==null)
            {
                convertView=layoutInflater.inflate(R.layout.work_workreport_details_item,parent,false);
                holder=new viewHolder();
                holder.iv_avatar=(ImageView)convertView.findViewById(R.id.iv_avatar);
                holder.iv_comment=(ImageView)convertView.findViewById(R.id.iv_comment);
                holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
                holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
                holder.tv_coin_count=(TextView)convertView.findViewById(R.id.tv_coin_count);
                holder.ll_coin=(LinearLayout)convertView.findViewById(R.id.ll_coin);
                holder.itemlv=(mListView)convertView.findViewById(R.id.itemlv);
                convertView.setTag(holder);
            }else
            {
                holder=(viewHolder)convertView.getTag();
            }
            holder.tv_name.setText(datas.get(position).getComment_user_name());
            holder.tv_time.setText(datas.get(position).getCreated_at());
            holder.tv_content.setText(datas.get(position).getContent());

            Picasso.with(c)
                    .load("http://portal.example/"+datas.get(position).getComment_user_pic())
                    .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(holder.iv_avatar);

            // Each row builds a fresh CommentItemAdapter for its replies. The reply list is hidden
            // when empty, so a recycled row never shows stale replies.
            List<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean> reply=datas.get(position).getReply();
            if(reply.size()!=0)
            {
                holder.itemlv.setVisibility(View.VISIBLE);
                holder.itemlv.setAdapter(new CommentItemAdapter(c,reply));
            }else
            {
                holder.itemlv.setVisibility(View.GONE);
            }

            // The tip row appears only when score is not blank. For example, score "5" reads
            // "5点币".
            if(StringUtils.notBlank(datas.get(position).getScore()))
            {
                holder.ll_coin.setVisibility(View.VISIBLE);
                holder.tv_coin_count.setText(datas.get(position).getScore()+"点币");
            }else
            {
                holder.ll_coin.setVisibility(View.GONE);
            }


            // The listener is replaced on every bind, so a recycled row replies to its current
            // comment. It passes the comment id, the commenter's id and reply_id "0".
            holder.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyDialog(datas.get(position).getId(),datas.get(position).getComment_user_id(),"0");

                }
            });
            return convertView;
        }
        class viewHolder
        {
            ImageView iv_avatar;
            ImageView iv_comment;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            LinearLayout ll_coin;
            TextView tv_coin_count;
            mListView itemlv;
        }
    }

    /**
     * Lists the replies under one comment. It reuses the holder shape of CommentAdapter, but only
     * the name, time, content, avatar and reply icon are filled.
     */
    class CommentItemAdapter extends SimpleBaseAdapter<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean>
    {

        public CommentItemAdapter(Context context, List<WorkReportDetailsEntity.ResultBean.CommentBean.ReplyBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final viewHolder holder;
            if(convertView==null)
            {
                convertView=layoutInflater.inflate(R.layout.work_workreport_details_item_item,parent,false);
                holder=new viewHolder();
                holder.iv_avatar=(ImageView)convertView.findViewById(R.id.iv_avatar);
                holder.iv_comment=(ImageView)convertView.findViewById(R.id.iv_comment);
                holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
                holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
                holder.tv_coin_count=(TextView)convertView.findViewById(R.id.tv_coin_count);
                holder.ll_coin=(LinearLayout)convertView.findViewById(R.id.ll_coin);
                holder.itemlv=(mListView)convertView.findViewById(R.id.itemlv);
                convertView.setTag(holder);
            }else
            {
                holder=(viewHolder)convertView.getTag();
            }
            holder.tv_name.setText(datas.get(position).getDohuifuname());
            holder.tv_time.setText(datas.get(position).getCreated_at());
            // Content is prefixed with "回复:@" and the name of the person being replied to. For
            // example, target "B" and content "ok" read "回复:@B ok".
            holder.tv_content.setText("回复:@"+datas.get(position).getBeihuifuname()+" "+datas.get(position).getContent());

            Picasso.with(c)
                    .load("http://portal.example/"+datas.get(position).getDohuifuhead_pic())
                    .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform())
                    .into(holder.iv_avatar);
            holder.iv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replying to a reply still uses the parent comment_id, addresses the reply's
                    // author by user_id and sends reply_id "0".
                    replyDialog(datas.get(position).getComment_id(),datas.get(position).getUser_id(),"0");

                }
            });
            return convertView;
        }
        class viewHolder
        {
            ImageView iv_avatar;
            ImageView iv_comment;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            LinearLayout ll_coin;
            TextView tv_coin_count;
            mListView itemlv;
        }
    }

    /**
     * Opens the comment-and-tip dialog. flag "1" shows the tip row and "2" hides it. Other values
     * leave the row as the layout defines it.
     */
    private void CommentDialog(final String flag)
    {
        final AlertDialog dialog = new AlertDialog
                .Builder(context, R.style.dialog_style)
                .create();
        final EditText et = new EditText(context);
        dialog.setView(et);
        // show() comes before getWindow(), and setContentView comes after setAttributes. The
        // window's views are then looked up from the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        // Integer math, multiplied before dividing. A width of 1080 gives 864, and 1079 gives
        // 4316/5 = 863.
        lp.width = (DeviceUtil.getdeviceWidth(context.getApplicationContext()))*4/5;//设置宽度
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_comment);
		TextView tv_cancel=(TextView)window.findViewById(R.id.tv_cancel);
        final TextView tv_hint=(TextView)window.findViewById(R.id.tv_hint);
        final EditText et_coin=(EditText)window.findViewById(R.id.et_coin);
        final EditText et_comment=(EditText)window.findViewById(R.id.et_comment);
        LinearLayout ll_coin=(LinearLayout)window.findViewById(R.id.ll_coin);

        // Only onTextChanged does anything. It toggles the "not enough" hint while the user types
        // a tip.
        et_coin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.toString().trim().length()>0)
                {
                    try {
                    // With dianbi "8", typing 10 shows the hint and 8 hides it. A blank or
                    // non-numeric balance or input throws NumberFormatException, and the catch
                    // hides the hint. Clearing the field leaves the hint as it was.
                    if(Double.parseDouble(charSequence.toString())>Double.parseDouble(dianbi))
                    { tv_hint.setVisibility(View.VISIBLE);}else
                    {
                        tv_hint.setVisibility(View.GONE);
                    }
                    } catch (RuntimeException e) {
                        tv_hint.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if(flag.equals("1"))
        {
            ll_coin.setVisibility(View.VISIBLE);
        }else if(flag.equals("2"))
        {
            ll_coin.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tv_sure=(TextView)window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases. Both fields blank shows a prompt. A tip present is checked against
                // the balance. A comment alone is submitted with an empty score.
                if(StringUtils.isBlank(et_comment.getText().toString().trim())&&StringUtils.isBlank(et_coin.getText().toString().trim()))
                {
                    ToastUtil.showToast(context,"请输入评论内容或打赏点币",Toast.LENGTH_SHORT);
                }else if(StringUtils.notBlank(et_coin.getText().toString().trim()))
                {

                    // A blank dianbi skips the balance check and submits. With dianbi "8", a tip
                    // of 9 shows "点币不足" and keeps the dialog open.
                    if(StringUtils.notBlank(dianbi)&&Double.parseDouble(et_coin.getText().toString().trim())>Double.parseDouble(dianbi))
                    {
                        ToastUtil.showToast(context,"点币不足",Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        dialog.dismiss();
                        commitComent(et_comment.getText().toString().trim(),et_coin.getText().toString().trim());
                    }
                }else
                {
                    dialog.dismiss();
                    commitComent(et_comment.getText().toString().trim(),et_coin.getText().toString().trim());
                }



            }
        });
    }

    /**
     * Reply-only dialog built on the same layout as CommentDialog. Submitting needs non-blank
     * text, then it closes and calls replyComent.
     */
    private void replyDialog(final String comment_id, final String reply_user_id, final String reply_id)
    {
        final AlertDialog dialog = new AlertDialog
                .Builder(context, R.style.dialog_style)
                .create();
        final EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity=Gravity.CENTER;
        lp.width = (DeviceUtil.getdeviceWidth(context.getApplicationContext()))*4/5;//设置宽度
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_comment);
		TextView tv_cancel=(TextView)window.findViewById(R.id.tv_cancel);
        final EditText et_comment=(EditText)window.findViewById(R.id.et_comment);
        LinearLayout ll_coin=(LinearLayout)window.findViewById(R.id.ll_coin);
        // Replies never carry a tip, so the tip row is always hidden here.
        ll_coin.setVisibility(View.GONE);
			tv_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

        TextView tv_sure=(TextView)window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.notBlank(et_comment.getText().toString().trim()))
                {
                    dialog.dismiss();
                    replyComent(et_comment.getText().toString().trim(),comment_id,reply_user_id,reply_id);
                }else
                {
                    ToastUtil.showToast(context,"请输入评论内容",Toast.LENGTH_SHORT);
                }

            }
        });
    }
    /**
     * Sends a comment and optional tip for this report. score is passed as typed, possibly "". The
     * wait dialog shown first is closed in both callbacks.
     */
    private void commitComent(String content, String score)
    {
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("id",reportid);
        params.put("user_id",sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("content", content);
        params.put("score", score);
        OkHttpUtils.get()
                .url("http://portal.example/apis/work-report/add-comment")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call,Exception e, int id) {

                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try
                        {
                            // The body is parsed twice, once per field. A missing code gives null,
                            // and equals throws into the catch, which shows the server-error
                            // toast.
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");
                            if(code.equals("200"))
                            {
                                // On success it notifies subscribers with "comment_succeed" and
                                // reloads the details. That refreshes the list, the count and
                                // dianbi.
                                EventBus.getDefault().post("comment_succeed");
                                getReportDetails();
                            }else
                            {
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }

                    }
                });

    }

    /**
     * Sends a reply under comment_id, addressed to reply_user_id. Success handling matches
     * commitComent: it posts the event and reloads the details.
     */
    private void replyComent(String content,String comment_id,String reply_user_id,String reply_id)
    {
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("comment_id", comment_id);
        params.put("reply_id", reply_id);
        params.put("reply_user_id", reply_user_id);
        params.put("content", content);
        OkHttpUtils.get()
                .url("http://portal.example/apis/work-report/add-reply")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call,Exception e, int id) {

                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try
                        {
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");
                            if(code.equals("200"))
                            {
                                EventBus.getDefault().post("comment_succeed");
                                getReportDetails();
                            }else
                            {
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }

                    }
                });

    }


    /**
     * Reached through the listeners set in the ViewBinder. It dispatches on the clicked view's id.
     */
    @OnClick({R.id.rl_back, R.id.tv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_comment:
                // The report's author gets flag "2" (no tip row), and anyone else gets "1". Before
                // the first load succeeds, user_id is "", so everyone gets "1".
                if(sp.getUserID().equals(user_id))
                {
                    CommentDialog("2");
                }else
                {
                    CommentDialog("1");
                }

                break;
        }
    }
 }
