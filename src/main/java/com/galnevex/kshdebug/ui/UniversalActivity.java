/*
 * Shows one folder of the app as a list: folders end in a slash, files show their size in bytes,
 * and tapping a folder opens another instance of this activity for it through openDir, so each
 * level is its own screen and back returns to the one above.
 */
package com.galnevex.kshdebug.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The kit's own screen (no float icon over it): lists the files of a folder of the app; a folder
 * opens in a new screen.
 */
public class UniversalActivity extends Activity {
    public static final String EXTRA_DIR = "dir";

    /**
     * NEW_TASK lets a context that is not an activity, such as the application, start this screen.
     */
    public static void openDir(Context context, File dir) {
        Intent intent = new Intent(context, UniversalActivity.class);
        intent.putExtra(EXTRA_DIR, dir.getAbsolutePath());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_DIR);
        // With no folder in the intent, the parent of the files directory is listed, which is the
        // app's own data directory.
        final File dir = path != null ? new File(path) : getFilesDir().getParentFile();
        setTitle(dir.getAbsolutePath());
        File[] children = dir.listFiles();
        // listFiles gives null when the path is not a readable folder, and the screen then shows
        // an empty list.
        final List<File> files = children != null ? new ArrayList<>(Arrays.asList(children)) : new ArrayList<File>();
        List<String> names = new ArrayList<>();
        for (File file : files) {
            // names keeps the index order of files, so a click position picks the same File; a
            // 120-byte file shows as its name followed by "  (120 B)".
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName() + "  (" + file.length() + " B)");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (files.get(position).isDirectory()) {
                    openDir(UniversalActivity.this, files.get(position));
                }
            }
        });
        setContentView(list);
    }
}
