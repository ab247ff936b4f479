/*
 * Stand-in for PictureSelector's gallery and preview screens (com.luck.picture.lib): the gallery
 * answers at once with the chosen images plus the images of its folder (see PictureSelector);
 * the preview shows one image and closes on a tap.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in.hasExtra("preview")) {
            ImageView image = new ImageView(this);
            image.setOnClickListener(v -> finish());
            setContentView(image);
            Glide.with(this).load(in.getStringExtra("preview")).into(image);
            return;
        }
        ArrayList<String> paths = in.getStringArrayListExtra(PictureSelector.PATHS);
        paths = paths == null ? new ArrayList<>() : paths;
        String dir = System.getProperty("picture.gallery",
                new File(Environment.getExternalStorageDirectory(), "DCIM").getPath());
        File[] files = new File(dir).listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        boolean gif = in.getBooleanExtra("gif", false);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || gif && name.endsWith(".gif");
            // Folder images are added in name order after the paths already chosen, skipping
            // duplicates, until the maximum is reached. The real screen waits for the user to tick
            // images instead.
            if (image && !paths.contains(f.getPath()) && paths.size() < in.getIntExtra("max", 9)) {
                paths.add(f.getPath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PictureSelector.PATHS, paths));
        finish();
    }
}
