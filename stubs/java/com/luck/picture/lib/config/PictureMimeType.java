/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): 1 = image, 2 = video.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int pictureToVideo(String pictureType) {
        // Audio types give 1 here, 3 in PictureSelector.
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }
}
