/*
 * Shows full screen the image file stored in the app's internal files directory under
 * ColorVisualiserActivity.zoom_file_name, loaded with Glide. The back text finishes the screen as
 * the back key would.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.R;

import java.io.File;

public class ImageActivity extends AppCompatActivity{

    ImageView zoomImage;
    TextView backText;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        zoomImage = findViewById(R.id.zoom);
        backText = findViewById(R.id.back_tv);
        context = ImageActivity.this;

        // The path is built from the shared file name, so this screen shows whatever
        // ColorVisualiserActivity last wrote there.
        File cache = new File(getFilesDir() + File.separator + ColorVisualiserActivity.zoom_file_name);
        // Both the disk and memory caches are skipped, so a file rewritten under the same name is
        // read fresh rather than served as an older cached copy.
        GlideApp.with(context).load(cache).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(zoomImage);

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
