/*
 * Backs a dialog's list of selectable files. The caller hands in an entry list through
 * setEntryData, and getView draws each row with the entry's FileName and a selected or unselected
 * icon taken from its SelectState. Nothing here calls notifyDataSetChanged, so a new list only
 * appears after the caller notifies the list view. Until a list is set, getCount reports zero
 * rows.
 */
package kr.fenbelix.dontcrymybaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.InsertFileListViewHolder;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryInsertFileSelect;

public class CustomDialogListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private DatabaseManager mDb;
    private ArrayList<ItemEntryInsertFileSelect> mEntry;

    public CustomDialogListAdapter(Context context) {
        super();

        this.mContext = context;
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mDb = DatabaseManager.getSingleton(context);
    }

    @Override
    public int getCount() {
        // A null list, before setEntryData is called, yields zero rows, so the list asks getView
        // for no positions.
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
        InsertFileListViewHolder holder;

        // Only a new row is inflated and has its two child views looked up; a recycled row brings
        // its holder back through the view tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_dialog_listview_item, null);
            holder = new InsertFileListViewHolder();
            holder.imvSelect = convertView.findViewById(R.id.imv_lullaby_select);
            holder.txvSoundName = convertView.findViewById(R.id.txv_lullaby_name);
            convertView.setTag(holder);
        }
        else {
            holder = (InsertFileListViewHolder)convertView.getTag();
        }

        // Every bind rewrites both the text and the selection state, because a recycled row still
        // shows whatever its previous position set.
        holder.txvSoundName.setText(mEntry.get(position).getValue("FileName"));

        // 선택상태
        if (mEntry.get(position).getValue("SelectState").equals("0")) {
            // Only the exact string "0" means unselected; any other value, such as "1", marks the
            // icon selected.
            holder.imvSelect.setSelected(false);
        }
        else {
            holder.imvSelect.setSelected(true);
        }

        return convertView;
    }

    public void setEntryData(ArrayList<ItemEntryInsertFileSelect> entry) {
        // Keeps the reference it is given, so later changes to that same list show up on the next
        // redraw.
        mEntry = entry;
    }
}
