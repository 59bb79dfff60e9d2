/*
 * Runs the camera preview on a SurfaceView and tries each preview frame with a zxing QRCodeReader.
 * The camera is opened in onResume and released in onPause, so it is held only while the screen is
 * in front. surfaceCreated attaches the preview surface once it exists. The first frame that
 * decodes sets the result and finishes.
 */
package com.fenrora.dongdong.ui.activity.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code with the camera: each preview frame is decoded until one holds a code, whose
 * text is returned as "QRCODE_VALUE" with RESULT_OK.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;
    /**
     * One reader is reused for every frame and reset after each failed decode.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initViewsAndEvents() {
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A RuntimeException from Camera.open, for example when another app holds the camera,
            // closes the screen with a toast.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            showToast("无法打开相机");
            finish();
            return;
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // Clears the preview callback before stopping and releasing, so no frame reaches
            // onPreviewFrame with a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the preview surface only if a camera is open when the surface appears.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.e(TAG, "setPreviewDisplay", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * A preview frame in the camera's default NV21 format: its first width x height bytes are the
     * luminance that the QR reader needs.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera's current parameters on each frame. The whole
        // frame is used as the crop rectangle, with no mirroring.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("QRCODE_VALUE", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // A frame without a readable code is dropped after the reader is reset, and the next
            // frame is tried.
            mReader.reset();
        }
    }
}
