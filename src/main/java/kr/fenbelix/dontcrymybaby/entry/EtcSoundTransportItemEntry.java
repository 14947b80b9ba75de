/*
 * Assembles twelve transport sound items in its constructor, pulling index i from the file-name,
 * image, icon and name tables into one ItemEntryEtcSound per row. Integer resource ids go in as
 * strings through Integer.toString, and every item starts with select status "F". The list is
 * built once and returned directly on each request.
 */
package kr.fenbelix.dontcrymybaby.entry;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;

public class EtcSoundTransportItemEntry {

	/**
	 * Every row names the same file in both columns, so the two clip slots of each item refer to
	 * one file; the file name in row 2 contains a space and is stored as written.
	 */
	private String[][] dataSoundFileName =	new String[][] {
			{"police_car.mp3", "police_car.mp3"},           // 0
			{"ambulance.mp3", "ambulance.mp3"},		 	    // 1
			{"fire engine.mp3", "fire engine.mp3"},         // 2
			{"rocket.mp3", "rocket.mp3"},			 	   	// 3
			{"airplane.mp3", "airplane.mp3"},               // 4
			{"helicopter.mp3", "helicopter.mp3"},			// 5
			{"train.mp3", "train.mp3"},						// 6	
			{"car.mp3", "car.mp3"},							// 7
			{"motorcycle.mp3", "motorcycle.mp3"},			// 8
			{"bicycle.mp3", "bicycle.mp3"},					// 9
			{"ship.mp3", "ship.mp3"},						// 10
			{"bus.mp3", "bus.mp3"}							// 11
	};
    
    /**
     * Row-ordered icon ids; at least twelve are needed because the constructor indexes them by
     * row.
     */
    private int[] dataIconRes 		= new int[] { 		
    		R.drawable.transport_icon_01_big_size,			    // 0
    		R.drawable.transport_icon_02_big_size,			    // 1
    		R.drawable.transport_icon_03_big_size,             // 2
    		R.drawable.transport_icon_04_big_size,             // 3 
    		R.drawable.transport_icon_05_big_size,             // 4
    		R.drawable.transport_icon_06_big_size,             // 5 
    		R.drawable.transport_icon_07_big_size,             // 6
    		R.drawable.transport_icon_08_big_size,             // 7
    		R.drawable.transport_icon_09_big_size,			    // 8
    		R.drawable.transport_icon_10_big_size,             // 9
    		R.drawable.transport_icon_11_big_size,             // 10
    		R.drawable.transport_icon_12_big_size,			    // 11
    };

	/**
	 * Duplicates the icon ids for the image field.
	 */
	private int[] dataImageRes 		= new int[] {
			R.drawable.transport_icon_01_big_size,		 	  // 0
			R.drawable.transport_icon_02_big_size,		 	  // 1
			R.drawable.transport_icon_03_big_size,           // 2
			R.drawable.transport_icon_04_big_size,           // 3
			R.drawable.transport_icon_05_big_size,           // 4
			R.drawable.transport_icon_06_big_size,			  // 5
			R.drawable.transport_icon_07_big_size,           // 6
			R.drawable.transport_icon_08_big_size,			  // 7
			R.drawable.transport_icon_09_big_size,		 	  // 8
			R.drawable.transport_icon_10_big_size,           // 9
			R.drawable.transport_icon_11_big_size,           // 10
			R.drawable.transport_icon_12_big_size			  // 11
	};

	/**
	 * Name string ids for rows 0 to 11, read with the same index.
	 */
	private int[] dataSoundName 	= new int[] {
			R.string.str_transport_icon_police_car,		R.string.str_transport_icon_ambulance,				R.string.str_transport_icon_fire_engine,
			R.string.str_transport_icon_rocket,			R.string.str_transport_icon_airplane,				R.string.str_transport_icon_helicopter,
			R.string.str_transport_icon_train,			R.string.str_transport_icon_car,					R.string.str_transport_icon_motorcycle,
			R.string.str_transport_icon_bicycle,		R.string.str_transport_icon_ship,					R.string.str_transport_icon_bus
	};

   
    private ArrayList<ItemEntryEtcSound> EntryData = new ArrayList<ItemEntryEtcSound>();
   
    
	public EtcSoundTransportItemEntry ()
	{		
		ItemEntryEtcSound mItemEntry = null;
		
		// The loop length comes from dataSoundFileName alone, so adding a row there without adding
		// to the other three tables makes the constructor throw.
		for( int i=0; i < dataSoundFileName.length; i++ ) {
					mItemEntry 	= new ItemEntryEtcSound();
					
					// For i = 0 the item gets police_car.mp3 in both file fields, plus the first
					// transport icon id and the police car name id as decimal text.
					mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_IMAGE_1,	Integer.toString(dataImageRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_1,   dataSoundFileName[i][0]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_2,   dataSoundFileName[i][1]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_ICON,   		  Integer.toString(dataIconRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_AUDIO_NAME,    Integer.toString(dataSoundName[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SELECT_STATUS,       "F");
	
	                EntryData.add(mItemEntry);
				}
	}
    
    /**
     * Hands back the held list, not a copy.
     */
    public ArrayList<ItemEntryEtcSound> getSoundItemEntry() {
    	return EntryData;
    }
}
