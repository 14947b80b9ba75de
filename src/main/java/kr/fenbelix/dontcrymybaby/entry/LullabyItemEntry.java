/*
 * Keeps one shared set of tables for nineteen lullabies: raw resource ids, file names,
 * display-name string ids and a category for each index. getMusicFileResoursId maps a file name
 * back to its raw resource by finding its index in the file-name table and reading the same index
 * of the resource table, so those two arrays must stay in the same order.
 */
package kr.fenbelix.dontcrymybaby.entry;

import android.content.Context;

import kr.fenbelix.dontcrymybaby.R;

public class LullabyItemEntry {

    private static LullabyItemEntry instance = null;

    private static Context mContext = null;

    /**
     * Raw audio resources for indexes 0 to 18; position i must be the recording whose file name
     * sits at position i of dataLullabyAudioFilePath.
     */
    public int[] dataLullabyAudioResPath = new int[] {
            R.raw.a1_song_hushlittlebaby,					R.raw.a2_song_lullabygoodnight,				R.raw.a3_song_prettylittlehorses,			// 0, 1, 2
            R.raw.a4_song_rockabyebaby,						R.raw.a5_song_twinkle,	 					R.raw.a6_classic_avemaria,					// 3, 4, 5
            R.raw.a7_classic_goldenslumbers,				R.raw.a7_1_classic_cradlesong,	 			R.raw.a7_2_classic_lullabyforbaby,			// 6, 7, 8
            R.raw.a7_3_classic_songtosleep,					R.raw.a8_musicbox_goodnight,	 			R.raw.a9_musicbox_thehappysong,				// 9, 10, 11

            R.raw.a10_musicbox_silentnightholynight,		R.raw.a11_musicbox_maryhadalittlelamb,		R.raw.a12_musicbox_otannenbaum,				// 12, 13, 14
            R.raw.a13_musicbox_beautifuldreamer,			R.raw.a14_musicbox_greenbottles,			R.raw.a15_musicbox_overtherainbow,			// 15, 16, 17
            R.raw.a16_musicbox_raincloud									   																	// 18
    };

    public String[] dataLullabyAudioFilePath = new String[] {
            "1_Song_HushLittleBaby.mp3",			"2_Song_LullabyGoodnight.mp3",			"3_Song_PrettyLittleHorses.mp3",		// 0, 1, 2
            "4_Song_RockabyeBaby.mp3",				"5_Song_Twinkle.mp3",					"6_Classic_AveMaria.mp3",				// 3, 4, 5
            "7_Classic_GoldenSlumbers.mp3",			"7_1_Classic_CradleSong.mp3",			"7_2_Classic_LullabyForBaby.mp3",		// 6, 7, 8
            "7_3_Classic_SongToSleep.mp3",			"8_MusicBox_Goodnight.mp3",				"9_MusicBox_TheHappySong.mp3",			// 9, 10, 11

            "10_MusicBox_SilentNightHolyNight.mp3",	"11_MusicBox_MaryHadALittleLamb.mp3",	"12_MusicBox_OTannenbaum.mp3",			// 12, 13, 14
            "13_MusicBox_BeautifulDreamer.mp3",		"14_MusicBox_GreenBottles.mp3",			"15_MusicBox_OverTheRainbow.mp3",		// 15, 16, 17
            "16_MusicBox_RainCloud.mp3"													   																			// 18
    };

    /**
     * Display-name string ids, nineteen in all, three per line except the last, which holds four.
     */
    public int[] dataLullabyName = new int[] {
            R.string.str_lullaby_audio_name_1,		R.string.str_lullaby_audio_name_2,		R.string.str_lullaby_audio_name_3,
            R.string.str_lullaby_audio_name_4,		R.string.str_lullaby_audio_name_5,		R.string.str_lullaby_audio_name_6,
            R.string.str_lullaby_audio_name_7,		R.string.str_lullaby_audio_name_7_1,	R.string.str_lullaby_audio_name_7_2,
            R.string.str_lullaby_audio_name_7_3,	R.string.str_lullaby_audio_name_8,		R.string.str_lullaby_audio_name_9,
            R.string.str_lullaby_audio_name_10,		R.string.str_lullaby_audio_name_11,		R.string.str_lullaby_audio_name_12,
            R.string.str_lullaby_audio_name_13,		R.string.str_lullaby_audio_name_14,		R.string.str_lullaby_audio_name_15,		R.string.str_lullaby_audio_name_16
    };

    /**
     * Category per index: 0 to 4 Song, 5 to 9 Classic and 10 to 18 MusicBox, matching the
     * file-name prefixes.
     */
    public String[] dataLullabySoundType = new String[] {
        "Song", "Song", "Song", "Song", "Song", "Classic", "Classic", "Classic", "Classic", "Classic",
        "MusicBox", "MusicBox", "MusicBox", "MusicBox", "MusicBox", "MusicBox", "MusicBox", "MusicBox", "MusicBox"
    };

    /**
     * The first call creates the instance; later calls return it and overwrite the stored static
     * context with the new argument.
     */
    public static LullabyItemEntry getSingleton(Context context) {

        if ( instance == null )
            instance = new LullabyItemEntry();

        mContext = context;

        return instance;
    }

    public int getMusicFileResoursId(String file_path)
    {
        // Starts at 0, so a path not found in the table, including null or one that differs only
        // in case, resolves to the first resource.
        int file_index = 0;

        // Linear search with exact, case-sensitive comparison, where the first match wins; e.g.
        // "7_1_Classic_CradleSong.mp3" matches at i = 7 and returns R.raw.a7_1_classic_cradlesong.
        for (int i = 0; i < dataLullabyAudioFilePath.length; i++) {
            if ( dataLullabyAudioFilePath[i].equals(file_path)) {
                file_index = i;
                break;
            }
        }

        return dataLullabyAudioResPath[file_index];
    }

    /**
     * Returns the array field itself, so a caller that changes an element alters the lookup table.
     */
    public String[] getLullabyFileNames() { return dataLullabyAudioFilePath; }
}
