package qrcode.light;

import android.hardware.Camera;

import qrcode.camera.CameraManager;

/**
 * Switches the torch of the camera that {@link CameraManager} holds open.
 */
public class FlashlightController {

    public void turnOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        // No camera while it failed to open or after the screen closed it.
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // The camera has no torch.
        }
    }
}
