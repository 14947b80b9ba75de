/*
 * Builds a fixed list of twelve animal sound items at construction time by walking five parallel
 * tables with the same index i and copying row i into one ItemEntryEtcSound. Resource ids are
 * stored as decimal strings, because the entry map holds only strings, so readers must parse them
 * back to int. The list is built once and returned as is by getSoundItemEntry.
 */
package kr.fenbelix.dontcrymybaby.entry;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.R;

public class EtcSoundAnimalItemEntry {

	/**
	 * Each row holds two clip file names for one animal, in column 0 and column 1; the row count
	 * sets how many items are built.
	 */
	private String[][] dataSoundFileName =	new String[][] {
			{"tiger_1.mp3", "tiger_2.mp3"},               // 0 [0][0] // 0 [0][1]
			{"monkey_1.mp3", "monkey_2.mp3"},		 	  // 1 [1][0] // 1 [1][1]
			{"elephant_1.mp3", "elephant_2.mp3"},         // 2 [2][0] // 2 [2][1]
			{"frog_1.mp3", "frog_2.mp3"},			 	  // 3 [3][0] // 3 [3][1]
			{"pig_1.mp3", "pig_2.mp3"},                   // 4 [4][0] // 4 [4][1]
			{"horse_1.mp3", "horse_2.mp3"},			 	  // 5 [5][0] // 5 [5][1]
			{"cat_1.mp3", "cat_2.mp3"},                   // 6 [6][0] // 6 [6][1]
			{"sheep_1.mp3", "sheep_2.mp3"},				  // 7 [7][0] // 7 [7][1]
			{"dog_1.mp3", "dog_2.mp3"},				 	  // 8 [8][0] // 8 [8][1]
			{"chicken_1.mp3", "chicken_1.mp3"},			  // 9 [9][0] // 9 [9][1]
			{"cow_1.mp3", "cow_2.mp3"},					  // 10 [10][0] // 10 [10][1]
			{"lion_1.mp3", "lion_2.mp3"}				  // 11 [11][0] // 11 [11][1]
	};
    
    /**
     * Index-aligned with the rows of dataSoundFileName; it needs at least as many entries, or the
     * constructor throws ArrayIndexOutOfBoundsException.
     */
    private int[] dataIconRes 		= new int[] { 		
    		R.drawable.animal_icon_01_big_size,			    // 0
    		R.drawable.animal_icon_02_big_size,			    // 1
    		R.drawable.animal_icon_03_big_size,             // 2
    		R.drawable.animal_icon_04_big_size,             // 3 
    		R.drawable.animal_icon_05_big_size,             // 4
    		R.drawable.animal_icon_06_big_size,             // 5 
    		R.drawable.animal_icon_07_big_size,             // 6
    		R.drawable.animal_icon_08_big_size,             // 7
    		R.drawable.animal_icon_09_big_size,			    // 8
    		R.drawable.animal_icon_10_big_size,             // 9
    		R.drawable.animal_icon_11_big_size,             // 10
    		R.drawable.animal_icon_12_big_size,			    // 11
    };
    
    /**
     * Same drawables as dataIconRes, copied into the image field rather than the icon field.
     */
    private int[] dataImageRes 		= new int[] {
            R.drawable.animal_icon_01_big_size,		 	  // 0
            R.drawable.animal_icon_02_big_size,		 	  // 1
            R.drawable.animal_icon_03_big_size,           // 2
            R.drawable.animal_icon_04_big_size,           // 3
            R.drawable.animal_icon_05_big_size,           // 4
            R.drawable.animal_icon_06_big_size,			  // 5
            R.drawable.animal_icon_07_big_size,           // 6
            R.drawable.animal_icon_08_big_size,			  // 7
            R.drawable.animal_icon_09_big_size,		 	  // 8
            R.drawable.animal_icon_10_big_size,           // 9
            R.drawable.animal_icon_11_big_size,           // 10
            R.drawable.animal_icon_12_big_size			  // 11
    };
    
    /**
     * String resource ids of the display names, one per row, in row order.
     */
    private int[] dataSoundName 	= new int[] {
            R.string.str_animal_icon_tiger,					R.string.str_animal_icon_monkey,				R.string.str_animal_icon_elephant,
            R.string.str_animal_icon_frog,					R.string.str_animal_icon_pig,					R.string.str_animal_icon_horse, 
            R.string.str_animal_icon_cat,					R.string.str_animal_icon_sheep,					R.string.str_animal_icon_dog,		
            R.string.str_animal_icon_chicken,				R.string.str_animal_icon_cow,					R.string.str_animal_icon_lion	
    };

   
    /**
     * Filled once in the constructor, one entry per row of dataSoundFileName.
     */
    private ArrayList<ItemEntryEtcSound> EntryData = new ArrayList<ItemEntryEtcSound>();
   
    
	public EtcSoundAnimalItemEntry ()
	{		
		ItemEntryEtcSound mItemEntry = null;
		
		for( int i=0; i < dataSoundFileName.length; i++ ) {
					mItemEntry 	= new ItemEntryEtcSound();
					
					// E.g. for i = 0 the item gets tiger_1.mp3 and tiger_2.mp3, the first icon
					// drawable id as text and the tiger name id as text.
					mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_IMAGE_1,	Integer.toString(dataImageRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_1,   dataSoundFileName[i][0]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_FILE_NAME_2,   dataSoundFileName[i][1]);
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_ICON,   		  Integer.toString(dataIconRes[i]));
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SOUND_AUDIO_NAME,    Integer.toString(dataSoundName[i]));
	                // Every item starts with its select status set to "F".
	                mItemEntry.setValue( ItemEntryEtcSound.FIELD_SELECT_STATUS,       "F");
	
	                EntryData.add(mItemEntry);
				}
	}
    
    /**
     * Returns the list object held here, not a copy, so changes a caller makes to it or to its
     * items are seen by later callers of this instance.
     */
    public ArrayList<ItemEntryEtcSound> getSoundItemEntry() {
    	return EntryData;
    }
}
