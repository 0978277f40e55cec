/*
 * Encodes the code that Consumer holds as a 512 by 512 QR matrix and copies it, pixel by pixel,
 * into a bitmap for the ImageView. The same code is also shown as text.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the signed-in user's code as a QR image, to be scanned at the event.
 */
public class QrGeneratorActivity extends AppCompatActivity {

    /**
     * Side in pixels of both the matrix and the bitmap, so the pixel array holds 512 * 512 =
     * 262144 ints.
     */
    private static final int SIZE = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_generator);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
        String code = Consumer.getCode(this);
        ((TextView) findViewById(R.id.qr_code_text)).setText(code);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index, so pixel (x, y) lands at y * SIZE + x: for example (3, 2)
                    // lands at 1027. Set modules become black and all others white.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.qr_image)).setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
