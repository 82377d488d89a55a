/*
 * Builds the home screen's four lists once, in onCreate. Launchable installed apps come from the
 * package manager, and audio paths, document paths and folders holding videos come from one
 * recursive walk of external storage. Each list gets its own adapter, the four buttons swap which
 * adapter the single RecyclerView shows, and the apps list shows first. On a tap, the adapters
 * call back into this activity, which writes the selection count, or for a folder its path, into
 * the status text. The whole walk runs inside onCreate, so the screen appears only after it ends.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter.AppsAdapter;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter.AudiosAdapter;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter.DocsAdapter;
import com.quaroTec.fast.file.sharing.apps.music.documents.transfer.adapter.FoldersAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Home screen: lists the installed apps, audio files, documents and video folders, one list at a
 * time, and shows how many items the tapped list holds selected, or the tapped folder's path.
 */
public class HomeActivity extends AppCompatActivity implements AppsAdapter.OnAppsClickListener,
        AudiosAdapter.OnAudioClickListener, DocsAdapter.OnDocsClickListener, FoldersAdapter.OnFolderClickListener {
    /**
     * Extensions are lowercased before lookup, so entries here must stay lowercase for a match.
     */
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "m4a", "ogg");
    private static final List<String> DOC_TYPES = Arrays.asList("pdf", "doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "mkv", "3gp", "avi", "webm");
    /**
     * Filled by scan before the adapters are built. Entries are full file paths, except in
     * videoFolders, which holds folder paths.
     */
    private final List<String> audios = new ArrayList<>();
    private final List<String> docs = new ArrayList<>();
    private final List<String> videoFolders = new ArrayList<>();
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvStatus = findViewById(R.id.tv_status);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        // Keeps only packages with a launch intent, so installed packages without a launcher entry
        // never reach the apps list.
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            if (packageManager.getLaunchIntentForPackage(app.packageName) != null) {
                apps.add(app);
            }
        }
        // Must run before the adapters below are created, since they are handed these lists.
        scan(Environment.getExternalStorageDirectory());

        AppsAdapter appsAdapter = new AppsAdapter(this, apps, this);
        AudiosAdapter audiosAdapter = new AudiosAdapter(this, audios, this);
        DocsAdapter docsAdapter = new DocsAdapter(this, docs, this);
        FoldersAdapter foldersAdapter = new FoldersAdapter(this, videoFolders, this);
        // The four adapters are built once and reused, so switching lists neither rebuilds them
        // nor rescans storage.
        findViewById(R.id.btn_apps).setOnClickListener(v -> recyclerView.setAdapter(appsAdapter));
        findViewById(R.id.btn_audio).setOnClickListener(v -> recyclerView.setAdapter(audiosAdapter));
        findViewById(R.id.btn_docs).setOnClickListener(v -> recyclerView.setAdapter(docsAdapter));
        findViewById(R.id.btn_videos).setOnClickListener(v -> recyclerView.setAdapter(foldersAdapter));
        recyclerView.setAdapter(appsAdapter);
    }

    /**
     * Walks the folder tree, sorting files by extension into audios and docs; a folder that holds
     * a video file goes into videoFolders.
     */
    private void scan(File folder) {
        // listFiles gives null for a folder it cannot read; that folder is skipped along with
        // everything under it.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        boolean hasVideo = false;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            // The text after the last dot, lowercased: "Song.MP3" gives "mp3". A name with no dot
            // gives lastIndexOf -1, so substring(0) keeps the whole name, e.g. "README" becomes
            // "readme" and matches no list.
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (AUDIO_TYPES.contains(extension)) {
                audios.add(file.getPath());
            } else if (DOC_TYPES.contains(extension)) {
                docs.add(file.getPath());
            } else if (VIDEO_TYPES.contains(extension)) {
                hasVideo = true;
            }
        }
        // A folder is added once however many videos it holds, and only if it holds one directly:
        // Movies/Trip/clip.mp4 adds Movies/Trip but not Movies.
        if (hasVideo) {
            videoFolders.add(folder.getPath());
        }
    }

    @Override
    public void onAppClick(int i, ArrayList<String> selectedApps) {
        // The status shows only the size of the list the adapter passes, e.g. "1 selected"; the
        // position i is not used.
        tvStatus.setText(selectedApps.size() + " selected");
    }

    @Override
    public void onAudioClick(int i, ArrayList<String> selectedAudios) {
        tvStatus.setText(selectedAudios.size() + " selected");
    }

    @Override
    public void onDocClick(int i, ArrayList<String> selectedDocs) {
        tvStatus.setText(selectedDocs.size() + " selected");
    }

    @Override
    public void onFolderClick(int i, String folderPath) {
        // A folder tap shows the folder's full path rather than a count.
        tvStatus.setText(folderPath);
    }
}
