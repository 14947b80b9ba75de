/*
 * Binds a list of file entries to rows, each showing the entry's "FileName" value and a marker
 * whose selected state follows its "SelectState" value. setEntryData hands over the list itself,
 * and getView reads it directly, so a caller that edits entries in place must call
 * notifyDataSetChanged for the rows to redraw.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.InsertFileListViewHolder;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryInsertFileSelect;

public class CustomDialogFileListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<ItemEntryInsertFileSelect> mEntry;
	private DatabaseManager mDb;

	public CustomDialogFileListAdapter(Context context)
	{
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDb = DatabaseManager.getSingleton(context);
	}
	@Override
	public int getCount()
	{
		// Zero rows until setEntryData supplies a non-null list, so getView is not asked for a row
		// before then.
		return mEntry == null? 0 : mEntry.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InsertFileListViewHolder holder = null;

		// Rows are inflated once and then recycled; the holder kept as the view's tag saves
		// repeated findViewById lookups when a row is reused.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.custom_dialog_listview_item, null);
			holder = new InsertFileListViewHolder();
			holder.imvSelect = convertView.findViewById(R.id.imv_lullaby_select);
			holder.txvSoundName = convertView.findViewById(R.id.txv_lullaby_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (InsertFileListViewHolder) convertView.getTag();
		}

		holder.txvSoundName.setText(mEntry.get(position).getValue("FileName"));
		// Any value other than "0" counts as selected. Both branches set the state explicitly
		// because a recycled row may still show the previous row's selection.
		if(!mEntry.get(position).getValue("SelectState").equals("0"))
		{
			holder.imvSelect.setSelected(true);
		}
		else
		{
			holder.imvSelect.setSelected(false);
		}


		return convertView;
	}
	
	public void setEntryData(ArrayList<ItemEntryInsertFileSelect> entryList)
	{
		mEntry = entryList;
	}
}
