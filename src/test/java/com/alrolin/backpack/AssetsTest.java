/*
 * Tests the copy rules with a Host context whose AssetManager reads a temporary zip of the test's
 * own entries, so each test decides exactly which assets exist. Copy tasks run on the test thread,
 * and their posted results run when the main looper idles. Each test then checks the files under
 * external storage and the events that the task reported to the Host. The selector's private mode
 * field is written by reflection to reach each case, and the test for each mode's folders gives
 * the table that the other tests rely on.
 */
package com.alrolin.backpack;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The copy rules: AssetPackSelector's modes, InstallTask and AssetCopyTask,
 * over assets of the test's own making.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    /** A context with the test's assets that records what a copy task reports. */
    static class Host extends ContextWrapper implements CopyTaskListener {
        /**
         * Built from the zip in the constructor and handed to every task made with this Host.
         */
        final AssetManager assets;
        /**
         * Progress and lifecycle events in arrival order, compared as a whole list by the install
         * test.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Each name becomes the entry "assets/" + name, the layout that an asset path expects, so
         * "download/c.jpg" is read back as the asset "download/c.jpg".
         */
        Host(String... entries) throws Exception {
            super(RuntimeEnvironment.getApplication());
            File zip = File.createTempFile("assets", ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (String entry : entries) {
                    out.putNextEntry(new ZipEntry("assets/" + entry));
                    // Every entry holds 2048 zero bytes, so every copied file is non-empty.
                    out.write(new byte[2048]);
                }
            }
            // Adding the zip as an asset path makes list and open calls on this manager see only
            // the test's entries.
            assets = new AssetManager();
            assets.addAssetPath(zip.getPath());
        }

        /**
         * Tasks read assets through their context, so this override points them at the zip instead
         * of the app's assets.
         */
        @Override
        public AssetManager getAssets() {
            return assets;
        }

        /**
         * Signals are dropped, so the expected lists hold only start, percentages and finish.
         */
        @Override
        public void onSignal(int i) {
        }

        @Override
        public void onProgress(int i) {
            // A progress of 50 is recorded as "50%".
            events.add(i + "%");
        }

        @Override
        public void onTaskStart() {
            events.add("start");
        }

        @Override
        public void onTaskFinish() {
            events.add("finish");
        }
    }

    @Before
    public void runTasksAtOnce() {
        // Running each task's background work on the calling thread keeps the order of events
        // fixed; work posted back to the main thread still waits for idleMainLooper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Throws NoSuchFieldException if the selector's field is renamed, which fails the test at
     * once.
     */
    private static void setMode(AssetPackSelector selector, int mode) throws Exception {
        Field field = AssetPackSelector.class.getDeclaredField("mode");
        field.setAccessible(true);
        field.setInt(selector, mode);
    }

    @Test
    public void installTaskCopiesEachFolderOfTheModeIntoTheGameFolders() throws Exception {
        Host host = new Host("resource_packs/a.png", "behavior_packs/b.json", "download/c.jpg");
        InstallTask task = new InstallTask(host);
        Field selector = InstallTask.class.getDeclaredField("assetPackSelector");
        selector.setAccessible(true);
        // The task's own private selector is changed, because a second selector would not affect
        // the folders that this task copies.
        setMode((AssetPackSelector) selector.get(task), 4);
        // InstallTask.copyAssets ignores its arguments and walks the selector's folders, so an
        // empty array is enough.
        task.execute(new String[0]);
        idleMainLooper();

        String root = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
        assertTrue(new File(root + "resource_packs/a.png").isFile());
        assertTrue(new File(root + "behavior_packs/b.json").isFile());
        // The download entry is not copied in mode 4, not even under the name without ".jpg".
        assertFalse(new File(Environment.getExternalStorageDirectory(), "download/c").exists());
        // One start and one finish surround two runs of 50% and 100%, one run for each of the two
        // copied folders.
        assertEquals(Arrays.asList("start", "50%", "100%", "50%", "100%", "finish"), host.events);
    }

    @Test
    public void assetCopySkipsImagesSoundsAndWebkitAndStripsJpg() throws Exception {
        Host host = new Host("images/i.png", "sounds/s.ogg", "webkit/w.css", "download/a.jpg");
        for (String folder : new String[]{"images", "sounds", "webkit", "download"}) {
            // One task per folder, each given that folder as its only path.
            new AssetCopyTask(host).execute(new String[]{folder});
        }
        idleMainLooper();

        // The ".jpg" suffix is dropped: "download/a.jpg" is written as "download/a".
        assertTrue(new File(AssetCopyTask.sdcardRoot + "download/a").isFile());
        assertFalse(new File(AssetCopyTask.sdcardRoot + "download/a.jpg").exists());
        for (String skipped : new String[]{"images", "sounds", "webkit"}) {
            assertFalse(skipped, new File(AssetCopyTask.sdcardRoot + skipped).exists());
        }
        // Tasks for skipped folders still report finish, so all four tasks finish.
        assertEquals(4, Collections.frequency(host.events, "finish"));
    }

    @Test
    public void selectorGivesTheFoldersOfEachModeAndChecksTheirContent() throws Exception {
        AssetPackSelector selector = new AssetPackSelector(new Host("resource_packs/a.png", "download/b.jpg"));
        // A fresh selector on this Host starts in mode 6.
        assertEquals(6, selector.getMode());
        // Row index is the mode: mode 0 gives no folders, and modes 5 and 6 both give download.
        String[][] folders = {{}, {"minecraftWorlds"}, {"resource_packs"}, {"behavior_packs"},
                {"resource_packs", "behavior_packs"}, {"download"}, {"download"}};
        for (int mode = 0; mode < folders.length; mode++) {
            setMode(selector, mode);
            assertEquals(Arrays.asList(folders[mode]), selector.getFolders());
        }
        // After the loop the mode is 6, whose download folder holds b.jpg.
        assertTrue(selector.hasContent());
        setMode(selector, 4);
        assertFalse("mode 4 needs behavior_packs too", selector.hasContent());
        setMode(selector, 1);
        // Mode 1 needs minecraftWorlds, which this Host lacks.
        assertFalse(selector.hasContent());
    }
}
