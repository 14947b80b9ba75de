/*
 * Backs a grid of choices given as a string table, where column 0 of each row is a key compared
 * against a caller's selected keys and column 1 is the visible label. Selection lives in
 * buttonStateTracker, a map from position to boolean. setInitSelectData seeds the map from a list
 * of keys, setButtonState makes one position the only true one, and getView reads the map to set
 * each cover's selected state. setDataSet must run before setInitSelectData, because seeding walks
 * the table. getButtonState returns the live map, so callers see later changes.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.ViewHolder;
import kr.fenbelix.dontcrymybaby.utility.Utility;

public class CustomDialogGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context mContext;
	private int mCoverRes;
	private String [][]mStrArr = null;
	private String []mImageList = null;
	private ArrayList<String> mCheckedList = null;
	private HashMap<Integer, Boolean> buttonStateTracker = new HashMap<Integer, Boolean>();
	
	public CustomDialogGridAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		mCoverRes = R.drawable.oval_nor_80c6f5_sel_80000000_selector;
	}
	
	@Override
	public int getCount() {
		// Row count is the table's first dimension; a null table gives an empty grid.
		return mStrArr == null ? 0 : mStrArr.length;
	}
	
	@Override
	public String getItem(int position) {
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 비교 대상 데이터 셋 지정
	 * 
	 */
	public void setDataSet(String[][] strArr)
	{
		mStrArr = strArr;
		mImageList = mContext.getResources().getStringArray(R.array.time_select); 
	}
	
	public void setInitSelectData(ArrayList<String> strArr)
	{
		mCheckedList = strArr;
		
		// Seeding runs only for a non-empty key list; null or empty input leaves the map as it
		// was. Each row is reset to false before the search, so only matching keys end up true.
		// For example, keys {"10","30"} against column-0 values "10","20","30" give 0→true,
		// 1→false, 2→true.
		if(mCheckedList != null && mCheckedList.size() > 0)
		{
			for(int i=0;i<mStrArr.length;i++)
			{
				buttonStateTracker.put(i, false);
				
				for(int k=0;k<mCheckedList.size();k++)
				{
					if(TextUtils.equals(mStrArr[i][0], mCheckedList.get(k)))
					{
						buttonStateTracker.put(i, true);
						break;
					}
				}
			}
		}
	}
	
	public void setButtonState(int position)
	{
		// Only positions already in the map are accepted, meaning seeded or already drawn; a
		// larger position changes nothing. Keys are 0..size-1, so the loop covers every entry. For
		// example, with size 4 and position 2 the map becomes false, false, true, false.
		if(buttonStateTracker.size() > position)
		{
			for(int i=0;i<buttonStateTracker.size();i++)
			{
				if(i==position)
				{
					buttonStateTracker.put(i, true);
				}
				else
				{
					buttonStateTracker.put(i, false);
				}
			}
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null == convertView){ // 위젯 초기화
			convertView = mInflater.inflate(R.layout.custom_dialog_grid_item, null);
		}
		
		// Get Widget
		ImageView imv = ViewHolder.get(convertView, R.id.custom_dialog_grid_item_image);
		ImageView imvCover = ViewHolder.get(convertView, R.id.custom_dialog_grid_item_cover);
		// The position tag is rewritten on every call because recycled views move between cells.
		imvCover.setTag(position);
		imvCover.setBackgroundResource(mCoverRes);
		TextView txv = ViewHolder.get(convertView, R.id.custom_dialog_grid_item_text);
		{
			txv.setText(mStrArr[position][1]);
		}
		
		Utility.dpToPx(mContext, 100);
		// A cell not covered by seeding gets a false entry here. This also grows the map, so
		// setButtonState will accept that position afterwards.
		if(!buttonStateTracker.containsKey(position))
			buttonStateTracker.put(position, false);
		
		imvCover.setSelected(buttonStateTracker.get(position));
	
		return convertView;
	}
	
	public HashMap<Integer, Boolean> getButtonState()
	{
		return buttonStateTracker;
	}
}
