/*
 * Holds one task comment as parsed from the comment list answer; fastjson fills the public fields
 * by their JSON key names, so renaming a field breaks the mapping, and a key the answer lacks
 * leaves its field null.
 */
package com.talvalor.office.entity;

/** A comment of user-task01/get-comment-list. Fields are filled by fastjson by name. */
public class TaskCommentEntity {
    public String name, commented_user_name, updated_at, content, head_pic, task_id, user_id;

    public String getName() {
        return name;
    }

    public String getCommented_user_name() {
        return commented_user_name;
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

    public String getTask_id() {
        return task_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
