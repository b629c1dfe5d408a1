/*
 * Holds helpers for images and app metadata: reading EXIF rotation, registering a saved image with
 * the media store and announcing it by broadcast, fetching the app's version name, and copying a
 * bundled asset to local storage. insertImage calls readExifRotation to fill the orientation
 * column. scanMediaFile calls insertImage first and falls back to a file URI.
 */
package cn.garmevio.skill.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import cn.garmevio.skill.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {
    public static int readExifRotation(String filePath) {
        int orientation = 0;

        // Only names ending in .jpg, .JPG or .dat are examined; a null path or any other name
        // gives 0.
        if (filePath == null || (!filePath.endsWith(".jpg") && !filePath.endsWith(".JPG") && !filePath.endsWith(".dat") && !filePath.endsWith(".dat")))
            return 0;


        try {
            ExifInterface exif = new ExifInterface(filePath);
            String tmp = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            if (tmp != null && tmp.length() > 0) {
                int value = Integer.parseInt(tmp);

                // Only the three pure rotation tags map to degrees; normal, flipped and transposed
                // values, an unreadable file and a non-numeric tag all give 0.
                switch (value) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                }
            }
        } catch (Exception ignored) {
        }

        return orientation;
    }
    /**
     * Returns the versionName of this app's own package, or the initial value when the lookup
     * throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Does nothing for a null path; the broadcasts go out only for files under the external
     * storage root and only with a non-null context.
     */
    public static void scanMediaFile(Context context, String fullname)   // fullname == fully qualified file name
    {
        if (fullname == null)
            return;
        Uri uri = insertImage(context, fullname);

        // A failed or skipped media store insert falls back to a plain file URI for the scan
        // broadcast.
        if (uri == null) {
            uri = Uri.parse("file://" + fullname);
        }

        final File extDir = Environment.getExternalStorageDirectory();

        if (extDir != null) {
            String sExtDir = extDir.getPath();
            if (sExtDir != null && fullname.startsWith(sExtDir) && context != null) {
                Log.i("PocoUtils", "sendBroadcast");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                // A second broadcast announces the whole external storage root as mounted.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

            }

        }

    }

    /**
     * Registers an existing file with the media store and returns its content URI, or null when
     * the file is missing, the resolver is null, or the insert throws.
     */
    public static Uri insertImage(Context context, String filepath) {
        File check = new File(filepath);
        Uri uri = null;
        if (check.exists()) {

            ContentResolver resolver = context.getContentResolver();

            int rotation = ImageUtils.readExifRotation(filepath);

            final long timeAdded = System.currentTimeMillis();
            final long length = check.length();
            final String displayName = check.getName();

            final ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeAdded);
            // DATE_TAKEN keeps milliseconds while these two columns take seconds, so 5500 ms is
            // stored as 5.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, timeAdded / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, timeAdded / 1000);
            values.put(MediaStore.Images.Media.DATA, filepath);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, rotation);
            values.put(MediaStore.MediaColumns.SIZE, length);

            if (resolver != null) {
                try {
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Log.i("PocoUtils", "resolver.insert");
                } catch (Throwable ignored) {
                }

            }
        }
        return uri;
    }

    /**
     * Paths starting with /android_asset/ are copied out and replaced by the copy's path; any
     * other path comes back unchanged.
     */
    public static String copyAssetToLocal(String path) {
        String PREFIX = "/android_asset/";
        if (path.startsWith(PREFIX)) {
            String assetPath = path.substring(PREFIX.length());

            AssetManager asset=MyApplication.getContext().getAssets();

            // Only the base name is kept, so /android_asset/img/a.png is written as a.png under
            // the storage path, overwriting any file there with that name.
            path = PathUtil.getStoragePath() + "/" + (new File(assetPath)).getName();

            try {
                InputStream in = asset.open(assetPath);
                OutputStream os = new FileOutputStream(path);
                byte[] buffer = new byte[5120];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.flush();
                os.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Null tells the caller that the copy failed.
                path = null;
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
        }


        return path;
    }
}
