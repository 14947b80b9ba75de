/*
 * Shows a list of strings, one per row, with a divider under every row except the last, and keeps
 * a per-position on/off map beside them. setDataSet supplies the list. setInitSelectData sets a
 * position true where its string appears among the given strings, setToggleButtonState flips one
 * position, and setAllClearSelectData sets all positions false. getView draws only the text and
 * the divider, so callers read the on/off map through getToggleButtonState, which returns the live
 * map.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.adapter.holder.ViewHolder;

public class CustomDialogListAdapter extends BaseAdapter
{
	private LayoutInflater mInflater = null;
	private View.OnClickListener mListener;
	private ArrayList<String> mStrArr = null;
	
	private String[] mCheckedList = null;
	private HashMap<Integer, Boolean> toggleButtonStateTracker = new HashMap<Integer, Boolean>();
	
	private int mCheckBoxVisibility = View.GONE;

	/**
	 * 
	 * 총 데이터 아이템 갯수를 반환한다.
	 */
	public int getCount() {
		return mStrArr == null ? 0 : mStrArr.size();
	}
	
	@Override
	public String getItem(int position) {
		// Returns the row's own string, so a caller can recover the chosen text from a clicked
		// position.
		return mStrArr.get(position);
	}

	/* 아이디가 필요하지 않으므로 0 리턴 */
	public long getItemId(int position) {
		return 0;
	}
	
	public CustomDialogListAdapter(LayoutInflater inflater, View.OnClickListener listener)
	{
		super();
		mInflater = inflater;
		mListener = listener;
	}
	
	public void setToggleButtonState(int position)
	{
		// Only positions already in the map can flip. Entries appear only through
		// setInitSelectData or setAllClearSelectData, so before either call this does nothing. For
		// example, a true entry at 1 becomes false.
		if(toggleButtonStateTracker.size() > position)
		{
			boolean state = !toggleButtonStateTracker.get(position);
			toggleButtonStateTracker.put(position, state);
		}
	}
	
	public void setInitSelectData(String[] strArr)
	{
		mCheckedList = strArr;
		
		// Null or empty input leaves the map unchanged. Otherwise each row is reset to false, then
		// set true on the first equal string. setDataSet must have run first.
		if(mCheckedList != null && mCheckedList.length > 0)
		{
			for(int i=0;i<mStrArr.size();i++)
			{
				toggleButtonStateTracker.put(i, false);
				
				for(int k=0;k<mCheckedList.length;k++)
				{
					if(TextUtils.equals(mStrArr.get(i), mCheckedList[k]))
					{
						toggleButtonStateTracker.put(i, true);
						break;
					}
				}
			}
		}
	}
	
	public void setAllClearSelectData()
	{
		// Writes false for every index of the current list, which also creates entries so that
		// setToggleButtonState works afterwards.
		for(int i=0;i<mStrArr.size();i++)
		{
			toggleButtonStateTracker.put(i, false);
		}
	}

	/* 리스뷰 아이템을 위한 뷰를 생성해서 반환한다. */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.custom_dialog_image_icon_list_item, null);

		TextView txv   = ViewHolder.get(convertView, R.id.custom_dialog_image_icon_list_item_textview);
		View divider = ViewHolder.get(convertView, R.id.custom_dialog_image_icon_list_item_divider);
		txv.setText(mStrArr.get(position));
		
		// The last row hides its divider. Both branches set visibility because recycled rows keep
		// their previous state; with 5 items, only row 4 hides it.
		if((mStrArr.size() - 1) == position)
		{
			divider.setVisibility(View.GONE);
		}
		else
		{
			divider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public HashMap<Integer, Boolean> getToggleButtonState()
	{
		return toggleButtonStateTracker;
	}
	
	public void setCheckBoxVisibility(int option)
	{
		mCheckBoxVisibility = option;
	}
	
	public void setDataSet(ArrayList<String> list)
	{
		mStrArr = list;
	}
}
