package kr.fenbelix.dontcrymybaby.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted inside the view with a crop frame over it. The frame keeps the aspect
 * ratio given to setAspectRatio and starts as the largest such rectangle centred in the image.
 * Dragging inside the frame moves it within the image, and while it is touched the
 * rule-of-thirds lines show inside it. Outside the frame the image is dimmed.
 */
public class CropImageView extends View {

    /** When the rule-of-thirds lines are drawn inside the frame: while it is touched. */
    public enum Guidelines {
        ON_TOUCH
    }

    /** The shape of the frame and of the cropped image. */
    public enum CropShape {
        RECTANGLE
    }

    private Bitmap mBitmap;
    private int mAspectRatioX = 0;
    private int mAspectRatioY = 0;

    /** The frame in bitmap pixels. */
    private final RectF mCropRect = new RectF();
    /** Maps bitmap pixels to view pixels. */
    private final Matrix mImageMatrix = new Matrix();
    private float mScale = 1f;

    private boolean mTouching = false;
    private float mLastX;
    private float mLastY;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTempRect = new RectF();
    private final Path mTempPath = new Path();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDimPaint.setColor(0xaa000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mGuidelinePaint.setColor(0xaaffffff);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setStrokeWidth(density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        resetCropRect();
    }

    /**
     * Keeps the frame at x:y.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
        resetCropRect();
    }

    /**
     * Returns the part of the bitmap inside the frame as a new bitmap, or null when there is no
     * image.
     */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) {
            return null;
        }

        Rect crop = new Rect(Math.round(mCropRect.left), Math.round(mCropRect.top),
                Math.round(mCropRect.right), Math.round(mCropRect.bottom));
        if (!crop.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()) || crop.isEmpty()) {
            return null;
        }

        return Bitmap.createBitmap(mBitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /**
     * Puts the frame back to the largest rectangle of the aspect ratio centred in the image.
     */
    private void resetCropRect() {
        if (mBitmap == null) {
            mCropRect.setEmpty();
            invalidate();
            return;
        }

        float width = mBitmap.getWidth();
        float height = mBitmap.getHeight();
        float cropWidth = width;
        float cropHeight = height;
        float ratio = (float) mAspectRatioX / mAspectRatioY;
        if (width / height > ratio) {
            cropWidth = height * ratio;
        } else {
            cropHeight = width / ratio;
        }
        float left = (width - cropWidth) / 2f;
        float top = (height - cropHeight) / 2f;
        mCropRect.set(left, top, left + cropWidth, top + cropHeight);
        updateImageMatrix();
        invalidate();
    }

    /**
     * Fits the bitmap inside the view's padding, centred, keeping its proportions.
     */
    private void updateImageMatrix() {
        mImageMatrix.reset();
        if (mBitmap == null) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            mScale = 1f;
            return;
        }

        mScale = Math.min(availableWidth / mBitmap.getWidth(), availableHeight / mBitmap.getHeight());
        float dx = getPaddingLeft() + (availableWidth - mBitmap.getWidth() * mScale) / 2f;
        float dy = getPaddingTop() + (availableHeight - mBitmap.getHeight() * mScale) / 2f;
        mImageMatrix.setScale(mScale, mScale);
        mImageMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }

        canvas.drawBitmap(mBitmap, mImageMatrix, mBitmapPaint);

        RectF frame = mTempRect;
        mImageMatrix.mapRect(frame, mCropRect);
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mImageMatrix.mapRect(image);

        // Dims the image outside the frame.
        mTempPath.reset();
        mTempPath.setFillType(Path.FillType.EVEN_ODD);
        mTempPath.addRect(image, Path.Direction.CW);
        mTempPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mTempPath, mDimPaint);

        if (mTouching) {
            float thirdWidth = frame.width() / 3f;
            float thirdHeight = frame.height() / 3f;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(frame.left + thirdWidth * i, frame.top,
                        frame.left + thirdWidth * i, frame.bottom, mGuidelinePaint);
                canvas.drawLine(frame.left, frame.top + thirdHeight * i,
                        frame.right, frame.top + thirdHeight * i, mGuidelinePaint);
            }
        }

        canvas.drawRect(frame, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mImageMatrix.mapRect(mTempRect, mCropRect);
                if (!mTempRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                mTouching = true;
                mLastX = event.getX();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    moveCropRect((event.getX() - mLastX) / mScale, (event.getY() - mLastY) / mScale);
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the frame by dx, dy bitmap pixels, stopping at the image's edges.
     */
    private void moveCropRect(float dx, float dy) {
        dx = Math.max(-mCropRect.left, Math.min(mBitmap.getWidth() - mCropRect.right, dx));
        dy = Math.max(-mCropRect.top, Math.min(mBitmap.getHeight() - mCropRect.bottom, dy));
        mCropRect.offset(dx, dy);
        invalidate();
    }
}
