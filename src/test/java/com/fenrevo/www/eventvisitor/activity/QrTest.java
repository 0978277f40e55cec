/*
 * Robolectric tests of the dashboard's QR paths. One test reads back the image the generator
 * screen shows and decodes it with ZXing. The others open the scanner, feed its camera made-up
 * preview frames that hold a QR code, and follow the activities the scan starts. Inherited helpers
 * sign in, click views and return the activity each screen starts next, so each test runs as a
 * chain from the dashboard.
 */
package com.fenrevo.www.eventvisitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Native graphics mode makes Robolectric bitmaps hold real pixels, which the decode of the
 * generated image needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrTest extends AppTestSupport {

    /**
     * Signs in the test user and opens the dashboard, the starting point of every test here.
     */
    private UserDashboardActivity dashboard() throws Exception {
        signIn("ben@example.com");
        return launch(UserDashboardActivity.class, new android.content.Intent(context, UserDashboardActivity.class));
    }

    /** Hands the camera a preview frame (NV21) that shows the given text as a QR code. */
    private static void showToCamera(QrActivity scanner, String text) throws Exception {
        // Reads the scanner's private camera field by reflection, so the frame goes to the same
        // Camera whose preview callback the activity registered.
        Field field = QrActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution, so
        // a 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; every luma byte is overwritten below, so only the chroma keeps
        // this value.
        Arrays.fill(frame, (byte) 128);
        // The code is a square whose side is the preview height, so it fits vertically, while
        // columns from code.getWidth() onward stay white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x < code.getWidth() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The shadow delivers the frame to the registered preview callback as if the hardware had
        // produced it.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
    }

    private QrActivity scannerFromTheDashboard() throws Exception {
        UserDashboardActivity dashboard = dashboard();
        // CAMERA is granted before the QR button is tapped, so the scanner opens with the
        // permission already held.
        Shadows.shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        click(dashboard, dashboard.findViewById(R.id.fab_qr));
        return next(dashboard, QrActivity.class);
    }

    @Test
    public void generatedImageDecodesToTheUsersCode() throws Exception {
        UserDashboardActivity dashboard = dashboard();
        click(dashboard, dashboard.findViewById(R.id.nav_generate_qr));
        QrGeneratorActivity generator = next(dashboard, QrGeneratorActivity.class);
        // The image view's drawable is read as a BitmapDrawable and its pixels are copied out as
        // ARGB ints, the form RGBLuminanceSource takes.
        Bitmap image = ((BitmapDrawable) ((ImageView) generator.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("U1002", decoded);
    }

    @Test
    public void scannedEventCodeJoinsThatEvent() throws Exception {
        QrActivity scanner = scannerFromTheDashboard();
        showToCamera(scanner, "EXPO2025");
        showToCamera(scanner, "EXPO2025");
        // The scan hands the code to the preview screen, which joins and opens
        // EventFragmentActivity with the code as its event_code extra.
        NoLoginEventDetailsActivity joining = next(scanner, NoLoginEventDetailsActivity.class);
        EventFragmentActivity event = next(joining, EventFragmentActivity.class);
        assertEquals("EXPO2025", event.getIntent().getStringExtra("event_code"));
        // The second frame, after the code was found, opened nothing more.
        assertNull(Shadows.shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void scannedUnknownCodeFailsAsAFailedJoinDoes() throws Exception {
        QrActivity scanner = scannerFromTheDashboard();
        showToCamera(scanner, "NO-SUCH-EVENT");
        NoLoginEventDetailsActivity joining = next(scanner, NoLoginEventDetailsActivity.class);
        // An unknown code gives the same toast and the same return to the dashboard as a failed
        // join from the preview screen.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        next(joining, UserDashboardActivity.class);
    }
}
