/*
 * Helpers that name image files on external storage and copy one file onto another. Both
 * createImageFile overloads return a file Uri. The named one points into a Retailer folder, while
 * the other creates a uniquely named empty temp file in the public Pictures directory.
 */
package order.android.development.app;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {
    /**
     * Only the folder is created here, not the file, so a later writer creates or overwrites it.
     * The same fileName always maps to the same path.
     */
    public static Uri createImageFile(String fileName) {
        final File root = new File(Environment.getExternalStorageDirectory() + "/Retailer");
        if (!new File(root.getPath()).exists()) {
            new File(root.getPath()).mkdirs();
        }
        return Uri.fromFile(new File(root, fileName));

    }

    public static Uri createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // createTempFile adds its own random part between prefix and suffix, so two calls
            // within the same second still get distinct files.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }

    /**
     * Copies the whole source over dest, truncating dest first. I/O errors are printed rather than
     * thrown, and each channel that was opened is closed in finally.
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (inputChannel != null)
                    inputChannel.close();
                if (outputChannel != null)
                    outputChannel.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
