/*
 * Holds one comment's author name and text as strings with getters and setters; it is the element
 * type of the AllComment list in ColleagueGroupEntity.ResultBean.
 */
package com.talvalor.office.entity;

/** A comment under a talk of the feed: who wrote it and what. Filled by fastjson by name. */
public class GolleagueHalfCommentEntity {
    public String name, content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
