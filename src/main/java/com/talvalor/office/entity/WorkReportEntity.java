/*
 * Only scopes the nested ResultBean, a row of the work report lists that fastjson fills through
 * public fields named after the JSON keys. The comment count and the flag are Strings like every
 * other value, and flag alone has a setter, so it is the one value code can change through the
 * accessors after parsing; absent keys stay null.
 */
package com.talvalor.office.entity;

/** Work report lists (new-work-report-select, my-work-report-list02). */
public class WorkReportEntity {

    /** A row of a work report list. Fields are filled by fastjson by name. */
    public static class ResultBean {
        public String id, report_type, username, departmentname, head_pic, commentnum, created_at,
                summary, source, flag;

        public String getId() {
            return id;
        }

        public String getReport_type() {
            return report_type;
        }

        public String getUsername() {
            return username;
        }

        public String getDepartmentname() {
            return departmentname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getSummary() {
            return summary;
        }

        public String getSource() {
            return source;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
