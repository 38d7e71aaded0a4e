// Stand-in for the game's SimpleReloadableResourceManager: resource packs as folders, the last added first.
package net.minecraft.client.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager {
    private final List<File> packFolders = new ArrayList<>();

    /** Adds a folder pack: a resource "domain:path" is its file assets/domain/path. */
    public void addResourcePack(File folder) {
        packFolders.add(0, folder);
    }

    @Override
    public IResource getResource(ResourceLocation location) throws IOException {
        if (location == null || location.getResourcePath() == null) {
            throw new FileNotFoundException(String.valueOf(location));
        }
        String path = "assets/" + location.getResourceDomain() + "/" + location.getResourcePath();
        for (File folder : packFolders) {
            File file = new File(folder, path);
            if (file.isFile()) {
                return () -> new FileInputStream(file);
            }
        }
        throw new FileNotFoundException(location.toString());
    }
}
