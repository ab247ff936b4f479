/*
 * Shows the cities of one province as a tappable list, fetched by province code. onCreate reads
 * the code from the launching intent and starts the request. On a "200" reply, the result object
 * is turned into key/value items whose values fill the list. Tapping a row posts a CityEntity on
 * the default EventBus and closes the screen; SelectProvinceActivity's subscriber then closes that
 * screen too.
 */
package com.talvalor.office.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.entity.Item;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Read from the "pro_code" extra in onCreate and sent as the "id" query parameter; it is null
     * if the extra is absent.
     */
    private String pro_code = "";//省份code
    /**
     * Kept in step with citys: position i in the list shows citylist.get(i).getValue(), which is
     * how the tap handler maps a row back to its key.
     */
    private List<Item> citylist = new ArrayList<>();
    private List<String> citys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectprovince_activity);
        ButterKnife.bind(this);
        tvTitle.setText("选择城市");
        pro_code = getIntent().getStringExtra("pro_code");
        loadCity();
    }

    //加载城市
    private void loadCity() {
        // The wait dialog is dismissed in both the error callback and the response callback.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", pro_code);
        OkHttpUtils.get()//
                .url("http://app.office.example/apis/on-business/city-list")//
                .params(params)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject obj=new JSONObject(response);
                            // If "code" or "message" is missing, getString throws and the catch
                            // below shows the server error toast.
                            String code=obj.getString("code");
                            String message=obj.getString("message");
                            if(code.equals("200")) {
                                citylist = parse(obj.getString("result"));
                                // Drops whichever entry the key iterator returned first. An empty
                                // result makes this throw, which ends in the server error toast.
                                citylist.remove(0);
                                for(int i=0;i<citylist.size();i++){
                                    citys.add(citylist.get(i).getValue());
                                }
                                // Each string in citys is shown in the tv_name view of the item
                                // layout.
                                ArrayAdapter arrayAdapter = new ArrayAdapter(context,R.layout.selectcity_activity_item,R.id.tv_name,citys);
                                lv.setAdapter(arrayAdapter);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        CityEntity cityEntity = new CityEntity();
                                        // position indexes citylist directly, which is valid
                                        // because citys was filled from it in the same order.
                                        cityEntity.setCity_code(citylist.get(position).getKey());
                                        cityEntity.setCity_name(citylist.get(position).getValue());
                                        // The post comes before finish(), so subscribers such as
                                        // SelectProvinceActivity.getcity receive the chosen code
                                        // and name.
                                        EventBus.getDefault().post(cityEntity);
                                        finish();
                                    }
                                });
                            }else{
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //解析 json字符串
    private List<Item> parse(String json){
        List<Item> result = new ArrayList<Item>();
        JSONObject obj = null;
        try {
            // Unparsable input yields an empty list, which then makes remove(0) in loadCity throw.
            obj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        Iterator<String> ite = obj.keys();
        while(ite.hasNext()){
            String key = ite.next();
            String val = null;
            try {
                // A failed read stops the loop, so only the items read so far are returned.
                // Example: {"1":"A","2":"B"} gives items (1,A) and (2,B) in iterator order.
                val = obj.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

            Item item = new Item(key,val);
            result.add(item);
        }
        return result;
    }



    @OnClick(R.id.rl_back)
    public void onClick() {
        // The back row closes this screen without posting any city.
        finish();
    }
}
