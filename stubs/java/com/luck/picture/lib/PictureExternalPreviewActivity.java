/*
 * Stand-in for PictureSelector's external preview screen (com.luck.picture.lib): shows the image
 * at extra "position" of extra "previewSelectList" (a list of LocalMedia) and closes on a tap.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        ImageView image = new ImageView(this);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        Glide.with(this).load(medias.get(getIntent().getIntExtra("position", 0)).getPath()).into(image);
    }
}
