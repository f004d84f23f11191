/*
 * Copies a tree from the APK's assets to the same relative path on external storage, on a
 * background thread, and reports to the starting Context through CopyTaskListener. The caller
 * passes one asset path to execute(). onPreExecute calls onTaskStart, doInBackground walks the
 * tree through copyAssetDir and copyFile, and each buffer written publishes a per-file percentage
 * that onProgressUpdate forwards as onProgress. onPostExecute then calls onTaskFinish. The Context
 * must implement CopyTaskListener, or the constructor throws.
 */
package com.alrolin.backpack;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopyTask extends AsyncTask {
    /**
     * Computed once when the class loads; each target is this root plus the asset-relative path,
     * so asset download/a.mcpack goes to the root's download/a.mcpack.
     */
    static final String sdcardRoot = Environment.getExternalStorageDirectory() + "/";
    private Context context;
    /**
     * Byte count of the file being copied, overwritten for each file; it is the divisor for the
     * progress percentage.
     */
    private int fileSize;
    private CopyTaskListener listener;

    @Override
    protected Object doInBackground(Object[] params) {
        return copyAssets((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCopyDone((Void) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }

    /**
     * The Context doubles as the listener, so a Context that is not a CopyTaskListener fails here,
     * with a message naming it, rather than on the first callback.
     */
    public AssetCopyTask(Context context) {
        try {
            this.listener = (CopyTaskListener) context;
            this.context = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CopyTaskListener");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.onTaskStart();
    }

    protected Void copyAssets(String... paths) {
        // Only the first path is copied, so the array must hold at least one path and any further
        // ones are ignored.
        copyAssetDir(paths[0]);
        return null;
    }

    // where an asset path goes on external storage: the same relative path
    String targetPath(String path) {
        return sdcardRoot + path;
    }

    // copies an asset file or folder tree to its targetPath on external storage
    private void copyAssetDir(String path) {
        AssetManager assets = this.context.getAssets();
        try {
            String[] entries = assets.list(path);
            // AssetManager.list gives no entries for a plain file, so an empty listing is taken as
            // a file and copied.
            if (entries.length == 0) {
                copyFile(path);
            } else {
                File file = new File(targetPath(path));
                // Folders whose path starts with images, sounds or webkit get no target directory,
                // and the loop below visits none of their children, so those trees are not copied.
                if (!file.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                    file.mkdirs();
                }
                for (int i = 0; i < entries.length; i++) {
                    // The asset root has an empty path and gets no prefix, so its children are
                    // listed as bare names without a leading slash.
                    String prefix = path.equals("") ? "" : path + "/";
                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                        copyAssetDir(prefix + entries[i]);
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    // a ".jpg" suffix is stripped from the target file name
    private void copyFile(final String path) {
        AssetManager assets = this.context.getAssets();
        InputStream input = null;
        FileOutputStream fileOutputStream = null;
        try {
            Log.e("DATA", "try");
            input = assets.open(path);
            // available() serves as the total size for the percentage.
            this.fileSize = input.available();

            fileOutputStream = new FileOutputStream(path.endsWith(".jpg") ? targetPath(path.substring(0, path.length() - 4)) : targetPath(path));
            long totalRead = 0;
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                    totalRead += read;
                    // The product is taken in long before dividing. For a 4096-byte file the
                    // values are 25, 50, 75, 100 after each 1024-byte buffer; the percentage
                    // restarts for each file and is not an overall figure.
                    publishProgress(new Integer[]{(int) (100 * totalRead / this.fileSize)});
                } else {
                    input.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("DATA", e.toString());
        } finally {
            // a failed copy closes what it opened too
            try {
                if (input != null) input.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    protected void updateProgress(Integer... values) {
        // Only the first published value is forwarded to the listener.
        this.listener.onProgress(values[0].intValue());
    }

    protected void onCopyDone(Void result) {
        // Runs from onPostExecute on the main thread, so the listener may touch views.
        super.onPostExecute(result);
        this.listener.onTaskFinish();
    }
}
