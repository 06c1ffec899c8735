/*
 * Makes a smaller JPEG copy of an image by decoding at a power-of-two sample size, writing it to
 * the system temp directory, and returning the copy's path.
 */
package com.valrerel.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩小并另存为 JPEG（放在缓存目录），返回新文件路径；解码不了或失败返回原路径。
     * 耗时，请在子线程调用。
     */
    public static String getCompressImagePath(String path) {
        File out = new File(System.getProperty("java.io.tmpdir"),
                "cmp_" + Integer.toHexString(path.hashCode()) + ".jpg");
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int side = Math.max(opts.outWidth, opts.outHeight);
            opts.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 4000x3000 goes 1, 2, 4 and
            // decodes at about 1000x750.
            while (side / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
