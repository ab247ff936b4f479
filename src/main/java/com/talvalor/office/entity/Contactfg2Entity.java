/*
 * Holds one customer contact's name, company, picture and contact channels as private strings with
 * getters and setters. It also holds contacts_namePinyin, which getFirstPinYin reads to yield a
 * one-character index letter.
 */
package com.talvalor.office.entity;

/**
 * 通讯录-客户 crm/leadslist/communication-list; contacts_namePinyin is set by the page (upper case),
 * its first letter is the index letter.
 */
public class Contactfg2Entity {
    private String contacts_name, contacts_namePinyin, company_name, head_pic, mobile, qq, weixin, email;

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_namePinyin() {
        return contacts_namePinyin;
    }

    public void setContacts_namePinyin(String contacts_namePinyin) {
        this.contacts_namePinyin = contacts_namePinyin;
    }

    /**
     * Returns the first character of contacts_namePinyin; for example, "ZHANG" gives "Z". No case
     * change happens here. It throws if the field is still null or empty, so
     * setContacts_namePinyin must be called with a non-empty value first.
     */
    public String getFirstPinYin() {
        return contacts_namePinyin.substring(0, 1);
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
