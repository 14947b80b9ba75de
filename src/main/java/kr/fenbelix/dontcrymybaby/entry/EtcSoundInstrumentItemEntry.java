/*
 * Creates twelve instrument sound items when constructed, one per row of the file-name table, each
 * filled from the same index of the icon, image and name tables. Numeric resource ids are turned
 * into strings before being stored, since EntryBase keeps only string values; a reader gets them
 * back with Integer.parseInt. getSoundItemEntry hands out the finished list.
 */
package kr.fenbelix.dontcrymybaby.entry;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;

public class EtcSoundInstrumentItemEntry {

	/**
	 * Most rows repeat one file in both columns, so both clip slots play the same file; only the
	 * snare drum row holds two distinct files.
	 */
	private String[][] dataSoundFileName =	new String[][] {
			{"piano.mp3", "piano.mp3"},               // 0 [0][0] // 0 [0][1]
			{"trumpet.mp3", "trumpet.mp3"},		 	  // 1 [1][0] // 1 [1][1]
			{"clarinet.mp3", "clarinet.mp3"},         // 2 [2][0] // 2 [2][1]
			{"snare_drum_1.mp3", "snare_drum_2.mp3"},			 	  // 3 [3][0] // 3 [3][1]
			{"tambourine.mp3", "tambourine.mp3"},                   // 4 [4][0] // 4 [4][1]
			{"xylophone.mp3", "xylophone.mp3"},			 	  // 5 [5][0] // 5 [5][1]
			{"acoustic_guitar.mp3", "acoustic_guitar.mp3"},                   // 6 [6][0] // 6 [6][1]
			{"violin.mp3", "violin.mp3"},				  // 7 [7][0] // 7 [7][1]
			{"harp.mp3", "harp.mp3"},				 	  // 8 [8][0] // 8 [8][1]
			{"accordion.mp3", "accordion.mp3"},			  // 9 [9][0] // 9 [9][1]
			{"cabasa.mp3", "cabasa.mp3"},					  // 10 [10][0] // 10 [10][1]
			{"saxophone.mp3", "saxophone.mp3"}				  // 11 [11][0] // 11 [11][1]
	};
    
    /**
     * Icon ids in row order; the constructor reads index i for each row, so this array needs at
     * least twelve entries.
     */
    private int[] dataIconRes 		= new int[] { 		
    		R.drawable.instrument_icon_01_big_size,			    // 0
    		R.drawable.instrument_icon_02_big_size,			    // 1
    		R.drawable.instrument_icon_03_big_size,             // 2
    		R.drawable.instrument_icon_04_big_size,             // 3
    		R.drawable.instrument_icon_05_big_size,             // 4
    		R.drawable.instrument_icon_06_big_size,             // 5
    		R.drawable.instrument_icon_07_big_size,             // 6
    		R.drawable.instrument_icon_08_big_size,             // 7
    		R.drawable.instrument_icon_09_big_size,			    // 8
    		R.drawable.instrument_icon_10_big_size,             // 9
    		R.drawable.instrument_icon_11_big_size,             // 10
    		R.drawable.instrument_icon_12_big_size,			    // 11
    };

	/**
	 * Holds the same drawable ids as dataIconRes, stored under the image field.
	 */
	private int[] dataImageRes 		= new int[] {
			R.drawable.instrument_icon_01_big_size,		 	  // 0
			R.drawable.instrument_icon_02_big_size,		 	  // 1
			R.drawable.instrument_icon_03_big_size,           // 2
			R.drawable.instrument_icon_04_big_size,           // 3
			R.drawable.instrument_icon_05_big_size,           // 4
			R.drawable.instrument_icon_06_big_size,			  // 5
			R.drawable.instrument_icon_07_big_size,           // 6
			R.drawable.instrument_icon_08_big_size,			  // 7
			R.drawable.instrument_icon_09_big_size,		 	  // 8
			R.drawable.instrument_icon_10_big_size,           // 9
			R.drawable.instrument_icon_11_big_size,           // 10
			R.drawable.instrument_icon_12_big_size			  // 11
	};

	/**
	 * Display-name string ids, three per source line, matching rows 0 to 11.
	 */
	private int[] dataSoundName 	= new int[] {
			R.string.str_instrument_icon_piano,				    R.string.str_instrument_icon_trumpet,				R.string.str_instrument_icon_clarinet,
			R.string.str_instrument_icon_snare_drum,			R.string.str_instrument_icon_tambourine,			R.string.str_instrument_icon_xylophone,
			R.string.str_instrument_icon_acoustic_guitar,		R.string.str_instrument_icon_violin,				R.string.str_instrument_icon_harp,
			R.string.str_instrument_icon_accordion,				R.string.str_instrument_icon_cabasa,				R.string.str_instrument_icon_saxophone
	};

   
    private ArrayList<ItemEntryEtcSound> EntryData = new ArrayList<ItemEntryEtcSound>();
   
    
	public EtcSoundInstrumentItemEntry ()
	{		
		ItemEntryEtcSound mItemEntry = null;
		
		for( int i=0; i < dataSoundFileName.length; i++ ) {
					mItemEntry 	= new ItemEntryEtcSound();
					
					// For i = 3 this sets the fourth icon id as text, snare_drum_1.mp3 and
					// snare_drum_2.mp3, and the snare drum name id.
					mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_IMAGE_1,	Integer.toString(dataImageRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_1,   dataSoundFileName[i][0]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_2,   dataSoundFileName[i][1]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_ICON,   		  Integer.toString(dataIconRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_AUDIO_NAME,    Integer.toString(dataSoundName[i]));
	                // "F" is the starting select status for each item.
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SELECT_STATUS,       "F");
	
	                // Items are appended in row order, so a list position equals its table index.
	                EntryData.add(mItemEntry);
				}
	}
    
    /**
     * Returns the internal list itself; edits by a caller alter the list this object holds.
     */
    public ArrayList<ItemEntryEtcSound> getSoundItemEntry() {
    	return EntryData;
    }
}
