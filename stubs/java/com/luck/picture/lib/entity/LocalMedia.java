/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one chosen file.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        // Fixed: every file, even a video, reports an image type here.
        return "image/*";
    }

    /** Nothing is compressed here: the chosen file itself. */
    public String getCompressPath() {
        return path;
    }
}
