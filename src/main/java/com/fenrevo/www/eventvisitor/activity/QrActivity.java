/*
 * Holds the camera from onResume to onPause, while the SurfaceView callbacks supply the holder the
 * preview draws into. Either the camera or the surface may be ready first, so showPreview runs
 * from both sides and does nothing until both are set. Each preview frame is decoded as a QR code.
 * The first decoded text goes to NoLoginEventDetailsActivity as "event_code_to_rsvp", and the
 * screen finishes.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans an event's QR code with the camera and opens that event the way the event list does, to be
 * joined: each preview frame is decoded until one holds a code.
 */
public class QrActivity extends AppCompatActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Non-null only between onResume and onPause; onPause tests it before releasing.
     */
    private Camera camera;
    /**
     * Set while the preview surface exists, and null again after surfaceDestroyed.
     */
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // The callback is set before the preview starts, so the first frames already reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        showPreview();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no further frame arrives
            // for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (isFinishing()) {
            return; // a code was handed on already
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the luminance plane is read, over the whole frame (left and top 0, full width and
        // height) and without mirroring (false).
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // HybridBinarizer reduces the frame to black and white. decode throws
            // NotFoundException when the frame holds no code, and other ReaderExceptions when a
            // code is found but cannot be read.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent(this, NoLoginEventDetailsActivity.class);
            intent.putExtra("event_code_to_rsvp", result.getText());
            startActivity(intent);
            // finish makes isFinishing true, so frames that are still queued are dropped by the
            // check at the top.
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: the next one is tried.
        } catch (ReaderException e) {
            e.printStackTrace();
        }
    }

    private void showPreview() {
        if (camera != null && holder != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }
}
