/*
 * Holds one reply as two strings with getters and setters; it is the element type of
 * GroupAllCommentEntity1's AllReply list.
 */
package com.talvalor.office.entity;

/** A reply to a comment: who replied (do_name) and what. Filled by fastjson by name. */
public class ColleagueGroupAllReplayEntity {
    public String do_name, content;

    public String getDo_name() {
        return do_name;
    }

    public void setDo_name(String do_name) {
        this.do_name = do_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
