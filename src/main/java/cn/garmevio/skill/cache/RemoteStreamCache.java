package cn.garmevio.skill.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class RemoteStreamCache {
    public static HashSet downloading = new HashSet();

    /**
     * the directory holding the downloaded streams
     */
    private File dir;

    /**
     * Files are grouped per category under pocoskill/, on external storage when mounted and
     * allowed, otherwise inside the app cache dir. mkdirs also creates missing parents.
     */
    public RemoteStreamCache(Context context, String category) {
        //if external sdcard exists, put the cache data to external sdcard
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && AppConfig.useExternalStorage) {
            dir = new File(Environment.getExternalStorageDirectory(),
                    "pocoskill/" + category);
        }
        //otherwise use the cache dir of application
        else {
            dir = new File(context.getCacheDir(), "pocoskill/" + category);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Downloads on first use, then always reads from the cached file. The caller owns the returned
     * stream and must close it.
     */
    public InputStream openStream(String key) throws IOException {

        final File f = new File(dir, Md5Util.md5Hex(key));
        if (!f.exists()) {
            InputStream inputStream = NetworkStreams.openUrlStream(key);
            System.out.println("instream:" + inputStream);
            FileOutputStream outputStream = new FileOutputStream(f, true);

            // A download that breaks off leaves no file, so the next call fetches it again.
            boolean complete = false;
            try {
                byte[] buffer = new byte[1024];
                int size = -1;
                // -1 marks end of stream. This gives the same result as the > 0 test used in
                // RemoteFileCache.
                while ((size = inputStream.read(buffer)) != -1) {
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
        return new FileInputStream(f);
    }
}
