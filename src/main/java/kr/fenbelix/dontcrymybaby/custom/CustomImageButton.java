/*
 * An image button that sizes itself from the height its parent offers and ignores the width spec:
 * it takes 90% of that height, and its width is three quarters of the result.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageButton;

public class CustomImageButton extends ImageButton {

	private Context context;
	
	public CustomImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay();
		// For example, an offered height of 200px gives 180 high and 135 wide. The width spec is
		// never consulted, so the parent's width limit does not bound the result.
		int height = (int)Math.round(MeasureSpec.getSize(heightMeasureSpec) * 0.9); // 90% of the given height
		int width = (int)Math.round(height * 0.75); // width equals to 75% of the height
		
		setMeasuredDimension(width, height);
	}
}
