/*
 * Loading and saving each run on a worker thread and post their outcome to the main thread through
 * mHandler; those callbacks check mDestroyed before touching views or finishing. mBusy blocks the
 * done button while either thread runs. A load that fails for lack of read access may ask once for
 * the storage permission, and onRequestPermissionsResult then retries loadImage or cancels. The
 * source is opened up to three times per load: once for bounds, once for pixels, and once more for
 * EXIF on version 24 and later.
 */
package kr.fenbelix.dontcrymybaby.crop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.fenbelix.dontcrymybaby.ApiCompat;
import kr.fenbelix.dontcrymybaby.databinding.CropActivityCropBinding;

/**
 * The crop screen opened by CropImage.ActivityBuilder.start. It loads the source image (scaled
 * down to at most MAX_IMAGE_SIZE pixels a side and turned upright from its EXIF orientation),
 * shows it in the CropImageView with the requested frame, and on done writes the cropped part to
 * a new file in the cache directory and returns its file Uri in a CropImage.ActivityResult.
 * Cancel, back and a load or save failure return RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {
    /**
     * Checked in onRequestPermissionsResult so that results for other request codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 2011;
    private static final int MAX_IMAGE_SIZE = 2048;
    private static final int JPEG_QUALITY = 95;

    private CropActivityCropBinding mBinding;
    /**
     * Bound to the main looper, so both worker threads hand their results back to the UI thread
     * here; onDestroy empties its queue.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Uri mSourceUri;
    /** True while the image loads or the crop is written, so done does nothing meanwhile. */
    private boolean mBusy = false;
    /**
     * Limits the permission request to one per activity instance, so a second read failure after
     * the dialog cancels instead of asking again.
     */
    private boolean mPermissionRequested = false;
    /**
     * Set in onDestroy; a worker that finishes after that still posts, and this flag makes its
     * callback skip mBinding and finish.
     */
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = CropActivityCropBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Intent intent = getIntent();
        mSourceUri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE_URI);

        CropImageView cropImageView = mBinding.cropImage;
        cropImageView.setAspectRatio(intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0),
                intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0));

        int icon = intent.getIntExtra(CropImage.EXTRA_CROP_BUTTON_ICON, 0);
        if (icon != 0) {
            showDoneIcon(icon);
        }

        mBinding.doneCancelBar.btnDone.setOnClickListener(this);
        mBinding.doneCancelBar.btnCancel.setOnClickListener(this);

        // With no source there is nothing to load, so the screen ends at once with
        // RESULT_CANCELED.
        if (mSourceUri == null) {
            cancel();
            return;
        }
        loadImage();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // Drops callbacks already queued; a callback posted later by a thread still running is
        // stopped by mDestroyed instead.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == mBinding.doneCancelBar.btnDone) {
            saveCroppedImage();
        } else if (view == mBinding.doneCancelBar.btnCancel) {
            cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied and cancels.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImage();
        } else {
            cancel();
        }
    }

    private void loadImage() {
        // Set before the thread starts and cleared only when the bitmap is shown; after a failure
        // it stays true, since the screen either ends or waits for the permission answer.
        mBusy = true;
        final Uri source = mSourceUri;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Anything decodeBitmap throws, not only IOException, is caught below and
                    // handled on the main thread by onLoadFailed.
                    final Bitmap bitmap = decodeBitmap(source);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed) {
                                mBinding.cropImage.setImageBitmap(bitmap);
                                mBusy = false;
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed) {
                                onLoadFailed(e);
                            }
                        }
                    });
                }
            }
        }, "CropImageLoad").start();
    }

    /**
     * A file the app may not read yet gets one request for the storage permission (on the
     * versions that have it); any other failure ends the screen as a cancel does.
     */
    private void onLoadFailed(Exception e) {
        // openStream throws FileNotFoundException when the resolver yields no stream, and the
        // resolver itself may throw it or SecurityException; all three are taken as missing read
        // access.
        boolean deniedRead = e instanceof SecurityException || e instanceof FileNotFoundException;
        // The request is made only on versions 23 to 32, where this permission is granted at
        // runtime and still covers reading images.
        if (deniedRead && !mPermissionRequested
                && Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            mPermissionRequested = true;
            // mBusy stays true while the dialog shows; the answer arrives in
            // onRequestPermissionsResult.
            ApiCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
            return;
        }
        cancel();
    }

    private void saveCroppedImage() {
        // Ignores taps while the image loads or a save runs, so repeated taps write a single file.
        if (mBusy) {
            return;
        }
        final Bitmap cropped = mBinding.cropImage.getCroppedImage();
        // Null when there is no image or the frame misses the bitmap; the tap is then ignored and
        // the screen stays open.
        if (cropped == null) {
            return;
        }

        // Not cleared afterwards, because the screen finishes whichever way the save ends.
        mBusy = true;
        final File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean written = false;
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // compress can return false without throwing, so written stays false both on a
                    // thrown IOException and on a failed compress.
                    written = cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                } catch (IOException ignored) {
                    // Not written: the file goes and the screen ends as a cancel does.
                } finally {
                    // Closed before the delete below and before the Uri is returned, so the caller
                    // gets a complete file.
                    closeQuietly(out);
                }
                if (!written) {
                    // Removes a partial or empty file rather than leaving it in the cache.
                    file.delete();
                }

                final boolean saved = written;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        if (!saved) {
                            cancel();
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file)));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        }, "CropImageSave").start();
    }

    private void cancel() {
        // Also the path for a missing source, a failed load, a denied permission and a failed
        // save.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Decodes the image at uri, halved as often as needed for neither side to exceed
     * MAX_IMAGE_SIZE, and rotated to its EXIF orientation. Runs off the main thread.
     */
    private Bitmap decodeBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream in = openStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        // Non-positive dimensions mean the bounds decode found no image it could read.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }

        int sampleSize = 1;
        // Example: a 5000 by 3000 image gives 5000 / 1 = 5000 and 5000 / 2 = 2500, both over 2048,
        // then 5000 / 4 = 1250, so sampleSize is 4 and the decode is about 1250 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
            sampleSize *= 2;
        }
        // Fresh options so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        Bitmap bitmap;
        in = openStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }

        int degrees = readRotation(uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the same bitmap; only a new one lets the original be
            // recycled.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private InputStream openStream(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("cannot open " + uri);
        }
        return in;
    }

    /**
     * Degrees to turn the image clockwise to stand it upright; 0 when unknown.
     */
    private int readRotation(Uri uri) {
        InputStream in = null;
        try {
            ExifInterface exif;
            // From version 24 the EXIF data is read from a stream, so content Uris work; before
            // that only a file path can be read, so other schemes count as upright.
            if (Build.VERSION.SDK_INT >= 24) {
                in = openStream(uri);
                exif = ApiCompat.createExifInterface(in);
            } else if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                exif = new ExifInterface(uri.getPath());
            } else {
                return 0;
            }

            // A missing tag reads as normal, and mirrored or transposed orientations fall to the
            // default, so both give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    /** Shows the icon centred in the done button, in place of a word. */
    private void showDoneIcon(int icon) {
        ImageView imageView = new ImageView(this);
        // Lets the icon follow the button's pressed and enabled states.
        imageView.setDuplicateParentStateEnabled(true);
        imageView.setImageResource(icon);
        // The done button is a container here, so the icon is added as a child and centred by
        // gravity.
        mBinding.doneCancelBar.btnDone.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Close errors are dropped: after a read nothing depends on them, and after a write compress
     * has already reported its result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
