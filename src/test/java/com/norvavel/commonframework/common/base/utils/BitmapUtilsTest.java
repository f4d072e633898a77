/*
 * Exercises BitmapUtils.bitmapToFile on JPEGs written into the app cache. One test uses a large
 * two-colour photo whose EXIF says it is turned 90° and checks the output's folder, extension,
 * MIME type, size and which way its halves ended up. The other compresses two small single-colour
 * photos back to back and checks that each keeps its own file and colour. The private photo helper
 * writes those small inputs.
 */
package com.norvavel.commonframework.common.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.*;
import android.media.ExifInterface;
import com.norvavel.commonframework.common.base.BaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import java.io.*;

/**
 * Native graphics mode makes compress, decode and getPixel work on real pixel data, which the
 * colour checks below need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /** A 2448x3264 photo turned 90° in its EXIF comes out 816x612 (sampled by 4, turned) as a JPEG under DIR. */
    @Test
    public void scalesAndTurnsPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(2448, 3264, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        // Clipping to the upper 1632 of 3264 rows before the second fill leaves the top half red
        // and the bottom blue, which gives the rotation check a direction to test.
        canvas.clipRect(0, 0, 2448, 1632);
        canvas.drawColor(Color.RED); // top half red
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compression because Bitmap.compress writes no EXIF.
        // saveAttributes rewrites the file in place, so bitmapToFile sees the rotation.
        ExifInterface exif = new ExifInterface(source.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        File result = new BitmapUtils().bitmapToFile(source.getAbsolutePath());
        assertTrue(result.getPath().startsWith(BaseActivity.DIR + File.separator));
        assertTrue(result.getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        // Worked size: 2448x3264 divided by 4 is 612x816, and the quarter turn swaps that to 816
        // wide by 612 high.
        assertEquals(816, bounds.outWidth);
        assertEquals(612, bounds.outHeight);
        Bitmap turned = BitmapFactory.decodeFile(result.getPath());
        // After a clockwise quarter turn the original top rows become the right-hand columns, so
        // red covers x 408 to 815 and blue covers x 0 to 407. The points at x 700 and x 100 on the
        // middle row sit well inside each half, and the thresholds leave room for JPEG error.
        assertTrue(Color.red(turned.getPixel(700, 306)) > 200 && Color.blue(turned.getPixel(700, 306)) < 60); // top went right
        assertTrue(Color.blue(turned.getPixel(100, 306)) > 200 && Color.red(turned.getPixel(100, 306)) < 60);
    }

    /** Two photos compressed one after the other keep two files, each with its own image. */
    @Test
    public void photosInARowGetTheirOwnFiles() throws Exception {
        File red = photo("red.jpg", Color.RED);
        File blue = photo("blue.jpg", Color.BLUE);
        BitmapUtils utils = new BitmapUtils();
        File first = utils.bitmapToFile(red.getAbsolutePath());
        File second = utils.bitmapToFile(blue.getAbsolutePath());
        // File.equals compares paths, so this shows the two results have different paths. Decoding
        // each file and checking its colour then shows the second write did not replace the first.
        assertNotEquals(first, second);
        assertTrue(Color.red(BitmapFactory.decodeFile(first.getPath()).getPixel(5, 5)) > 200);
        assertTrue(Color.blue(BitmapFactory.decodeFile(second.getPath()).getPixel(5, 5)) > 200);
    }

    /**
     * Writes a 10x10 single-colour JPEG at quality 90 into the cache dir and returns it. Pixel
     * (5,5) lies away from the edges, so JPEG edge artefacts do not disturb the colour checks.
     */
    private static File photo(String name, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
