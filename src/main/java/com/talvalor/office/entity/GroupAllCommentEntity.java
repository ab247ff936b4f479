/*
 * Holds only a comment id, which is enough to count comments without their content.
 */
package com.talvalor.office.entity;

/** A comment of circle/detail-shuo-shuo, counted for the comment tab. Filled by fastjson by name. */
public class GroupAllCommentEntity {
    public String id;
}
