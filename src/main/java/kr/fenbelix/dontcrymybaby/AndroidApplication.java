/*
 * Holds process-wide static state that any class can read without a reference to the application.
 * The application context is stored in onCreate, so getContext returns null before then. The
 * current activity name, a background flag and a lifecycle stage are plain static fields that
 * callers set and read through the static setters and getters. The class also defines the
 * broadcast action strings and the foreground notification id that senders and receivers must
 * agree on. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package kr.fenbelix.dontcrymybaby;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class AndroidApplication extends MultiDexApplication {
    /**
     * Returned by getActivity until the first setActivity call replaces it.
     */
    private static String activity = "";
    public static final String ACTION_TYPE = "type";

    /**
     * Stage codes that callers pass to setLifeCycle; lifeCycle stays -1 until one is recorded.
     */
    public final static int LIFECYCLE_ONCREATE      = 0;
    public final static int LIFECYCLE_ONRESUME      = 1;
    public final static int LIFECYCLE_ONPAUSE       = 2;
    public final static int LIFECYCLE_ONDESTROY     = 3;

    /**
     * Every broadcast action below shares this prefix. For example, ACTION_GOTO_MAIN is
     * "kr.fenbelix.dontcrymybaby.ACTION_GOTO_MAIN", and receivers must filter on that full string.
     */
    private final static String ACTION_PACKAGE = "kr.fenbelix.dontcrymybaby.ACTION_";

    public final static String ACTION_LULLABY_MUSIC_PLAY        = ACTION_PACKAGE + "LULLABY_MUSIC_PLAY";
    public final static String ACTION_LULLABY_MUSIC_PAUSE       = ACTION_PACKAGE + "LULLABY_MUSIC_PAUSE";
    public final static String ACTION_LULLABY_MUSIC_STOP        = ACTION_PACKAGE + "LULLABY_MUSIC_STOP";
    public final static String ACTION_LULLABY_MUSIC_NEXT        = ACTION_PACKAGE + "LULLABY_MUSIC_NEXT";
    public final static String ACTION_LULLABY_MUSIC_PREV        = ACTION_PACKAGE + "LULLABY_MUSIC_PREV";
    public final static String ACTION_EFFECT_SOUND_PLAY         = ACTION_PACKAGE + "EFFECT_SOUND_PLAY";
    public final static String ACTION_EFFECT_SOUND_STOP         = ACTION_PACKAGE + "EFFECT_SOUND_STOP";
    public final static String ACTION_EFFECT_SOUND_All_STOP     = ACTION_PACKAGE + "EFFECT_SOUND_All_STOP";
    public final static String ACTION_TIMER_EFFECT_SOUND        = ACTION_PACKAGE + "TIMER_EFFECT_SOUND";
    public final static String ACTION_TIMER_LULLABY_SOUND       = ACTION_PACKAGE + "TIMER_LULLABY_SOUND";
    public final static String ACTION_GOTO_MAIN                 = ACTION_PACKAGE + "GOTO_MAIN";
    public final static String ACTION_STOPFOREGROUND            = ACTION_PACKAGE + "STOPFOREGROUND";
    public final static String ACTION_LULLABY_AUDIO_ENTRY       = ACTION_PACKAGE + "LULLABY_AUDIO_ENTRY";
    public final static String ACTION_EFFECT_AUDIO_ENTRY        = ACTION_PACKAGE + "EFFECT_AUDIO_ENTRY";
    public final static String ACTION_AUDIO_LIST_REFRESH        = ACTION_PACKAGE + "AUDIO_LIST_REFRESH";
    public final static String ACTION_CHANGE_LULLABY_IMAGE      = ACTION_PACKAGE + "CHANGE_LULLABY_IMAGE";
    public final static String ACTION_LIST_POSITION_REFRESH     = ACTION_PACKAGE + "LIST_POSITION_REFRESH";

    /**
     * Not final, so any class can change this id at run time.
     */
    public static int NOTIFICATION_FOREGROUND_SERVICE = 101;

    /**
     * The system's phone-state broadcast action, so unlike the actions above it has no app prefix.
     */
    public static final String ACTION_READ_PHONE              = "android.intent.action.PHONE_STATE";
    private static Context appContext;
    private static boolean backgroundState = false;

    private static int lifeCycle = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application object outlives every activity, so static callers such as permission
        // checks get a context that stays valid.
        appContext = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded before any app
        // code needs them.
        MultiDex.install(this);
    }

    public static String getActivity() {
        return activity;
    }

    public static boolean getBackGroundState() {
        return backgroundState;
    }

    static public Context getContext() {
        return appContext;
    }

    public static int getLifeCycle() { return lifeCycle; }

    static public void setActivity(String name) {
        activity = name;
    }

    static public void setBackGroundState(boolean state) {
        backgroundState = state;
    }

    static public void setLifeCycle(int stage) { lifeCycle = stage; }

}
