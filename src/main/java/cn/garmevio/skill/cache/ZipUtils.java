/*
 * Extracts a zip archive onto disk, entry by entry, under a destination folder that it creates
 * first; the one method keeps no state between calls.
 */
package cn.garmevio.skill.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Extracts every entry of zipFile under folderPath, keeping the entry paths and making the
     * folders they need. Existing files are overwritten.
     */
    public static void unzip(File zipFile, String folderPath) throws ZipException, IOException {
        File dest = new File(folderPath);
        dest.mkdirs();
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration entries = zf.entries();
            // One 5120-byte buffer is reused to copy every entry.
            byte[] buffer = new byte[5120];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File file = new File(dest, entry.getName());
                // A directory entry only creates its folder, since it has no data to copy.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file entry can come without its own folder entry, so its parent folders are
                // made here.
                file.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            }
        } finally {
            // The archive is closed even when an entry fails to extract.
            zf.close();
        }
    }
}
