/*
 * Holds one comment with its author, time, text, picture, its own like flag and its list of
 * replies, each reply being a ColleagueGroupAllReplayEntity.
 */
package com.talvalor.office.entity;

import java.util.ArrayList;
import java.util.List;

/** A comment of circle/detail-shuo-shuo with its replies. Filled by fastjson by name. */
public class GroupAllCommentEntity1 {
    public String id, user_id, name, updated_at, content, head_pic;
    /**
     * The like flag is the one scalar with a setter, so it can change after parsing; as an int, a
     * missing value reads as 0.
     */
    public int IsFabulousComment;
    /**
     * Starts as an empty list, so a comment without replies never yields null here unless
     * something assigns null.
     */
    public List<ColleagueGroupAllReplayEntity> AllReply = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getContent() {
        return content;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public int getIsFabulousComment() {
        return IsFabulousComment;
    }

    public void setIsFabulousComment(int isFabulousComment) {
        IsFabulousComment = isFabulousComment;
    }

    public List<ColleagueGroupAllReplayEntity> getAllReply() {
        return AllReply;
    }
}
