/*
 * Carries one period's lead counts and their ratio as strings. ResultBean is empty and only scopes
 * ListBean, which is the type that rows are read into.
 */
package com.talvalor.office.entity;

/**
 * A period row of data-board/lead-change: new and converted leads and their ratio. Filled by fastjson by name.
 */
public class CluesIntoEntity {

    public static class ResultBean {

        public static class ListBean {
            /**
             * Counts and percent stay text, so any arithmetic, sorting or formatting is left to
             * whoever calls these getters.
             */
            public String month, newLeadCount, changeLeadCount, percent;

            public String getMonth() {
                return month;
            }

            public String getNewLeadCount() {
                return newLeadCount;
            }

            public String getChangeLeadCount() {
                return changeLeadCount;
            }

            public String getPercent() {
                return percent;
            }
        }
    }
}
