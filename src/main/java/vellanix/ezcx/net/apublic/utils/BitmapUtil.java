/*
 * Decodes an image file scaled down by a power-of-two sample size. It also writes a bitmap to a
 * file in a chosen format and quality.
 */
package vellanix.ezcx.net.apublic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while the image, halved again, still covers both targets. For example, a
        // 4000x3000 image with a 1000x750 target stops at 4, which decodes to 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void compressToFile(Bitmap bitmap, int quality, String path, Bitmap.CompressFormat format) {
        // A null bitmap writes nothing, and a failed write is printed and swallowed.
        if (bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
