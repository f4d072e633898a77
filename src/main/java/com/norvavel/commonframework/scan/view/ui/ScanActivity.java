/*
 * A full-screen camera preview that passes each frame's luminance plane to a ZXing QR reader and
 * returns the first decoded text to the caller. The camera is opened in onResume and released in
 * onPause, while the drawing surface arrives separately through SurfaceHolder callbacks.
 * startPreview is called from both sides and starts only once both the camera and the surface
 * exist. The scanned flag stops decoding after the first result, because frames can still arrive
 * before finish takes effect.
 */
package com.norvavel.commonframework.scan.view.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvavel.commonframework.common.base.view.MyToast;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码：相机预览的每一帧交给 zxing，第一次识别成功即以 36 返回，结果放在 "result_scan_key"
 */
public class ScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * 须与调用方 onActivityResult 检查的 resultCode 一致
     */
    private static final int RESULT_CODE_SCAN = 36;
    /**
     * The intent extra key under which the decoded text is returned.
     */
    private static final String RESULT_SCAN_KEY = "result_scan_key";

    /**
     * One reader is reused for every frame, and reset after each attempt clears its state.
     */
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * The hints limit decoding to QR codes and ask ZXing to try harder, giving up speed on each
     * frame for a better chance of a match.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private SurfaceHolder holder;
    private Camera camera;
    private boolean scanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none. A RuntimeException, as when the camera is busy or permission is
            // missing, is treated the same way.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            MyToast.show(this, "無法開啟相機");
            finish();
            return;
        }
        // 回调在打开相机后立即设置，预览画面准备好后才开始预览
        camera.setPreviewCallback(this);
        // If the surface is not ready yet this does nothing, and surfaceCreated starts the preview
        // later.
        startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before the preview stops, so no frame arrives for a released
            // camera. Releasing here frees the camera for other apps while this screen is hidden.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later startPreview waits for a new surface instead of using a
        // destroyed one.
        this.holder = null;
    }

    /**
     * NV21 帧：前 width*height 字节即亮度
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanned || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A buffer shorter than the luminance plane is skipped rather than read past its end; for
        // example, a 640x480 preview needs at least 307,200 bytes.
        if (data.length < size.width * size.height) {
            return;
        }
        // The crop covers the whole frame from 0,0, and false means the image is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException whenever no QR code is found in the frame; the catch
            // below ignores it.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            scanned = true;
            setResult(RESULT_CODE_SCAN, new Intent().putExtra(RESULT_SCAN_KEY, result.getText()));
            finish();
        } catch (ReaderException e) {
            // 本帧未识别，等下一帧
        } finally {
            // Runs whether decoding succeeded or failed, so the reader starts clean for the next
            // frame.
            reader.reset();
        }
    }
}
