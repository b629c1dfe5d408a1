package cn.garmevio.skill.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * Decodes the file scaled to the box. With crop the picture fills maxWidth x maxHeight and its
     * middle is kept, otherwise it fits inside the box. Returns null when the file cannot be
     * decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight, boolean crop) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        double widthRatio = (double) opts.outWidth / maxWidth;
        double heightRatio = (double) opts.outHeight / maxHeight;
        double ratio = crop ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        // The largest power of two not above the ratio only reads as many pixels as needed.
        int sampleSize = 1;
        while (sampleSize * 2 <= ratio) {
            sampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        int width = (int) Math.round(widthRatio / ratio * maxWidth);
        int height = (int) Math.round(heightRatio / ratio * maxHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        if (!crop) {
            return scaled;
        }
        Bitmap cropped = Bitmap.createBitmap(scaled, (width - maxWidth) / 2, (height - maxHeight) / 2, maxWidth, maxHeight);
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }

    /**
     * JPEG bytes of the bitmap; with recycle the bitmap is freed afterwards.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
