package kr.fenbelix.dontcrymybaby.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Views of one slot of the lullaby image list.
 */
public class ImageListViewHolder {
    public LinearLayout layItemLayer;
    public LinearLayout layBackground;
    public ImageView imvImage;
    public ImageView imvImageAdd;
    public Button btnDeleteImage;
    public Button btnAddImage;
}
