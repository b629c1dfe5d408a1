package cn.garmevio.skill.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * 缓存目录的设定：
 * 1. 如果有sdcard则将文件保存到sdcard/foodCamera目录下
 * 2. 如果没有，则将文件保存到application cache dir目录下
 */

public class RemoteFileCache {
    public static HashSet downloading = new HashSet();

    /**
     * the directory holding the downloaded files
     */
    private File dir;

    /**
     * Uses external foodCamera/ when storage is mounted and allowed, otherwise the app cache dir.
     */
    public RemoteFileCache(Context context, String dirName) {
        //if external sdcard exists, put the cache data to external sdcard
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && AppConfig.useExternalStorage) {
            dir = new File(Environment.getExternalStorageDirectory(),
                    "foodCamera/");
            if (!dir.exists()) {
                boolean status = dir.mkdir();
                System.out.println("mkdir in sdcard result:" + status);
            }
        }
        //otherwise use the cache dir of application
        else {
            dir = context.getCacheDir();
        }
    }

    /**
     * key is both the download URL and the cache key. An existing file is returned as it is, with
     * no age check.
     */
    public String fetchFile(String key) throws IOException {
        final File f = new File(dir, Md5Util.md5Hex(key));
        if (!f.exists()) {
            InputStream inputStream = NetworkStreams.openUrlStream(key);

            //try write to file
            FileOutputStream outputStream = new FileOutputStream(f, true);

            // A download that breaks off leaves no file, so the next call fetches it again.
            boolean complete = false;
            try {
                byte[] buffer = new byte[1024];
                int size = -1;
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

        }
        // Returns the same path whether the file was just downloaded or was already present.
        return f.toString();
    }
}
