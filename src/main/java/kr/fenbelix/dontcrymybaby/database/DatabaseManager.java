/*
 * Gives the app one shared object for two stores: the SQLite database, reached through
 * requestDataBase, and the "setting1" preferences file, reached through the getter and setter
 * pairs. requestDataBase wraps a request type and payload in a DbRequest and asks QueryGenerator
 * for SQL strings. It runs them all in one transaction on a freshly opened DatabaseHelper, which
 * it closes again before returning. The three update...OrderData methods are built on it: each
 * reads a list's rows with one request, renumbers a range in memory and writes the changed rows
 * back with a second request. Every preference setter commits through the one editor made in the
 * constructor.
 */
package kr.fenbelix.dontcrymybaby.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseManager
{
	/**
	 * Kept so that every open() can build a new DatabaseHelper from it.
	 */
	private Context mCtx;
	
	/**
	 * Set by open() to the writable database of the newest helper; requestDataBase uses it between
	 * its open() and close().
	 */
	public SQLiteDatabase mDb;    
	private DatabaseHelper mDbHelper;
	/**
	 * Values for deleteState in the update...OrderData methods; only DRAG_MODE is compared here,
	 * and in the lullaby and effect variants it adds a row that puts the moved file at its new
	 * order.
	 */
	public final int DRAG_MODE = 0;
	public final int DELETE_MODE = 1;
	public final int ADD_MODE = 2;
	/**
	 * The SQL strings of the latest request, kept in a field so the catch block can log the
	 * statement that failed.
	 */
	private ArrayList<String> requestQuery;
	/**
	 * An instance used only to reach the static column names.
	 */
	private DatabaseValue mDbValue = new DatabaseValue();
	
	/**
	 * Created by the first getSingleton call; later calls return it and ignore their context
	 * argument.
	 */
	private static DatabaseManager instance = null; 
	private static final String PREFERENCE_SETTING = "setting1"; 
	private SharedPreferences mPreference;
	private SharedPreferences.Editor mEditor;
	
	protected DatabaseManager(Context context)
    { 
    	// Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
    	mPreference = context.getSharedPreferences( PREFERENCE_SETTING, 0 ); 
		mCtx = context;
    	// One editor is made per instance and shared by every setter; each setter commits right
    	// after its put, so no edit waits for a later one.
    	if(mEditor==null)
    	{
    		mEditor = mPreference.edit();
    	}
    }
	
	public static DatabaseManager getSingleton( Context context )
    {    	
    	if( instance == null )
    		instance = new DatabaseManager( context );
    	return instance;
    }
	
	/**
	 * 
	 * Runs the queries generated for the request in one transaction,
	 * one request at a time
	 * 
	 * @return     result rows, or null on SQLException
	 */
	synchronized public ArrayList<HashMap<String, String>> requestDataBase(int type, Object dataObject) 
	{
		// QueryGenerator reads the type and payload from the DbRequest and builds zero or more SQL
		// statements.
		DbRequest dbRequest = new DbRequest(type, dataObject);
	    QueryGenerator queryGenerator = new QueryGenerator(dbRequest);
		queryGenerator.createQuery();
		requestQuery = queryGenerator.getRequestQuery();
		// When no statement is generated the database is never opened and this empty list is
		// returned, which callers can tell apart from the null of a failed request.
		ArrayList<HashMap<String, String>> rtnList = new ArrayList<HashMap<String, String>>();
		
		// requestQuery ArrayList of queries
		if(requestQuery.size() > 0 )
		{
			// open() makes a new helper on every call and the finally block closes it, so no
			// connection outlives the request.
			open();
			// Declared outside the loop so the catch block still knows which statement threw.
			int index = 0;
			
			try
			{
				mDb.beginTransaction();
				for(index=0; index<requestQuery.size(); index++)	
				{ 
					// Rows of every statement go into the same flat list, in statement order; a
					// statement that returns no rows adds nothing.
					Cursor c =  mDb.rawQuery(requestQuery.get(index), null);					
					if( c != null && c.getCount()!=0)
					{
						c.moveToFirst();
						do
						{
							HashMap<String, String> hm = new HashMap<String, String>();
							
							for(int i=0;i< c.getColumnCount();i++)
							{
								// A SQL NULL comes back as a null string and is stored in the map
								// as null.
								String str = c.getString(i);
								// Each &quot in a value becomes a double quote, so say
								// &quothi&quot is returned as say "hi"; replaceAll reads the
								// pattern as a regex, which matches it literally since it has no
								// special characters.
								if(str != null)
									if(str.indexOf("&quot") != -1)
										str = str.replaceAll("&quot", "\"");
								hm.put(c.getColumnName(i), str);
							}
							rtnList.add(hm);
						}
						while(c.moveToNext());
					}
					
					c.close();
				}
				// Reached only when every statement ran without SQLException; without this call
				// endTransaction rolls all of them back.
				mDb.setTransactionSuccessful();
				return rtnList;
			} 
			catch(SQLException e)
			{
				Log.d("CHECKS", "[CHECKS] SQLException : "+e);
				// index still holds the position of the statement that threw.
				Log.d("CHECKS", "[CHECKS] last request Query : "+requestQuery.get(index));
				return null;
			}
			finally
			{
				// Runs on success and failure alike: it commits or rolls back, then closes the
				// helper even when null is returned.
				mDb.endTransaction();
				close();
				
			}	
		}
		else
		{
			return rtnList;
		}
	}
	
	/**
	 * Each call replaces mDbHelper and mDb with a new helper and its writable database; opening
	 * can fail with SQLException.
	 */
	public boolean open() throws SQLException 
	{
		mDbHelper = new DatabaseHelper(mCtx); 
		mDb = mDbHelper.getWritableDatabase();
		
		return (mDb != null);
	}
	
	/**
	 *   Close the database Helper     
	 */
	public void close() 
	{
		// Closes the helper made by the latest open(), so it must follow an open() call.
		mDbHelper.close();
	}
	
	public void clearPreferenceData() 
	{ 
		// Removes every key in the setting1 file, so each getter below falls back to its default
		// until set again.
		mEditor.clear(); 
		mEditor.commit();

		return ; 
	}
	
	// 자장가 목록의 ListOrder를 selectMode만큼 이동
	public void updateOrderData(String filePath, int minIndex, int maxIndex, int selectMode, int deleteState)
	{
		// 음원 Databse
		ArrayList<HashMap<String, String>> cursor = requestDataBase(RequestTypeDb.readLullabyAudioFileSortOrderIndex, null);
		// Collects the rows to write back: the shifted rows, plus the moved file's row in
		// DRAG_MODE.
		ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();
		
		// A maxIndex of -1 means the end of the list; minIndex must be at least 0 and maxIndex at
		// most the row count, since i indexes the list directly.
		if(maxIndex == -1 && cursor != null)
			maxIndex = cursor.size();
			
		HashMap<String, String> hashMap;
		// Nothing is written when the read failed (null) or found no rows.
		if(cursor != null && cursor.size()>0)
		{
			int i;
			
			// minIndex ~ maxIndex-1 ListOrder Update
			for(i=minIndex; i<maxIndex; i++)
			{
				
				hashMap = cursor.get(i);
				int orderIndex = Integer.parseInt(hashMap.get(mDbValue.COLUMN_MY_LIST_ORDER));
				// A row shifts only if it is not filePath and its stored ListOrder lies in
				// minIndex..maxIndex inclusive. For example, with ListOrder equal to position,
				// filePath at 4, minIndex 1, maxIndex 5 and selectMode 1, orders 1, 2 and 3 become
				// 2, 3 and 4 and filePath is skipped.
				if(!hashMap.get(mDbValue.COLUMN_MY_FILE_PATH).equals(filePath) && orderIndex >= minIndex && orderIndex <= maxIndex )
				{
					// The map read from the list is changed in place and keeps its other columns.
					hashMap.put(mDbValue.COLUMN_MY_LIST_ORDER, Integer.toString(Integer.parseInt(hashMap.get(mDbValue.COLUMN_MY_LIST_ORDER)) + selectMode )); 
					orderList.add(hashMap);
				}
			}
		
			
			// 삭제 일 경우에는 DataInsert가 불필요
			if(deleteState == DRAG_MODE )
			{
				hashMap = new HashMap<String, String>();
				String orderIndex = "";
				
				// selectMode 1 places filePath at minIndex, any other value at maxIndex - 1; in
				// the example above it gets 1, while with selectMode -1 and filePath at 1, orders
				// 2 to 4 drop to 1 to 3 and filePath gets 4.
				if(selectMode != 1)
					orderIndex = Integer.toString(maxIndex - 1);
				else
					orderIndex = Integer.toString(minIndex);
					
				// Only the path and the new order are set; this row goes through the same update
				// request as the shifted rows.
				hashMap.put(mDbValue.COLUMN_MY_FILE_PATH, filePath);			
				hashMap.put(mDbValue.COLUMN_MY_LIST_ORDER, orderIndex);
				orderList.add(hashMap);
			}
			
			// The write is a second request in its own transaction, separate from the read above.
			requestDataBase(RequestTypeDb.updateLullabyOrderAllList, orderList);
		}
		
	}
	
	// Effect 목록의 ListOrder를 selectMode만큼 이동
	public void updateEffectOrderData(String filePath, int minIndex, int maxIndex, int selectMode, int deleteState)
	{
		// 음원 Databse
		ArrayList<HashMap<String, String>> cursor = requestDataBase(RequestTypeDb.readEffectAudioFileSortOrderIndex, null);
		// Same renumbering as updateOrderData, applied to the effect list's rows and written with
		// updateEffectOrderAllList.
		ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();
		
		if(maxIndex == -1 && cursor != null)
			maxIndex = cursor.size();
			
		HashMap<String, String> hashMap;
		if(cursor != null && cursor.size()>0)
		{
			int i;
			
			// minIndex ~ maxIndex-1 ListOrder Update
			for(i=minIndex; i<maxIndex; i++)
			{
				hashMap = cursor.get(i);
				int orderIndex = Integer.parseInt(hashMap.get(mDbValue.COLUMN_MY_LIST_ORDER));

				// The same filter as the lullaby list: not filePath, and stored ListOrder within
				// minIndex..maxIndex inclusive.
				if(!hashMap.get(mDbValue.COLUMN_MY_FILE_PATH).equals(filePath) && orderIndex >= minIndex && orderIndex <= maxIndex )
				{
					hashMap.put(mDbValue.COLUMN_MY_LIST_ORDER, Integer.toString(Integer.parseInt(hashMap.get(mDbValue.COLUMN_MY_LIST_ORDER)) + selectMode )); 
					orderList.add(hashMap);
				}
			}
		
			
			// 삭제 일 경우에는 DataInsert가 불필요
			if(deleteState == DRAG_MODE )
			{
				hashMap = new HashMap<String, String>();
				String orderIndex = "";
				
				// As in updateOrderData, selectMode 1 puts filePath at minIndex and any other
				// value at maxIndex - 1.
				if(selectMode != 1)
					orderIndex = Integer.toString(maxIndex - 1);
				else
					orderIndex = Integer.toString(minIndex);
					
				hashMap.put(mDbValue.COLUMN_MY_FILE_PATH, filePath);			
				hashMap.put(mDbValue.COLUMN_MY_LIST_ORDER, orderIndex);
				orderList.add(hashMap);
			}
			
			requestDataBase(RequestTypeDb.updateEffectOrderAllList, orderList);
		}
		
	}
	
	/**
	 * Shifts ImageOrder by selectMode like updateOrderData, but never adds a row for fileName;
	 * deleteState does not change the result. The rows are written with updateImageOrderAllList.
	 */
	public void updateImageOrderData(String fileName, int minIndex, int maxIndex, int selectMode, int deleteState)
	{
		// 이미지 Databse
		ArrayList<HashMap<String, String>> cursor = requestDataBase(RequestTypeDb.readImageFile, null);
		ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();
		
		// The -1 rule and the index bounds are the same as in updateOrderData.
		if(maxIndex == -1 && cursor != null)
			maxIndex = cursor.size();
			
		HashMap<String, String> hashMap;
		if(cursor != null && cursor.size()>0)
		{
			int i;
			
			// minIndex ~ maxIndex-1 ImageOrder Update
			for(i=minIndex; i<maxIndex; i++)
			{
				hashMap = cursor.get(i);
				// The row hands ImageOrder back as a string; it must parse as an int here.
				int orderIndex = Integer.parseInt(hashMap.get(mDbValue.COLUMN_IMAGE_ORDER));

				// Rows are matched by ImageFileName; the named image is left out of the shift.
				if(!hashMap.get(mDbValue.COLUMN_IMAGE_FILENAME).equals(fileName) && orderIndex >= minIndex && orderIndex <= maxIndex )
				{
					hashMap.put(mDbValue.COLUMN_IMAGE_ORDER, Integer.toString(Integer.parseInt(hashMap.get(mDbValue.COLUMN_IMAGE_ORDER)) + selectMode )); 
					orderList.add(hashMap);
				}
			}
			
			requestDataBase(RequestTypeDb.updateImageOrderAllList, orderList);
		}
		
	}
	
	// 음원재생시간설정
	public void setLullabyPlayingTime(int mInfoStatus)
	{ 
		// Stored as an int under the same key the getter reads; the two key strings must stay
		// identical.
		mEditor.putInt("mLullabyPlayingTime", mInfoStatus); 
		mEditor.commit();
	}
	
	public Integer getLullabyPlayingTime()
	{
		// Returns 720 when the key is absent or was cleared.
		return mPreference.getInt("mLullabyPlayingTime", 720);
	}
	
	// Effect 사운드 재생시간
	public void setEffectSleepPlayingTime(int mInfoStatus)
	{ 
		mEditor.putInt("mEffectSleepPlayingTime", mInfoStatus); 
		mEditor.commit();
	}
	
	public Integer getEffectSleepPlayingTime()
	{
		return mPreference.getInt("mEffectSleepPlayingTime", 720);
	}
	
	
	// 평가 다이얼로그 플래그
	public void setEvaluateDialogStatus(boolean isLaunched)
	{ 
		mEditor.putBoolean("mEvaluateDialogStatus", isLaunched); 
		mEditor.commit();
	}
	
	public boolean getEvaluateDialogStatus()
	{
		// Unlike the other flags this one defaults to true, so it reads true before the setter is
		// first called.
		return mPreference.getBoolean("mEvaluateDialogStatus", true);
	}
	
	// 어플 사용 횟수
	public void setApplicationUseCound(int useCound)
	{ 
		// commit() writes synchronously; its boolean result is ignored here, as in every setter.
		mEditor.putInt("mApplicationUseCound", useCound); 
		mEditor.commit();
	}
	
	public Integer getApplicationUseCound()
	{
		return mPreference.getInt("mApplicationUseCound", 0);
	}
	
	// 하얀소음 팁 설정
	public void setMenuTipWhiteNoise(boolean tip)
	{ 
		mEditor.putBoolean("mMenuTipWhiteNoise", tip); 
		mEditor.commit();
	}
	
	public boolean getMenuTipWhiteNoise()
	{
		// This and the other tip and status flags below default to false until their setter is
		// called.
		return mPreference.getBoolean("mMenuTipWhiteNoise", false);
	}
	
	// 자장곡 팁 설정
	public void setMenuTipLullaby(boolean tip)
	{ 
		mEditor.putBoolean("mMenuTipLullaby", tip); 
		mEditor.commit();
	}
	
	public boolean getMenuTipLullaby()
	{
		return mPreference.getBoolean("mMenuTipLullaby", false);
	}
	
	// 모빌(뱁글 ) Toy 팁 설정
	public void setMenuTipRattleToy(boolean tip)
	{ 
		mEditor.putBoolean("mMenuTipRattleToy", tip); 
		mEditor.commit();
	}
	
	public boolean getMenuTipRattleToy()
	{
		return mPreference.getBoolean("mMenuTipRattleToy", false);
	}
	
	// 촛불(램프) Toy 팁 설정
	public void setMenuTipCandleLight(boolean tip)
	{ 
		mEditor.putBoolean("mMenuTipCandleLight", tip); 
		mEditor.commit();
	}
	
	public boolean getMenuTipCandleLight()
	{
		return mPreference.getBoolean("mMenuTipCandleLight", false);
	}
	
	// ETC Sound 팁 설정
	public void setMenuTipEtcSound(boolean tip)
	{ 
		mEditor.putBoolean("mMenuTipEtcSound", tip); 
		mEditor.commit();
	}
	
	public boolean getMenuTipEtcSound()
	{
		return mPreference.getBoolean("mMenuTipEtcSound", false);
	}
	
	// Toy 처음 실행시
	public void setToyUseInfoStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mToyUseInfoStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getToyUseInfoStatus()
	{
		return mPreference.getBoolean("mToyUseInfoStatus", false);
	}
	
	// 사진 변경 안내
	public void setChangePictureStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mChangePictureStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getChangePictureStatus()
	{
		return mPreference.getBoolean("mChangePictureStatus", false);
	}
	
	// 새 자장가 알림
	public void setNewLullabyStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mNewLullabyStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getNewLullabyStatus()
	{
		return mPreference.getBoolean("mNewLullabyStatus", false);
	}
	
	// 자장가 리스트 설명
	public void setLullabyListEditInfoStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mLullabyListEditInfoStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getLullabyListEditInfoStatus()
	{
		return mPreference.getBoolean("mLullabyListEditInfoStatus", false);
	}
	
	// 추가음원 리스트 설명
	public void setEtcSoundUseInfoStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mEtcSoundUseInfoStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getEtcSoundUseInfoStatus()
	{
		return mPreference.getBoolean("mEtcSoundUseInfoStatus", false);
	}
	
	// 교통수단 사운드 알림
	public void setTransportSoundNotiStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mTransportSoundNotiStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getTransportSoundNotiStatus()
	{
		return mPreference.getBoolean("mTransportSoundNotiStatus", false);
	}
	
	// 악기 사운드 알림
	public void setInstrumentSoundNotiStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mInstrumentSoundNotiStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getInstrumentSoundNotiStatus()
	{
		return mPreference.getBoolean("mInstrumentSoundNotiStatus", false);
	}
	
	// SNS 정보
	public void setFaceBookLoginId(String login)
	{ 
		mEditor.putString("mFaceBookLoginId", login); 
		mEditor.commit();
	}
	
	public String getFaceBookLoginId()
	{
		return mPreference.getString("mFaceBookLoginId", "");
	}
	
	// SNS 정보
	public void setTwitterLoginId(String login)
	{ 
		mEditor.putString("mTwitterLoginId", login); 
		mEditor.commit();
	}
	
	public String getTwitterLoginId()
	{
		return mPreference.getString("mTwitterLoginId", "");
	}
	
	// SNS 정보
	public void setFaceBookAccToken(String login)
	{ 
		mEditor.putString("mFaceBookAccToken", login); 
		mEditor.commit();
	}
	
	public String getFaceBookAccToken()
	{
		return mPreference.getString("mFaceBookAccToken", "");
	}
	
	public void setFaceBookAccExpires(Long expires)
	{ 
		// expires is unboxed for putLong, so a null value throws NullPointerException.
		mEditor.putLong("mFaceBookAccExpires", expires); 
		mEditor.commit();
	}
	
	public Long getFaceBookAccExpires()
	{
		// Returns 0 when no expiry has been stored.
		return mPreference.getLong("mFaceBookAccExpires", 0);
	}
	
	// 자장곡 설명 설정
	public void setLullabySettingInfoStatus(boolean mInfoStatus)
	{ 
		mEditor.putBoolean("mLullabySettingInfoStatus", mInfoStatus); 
		mEditor.commit();
	}
	
	public boolean getLullabySettingInfoStatus()
	{
		return mPreference.getBoolean("mLullabySettingInfoStatus", false);
	}
	
	// 음원 종료시각
	public void setLullabyFinishTimeDate(String FinishDate)
	{
		// The time is kept as the caller's string; nothing here parses or checks its format.
		mEditor.putString("mLullabyFinishTimeDate", FinishDate); 
		mEditor.commit();
	}
	
	public String getLullabyFinishTimeDate()
	{
		return mPreference.getString("mLullabyFinishTimeDate", "");
	}
	
	// Effect 음원 종료시각
	public void setEffectSleepFinishTimeDate(String FinishDate)
	{
		mEditor.putString("mEffectSleepFinishTimeDate", FinishDate); 
		mEditor.commit();
	}
	
	public String getEffectSleepFinishTimeDate()
	{
		return mPreference.getString("mEffectSleepFinishTimeDate", "");
	}
	
}
