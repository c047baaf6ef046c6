/*
 * Unlike a live camera, each call rereads one fixed file, so the frame changes only when the
 * property or the file changes.
 */
package stubs.camera;

/*
 * Stand-in for the camera, a device this host lacks. The scanner's "frame" is a picture file named
 * by the system property printchicken.camera.frame; no property, no file or an unreadable picture
 * means no frame.
 */

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        // Read through a stream: decodeFile closes its descriptor by a path that Robolectric's
        // native graphics can't follow on Java 17 (java.io is not opened to it).
        try {
            InputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
