/*
 * Runs the code scanner against Robolectric's camera: showSurface fires the preview surface's
 * callbacks, so the screen opens the camera and starts asking for frames. showFrame waits for each
 * such request and answers it with one NV21 frame holding a code encoded by ZXing. A test calls
 * showSurface once and then showFrame for each frame the loop requests, in that order. A decoded
 * code leaves the scanner either as its activity result, which the test hands back to the order
 * screen, or as a started stock search screen.
 */
package com.brarovia.tools.pickup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brarovia.tools.AppDriver;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.CaptureActivity;
import com.brarovia.tools.activity.OfflineDeliveryActivity;
import com.brarovia.tools.activity.StockSearchActivity;
import com.brarovia.tools.database.db.StockCheck;
import com.brarovia.tools.fragment.DeliveryOrderFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import qrcode.camera.CameraManager;

import static com.brarovia.tools.pickup.PickUpTest.list;
import static com.brarovia.tools.pickup.PickUpTest.shown;
import static com.brarovia.tools.pickup.PickUpTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code scanner (CaptureActivity) as the screens open it: the camera is Robolectric's, and
 * each run hands it preview frames holding a code made here, so ZXing decodes the real frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ScanTest {

    @Before
    public void silentRinger() {
        // The phone is on silent, so the scan screen vibrates without loading its beep (Robolectric's
        // player can't read a sound from a file descriptor without java.io opened to it).
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** Lets the scan screen's surface come up, which opens the camera and starts the scan loop. */
    static void showSurface(CaptureActivity capture) throws Exception {
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric makes no real surface, so each callback registered on the fake holder is
        // told the surface was created, with the view's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.settle();
    }

    /**
     * Waits until the scan loop asks the camera for a frame, then hands it one NV21 frame of the
     * preview size showing the code (none if text is null).
     */
    static void showFrame(BarcodeFormat format, String text) throws Exception {
        // The camera is the one the scan screen opened through the CameraManager singleton, so
        // showSurface must have run before this.
        Camera camera = CameraManager.getInstance().getCamera();
        // The shadow's private previewCallback field is read by reflection; it is set only once
        // the loop has asked for a frame, so the frame handed over below reaches the decoder.
        AppDriver.await(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // An NV21 frame is width*height luma bytes followed by half as many interleaved chroma
        // bytes; for example 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        // Luma 0xFF makes every pixel white and chroma 0x80 makes it colourless, so a frame with
        // no code holds nothing to decode.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        if (text != null) {
            // The code is drawn at two thirds of the frame's size and centred by the offsets
            // below.
            BitMatrix code = new MultiFormatWriter().encode(text, format, width * 2 / 3, height * 2 / 3);
            int left = (width - code.getWidth()) / 2;
            int top = (height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Only the luma byte of each dark module is set to black; the chroma plane
                        // stays neutral.
                        nv21[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    public void scannedPickUpCodeFindsItsOrder() throws Exception {
        // The permissions are granted up front, so tapping scan opens the scanner at once instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        OfflineDeliveryActivity screen = PickUpTest.openOrders();
        DeliveryOrderFragment pickUp = tab(screen, 0);
        list(pickUp).findViewById(R.id.ivScan).performClick();
        CaptureActivity capture = AppDriver.next(CaptureActivity.class);
        showSurface(capture);
        showFrame(BarcodeFormat.QR_CODE, "PU-7002-5814");
        // After a successful decode the scanner finishes with its result.
        AppDriver.await(capture::isFinishing);

        Intent request = new Intent(screen, CaptureActivity.class);
        // Robolectric does not pass the result back by itself; receiveResult looks up the screen's
        // start-for-result call made with an equal intent, so the request must name
        // CaptureActivity with this screen.
        shadowOf(screen).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.await(() -> shown(pickUp).equals(Arrays.asList("ZT101000702")));
        // The decoded text lands in the search box, and the search it runs narrows the tab to
        // order ZT101000702.
        assertEquals("PU-7002-5814", ((TextView) list(pickUp).findViewById(R.id.etSearch)).getText().toString());
    }

    @Test
    public void stockCountScanRetriesUntilABarcodeIsReadThenOpensTheSearch() throws Exception {
        // Opened as the stock-take sheet's scan icon opens it, after the home screen.
        AppDriver.home(AppDriver.STORE);
        // Drains the activities the home screen started, so the checks below see only what the
        // scanner starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the home screen's own openings
        }
        StockCheck sheet = new StockCheck();
        sheet.setCrno("PD101-0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra("stock_check_bean", sheet);
        // The scanner is built directly with the sheet in its extras, the way the sheet's scan
        // icon opens it.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        showSurface(capture);

        // a frame without a code: the loop asks for the next frame
        showFrame(BarcodeFormat.QR_CODE, null);
        showFrame(BarcodeFormat.EAN_13, "6901234567892");
        // peekNextStartedActivity waits without taking the intent off the queue, so
        // getNextStartedActivity below still returns it.
        AppDriver.await(() -> shadowOf(capture).peekNextStartedActivity() != null);

        Intent search = shadowOf(capture).getNextStartedActivity();
        assertEquals(StockSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("6901234567892", search.getStringExtra("code"));
        assertEquals("PD101-0001", ((StockCheck) search.getSerializableExtra("stock_check_bean")).getCrno());
        // In this mode the scanner stays open after starting the search screen.
        assertFalse(capture.isFinishing());
    }

    @Test
    public void deniedCameraOffersTheSettingsInsteadOfScanning() throws Exception {
        OfflineDeliveryActivity screen = PickUpTest.openOrders();
        list(tab(screen, 0)).findViewById(R.id.ivScan).performClick();
        // No permission was granted, so tapping scan asks for the camera first.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        AppDriver.settle();

        assertEquals(screen.getString(R.string.notifyMsg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent)).getText().toString());
        // Drains every started activity; none of them names a component, so the scanner was never
        // started.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
