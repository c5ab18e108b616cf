/*
 * Wraps a Camera2CameraInfoImpl so that code holding a generic CameraInfo can reach
 * Camera2-specific data. fromCameraInfo unwraps the CameraInfo to its internal implementation,
 * requires that to be the Camera2 implementation, and returns the Camera2Info it supplies;
 * getCameraId delegates to the wrapped implementation.
 */
package camera2interop;

import cameraimpl.CameraInfoInternal;


import camera2impl.Camera2CameraInfoImpl;

import time.format.Preconditions;

import cameraapi.CameraInfo;

public final class Camera2Info {

    // Camera2 implementation from a CameraInfo
    private Camera2CameraInfoImpl camera2Info;

    public Camera2Info(Camera2CameraInfoImpl camera2CameraInfo) {
        camera2Info = camera2CameraInfo;
    }

    /**
     * Retrieves the {@link Camera2Info} from a {@link CameraInfo}.
     */
    public static Camera2Info fromCameraInfo(CameraInfo cameraInfo) {
        // The cast requires cameraInfo to be a CameraInfoInternal, but the Camera2 check below
        // applies to the result of getImplementation, not to cameraInfo itself.
        CameraInfoInternal cameraInfoInternal = ((CameraInfoInternal) cameraInfo).getImplementation();

        Preconditions.checkArgument(cameraInfoInternal instanceof Camera2CameraInfoImpl,
                "CameraInfo doesn't contain Camera2 implementation.");

        Camera2CameraInfoImpl camera2CameraInfoImpl = (Camera2CameraInfoImpl) cameraInfoInternal;

        Camera2Info camera2Info = camera2CameraInfoImpl.getCamera2Info();

        return camera2Info;
    }

    /** Returns the underlying camera's ID. */
    public String getCameraId() {
        return camera2Info.getCameraId();
    }
}
