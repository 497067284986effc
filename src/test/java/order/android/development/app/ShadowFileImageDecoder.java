package order.android.development.app;

import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric 4.18.1's legacy ImageDecoder shadow lacks the file-descriptor overload that API 35
 * calls, so ImageView.setImageURI(file) met a null decoder: this reads the file as a stream instead.
 * Data that BitmapFactory refuses fails with an IOException, as the device's decoder does.
 */
@Implements(value = ImageDecoder.class, minSdk = 35)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        byte[] data = new FileInputStream(fd).readAllBytes();
        if (BitmapFactory.decodeByteArray(data, 0, data.length) == null) {
            throw new IOException("not an image");
        }
        return nCreate(new ByteArrayInputStream(data), new byte[16 * 1024], preferAnimation, src);
    }
}
