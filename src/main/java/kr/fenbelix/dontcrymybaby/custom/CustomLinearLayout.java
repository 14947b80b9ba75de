/*
 * A linear layout forced square: after the normal measuring pass over its children, its own height
 * is replaced by the width it was offered.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the children are measured; setMeasuredDimension then overrides only
        // this view's size, for example 320 wide becomes 320×320.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = width;   // (1:1)
        setMeasuredDimension(width, height);
    }
}
