package com.alrolin.backpack;

import android.content.Context;
import android.os.Environment;

/**
 * Installs the pack into the game's folders: each asset folder of AssetPackSelector.getFolders()
 * is copied, as AssetCopyTask copies, to external storage under its matching path constant.
 */
public class InstallTask extends AssetCopyTask {
    private AssetPackSelector assetPackSelector;

    public InstallTask(Context context) {
        super(context);
        assetPackSelector = new AssetPackSelector(context);
    }

    @Override
    protected Void copyAssets(String... paths) {
        for (String folder : assetPackSelector.getFolders()) {
            super.copyAssets(folder);
        }
        return null;
    }

    // Example: "resource_packs/pack/a.png" goes to "/games/com.mojang/resource_packs/pack/a.png".
    @Override
    String targetPath(String path) {
        int slash = path.indexOf('/');
        String folder = slash < 0 ? path : path.substring(0, slash);
        String folderPath;
        if (folder.equals(assetPackSelector.minecraftWorldsFolder)) {
            folderPath = assetPackSelector.minecraftWorldsPath;
        } else if (folder.equals(assetPackSelector.resourcePacksFolder)) {
            folderPath = assetPackSelector.resourcePacksPath;
        } else if (folder.equals(assetPackSelector.behaviorPacksFolder)) {
            folderPath = assetPackSelector.behaviorPacksPath;
        } else {
            folderPath = assetPackSelector.downloadPath;
        }
        return Environment.getExternalStorageDirectory() + folderPath + path.substring(folder.length());
    }
}
