/*
 * Two empty outer classes only scope ListBean, which holds one row: the period label and three
 * amounts, kept as server text.
 */
package com.talvalor.office.entity;

/**
 * A period row of data-board/back-money-plan: expected, closed and open amounts. Filled by fastjson by name.
 */
public class PlanStatisticEntity {

    public static class ResultBean {

        public static class ListBean {
            /**
             * The amounts are strings and are neither parsed nor summed here; a missing key leaves
             * its field null.
             */
            public String month, yu_money, finsh_money, no_money;

            public String getMonth() {
                return month;
            }

            public String getYu_money() {
                return yu_money;
            }

            public String getFinsh_money() {
                return finsh_money;
            }

            public String getNo_money() {
                return no_money;
            }
        }
    }
}
