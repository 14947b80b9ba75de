package kr.fenbelix.dontcrymybaby.adapter.holder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the lullaby list.
 */
public class LullabyListViewHolder {
    public LinearLayout laySelecticon;
    public TextView txvSelectOrder;
    public TextView txvSoundType;
    public TextView txvSoundNew;
    public TextView txvSoundName;
    public Button btnDelete;
}
