/*
 * Draws a grid of other sounds whose entries keep resource ids as strings. SoundName holds a
 * string resource id and ItemRes a drawable id; both are parsed to int and resolved through the
 * context's resources. Tapping a cell sends its position, kept in the background view's tag, to
 * the ISubItemClickListener along with this adapter. getCount reports zero cells until
 * setEntryData has supplied a list.
 */
package kr.fenbelix.dontcrymybaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.GridViewHolder;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEtcSound;
import kr.fenbelix.dontcrymybaby.listener.ISubItemClickListener;

public class EtcSoundGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;

    private ISubItemClickListener mListener;

    // 아이템 리스트
    private ArrayList<ItemEntryEtcSound> mEntry;

    public EtcSoundGridViewAdapter(Context context, ISubItemClickListener listener) {
        super();

        this.mContext = context;
        this.mListener = listener;

        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mEntry == null ? 0 : mEntry.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        if (convertView == null) {
            // Only the background and name views are looked up, so for this layout the holder's
            // icon and delete fields stay unset.
            convertView = mInflater.inflate(R.layout.grid_view_item_etc_sound, null);
            holder = new GridViewHolder();
            holder.layBackground = convertView.findViewById(R.id.lay_effect_sound_bg);
            holder.txvName = convertView.findViewById(R.id.txv_name);

            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder)convertView.getTag();
        }

        // SoundName must be a decimal integer string; a non-numeric value throws
        // NumberFormatException, and an id with no matching resource throws
        // Resources.NotFoundException.
        String etcSoundName = mContext.getResources().getString(
                Integer.parseInt(mEntry.get(position).getValue("SoundName")));
        holder.txvName.setText(etcSoundName);

        // ItemRes is parsed the same way, and its drawable becomes the whole cell background
        // rather than a separate icon.
        int bgIcon = Integer.parseInt(mEntry.get(position).getValue("ItemRes"));
        holder.layBackground.setOnClickListener(this);
        // The position tag is rewritten on each bind so that a recycled cell reports its current
        // position.
        holder.layBackground.setTag(position);
        holder.layBackground.setBackgroundDrawable(mContext.getResources().getDrawable(bgIcon));

        return convertView;
    }

    public void setEntryData(ArrayList<ItemEntryEtcSound> entry) {
        mEntry = entry;
    }

    @Override
    public void onClick(View view) {
        // Only LinearLayout clicks are handled, which matches the background view that this
        // adapter listens to.
        if (view instanceof LinearLayout) {
            int position = (Integer)view.getTag();
            mListener.onSubItemClick(this, position);
        }
    }
}
