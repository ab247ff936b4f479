/*
 * Carries one period's contract amount and count as strings inside ListBean. ResultBean is empty
 * and only scopes it.
 */
package com.talvalor.office.entity;

/**
 * A period row of data-board/contract-table: contract amount and count. Filled by fastjson by name.
 */
public class ContractReportEntity {

    public static class ResultBean {

        public static class ListBean {
            /**
             * finsh_money keeps that spelling, and none of the three values is parsed here.
             */
            public String month, finsh_money, totalCount;

            public String getMonth() {
                return month;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public String getTotalCount() {
                return totalCount;
            }
        }
    }
}
