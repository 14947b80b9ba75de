/*
 * Field keys for a lullaby entry in the EntryBase map; besides the list order it keeps a separate
 * select order, along with status, provide type and voice status.
 */
package kr.fenbelix.dontcrymybaby.entry;

public class ItemEntryLullaby extends EntryBase {
    public static final String FIELD_LULLABY_AUDIO_NAME 	= "AudioName";
    public static final String FIELD_LULLABY_FILE_PATH 		= "FilePath";
    public static final String FIELD_LIST_ORDER				= "ListOrder";
    public static final String FIELD_SELECT_ORDER			= "SelectOrder";
    public static final String FIELD_SELECT_STATUS	 	 	= "SelectStatus";

    public static final String FIELD_LULLABY_PROVIDE_TYPE 	= "ProvideType";
    public static final String FIELD_VOICE_STATUS		 	= "VoiceStatus";
}
