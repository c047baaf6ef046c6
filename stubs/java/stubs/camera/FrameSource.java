package stubs.camera;

/*
 * Stand-in for the camera, a device this host lacks. The scanner's "frame" is a picture file named
 * by the system property printchicken.camera.frame; no property, no file or an unreadable picture
 * means no frame.
 */

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class FrameSource {
    public static final String PROPERTY = "printchicken.camera.frame";

    private FrameSource() {
    }

    /**
     * Returns the current frame, or null when there is none.
     */
    public static Bitmap nextFrame() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        File file = new File(path.trim());
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
