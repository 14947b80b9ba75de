package kr.fenbelix.dontcrymybaby.adapter.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one cell of the effect sound and etc sound grids. The etc sound cell has no icon or
 * delete button, so those stay null there.
 */
public class GridViewHolder {
    public LinearLayout layBackground;
    public ImageView imvIcon;
    public TextView txvName;
    public Button btnDelete;
}
