package kr.fenbelix.dontcrymybaby.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entry point of the crop screen. CropImage.activity(uri) builds the request and start(activity)
 * opens CropImageActivity for result under CROP_IMAGE_ACTIVITY_REQUEST_CODE. The result intent
 * is read with getActivityResult.
 *
 * Result codes: RESULT_OK with the cropped image written to a file in the app's cache directory
 * (the caller owns and deletes that file), RESULT_CANCELED when the user backed out, and
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when the image could not be loaded or saved.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE_URI = "kr.fenbelix.dontcrymybaby.crop.SOURCE_URI";
    static final String EXTRA_ASPECT_RATIO_X = "kr.fenbelix.dontcrymybaby.crop.ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "kr.fenbelix.dontcrymybaby.crop.ASPECT_RATIO_Y";
    static final String EXTRA_GUIDELINES = "kr.fenbelix.dontcrymybaby.crop.GUIDELINES";
    static final String EXTRA_CROP_SHAPE = "kr.fenbelix.dontcrymybaby.crop.CROP_SHAPE";
    static final String EXTRA_CROP_BUTTON_ICON = "kr.fenbelix.dontcrymybaby.crop.CROP_BUTTON_ICON";
    static final String EXTRA_RESULT = "kr.fenbelix.dontcrymybaby.crop.RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the intent CropImageActivity returned, or null when there is none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    /**
     * Collects the crop options. Without setAspectRatio the frame covers the whole image.
     */
    public static final class ActivityBuilder {
        private final Uri mSource;
        private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
        private CropImageView.CropShape mCropShape = CropImageView.CropShape.RECTANGLE;
        private int mCropButtonIcon = 0;
        private int mAspectRatioX = 0;
        private int mAspectRatioY = 0;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            mGuidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            mCropShape = cropShape;
            return this;
        }

        /**
         * A drawable resource shown in the done button.
         */
        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            mCropButtonIcon = drawableRes;
            return this;
        }

        /**
         * Fixes the frame's proportions to x:y, for example 1:1 for a square.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("aspect ratio values must be positive");
            }
            mAspectRatioX = aspectRatioX;
            mAspectRatioY = aspectRatioY;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE_URI, mSource);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, mAspectRatioX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, mAspectRatioY);
            if (mGuidelines != null) {
                intent.putExtra(EXTRA_GUIDELINES, mGuidelines.name());
            }
            if (mCropShape != null) {
                intent.putExtra(EXTRA_CROP_SHAPE, mCropShape.name());
            }
            intent.putExtra(EXTRA_CROP_BUTTON_ICON, mCropButtonIcon);
            // The source was usually granted to the calling activity by a picker.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * What the crop screen returned: the file Uri of the cropped image, or the error that stopped
     * it.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri mUri;
        private final Exception mError;

        public ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        protected ActivityResult(Parcel in) {
            mUri = in.readParcelable(Uri.class.getClassLoader());
            String error = in.readString();
            mError = error != null ? new Exception(error) : null;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public boolean isSuccessful() {
            return mError == null && mUri != null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mUri, flags);
            // Only the description of the error travels; its class and stack stay behind.
            dest.writeString(mError != null ? mError.toString() : null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
