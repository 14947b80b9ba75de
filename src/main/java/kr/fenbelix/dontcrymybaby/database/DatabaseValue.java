/*
 * Holds the names shared by the database code: three table names, the database file name and
 * version, the column names, and for each table an array that lists its columns. Every entry in
 * those arrays is a triple of column name, type tag and flag.
 */
package kr.fenbelix.dontcrymybaby.database;

public class DatabaseValue
{
	public static final String TABLE_LULLABY_AUDIO_FILE_DATA = "ta_audio_file_data";
	public static final String TABLE_IMAGE_FILE_DATA = "ta_image_file_data";
	public static final String TABLE_EFFECT_AUDIO_FILE_DATA = "ta_effect_file_data";
	public static final String DATABASE_NAME = "application_db.db";
	public static final int DATABASE_VERSION = 5;
	
	/**
	 * OrderIndex leads all three column lists and is the one entry flagged "PA" rather than "N".
	 */
	public static final String COLUMN_MY_ORDER_INDEX = "OrderIndex";
	public static final String COLUMN_MY_FILE_PATH = "FilePath";	
	public static final String COLUMN_MY_AUDIO_NAME = "AudioName";
	public static final String COLUMN_MY_AUDIO_ICON = "AudioIcon";
	public static final String COLUMN_MY_PROVIDE_TYPE = "ProvideType";		
	public static final String COLUMN_MY_SELECT_STATUS = "SelectStatus";
	public static final String COLUMN_MY_VOICE_STATUS = "VoiceStatus";
	public static final String COLUMN_MY_SELECT_ORDER = "SelectOrder";
	/**
	 * DatabaseManager parses ListOrder as an int and shifts it by selectMode when entries move.
	 */
	public static final String COLUMN_MY_LIST_ORDER = "ListOrder";
	
	/**
	 * updateImageOrderData parses ImageOrder as an int, so each stored value must be numeric.
	 */
	public static final String COLUMN_IMAGE_ORDER = "ImageOrder";
	public static final String COLUMN_IMAGE_FILENAME = "ImageFileName";
	public static final String COLUMN_IMAGE_TYPE = "ImageFileType";
	
	/**
	 * Lullaby rows carry SelectOrder, which the effect list lacks; effect rows carry AudioIcon
	 * instead.
	 */
	public static final String COLUMN_LIST_LULLABY_AUDIO_FILE_DATA[][] = {
			{ COLUMN_MY_ORDER_INDEX,	"NUM",	"PA"},
			{ COLUMN_MY_FILE_PATH,		"TEXT", "N"},
			{ COLUMN_MY_AUDIO_NAME,	"TEXT", "N"},
			{ COLUMN_MY_PROVIDE_TYPE,	"TEXT", "N"},
			{ COLUMN_MY_SELECT_STATUS,	"TEXT", "N"},
			{ COLUMN_MY_SELECT_ORDER,	"NUM", "N"},
			{ COLUMN_MY_LIST_ORDER,	"NUM", "N"},		
			{ COLUMN_MY_VOICE_STATUS,	"TEXT", "N"},
	};
	
	public static final String COLUMN_LIST_EFFECT_AUDIO_FILE_DATA[][] = {
			{ COLUMN_MY_ORDER_INDEX,	"NUM",	"PA"},
			{ COLUMN_MY_FILE_PATH,		"TEXT", "N"},
			{ COLUMN_MY_AUDIO_NAME,	"TEXT", "N"},
			{ COLUMN_MY_PROVIDE_TYPE,	"TEXT", "N"},
			{ COLUMN_MY_LIST_ORDER,	"NUM", "N"},	
			{ COLUMN_MY_SELECT_STATUS,	"TEXT", "N"},
			{ COLUMN_MY_VOICE_STATUS,	"TEXT", "N"},
			{ COLUMN_MY_AUDIO_ICON,	"TEXT", "N"},
	};
	
	/**
	 * ImageOrder is a number, so the slots sort as 9, 10, 11 rather than as text.
	 */
	public static final String COLUMN_LIST_IMAGE_FILE_DATA[][] = {
			{ COLUMN_MY_ORDER_INDEX,	"NUM",	"PA"},
			{ COLUMN_IMAGE_ORDER,	"NUM", "N"},
			{ COLUMN_IMAGE_FILENAME,	"TEXT", "N"},
			{ COLUMN_IMAGE_TYPE,	"TEXT", "N"},
	};
}
