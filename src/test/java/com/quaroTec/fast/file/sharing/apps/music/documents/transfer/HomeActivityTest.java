/*
 * Robolectric tests of the home screen. Each case installs launcher apps through the shadow
 * package manager or creates empty files under external storage before opening Home, because Home
 * reads both only in onCreate. Home is reached as a user reaches it: through the splash, with the
 * permissions granted. The helpers scroll the RecyclerView and idle the main looper so a row's
 * view exists before it is read or tapped. The cases check each list's contents, ticking and
 * unticking with the status count, a video folder's path, and the limit of 50 selections per list.
 */
package com.quaroTec.fast.file.sharing.apps.music.documents.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Files must be created here before openHome, since Home scans storage just once, when it is
     * created.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    /** Installs an app with a launcher entry. */
    private static void installApp(String packageName, String label) {
        // installPackage has to come first: the lines after it write into
        // packageInfo.applicationInfo, which this helper never creates itself.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageManager.installPackage(packageInfo);
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        // A MAIN/LAUNCHER filter gives the package a launch intent, which HomeActivity requires
        // before it lists an app.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    private void makeFile(String path) throws IOException {
        File file = new File(storage, path);
        // createNewFile returns false for a path that already exists, so the assertion catches a
        // file made twice in one test.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
    }

    /** Opens Home as the splash does once the permissions are held. */
    private static Activity openHome() {
        // With the permissions already granted, start goes straight to Home, so the next started
        // activity is Home's intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivityTest.PERMISSIONS);
        return StartApp.open(shadowOf(SplashActivityTest.tapStart()).getNextStartedActivity()).get();
    }

    /** Scrolls the list to the item and returns its view. */
    private static View item(RecyclerView list, int position) {
        // RecyclerView creates views only near visible positions; without the scroll and the idle
        // looper, findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String status(Activity home) {
        return ((TextView) home.findViewById(R.id.tv_status)).getText().toString();
    }

    /** Shows the list, finds the item by name, then ticks it and unticks it. */
    private static void assertTapTicksAndCounts(Activity home, int buttonId, int nameId, String name) {
        home.findViewById(buttonId).performClick();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        int position = 0;
        // Steps through the rows until one's name matches, since row order comes from the package
        // manager or the file system. An absent name ends in an exception once the position passes
        // the last row.
        while (!name.contentEquals(((TextView) item(list, position).findViewById(nameId)).getText())) {
            position++;
        }
        // The row is looked up again after each tap, so each check reads the row as it is
        // currently bound.
        item(list, position).performClick();
        assertEquals(View.VISIBLE, item(list, position).findViewById(R.id.tick_icon).getVisibility());
        assertEquals("1 selected", status(home));
        item(list, position).performClick();
        assertEquals(View.GONE, item(list, position).findViewById(R.id.tick_icon).getVisibility());
        assertEquals("0 selected", status(home));
    }

    @Test
    public void appsListShowsLauncherAppsAndTicksThem() {
        installApp("com.example.notes", "Notes");
        installApp("com.example.maps", "Maps");
        // Maps is installed after Notes, so it may not be the first row and the search must step
        // past other apps.
        assertTapTicksAndCounts(openHome(), R.id.btn_apps, R.id.tv_app_name, "Maps");
    }

    @Test
    public void audioListShowsAudioFilesAndTicksThem() throws IOException {
        makeFile("Music/song.mp3");
        makeFile("Music/cover.jpg");
        assertTapTicksAndCounts(openHome(), R.id.btn_audio, R.id.tv_audio_name, "song.mp3");
    }

    @Test
    public void docsListShowsDocumentsAndTicksThem() throws IOException {
        makeFile("Documents/report.pdf");
        // The two documents sit in different folders, so the docs list must gather files across
        // the whole tree.
        makeFile("Download/notes.txt");
        assertTapTicksAndCounts(openHome(), R.id.btn_docs, R.id.tv_doc_name, "notes.txt");
    }

    @Test
    public void videoFolderTapShowsItsPath() throws IOException {
        // Only Movies/Trip holds a video; Music holds only audio and Movies only a subfolder, so
        // the list has exactly one row.
        makeFile("Movies/Trip/clip.mp4");
        makeFile("Music/song.mp3");
        Activity home = openHome();
        home.findViewById(R.id.btn_videos).performClick();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View folder = item(list, 0);
        // The row shows only the folder's last name part, while the tap gives its full path.
        assertEquals("Trip", ((TextView) folder.findViewById(R.id.tv_folder_name)).getText().toString());
        folder.performClick();
        assertEquals(new File(storage, "Movies/Trip").getPath(), status(home));
    }

    @Test
    public void eachSelectionListRefusesTheFiftyFirstItem() throws IOException {
        // 51 apps, songs and documents each, so a 51st row, at position 50, exists in every list.
        for (int i = 0; i < 51; i++) {
            installApp("com.example.app" + i, "App " + i);
            makeFile("Music/song" + i + ".mp3");
            makeFile("Documents/doc" + i + ".pdf");
        }
        Activity home = openHome();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        int[] buttons = {R.id.btn_apps, R.id.btn_audio, R.id.btn_docs};
        // The apps list refuses with its own message, while audio and docs share one.
        String[] toasts = {"Can't select more than 50 apps", "Can't select more than 50 file", "Can't select more than 50 file"};
        for (int l = 0; l < buttons.length; l++) {
            home.findViewById(buttons[l]).performClick();
            for (int i = 0; i < 50; i++) {
                item(list, i).performClick();
            }
            assertEquals("50 selected", status(home));
            // The 51st tap must be refused: a toast appears, the count stays at 50 and the row
            // gets no tick.
            item(list, 50).performClick();
            assertEquals(toasts[l], ShadowToast.getTextOfLatestToast());
            assertEquals("50 selected", status(home));
            assertEquals(View.GONE, item(list, 50).findViewById(R.id.tick_icon).getVisibility());
        }
    }
}
