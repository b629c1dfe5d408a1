package cn.garmevio.skill.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 缓存文件存放目录:<br/>
 * 如果有sdcard 则使用 sdcard/photoskill/<br/>
 * 如果没有 则使用 application cache dir<br/>
 */
public class DiskCache {

    /**
     * the directory holding the cached files
     */
    private File dir;

    /**
     * 文件存放目录的名称<br/>
     */
    private String dirName = "photoskill";

    /**
     * External storage is used only when it is mounted and AppConfig.useExternalStorage is set,
     * otherwise the app cache dir. mkdir creates only the last level, and its result is only
     * printed.
     */
    public DiskCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && AppConfig.useExternalStorage) {
            dir = new File(Environment.getExternalStorageDirectory(), dirName);
            if (!dir.exists()) {
                boolean status = dir.mkdir();
                System.out.println("mkdir in sdcard result:" + status);
            }
        } else {
            dir = context.getCacheDir();
        }
    }

    /**
     * Return the cached file if it is younger than <code>maxAge</code><br/>
     *
     * @param key    the key of file
     * @param maxAge max time millis since saved <br/>
     * @return File String if not expired or null otherwise <br/>
     */
    public String getCachedFile(String key, long maxAge) {
        // The name is the MD5 hex of the key, so any key maps to a fixed 32-character file name.
        final File file = new File(dir, Md5Util.md5Hex(key));
        // Age comes from the modification time. With maxAge 60000, a file written 61 seconds ago
        // returns null.
        if (file.exists()
                && System.currentTimeMillis() - file.lastModified() < maxAge) {
            return file.toString();
        }
        return null;
    }

    public boolean writeToCache(String key, InputStream inputStream)
            throws IOException {
        final File f = new File(dir, Md5Util.md5Hex(key));
        // The stream below opens in append mode, so without this delete the new bytes would follow
        // the old ones.
        if (f.exists()) {
            f.delete();
        }

        FileOutputStream outputStream = new FileOutputStream(f, true);
        // A transfer that breaks off leaves no file, so it is not served later as cached.
        boolean complete = false;
        try {
            byte[] buffer = new byte[1024];
            int size = -1;
            // For a nonempty buffer read returns at least 1 or -1, so > 0 ends the loop at end of
            // stream.
            while ((size = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, size);
            }
            complete = true;
        } finally {
            inputStream.close();
            outputStream.close();
            if (!complete) {
                f.delete();
            }
        }
        return true;
    }
}
