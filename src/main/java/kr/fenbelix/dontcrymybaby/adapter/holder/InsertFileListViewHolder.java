package kr.fenbelix.dontcrymybaby.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of the insert file list.
 */
public class InsertFileListViewHolder {
    public ImageView imvSelect;
    public TextView txvSoundName;
}
