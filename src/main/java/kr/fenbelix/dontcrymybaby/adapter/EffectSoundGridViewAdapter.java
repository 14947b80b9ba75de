/*
 * Draws a grid of effect sounds. Each cell shows the entry's AudioName, a highlighted background
 * when SelectStatus is "T", and an icon. Entries whose ProvideType is "RECORD" get a fixed
 * recording icon and a delete button, which shows only while no entry in the whole list is
 * selected. Other entries look up a drawable by the name stored in AudioIcon. Taps on a cell or
 * its delete button come back through onClick, which reads the position from the view's tag and
 * forwards it, with this adapter, to the ISubItemClickListener.
 */
package kr.fenbelix.dontcrymybaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.GridViewHolder;
import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEffectSound;
import kr.fenbelix.dontcrymybaby.listener.ISubItemClickListener;

public class EffectSoundGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;

    private ISubItemClickListener mListener;

    // 아이템 리스트
    private EffectSoundItemEntry mIconEntry;
    private ArrayList<ItemEntryEffectSound> mEntry;

    public EffectSoundGridViewAdapter(Context context, ISubItemClickListener listener) {
        super();

        this.mContext = context;
        this.mListener = listener;

        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mIconEntry = EffectSoundItemEntry.getSingleton(mContext);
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

        // The holder is built once per inflated cell; recycled cells reuse it from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_view_item, null);
            holder = new GridViewHolder();
            holder.layBackground = convertView.findViewById(R.id.lay_effect_sound_bg);
            holder.imvIcon = convertView.findViewById(R.id.imv_icon);
            holder.txvName = convertView.findViewById(R.id.txv_name);
            holder.btnDelete = convertView.findViewById(R.id.btn_effect_audio_delete);

            convertView.setTag(holder);
        }
        else {
            holder = (GridViewHolder)convertView.getTag();
        }

        String effectAudioName = mEntry.get(position).getValue("AudioName");
        holder.txvName.setText(effectAudioName);

        // The listener and position tag are reset on every bind, because a recycled cell would
        // otherwise report the position it was first drawn for.
        holder.layBackground.setOnClickListener(this);
        holder.layBackground.setTag(position);
        // Only "T" counts as selected; any other value leaves the cell unselected.
        if (mEntry.get(position).getValue("SelectStatus").equals("T")) {
            holder.layBackground.setSelected(true);
        }
        else {
            holder.layBackground.setSelected(false);
        }

        // 녹음 파일의 경우 삭제버튼이 포함되어 있음.
        // 단, 선택된 항목이 하나도 없을때만 삭제버튼이 보이게 됨.
        holder.btnDelete.setOnClickListener(this);
        holder.btnDelete.setTag(position);

        // The whole list is scanned on every cell bind, stopping at the first "T", so drawing n
        // cells costs up to n×n checks. For example, with three entries where only the second is
        // "T", every recorded cell hides its delete button.
        boolean selectOne = false;
        for (int i = 0; i < mEntry.size(); i++) {
            if (mEntry.get(i).getValue("SelectStatus").equals("T")) {
                selectOne = true;
                break;
            }
        }

        if (mEntry.get(position).getValue("ProvideType").equals("RECORD")) {
            // 선택된 항목이 없을때만 삭제버튼 활성화
            if (!selectOne) {
                holder.btnDelete.setVisibility(View.VISIBLE);
            }
            else {
                holder.btnDelete.setVisibility(View.GONE);
            }

            holder.imvIcon.setBackgroundResource(R.drawable.icon_white_noice_item_rec);
        }
        else {
            // Non-recorded entries never offer deletion, whatever the selection state.
            holder.btnDelete.setVisibility(View.GONE);

            String icon = mEntry.get(position).getValue("AudioIcon");
            // getIdentifier turns the drawable name into a resource id in this package; an unknown
            // name gives 0, which clears the background.
            holder.imvIcon.setBackgroundResource(mContext.getResources().getIdentifier(icon, "drawable", mContext.getPackageName()));
        }

        return convertView;
    }

    public void setEntryData(ArrayList<ItemEntryEffectSound> entry) {
        mEntry = entry;
    }

    @Override
    public void onClick(View view) {
        // Cells and delete buttons are told apart by widget class: the cell background is a
        // LinearLayout and the delete control a Button, so changing either type in the layout
        // would route a tap to the wrong callback or drop it.
        if (view instanceof LinearLayout) {
            int position = (Integer)view.getTag();
            mListener.onSubItemClick(this, position);
        }
        else if (view instanceof Button) {
            int position = (Integer)view.getTag();
            mListener.onSubItemDeleteClick(this, position);
        }
    }
}
