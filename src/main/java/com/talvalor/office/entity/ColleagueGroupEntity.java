/*
 * Models one talk of a colleague-circle group together with its likers, pictures, forwarded
 * pictures and comments, nested as lists of other entity types. The outer class has no members:
 * ResultBean is the row type, and AllShuoFabulousBean is nested inside it for likers. Scalar
 * values are public fields, and apart from AllShuoFabulousBean only the like flag, the like count
 * and the special-focus flag have setters.
 */
package com.talvalor.office.entity;

import java.util.ArrayList;
import java.util.List;

/** The talks of circle/circle-group-list; only ResultBean, one talk, is read. */
public class ColleagueGroupEntity {

    /** One talk of a colleague-circle group. Fields are filled by fastjson by name. */
    public static class ResultBean {
        /**
         * Every one of these is text, including ids, created_at and img; nothing in this class
         * parses them.
         */
        public String id, group_id, user_id, head_pic, name, created_at, source, content, address, img;
        public String forward_content, forward_name;
        /**
         * Flags and counts are ints, so a missing value reads as 0, the same value as an explicit
         * 0.
         */
        public int is_my_send, IsFabulous, CountFabulous, is_special_focus;
        /**
         * The four lists start empty, so a talk without likes, pictures or comments yields an
         * empty list rather than null, unless something later assigns null to the field.
         */
        public List<AllShuoFabulousBean> AllShuoFabulous = new ArrayList<>();
        public List<ColleagueLastImgEntity> LastImg = new ArrayList<>();
        /**
         * ForwardLastImg is kept apart from LastImg and goes with forward_content and
         * forward_name.
         */
        public List<ColleagueLastImgEntity> ForwardLastImg = new ArrayList<>();
        public List<GolleagueHalfCommentEntity> AllComment = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getName() {
            return name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getSource() {
            return source;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getImg() {
            return img;
        }

        public int getIs_my_send() {
            return is_my_send;
        }

        public List<AllShuoFabulousBean> getAllShuoFabulous() {
            return AllShuoFabulous;
        }

        public List<ColleagueLastImgEntity> getLastImg() {
            return LastImg;
        }

        public int getIsFabulous() {
            return IsFabulous;
        }

        /**
         * IsFabulous and CountFabulous can both change after parsing; nothing here keeps them in
         * step, so a caller that toggles a like must update both.
         */
        public void setIsFabulous(int isFabulous) {
            IsFabulous = isFabulous;
        }

        public int getCountFabulous() {
            return CountFabulous;
        }

        public void setCountFabulous(int countFabulous) {
            CountFabulous = countFabulous;
        }

        public int getIs_special_focus() {
            return is_special_focus;
        }

        public void setIs_special_focus(int is_special_focus) {
            this.is_special_focus = is_special_focus;
        }

        public String getForward_content() {
            return forward_content;
        }

        public String getForward_name() {
            return forward_name;
        }

        public List<ColleagueLastImgEntity> getForwardLastImg() {
            return ForwardLastImg;
        }

        public List<GolleagueHalfCommentEntity> getAllComment() {
            return AllComment;
        }

        /** One who liked the talk. */
        public static class AllShuoFabulousBean {
            public String user_id, head_pic;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }
    }
}
