/*
 * Maps an install mode number to the asset folders that hold the content to install, and checks
 * that those folders have entries. The constructor sets the mode to 6, so getFolders() gives the
 * single folder "download" and hasContent() checks its listing. The public constants name asset
 * folders and their game-storage paths, while the methods use string literals of their own.
 */
package com.alrolin.backpack;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;

public class AssetPackSelector {
    public final String downloadAssetFolder = "download";
    public final String downloadPath = "/download";
    public final String downloadSourceFolder = "download";
    private ArrayList<String> folders;
    public final String minecraftWorldsFolder = "minecraftWorlds";
    private int mode;
    public final String behaviorPacksFolder = "behavior_packs";
    public final String behaviorPacksPath = "/games/com.mojang/behavior_packs";
    private Context context;
    public final String minecraftWorldsPath = "/games/com.mojang/minecraftWorlds";
    public final String resourcePacksFolder = "resource_packs";
    public final String resourcePacksPath = "/games/com.mojang/resource_packs";

    public AssetPackSelector(Context context) {
        folders = new ArrayList<>();
        this.context = context;
        // install mode, see getFolders() for the asset folders of each mode
        mode = 6;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Builds a new list on each call: 1 worlds, 2 resource packs, 3 behavior packs, 4 both packs,
     * 5 and 6 download, and any other mode an empty list.
     */
    public ArrayList<String> getFolders() {
        ArrayList<String> prepared = new ArrayList<>();
        switch (mode) {
            case 1:
                prepared.add("minecraftWorlds");
                return prepared;
            case 2:
                prepared.add("resource_packs");
                return prepared;
            case 3:
                prepared.add("behavior_packs");
                return prepared;
            case 4:
                prepared.add("resource_packs");
                prepared.add("behavior_packs");
                return prepared;
            case 5:
                prepared.add("download");
                return prepared;
            case 6:
                prepared.add("download");
                return prepared;
            default:
                return prepared;
        }
    }

    public boolean hasContent() {
        AssetManager assetManager = context.getAssets();
        try {
            // Mode 4 lists two folders, so both must have at least one entry.
            if (getMode() == 4) {
                return assetManager.list("behavior_packs").length > 0 && assetManager.list("resource_packs").length > 0;
            }
            // Other modes check only the first listed folder.
            return assetManager.list(getFolders().get(0)).length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
