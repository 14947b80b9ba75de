/*
 * Field key names for an effect sound entry stored in the EntryBase map; several keys share
 * strings with ItemEntryLullaby, such as AudioName, FilePath and SelectStatus.
 */
package kr.fenbelix.dontcrymybaby.entry;

public class ItemEntryEffectSound extends EntryBase {
    public static final String FIELD_EFFECT_AUDIO_ICON      = "AudioIcon";
    public static final String FIELD_EFFECT_AUDIO_NAME 	 	= "AudioName";
    public static final String FIELD_EFFECT_FILE_PATH 	 	= "FilePath";
    public static final String FIELD_LIST_ORDER				= "ListOrder";
    public static final String FIELD_SELECT_STATUS	 	 	= "SelectStatus";
    public static final String FIELD_EFFECT_PROVIDE_TYPE 	= "ProvideType";
    public static final String FIELD_VOICE_STATUS		 	= "VoiceStatus";
}
