/*
 * Holds one shared instance with fifteen index-aligned tables describing effect sounds: a file
 * name, an image resource name, a provide type and a string resource id for the display name.
 * Callers get the instance through getSingleton and read the public arrays directly, so entry i in
 * each array describes the same sound.
 */
package kr.fenbelix.dontcrymybaby.entry;

import android.content.Context;

import kr.fenbelix.dontcrymybaby.R;

public class EffectSoundItemEntry {

    private static EffectSoundItemEntry instance = null;

    private static Context mContext = null;

    /**
     * Index i here must line up with index i of dataImageRes, dataProvideType and dataSoundName;
     * e.g. index 12 pairs 13_fan.mp3 with icon_white_noice_item_13 and str_white_noise_fan.
     */
    public String[] dataSoundFileName =	new String[] {
            "01_vacuum.mp3","02_white_noise.mp3","03_heartbeat.mp3", 		// 0, 1, 2
            "04_plasticbag.mp3","05_topwater.mp3","06_shush.mp3", 			// 3, 4, 5
            "07_storm.mp3","08_dryer.mp3","09_underwater.mp3",				// 6, 7, 8
            "10_campfire.mp3","11_rain.mp3","12_nature.mp3", 				// 9, 10, 11
            "13_fan.mp3","14_waves.mp3","15_blender.mp3"};					// 12, 13, 14

    private String[][] dataEffectSound = new String[][] {
            { "01_vacuum.mp3" }
    };

    /**
     * Icons are held as resource names rather than compiled R ids.
     */
    public String[] dataImageRes =
   		 new String[] {
   		    "icon_white_noice_item_01",
   		    "icon_white_noice_item_02",
            "icon_white_noice_item_03",
            "icon_white_noice_item_04",
            "icon_white_noice_item_05",
            "icon_white_noice_item_06",
            "icon_white_noice_item_07",
            "icon_white_noice_item_08",
            "icon_white_noice_item_09",
            "icon_white_noice_item_10",
            "icon_white_noice_item_11",
            "icon_white_noice_item_12",
            "icon_white_noice_item_13",
            "icon_white_noice_item_14",
   		    "icon_white_noice_item_15"
   		};

    public String[] dataProvideType = new String[] {
        "Effect", "Effect", "Effect", "Effect", "Effect",
        "Effect", "Effect", "Effect", "Effect", "Effect",
        "Effect", "Effect", "Effect", "Effect", "Effect"
    };

    public int[] dataSoundName = new int [] {
        R.string.str_white_noise_vacuum,		R.string.str_white_noise_whitenoise,		R.string.str_white_noise_heartbeat, 	//"진공청소기","백색소음","심장소리/엄마 심장소리",
        R.string.str_white_noise_plasticbag,	R.string.str_white_noise_topwater, 			R.string.str_white_noise_shush,			//"비닐 소리","부글 부글물 끓는 소리","쉿소리/시쉬~",
        R.string.str_white_noise_storm,			R.string.str_white_noise_dryer,	 			R.string.str_white_noise_underwater,	//"천둥번개폭풍 소리","드라이기 바람소리","물속소리 / 물 속 기포",
        R.string.str_white_noise_campfire,		R.string.str_white_noise_rain,	 			R.string.str_white_noise_bird,			//"장작타는 소리","빗소리","새소리 / 자연속 소리",
        R.string.str_white_noise_fan,			R.string.str_white_noise_waves,	 			R.string.str_white_noise_blender		//"선풍기소리","파도소리","블렌더소리"
    };

    /**
     * Creates the instance on the first call and reuses it afterwards; each call also replaces the
     * stored static context with the one passed, so the context from the latest call is the one
     * kept.
     */
    public static EffectSoundItemEntry getSingleton(Context context) {

        if ( instance == null )
            instance = new EffectSoundItemEntry();

        mContext = context;

        return instance;
    }

}
