/*
 * Holds one member's id, display name and picture link, read back through getters only; all three
 * stay null until a parse or a direct write fills them.
 */
package com.talvalor.office.entity;

/** A member of a group or of a task (task-detail users). Fields are filled by fastjson by name. */
public class GroupDetialMemberEntity {
    /**
     * The fields are public, so code can also set them directly; the JSON keys must match these
     * spellings exactly.
     */
    public String user_id, name, head_pic;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
