/*
 * Decodes bitmaps from app assets or from a pair of streams over the same data.
 */
package cn.garmevio.skill.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {
    /**
     * Opens the asset by path, decodes it at full size, and returns null if opening or decoding
     * fails.
     */
    public static Bitmap loadAsset(String path, Context context) {
        Bitmap result = null;
        AssetManager asMng = context.getAssets();
        InputStream is;
        try {
            is = asMng.open(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            result = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从InputStream中加载Bitmap，使用InputStream加载2次<br/>
     * 1. 首先设置inJustDecodeBounds=true获取到outWidth/outHeight  <br/>
     * 2. 按striRequiredSize计算2的次方缩放值（当前未使用）<br/>
     * 3. 以inSampleSize=1真正获取bitmap<br/>
     */
    public Bitmap decodeSampled(InputStream boundsStream, InputStream pixelStream,
                                int striRequiredSize) {
        int width_tmp = 0, height_tmp = 0;
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        Bitmap result = null;
        try {
            boundsOptions.inJustDecodeBounds = true; // only decode bounds
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            width_tmp = boundsOptions.outWidth;
            height_tmp = boundsOptions.outHeight;
            boundsStream.close();

            int scale = 1;
            // Halves both sides while each half still reaches striRequiredSize; for 1000x800 and
            // 200 it goes to 500x400, then 250x200, and stops before 125x100, leaving scale at 4.
            while (true) {
                if (width_tmp / 2 < striRequiredSize
                        || height_tmp / 2 < striRequiredSize)
                    break;
                //必须是2的次方
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options pixelOptions = new BitmapFactory.Options();
            pixelOptions.inSampleSize = 1;
            // A second stream is needed because the bounds pass has already read and closed the
            // first.
            result = BitmapFactory.decodeStream(pixelStream, null, pixelOptions);
            pixelStream.close();
        } catch (Exception e) {
            // Any exception, including one from close(), makes the method return null rather than
            // a partial result.
            result = null;
        }

        return result;
    }
}
