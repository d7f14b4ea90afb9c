/*
 * Lists the images saved in the app's default picture folder as a two-column grid, newest first,
 * and opens the share screen when one is tapped. onCreate fills pathlist once from the folder. It
 * hands that list to an ImagesAdapter subclass that loads each cell from its file. onImageClick
 * turns the tapped path into a FileProvider content URI and passes it to ShareActivity as the
 * string extra "uripath".
 */
package com.mivotor.saibabawallpaperhdnew;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class CreationsActivity extends AppCompatActivity implements ImagesAdapter.ImageClick {
    private ArrayList<String> pathlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);

        // The folder that MainActivity's Save writes into
        File folder;
        // From API 30 the base is the public Pictures directory; older versions use the external
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            folder = Environment.getExternalStorageDirectory();
        }
        // The full path is <base>/<app_name>/default.
        folder = new File(folder, getString(R.string.app_name) + File.separator + "default");

        File[] files = folder.listFiles();
        // listFiles returns null when the folder is absent or unreadable, and then the grid stays
        // empty.
        if (files != null) {
            // Newest first
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            // Every entry in the folder is listed, whatever its type.
            for (File file : files) {
                pathlist.add(file.getAbsolutePath());
            }
        }

        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(new ImagesAdapter(this, this, pathlist) {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                // The base binding runs first, so the Glide load from the file is the last request
                // into the cell's imageview.
                super.onBindViewHolder(holder, position);
                // Saved images are files, not assets
                Glide.with(CreationsActivity.this).load(new File(images.get(position)))
                        .into((ImageView) holder.itemView.findViewById(R.id.imageview));
            }
        });
    }

    @Override
    public void onImageClick(int position) {
        // The authority is the package name plus ".provider", e.g.
        // com.mivotor.saibabawallpaperhdnew.provider. The position indexes pathlist in the same
        // newest-first order the grid shows.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider",
                new File(pathlist.get(position)));
        Intent i = new Intent(this, ShareActivity.class);
        i.putExtra("uripath", uri.toString());
        startActivity(i);
        // Called right after startActivity so the two animations apply to this transition.
        overridePendingTransition(R.anim.go2, R.anim.go1);
    }
}
