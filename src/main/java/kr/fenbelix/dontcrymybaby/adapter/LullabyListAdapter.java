/*
 * Lists lullabies one row each, showing the entry's ProvideType as a colored label, its AudioName,
 * its play order from SelectOrder and a new-item marker. The constructor loads seven string
 * resources as the names of new audio. A row gets the marker only when DatabaseManager reports the
 * new-lullaby status as on and its AudioName equals one of those names. Rows whose ProvideType is
 * the REC-marked value or "+ADD" get a delete button, whose tap passes the row position to
 * ISubButtonClickListener.onSubButtonClick. setEntryData hands in the list.
 */
package kr.fenbelix.dontcrymybaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.LullabyListViewHolder;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.listener.ISubButtonClickListener;

public class LullabyListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;

    private ISubButtonClickListener mListener;
    private DatabaseManager mDb;
    private ArrayList<ItemEntryLullaby> mEntry;

    /**
     * These are the names that AudioName is matched against. They are filled once with the current
     * locale's strings, so a match needs the entry names stored in that same language.
     */
    private ArrayList<String> newAudioName = new ArrayList<String>();

    public LullabyListAdapter(Context context, ISubButtonClickListener listener) {
        super();

        this.mContext = context;
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mListener = listener;
        mDb = DatabaseManager.getSingleton(context);

        // 신규 파일명 set
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_7_1));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_7_2));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_7_3));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_13));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_14));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_15));
        newAudioName.add(mContext.getResources().getString(R.string.str_lullaby_audio_name_16));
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
        LullabyListViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lullaby_listview_item, null);
            holder = new LullabyListViewHolder();
            holder.laySelecticon = convertView.findViewById(R.id.lay_lullaby_select_icon);
            holder.txvSelectOrder = convertView.findViewById(R.id.txv_lullaby_select);
            holder.txvSoundType = convertView.findViewById(R.id.txv_lullaby_type);
            holder.txvSoundNew = convertView.findViewById(R.id.txv_lullaby_new);
            holder.txvSoundName = convertView.findViewById(R.id.txv_lullaby_name);
            holder.btnDelete = convertView.findViewById(R.id.btn_delete);
            // Set once at inflation; the reported position comes from the tag that is refreshed on
            // each bind.
            holder.btnDelete.setOnClickListener(this);

            convertView.setTag(holder);
        }
        else {
            holder = (LullabyListViewHolder)convertView.getTag();
        }

        holder.btnDelete.setTag(position);

        String audioName = mEntry.get(position).getValue("AudioName");

        // 신규 음원 여부
        holder.txvSoundNew.setVisibility(View.GONE);
        // The marker is hidden before this check, so a recycled row never keeps it from an earlier
        // position; the database status is queried for every row bound.
        if (mDb.getNewLullabyStatus()) {
            for (int i = 0; i < newAudioName.size(); i++) {
                // The match is an exact, case-sensitive string comparison, and the loop stops at
                // the first hit.
                if (audioName.equals(newAudioName.get(i))) {
                    holder.txvSoundNew.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // 음원 분류
        holder.txvSoundType.setText(mEntry.get(position).getValue("ProvideType"));
        // 음원 이름
        holder.txvSoundName.setText(mEntry.get(position).getValue("AudioName"));
        // 선택 상태
        int selectOrder = Integer.parseInt(mEntry.get(position).getValue("SelectOrder"));
        // SelectOrder must parse as an integer. A value above 0 is shown as the row's place in the
        // play order, so "2" shows 2 with the icon selected, while 0 or a negative value clears
        // the text and deselects the icon.
        if (selectOrder > 0) {
            holder.txvSelectOrder.setText(Integer.toString(selectOrder));
            holder.laySelecticon.setSelected(true);
        }
        else {
            holder.txvSelectOrder.setText("");
            holder.laySelecticon.setSelected(false);
        }

        // 음원 분류별 글자 색상 변경
        if (mEntry.get(position).getValue("ProvideType").equals("\u25cfREC")) {
            // Only the two ProvideType values compared here show a delete button, each with its
            // own label color; every other type hides the button and uses the third color.
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.txvSoundType.setTextColor(Color.parseColor("#ffff3300"));
        }
        else if (mEntry.get(position).getValue("ProvideType").equals("+ADD")) {
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.txvSoundType.setTextColor(Color.parseColor("#ffff861a"));
        }
        else {
            holder.btnDelete.setVisibility(View.GONE);
            holder.txvSoundType.setTextColor(Color.parseColor("#ffffffff"));
        }

        return convertView;
    }

    public void setEntryData(ArrayList<ItemEntryLullaby> entry) {
        mEntry = entry;
    }

    @Override
    public void onClick(View view) {
        // Only btnDelete has this adapter as its listener, so the tag read here is always that
        // button's row position.
        if (view instanceof Button) {
            int position = (int)view.getTag();
            mListener.onSubButtonClick(position);
        }
    }
}
