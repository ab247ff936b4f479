/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves: the gallery
 * returns the images found in one folder (system property picture.gallery, else the DCIM folder
 * of external storage), after the ones already chosen, up to maxSelectNum, through
 * onActivityResult; the preview shows one image; a video or audio file is handed to the system's
 * viewer. Only the members the app calls.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String PATHS = "paths";
    private final Activity activity;
    private final Intent intent;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Opens the gallery; the chained settings below apply to it. */
    public PictureSelector openGallery(int mimeType) {
        // The mime type is ignored, and only images (GIFs too when isGif is set) are listed. This
        // call resets the maximum to 9, so maxSelectNum must come after it in the chain.
        return maxSelectNum(9);
    }

    public PictureSelector maxSelectNum(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public PictureSelector imageSpanCount(int count) {
        return this;
    }

    /**
     * Ignored: even in SINGLE mode, more than one image can come back, up to the maximum.
     */
    public PictureSelector selectionMode(int mode) {
        return this;
    }

    public PictureSelector compressGrade(int grade) {
        return this;
    }

    public PictureSelector isCamera(boolean camera) {
        return this;
    }

    public PictureSelector previewImage(boolean preview) {
        return this;
    }

    public PictureSelector isGif(boolean gif) {
        intent.putExtra("gif", gif);
        return this;
    }

    /** The images chosen before, kept first in the result. */
    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        intent.putStringArrayListExtra(PATHS, paths(selected));
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows the image at position of the list. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        activity.startActivity(new Intent(activity, PictureSelectorActivity.class)
                .putExtra("preview", paths(medias).get(position)));
    }

    public void externalPictureVideo(String path) {
        play(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        play(path, "audio/*");
    }

    private void play(String path, String type) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type));
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        for (String path : data.getStringArrayListExtra(PATHS)) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            list.add(media);
        }
        return list;
    }

    private static ArrayList<String> paths(List<LocalMedia> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        return paths;
    }

    /** The camera: the first image of the gallery's folder stands for the photo taken. */
    public PictureSelector openCamera(int mimeType) {
        return maxSelectNum(1);
    }

    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector compressMode(int mode) {
        return this;
    }

    /**
     * No crop screen opens here; the files come back uncropped, so the aspect-ratio and free-style
     * settings do nothing either.
     */
    public PictureSelector enableCrop(boolean crop) {
        return this;
    }

    public PictureSelector withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelector freeStyleCropEnabled(boolean free) {
        return this;
    }
}
