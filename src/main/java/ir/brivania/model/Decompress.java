package ir.brivania.model;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded game data.
 */
public class Decompress {

    /**
     * Extracts every entry of the zip at zipPath into targetDir (a folder path ending in a
     * separator). Returns false when the zip cannot be read, a file cannot be written, or an
     * entry would land outside targetDir.
     */
    public static boolean unzip(String zipPath, String targetDir) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            String base = new File(targetDir).getCanonicalPath() + File.separator;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!(out.getCanonicalPath() + File.separator).startsWith(base))
                    throw new IOException("Entry outside target folder: " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int count;
                    while ((count = zip.read(buffer)) != -1)
                        os.write(buffer, 0, count);
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Log.e("Decompress", "unzip: " + e);
            return false;
        }
    }
}
