/*
 * Two empty outer classes only scope ListBean, which holds one row: the period label, the target,
 * the achieved amount and their ratio, all as text.
 */
package com.talvalor.office.entity;

/**
 * A period row of data-board/sale-table: target, achieved amount and their ratio. Filled by fastjson by name.
 */
public class SalesStatementEntity {

    public static class ResultBean {

        public static class ListBean {
            /**
             * percent comes from the server as text and is not recomputed from the two amounts
             * here.
             */
            public String month, target_money, finsh_money, percent;

            public String getMonth() {
                return month;
            }

            public String getTarget_money() {
                return target_money;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public String getPercent() {
                return percent;
            }
        }
    }
}
