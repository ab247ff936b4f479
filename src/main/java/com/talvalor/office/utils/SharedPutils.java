/*
 * Stores the signed-in user's profile as strings in the private preference file "office_user".
 * Each getter reads one fixed key with "" as the default, and each setter writes that key with
 * apply(). getPreferences makes a new lightweight wrapper on each call, and every wrapper is
 * backed by the same file.
 */
package com.talvalor.office.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的信息，所有值都是字符串，未设置时为 ""
 */
public class SharedPutils {

    /**
     * Changing this name or any key string makes values already stored unreachable.
     */
    private static final String NAME = "office_user";
    private final SharedPreferences preferences;

    private SharedPutils(Context context) {
        // Android keeps one SharedPreferences object per name in a process, so separate wrappers
        // see each other's writes.
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPutils getPreferences(Context context) {
        return new SharedPutils(context);
    }

    private String get(String key) {
        // A missing key gives "", so callers can't tell an unset value from a stored empty one.
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply() returns before the disk write, but the new value is visible to get at once; a
        // null value removes the key, so its getter then returns "".
        preferences.edit().putString(key, value).apply();
    }

    public void clearData() {
        // Removes every key in the file, including keys that only have setters here; afterwards
        // each getter returns "".
        preferences.edit().clear().apply();
    }

    public String getUserID() {
        return get("userid");
    }

    public void setUserID(String value) {
        put("userid", value);
    }

    public String getCompany_id() {
        return get("company_id");
    }

    public void setCompany_id(String value) {
        put("company_id", value);
    }

    public String getCompanyname() {
        return get("companyname");
    }

    public void setCompanyname(String value) {
        put("companyname", value);
    }

    public String getAvatar() {
        return get("avatar");
    }

    public void setAvatar(String value) {
        put("avatar", value);
    }

    public String getNoPreHeadPic() {
        return get("nopreheadpic");
    }

    public void setNoPreHeadPic(String value) {
        put("nopreheadpic", value);
    }

    public String getUserName() {
        return get("username");
    }

    public void setUserName(String value) {
        put("username", value);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String value) {
        put("phone", value);
    }

    public void setPwd(String value) {
        put("pwd", value);
    }

    public void setWork_status(String value) {
        put("work_status", value);
    }

    public String getDepartment_name() {
        return get("department_name");
    }

    public void setDepartment_name(String value) {
        put("department_name", value);
    }

    public String getDepartment_id() {
        return get("department_id");
    }

    public void setDepartment_id(String value) {
        put("department_id", value);
    }

    public String getIs_admin() {
        return get("is_admin");
    }

    public void setIs_admin(String value) {
        put("is_admin", value);
    }

    public String getjob() {
        return get("job");
    }

    public void setjob(String value) {
        put("job", value);
    }

    public String getIs_leader() {
        return get("is_leader");
    }

    public void setIs_leader(String value) {
        put("is_leader", value);
    }

    public String getisFlowUser() {
        return get("isflowuser");
    }

    public void setisFlowUser(String value) {
        put("isflowuser", value);
    }

    public String getis_pubnoticer() {
        return get("is_pubnoticer");
    }

    public void setis_pubnoticer(String value) {
        put("is_pubnoticer", value);
    }

    public String getis_kaoqin() {
        return get("is_kaoqin");
    }

    public void setis_kaoqin(String value) {
        put("is_kaoqin", value);
    }

    public String getis_open_email() {
        return get("is_open_email");
    }

    public void setis_open_email(String value) {
        put("is_open_email", value);
    }

    public String getWorkMoudular() {
        return get("workmoudular");
    }

    public void setWorkMoudular(String value) {
        put("workmoudular", value);
    }

    public String getWxuid() {
        return get("wxuid");
    }

    public void setWxuid(String value) {
        put("wxuid", value);
    }

    public String getqquid() {
        return get("qquid");
    }

    public void setqquid(String value) {
        put("qquid", value);
    }

    public String getWbuid() {
        return get("wbuid");
    }

    public void setWbuid(String value) {
        put("wbuid", value);
    }

    public void setLogintype(String value) {
        put("logintype", value);
    }
}
