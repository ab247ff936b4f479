/*
 * Only the nested ResultBean carries data: an entry's id, title, and start and end times.
 */
package com.talvalor.office.entity;

/** The entries of one day (schedule/get-schedule-bydate). */
public class ScheduleEntity {

    /** An entry of the day. Fields are filled by fastjson by name. */
    public static class ResultBean {
        /**
         * Times stay as server text; nothing here checks that begin_time comes before end_time.
         */
        public String id, title, begin_time, end_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
