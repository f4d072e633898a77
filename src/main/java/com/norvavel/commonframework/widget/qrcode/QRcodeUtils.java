/*
 * Encodes text as a QR code with ZXing and paints its module matrix into a black-and-white ARGB
 * bitmap.
 */
package com.norvavel.commonframework.widget.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

// <pre>
// 工具描述: 生成二维码图片
// </pre>
public class QRcodeUtils {

    /**
     * 生成黑白二维码
     *
     * @param contents 内容
     * @param size     边长（像素）
     */
    public static Bitmap createQRCode(String contents, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded. A margin of 1 keeps a quiet zone
        // one module wide instead of the writer's default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        // The bitmap takes its size from the matrix and not from the size argument, so the two
        // always agree.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so pixel (x, y) is at index y*width + x; for
                // example, (5, 2) in a 200-wide image is index 405.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 600-pixel side needs about 1.4 MB.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
