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
 * (the caller owns and deletes that file), and RESULT_CANCELED when the user backed out or the
 * image could not be loaded or saved.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE_URI = "kr.fenbelix.dontcrymybaby.crop.SOURCE_URI";
    static final String EXTRA_ASPECT_RATIO_X = "kr.fenbelix.dontcrymybaby.crop.ASPECT_RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "kr.fenbelix.dontcrymybaby.crop.ASPECT_RATIO_Y";
    static final String EXTRA_CROP_BUTTON_ICON = "kr.fenbelix.dontcrymybaby.crop.CROP_BUTTON_ICON";
    static final String EXTRA_RESULT = "kr.fenbelix.dontcrymybaby.crop.RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result carried by the intent CropImageActivity returned with RESULT_OK.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data.getParcelableExtra(EXTRA_RESULT);
    }

    /**
     * Collects the crop options.
     */
    public static final class ActivityBuilder {
        private final Uri mSource;
        private int mCropButtonIcon = 0;
        private int mAspectRatioX = 0;
        private int mAspectRatioY = 0;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        /**
         * ON_TOUCH, the only kind: the frame's rule-of-thirds lines show while it is touched.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * RECTANGLE, the only shape.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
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
            mAspectRatioX = aspectRatioX;
            mAspectRatioY = aspectRatioY;
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE_URI, mSource);
            intent.putExtra(EXTRA_ASPECT_RATIO_X, mAspectRatioX);
            intent.putExtra(EXTRA_ASPECT_RATIO_Y, mAspectRatioY);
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
     * What the crop screen returned: the file Uri of the cropped image.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri mUri;

        public ActivityResult(Uri uri) {
            mUri = uri;
        }

        protected ActivityResult(Parcel in) {
            mUri = in.readParcelable(Uri.class.getClassLoader());
        }

        public Uri getUri() {
            return mUri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mUri, flags);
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
