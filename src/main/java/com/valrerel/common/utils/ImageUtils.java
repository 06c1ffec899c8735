package com.valrerel.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    private static final int MAX_SIDE = 1280;

    /**
     * 把图片缩小并另存为 JPEG（放在缓存目录），返回新文件路径；解码不了就原样复制，失败返回原路径。
     * 耗时，请在子线程调用。
     */
    public static String getCompressImagePath(String path) {
        File out = new File(System.getProperty("java.io.tmpdir"),
                "cmp_" + Integer.toHexString(path.hashCode()) + ".jpg");
        if (out.getAbsolutePath().equals(new File(path).getAbsolutePath())) {
            return path;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int side = Math.max(opts.outWidth, opts.outHeight);
            opts.inSampleSize = 1;
            while (side / opts.inSampleSize > MAX_SIDE) {
                opts.inSampleSize *= 2;
            }
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            OutputStream os = new FileOutputStream(out);
            try {
                if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                    os.close();
                    os = new FileOutputStream(out);
                    InputStream in = new FileInputStream(path);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                    in.close();
                }
            } finally {
                os.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        }
    }
}
