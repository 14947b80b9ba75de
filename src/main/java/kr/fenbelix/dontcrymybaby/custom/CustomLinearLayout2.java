/*
 * A linear layout whose height follows the image aspect ratio held in
 * SettingLullabyPhotoActivity's static imagePxHeight and imagePxWidth, scaled to the offered
 * width.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kr.fenbelix.dontcrymybaby.SettingLullabyPhotoActivity;

public class CustomLinearLayout2 extends LinearLayout {
    public CustomLinearLayout2 (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // keep the image's height/width ratio
        int height = (int) (( (float) SettingLullabyPhotoActivity.imagePxHeight/SettingLullabyPhotoActivity.imagePxWidth ) *width);
        setMeasuredDimension(width, height);
    }
}
