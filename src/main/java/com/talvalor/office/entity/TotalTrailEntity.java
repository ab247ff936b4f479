/*
 * Only the nested ListBean carries data, a period label and its count, both Strings filled by
 * fastjson by name; the two outer classes just scope it.
 */
package com.talvalor.office.entity;

/**
 * A period row of the count reports (follow-custorm-count, new-lead-table, new-contract-table,
 * call-on-sb, new-custorm-table): result.list[]. Filled by fastjson by name.
 */
public class TotalTrailEntity {

    public static class ResultBean {

        public static class ListBean {
            public String month, totalCount;

            public String getMonth() {
                return month;
            }

            public String getTotalCount() {
                return totalCount;
            }
        }
    }
}
