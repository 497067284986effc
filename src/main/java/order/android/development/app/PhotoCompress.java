package order.android.development.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shrinks JPEG photos of 200 KB or more by decoding them at a reduced sample size and saving them
 * again at quality 50.
 */
public class PhotoCompress {

    /**
     * The timestamp plus the random part that createTempFile adds keeps names unique. This throws
     * IOException when the directory cannot be written.
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Files under 200 KB, and files that do not decode, come back untouched. Larger ones are
     * written to the Retailer folder under fileName, and the source file is left unchanged.
     */
    public static File scal(Uri imageUri, String fileName) {
        String filePath = imageUri.getPath();
        File file = new File(filePath);
        long fileSize = file.length();
        // 200 * 1024 = 204800 bytes.
        final long fileMaxSize = 200 * 1024;
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Reads only the dimensions, without allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opt);
            int bmpWidth = 0;

            int bmpHeight = opt.outHeight;

            bmpWidth = opt.outWidth;

            // compress picture with inSampleSize
            float fileSizeF = (float) fileSize;
            float fileMaxSizeF = (float) fileMaxSize;
            // File size grows with area, so each side is divided by the square root of the ratio.
            // For example, 1843200 bytes / 204800 = 9 gives a root of 3 and an inSampleSize of
            // (int)(3 + 0.5) = 3. The decoder may round this down to a power of two.
            double scale_power = Math.sqrt(fileSizeF / fileMaxSizeF);
            opt.outHeight = (int) (bmpHeight / (scale_power));
            opt.outWidth = (int) (bmpWidth / (scale_power));
            opt.inSampleSize = (int) (scale_power + 0.5);
            opt.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);
            // A file the decoder cannot read is sent as it is.
            if (bmp == null) {
                return file;
            }
            file =new File(PhotoUtil.createImageFile(fileName).getPath());
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();

            } catch (IOException e) {
                e.printStackTrace();
                // The source is sent when the smaller copy cannot be written.
                return new File(filePath);
            }
            Log.d("", "sss ok " +file.length());
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
           else {
                File file1 = new File(PhotoUtil.createImageFile(fileName).getPath());
                PhotoUtil.copyFileUsingFileChannels(file, file1);
                file = file1;
            }
        }
        return file;
    }

    /**
     * Same shrinking, but the result replaces the source file, so the original is lost. A file that
     * does not decode is left as it is.
     */
    public static File scal(Uri imageUri)
    {
        String filePath= imageUri.getPath();
        File file= new File(filePath);
        long fileSize = file.length();
        final long fileMaxSize = 200*1024;
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opt);
            int bmpWidth = 0;

            int bmpHeight = opt.outHeight;

            bmpWidth = opt.outWidth;

            // compress picture with inSampleSize
            float fileSizeF = (float) fileSize;
            float fileMaxSizeF = (float) fileMaxSize;
            double scale_power = Math.sqrt(fileSizeF / fileMaxSizeF);
            opt.outHeight = (int) (bmpHeight / (scale_power));
            opt.outWidth = (int) (bmpWidth / (scale_power));
            opt.inSampleSize = (int) (scale_power + 0.5);
            opt.inJustDecodeBounds = false;
            // The pixels are decoded before the output stream is opened, because opening that
            // stream truncates this same file.
            Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);
            // A file the decoder cannot read is kept as it is.
            if (bmp == null) {
                return file;
            }
            // overwrite the original file with the compressed image
            file =new File(imageUri.getPath());
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d("", "sss ok " +file.length());
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            else {
                File file1 = new File(imageUri.getPath());
                PhotoUtil.copyFileUsingFileChannels(file, file1);
                file = file1;
            }
        }
        return file;
    }
}
