/*
 * Holds one document row as seven public strings behind read-only getters. doc_path is kept as
 * given and is not joined to any host here, and created_at is not parsed.
 */
package com.talvalor.office.entity;

/** A row of user/document-list01. Fields are filled by fastjson by name. */
public class DocumentEntity {
    public String id, title, cate_name, created_at, name, head_pic, doc_path;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getDoc_path() {
        return doc_path;
    }
}
