/*
 * Holds a single group id in a public field with no accessors.
 */
package com.talvalor.office.entity;

/** A group id, as ForwardSendTalkActivity declares a list of them. */
public class ColleagueGroupIdEntity {
    public String group_id;
}
