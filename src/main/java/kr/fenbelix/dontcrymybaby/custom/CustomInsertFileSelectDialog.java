/*
 * A translucent full-screen dialog that lets the user pick up to three files from a list of
 * entries, each marked by a "SelectState" of "0" or "1". onCreate dims the screen behind the
 * dialog, sets the layout and calls initLayout. initLayout reads the context and entry list, which
 * only the three-argument constructor sets. Both bottom buttons go to the caller's listener.
 * Tapping a row toggles that entry in place and redraws the list through
 * CustomDialogFileListAdapter, so the caller's own list holds the picks when a button is pressed.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.MainActivity;
import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryInsertFileSelect;
import kr.fenbelix.dontcrymybaby.utility.Utility;

public class CustomInsertFileSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private Context mContext;
	private TextView mTxvFilePath;
	private TextView mTxvInsertFileInfo;
	private ListView mLivInsertFileList;
	private ArrayList<ItemEntryInsertFileSelect> mEntry;
	private CustomDialogFileListAdapter mAdapter;
	private Button mBtnBottomLeft;
	private Button mBtnBottomRight;
	private View.OnClickListener mOnClickListener;
	private TextView mTxvTitle;
	/**
	 * Upper limit on rows marked "1", checked in onItemClick; the toast shown at the limit uses
	 * matching wording.
	 */
	private int MAX_SELECT_COUNT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's attributes, keeping only the dim flag with a
		// 0.7 dim amount.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount=0.7f;
		getWindow().setAttributes(layoutParams);

		setContentView(R.layout.default_dialog_layout_list_checkbox);
		initLayout();
	}

	public CustomInsertFileSelectDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	public CustomInsertFileSelectDialog(Context context, ArrayList<ItemEntryInsertFileSelect> entry, View.OnClickListener listener) 
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		mEntry = entry;
		mOnClickListener = listener;
	}

	public void initLayout()
	{
		mTxvTitle = findViewById(R.id.txv_custom_dialog_list_checkbox_layout_title);
		mTxvFilePath = findViewById(R.id.txv_custom_dialog_list_checkbox_layout_file_path);
		mLivInsertFileList = findViewById(R.id.liv_custom_dialog_list_checkbox_layout_list);
		mTxvInsertFileInfo = findViewById(R.id.txv_custom_dialog_list_checkbox_layout_textview);
		mBtnBottomLeft = findViewById(R.id.btn_custom_dialog_list_checkbox_layout_confirm);
		mBtnBottomRight = findViewById(R.id.btn_custom_dialog_list_checkbox_layout_cancel);
		// Both buttons share one listener, so the tags "left_btn" and "right_btn" are what let it
		// tell them apart.
		mBtnBottomLeft.setOnClickListener(mOnClickListener);
		mBtnBottomLeft.setTag("left_btn");
		mBtnBottomRight.setOnClickListener(mOnClickListener);
		mBtnBottomRight.setTag("right_btn");
		mTxvFilePath.setText(MainActivity.COPY_FILE_PATH);
		// With no entries, a hint naming the external-storage Music folder is shown and the left
		// button is hidden, leaving only the right one.
		if(mEntry.isEmpty())
		{
			String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Music" + File.separator;
			mTxvInsertFileInfo.setVisibility(View.VISIBLE);
			mTxvInsertFileInfo.setText(String.format(mContext.getString(R.string.str_insert_music_file_info), path));
			mBtnBottomLeft.setVisibility(View.GONE);
		}
		else
		{
			// The adapter receives the same list object that onItemClick edits, so toggles appear
			// after notifyDataSetChanged without any copying.
			mLivInsertFileList.setVisibility(View.VISIBLE);
			mAdapter = new CustomDialogFileListAdapter(mContext);
			mLivInsertFileList.setAdapter(mAdapter);
			mLivInsertFileList.setOnItemClickListener(this);
			mAdapter.setEntryData(mEntry);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// Counts entries already at "1" before deciding. A row can be turned on only while fewer
		// than MAX_SELECT_COUNT are on, but turning one off is always allowed. With 3 selected,
		// tapping an unselected row shows the toast and changes nothing; tapping a selected row
		// drops the count to 2.
		int count = 0;
		for(int i=0;i<mEntry.size();i++)
		{
			if(mEntry.get(i).getValue("SelectState").equals("1"))
			{
				count++;
			}
		}
		
		// Only "0" is treated as off here, while the adapter draws any value other than "0" as
		// selected.
		if(mEntry.get(position).getValue("SelectState").equals("0"))
		{
			if(MAX_SELECT_COUNT > count)
			{
				mEntry.get(position).setValue("SelectState", "1");
			}
			else
			{
				Utility.showToast(mContext, mContext.getString(R.string.str_select_maximum_3_lullaby), Toast.LENGTH_SHORT);
			}
		}
		else
		{
			mEntry.get(position).setValue("SelectState", "0");
		}
		
		mAdapter.notifyDataSetChanged();
	}
}
