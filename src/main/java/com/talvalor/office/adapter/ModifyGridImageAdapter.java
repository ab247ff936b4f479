/*
 * Extends GridImageAdapters for editing, where the photo list mixes server images with newly
 * picked local ones. setList trims the given server paths to those still shown. url prefixes those
 * paths with the server base so that Glide can load them. delete hands the removal to the listener
 * and leaves the list untouched.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * GridImageAdapters for an edit screen: the list starts with images already on the server
 * (their relative paths in oldServerPaths); removing one is left to the OnDeleteClickListener.
 */
public class ModifyGridImageAdapter extends GridImageAdapters {

    public interface OnDeleteClickListener {
        /** position: the removed cell; type: the same index, below the old count for a server image. */
        void onDeleteClick(int position, int type);
    }

    private List<String> old = new ArrayList<>();
    private OnDeleteClickListener mDeleteListener;

    public ModifyGridImageAdapter(Context context, onAddPicClickListener addListener) {
        super(context, addListener);
    }

    /** oldServerPaths keeps only the server images that all still holds, in all's order. */
    public void setList(List<LocalMedia> all, List<String> oldServerPaths) {
        setList(all);
        List<String> kept = new ArrayList<>();
        for (LocalMedia media : all) {
            if (oldServerPaths.contains(media.getPath())) {
                kept.add(media.getPath());
            }
        }
        // Edits the caller's list in place and keeps a reference to it, so the caller sees the
        // trimmed paths. For example, old paths [a, b, c] with all showing c, x, a become [c, a].
        oldServerPaths.clear();
        oldServerPaths.addAll(kept);
        old = oldServerPaths;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteListener = listener;
    }

    @Override
    protected void delete(int position) {
        mDeleteListener.onDeleteClick(position, position);
    }

    @Override
    protected String url(String path) {
        return old.contains(path) ? "http://app.tasks.example/" + path : path;
    }
}
