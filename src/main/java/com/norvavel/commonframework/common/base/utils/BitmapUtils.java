/*
 * Shrinks an image file into a new file: it decodes the source at a power-of-two sample size
 * chosen from the maximum width and height, turns it upright from its EXIF orientation, and
 * compresses it in the set format and quality. The fluent setters configure an instance, and
 * bitmapToFile then passes the current settings through compressImage, decodeSampledBitmapFromFile
 * and calculateInSampleSize. Each call writes a freshly named file under the destination directory
 * and returns a File for it.
 */
package com.norvavel.commonframework.common.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.norvavel.commonframework.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapUtils {

    //默认压缩参数
    private int maxWidth = 612;
    private int maxHeight = 816;
    /**
     * Passed to Bitmap.compress as 0 to 100; PNG, being lossless, ignores it.
     */
    private int quality = 90;

    /**
     * Each output file is created directly inside this directory; compressImage makes it on
     * demand.
     */
    private String destinationDirectoryPath = BaseActivity.DIR
            + File.separator + "health" + File.separator
            + "img";

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    // Numbers the files of this process, so images compressed within the same 100 ms differ.
    private static final AtomicInteger FILE_COUNT = new AtomicInteger();

    public BitmapUtils setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public BitmapUtils setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public BitmapUtils setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public BitmapUtils setQuality(int quality) {
        this.quality = quality;
        return this;

    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained and must be its own
     * statement.
     */
    public void setDestinationDirectoryPath(String destinationDirectoryPath) {
        this.destinationDirectoryPath = destinationDirectoryPath;
    }

    /**
     * The source name is handed on, and IOException comes from opening or writing the output or
     * from reading the EXIF data.
     */
    public File bitmapToFile(String imagePath) throws IOException {
        File imageFile = new File(imagePath);
        return bitmapToFile(imageFile, imageFile.getName());

    }


    /**
     * Settings are read when this runs, so setter calls made later affect only later compressions.
     */
    public File bitmapToFile(File imageFile, String imageFileName) throws IOException {
        return compressImage(imageFile,
                maxWidth,
                maxHeight,
                compressFormat,
                quality,
                destinationDirectoryPath + File.separator + updateFlieName(imageFileName));
    }

    private String updateFlieName(String imageFileName) {
        // The name is the current time in 100 ms units and a running count, so 1700000000123 ms
        // gives 17000000001_0.jpg.
        return (System.currentTimeMillis() / 100) + "_" + FILE_COUNT.getAndIncrement() + ".jpg";
    }

    /**
     * compressImage
     *
     * @param imageFile               Source image file
     * @param reqWidth                Max width for compress
     * @param reqHeight               Max height for compress
     * @param compressFormat          PNG <br />
     *                                JPEG <br />
     *                                WEBP <br />
     * @param compressQuality         0-100
     * @param destinationDirectoryPath Destination file path
     * @return file
     * @throws IOException
     */
    private static File compressImage(File imageFile,
                                      int reqWidth,
                                      int reqHeight,
                                      Bitmap.CompressFormat compressFormat,
                                      int compressQuality,
                                      String destinationDirectoryPath) throws IOException {
        File reFile = new File(destinationDirectoryPath);
        // If the folder cannot be made, opening the stream below throws FileNotFoundException,
        // which is an IOException.
        if (!reFile.getParentFile().exists()) {
            reFile.getParentFile().mkdirs();
        }
        // 取得和储存文件
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationDirectoryPath);
            decodeSampledBitmapFromFile(imageFile, reqWidth, reqHeight).compress(
                    compressFormat,
                    compressQuality,
                    fileOutputStream);
        } finally {
            // flush and close run even when compression throws; an exception thrown here replaces
            // the one from the try block.
            if (fileOutputStream != null) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        }

        // Returns a new File for the path just written rather than reFile; both name the same
        // file.
        return new File(destinationDirectoryPath);
    }


    /**
     * decodeSampledBitmapFromFile
     *
     * @param imageFile 原始文件
     * @param reqWidth  最大压缩宽带
     * @param reqHeight 最大压缩高度
     * @return bitmap
     * @throws IOException
     */
    private static Bitmap decodeSampledBitmapFromFile(File imageFile,
                                                      int reqWidth,
                                                      int reqHeight)
            throws IOException {
        // 获得图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode loads no pixels and only fills outWidth
        // and outHeight, which calculateInSampleSize reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // 计算合适的压缩
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 再解码
        options.inJustDecodeBounds = false;


        // If the file cannot be decoded, decodeFile returns null and createBitmap below fails with
        // an unchecked exception, not IOException.
        Bitmap sourceBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        //bitmap 解析后rotate会改变，所以用Orientation信息单独处理
        ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
        // Only the three plain rotations change the matrix; any other value, including mirrored
        // orientations, keeps the identity and the image as decoded.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix m = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            m.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            m.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            m.postRotate(270);
        }
        // Filtering is on for the rotation, and at 90 or 270 degrees the width and height swap in
        // the result.
        return Bitmap.createBitmap(sourceBitmap, 0, 0,sourceBitmap.getWidth(),sourceBitmap.getHeight(), m, true);
    }

    /**
     * 压缩比例
     *
     * @param options   option对象
     * @param reqWidth  最大压缩宽度
     * @param reqHeight 最大压缩高度
     * @return 压缩比采样
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A source within both maxima keeps 1 and decodes at full size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // With the defaults, a source 4000 wide and 3000 high gives halves 2000 and 1500; at 1
            // both meet 612 and 816 so the size doubles to 2, at 2 the height test 750 ≥ 816
            // fails, so it decodes at 2000×1500, still above the maxima.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }




}
