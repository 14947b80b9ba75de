/*
 * Plays a lullaby playlist through a SimpleMediaPlayer and any number of looping effect sounds
 * through plain MediaPlayer objects, driven by action strings delivered to onStartCommand. Play
 * and pause commands refresh a foreground notification, and most stop paths end the service only
 * when checkMediaPlayerState finds no player still playing. Two delayed Handler messages act as
 * sleep timers whose lengths in minutes come from DatabaseManager. The playlist, the effect-player
 * group and the current index are public static fields, so they are shared beyond one service
 * instance, and broadcasts announce each state change. A phone-state receiver toggles the lullaby
 * and stops all effect sounds when a call goes off-hook.
 */
package kr.fenbelix.dontcrymybaby.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.AndroidApplication;
import kr.fenbelix.dontcrymybaby.MainActivity;
import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.SimpleMediaPlayer;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.entry.MediaPlayerItemEntry;
import kr.fenbelix.dontcrymybaby.listener.OnPlayerEventListener;

/**
 * The service passes itself as the listener to SimpleMediaPlayer, whose song-complete callback
 * advances the playlist.
 */
public class MediaPlayerService extends Service implements OnPlayerEventListener {
    /**
     * Taken from AndroidApplication in onCreate and used for the players, the asset manager and
     * the wake locks.
     */
    private Context mContext;
    /**
     * Created by the first lullaby command that needs it and kept across commands; it is released
     * only in onDestroy.
     */
    private SimpleMediaPlayer mMediaPlayer;
    /**
     * Set true by both play commands and false on each path that stops the service; onDestroy does
     * not reset it.
     */
    public static boolean IS_SERVICE_RUNNING = false;
    private DatabaseManager mCommDb;

    /**
     * Rebuilt from the database on every lullaby PLAY; mPlayIndex indexes into it.
     */
    public static ArrayList<ItemEntryLullaby> mPlayListEntry = new ArrayList<>();
    /**
     * Each entry pairs an effect index (MEDIA_POSITION) with its player, and several entries may
     * carry the same index.
     */
    public static ArrayList<MediaPlayerItemEntry> mEffectSoundMediaPlayerGroup = new ArrayList<>();
    /**
     * Reset to 0 on PLAY and moved with wrap-around by nextMusicPlaying and beforeMusicPlaying.
     */
    public static int mPlayIndex = 0;

    /**
     * Must match the channel created in createNotificationChannel, or the foreground notification
     * has no channel on API 26 and above.
     */
    String CHANNEL_ID = "DontCryMyBaby";
    private IntentReceiver receiver;
    /**
     * The two values are compared with msg.what in mHandler and must stay distinct.
     */
    public int MESSAGE_STOP_LULLABY = 0;
    public int MESSAGE_STOP_EFFECT_SOUND = 1;
    private  int MAX_PLAY_EFFECT_SOUND =3;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = AndroidApplication.getContext();
        mCommDb = DatabaseManager.getSingleton(mContext);
        createNotificationChannel();

        // Only the phone-state action is listened for, so IntentReceiver sees nothing else.
        IntentFilter intentFilter = new IntentFilter();
        receiver = new IntentReceiver();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        // From API 33 the overload with an export flag is available and used; older versions take
        // the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

        Log.d("SCK_LOG1", "SCK_LOG1 onCreate 1");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the task away stops the lullaby and every effect sound, and the service then
        // ends if nothing is left playing.
        stopLullabyAndEffectService();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service is driven only by start intents.
        return null;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_STOP_LULLABY) {
                // mMediaPlayer is not null here because this message is only scheduled by PLAY,
                // after the player is created.
                mMediaPlayer.stop();
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");

                // The service stays alive if an effect sound is still playing.
                if (!checkMediaPlayerState()) {
                    IS_SERVICE_RUNNING = false;
                    stopForeground(true);
                    stopSelf();
                }

            } else if (msg.what == MESSAGE_STOP_EFFECT_SOUND) {
                // Every player is released whether or not it is playing, so one left paused or
                // unprepared also frees its resources before the list is cleared.
                for (int ii = 0; ii < mEffectSoundMediaPlayerGroup.size(); ii++) {
                    if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying()) {
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
                    }
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;

                }
                mEffectSoundMediaPlayerGroup.clear();
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");

                // A lullaby that is still playing keeps the service alive.
                if (!checkMediaPlayerState()) {
                    IS_SERVICE_RUNNING = false;
                    stopForeground(true);
                    stopSelf();
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("SCK_LOG", "onStartCommand =============");
        if (intent !=null){
            if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PLAY")){
                Log.d("SCK_LOG", "onStartCommand ACTION_LULLABY_MUSIC_PLAY");
                IS_SERVICE_RUNNING = true;
                if (mMediaPlayer ==null) {
                    mMediaPlayer = new SimpleMediaPlayer(mContext, this);
                }
                // The playlist is reloaded and restarted at index 0 on every PLAY, even if a song
                // is already playing.
                initMusicEntryData() ;
                // With an empty playlist nothing plays, but the timer, broadcast and notification
                // are still set up.
                if (!mPlayListEntry.isEmpty()) {
                    mMediaPlayer.init(mPlayListEntry);
                    mPlayIndex = 0;
                    mMediaPlayer.play(mPlayIndex);
                }
                int lullabyPlayingTime = mCommDb.getLullabyPlayingTime() ;
                // For example, 30 minutes becomes 30 * 60 * 1000 = 1,800,000 ms.
                lullabyPlayingTime = lullabyPlayingTime * 60 * 1000 ;// miliSecond
                // A timer left from an earlier PLAY is replaced, so the new playback gets its full time.
                mHandler.removeMessages(MESSAGE_STOP_LULLABY);
                mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_LULLABY, lullabyPlayingTime);
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PLAY");
                // showNotification calls startForeground, which keeps the service in the
                // foreground while playing.
                showNotification();

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE")) {
                Log.d("SCK_LOG", "onStartCommand ACTION_LULLABY_MUSIC_PAUSE");
                if (mMediaPlayer ==null) {
                    mMediaPlayer = new SimpleMediaPlayer(mContext, this);
                }
                // The action toggles: a playing lullaby pauses, anything else is resumed with
                // restart.
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
                else {
                    mMediaPlayer.restart();
                }
                // The broadcast reads isPlaying after the toggle, so its extra carries the new
                // state.
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE");
                showNotification();

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PREV")) {
                if (mMediaPlayer ==null) {
                    mMediaPlayer = new SimpleMediaPlayer(mContext, this);
                }
                // PREV and NEXT neither touch the sleep timer nor refresh the notification.
                mMediaPlayer.stop();
                // beforeMusicPlaying moves mPlayIndex before the play call, so the broadcast below
                // carries the new position.
                mMediaPlayer.play(beforeMusicPlaying());
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH");

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_NEXT")) {
                if (mMediaPlayer ==null) {
                    mMediaPlayer = new SimpleMediaPlayer(mContext, this);
                }
                mMediaPlayer.stop();
                mMediaPlayer.play(nextMusicPlaying());
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH");

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP")) {
                // A paused lullaby is stopped too, and its pending sleep timer is cancelled.
                if (mMediaPlayer!=null && (mMediaPlayer.isPlaying() || mMediaPlayer.isPaused)) {
                    mMediaPlayer.stop();
                    mHandler.removeMessages(MESSAGE_STOP_LULLABY);
                    sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");
                }

                // Effect sounds that are still playing keep the service running.
                if (!checkMediaPlayerState()) {
                    IS_SERVICE_RUNNING = false;
                    stopForeground(true);
                    stopSelf();
                }

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_STOPFOREGROUND")) {

                // Only a playing lullaby is stopped here, and the service then ends whatever the
                // remaining state.
                if (mMediaPlayer!=null &&mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mHandler.removeMessages(MESSAGE_STOP_LULLABY);
                    sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");
                }

                for (int ii = 0; ii < mEffectSoundMediaPlayerGroup.size(); ii++) {
                    if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying()) {
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
                    }
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;
                }
                mEffectSoundMediaPlayerGroup.clear();

                mHandler.removeMessages(MESSAGE_STOP_EFFECT_SOUND);
                IS_SERVICE_RUNNING = false;
                stopForeground(true);
                stopSelf();

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_PLAY")) {
                Log.d("SCK_LOG", "onStartCommand ACTION_EFFECT_SOUND_PLAY");
                IS_SERVICE_RUNNING = true;
                // The index identifies the effect cell; the path is relative to the recording
                // directory or to effect_sound/ in assets, depending on the provide type.
                int effectIndex =intent.getIntExtra("EFFECT_INDEX",0);
                String effectFilePath =intent.getStringExtra("EFFECT_FILE_PATH");
                String effectProvideType =intent.getStringExtra("EFFECT_PROVIDE_TYPE");

                // the stop timer starts with the first effect sound only
                if (mEffectSoundMediaPlayerGroup.isEmpty()) {
                    // For example, 10 minutes gives 600,000 ms before MESSAGE_STOP_EFFECT_SOUND
                    // stops every effect sound at once.
                    int effectPlayingTime = mCommDb.getEffectSleepPlayingTime();
                    effectPlayingTime = effectPlayingTime * 60 * 1000;// miliSecond
                    mHandler.sendEmptyMessageDelayed(MESSAGE_STOP_EFFECT_SOUND, effectPlayingTime);
                }

                playEffectSound(effectIndex,effectFilePath,effectProvideType);
                showNotification();

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_STOP")) {
                Log.d("SCK_LOG", "onStartCommand ACTION_EFFECT_SOUND_STOP");
                // The extra key here is EFFECT_SOUND_INDEX, not the EFFECT_INDEX read by the play
                // action.
                int effectIndex =intent.getIntExtra("EFFECT_SOUND_INDEX",0);
                for(int ii=0;ii<mEffectSoundMediaPlayerGroup.size();ii++){
                    // Only the first matching entry that is playing is released and removed, and
                    // the break stops the loop before the removal shifts later indices; a matching
                    // entry that is not playing stays in the list.
                    if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_POSITION==effectIndex) {
                        if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying() ) {
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;
                            mEffectSoundMediaPlayerGroup.remove(ii);
                            break;
                        }
                    }
                }

                // Once the last effect is gone its timer is cancelled, so it cannot fire on
                // effects started later.
                if (mEffectSoundMediaPlayerGroup.isEmpty()) {
                    mHandler.removeMessages(MESSAGE_STOP_EFFECT_SOUND);
                    sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");
                }
                if (!checkMediaPlayerState()) {
                    IS_SERVICE_RUNNING = false;
                    stopForeground(true);
                    stopSelf();
                }

            } else if (intent.getAction().equals("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP")) {
                Log.d("SCK_LOG", "onStartCommand ACTION_EFFECT_SOUND_All_STOP");
                // Same teardown as the effect timer message, plus cancelling that timer.
                for(int ii=0;ii<mEffectSoundMediaPlayerGroup.size();ii++){
                    if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying() ) {
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
                    }
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
                    mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;
                }

                mEffectSoundMediaPlayerGroup.clear();

                mHandler.removeMessages(MESSAGE_STOP_EFFECT_SOUND);
                sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");

                if (!checkMediaPlayerState()) {
                    IS_SERVICE_RUNNING = false;
                    stopForeground(true);
                    stopSelf();
                }
            }

        }
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    /**
     * Combines the STOP and effect-stop-all handling; the effect broadcast is sent even when no
     * effect was playing.
     */
    private void stopLullabyAndEffectService(){
        if (mMediaPlayer!=null &&(mMediaPlayer.isPlaying() || mMediaPlayer.isPaused)) {
            mMediaPlayer.stop();
            mHandler.removeMessages(MESSAGE_STOP_LULLABY);
            sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");
        }

        for (int ii = 0; ii < mEffectSoundMediaPlayerGroup.size(); ii++) {
            if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying()) {
                mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
            }
            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;
        }
        mEffectSoundMediaPlayerGroup.clear();

        mHandler.removeMessages(MESSAGE_STOP_EFFECT_SOUND);
        sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");

        // The service ends only if checkMediaPlayerState reports nothing playing.
        if (!checkMediaPlayerState()) {
            IS_SERVICE_RUNNING = false;
            stopForeground(true);
            stopSelf();
        }

    }

    private boolean checkMediaPlayerState() { // true if any lullaby or effect sound player is playing
        // Every entry is checked without stopping early, and a paused player counts as not
        // playing, so a paused lullaby alone lets the callers stop the service.
        boolean isAnyPlaying = false;
        for (int ii = 0; ii < mEffectSoundMediaPlayerGroup.size(); ii++) {
            Log.d("SCK_LOG","SCK_LOG mEffectSoundMediaPlayerGroup size : " +ii );
            if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying()) {
                Log.d("SCK_LOG","SCK_LOG mEffectSoundMediaPlayerGroup MEDIA_PLAYER true");
                isAnyPlaying = true;
            }
        }
        if (mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
            Log.d("SCK_LOG","SCK_LOG lullaby mMediaPlayer true");
            isAnyPlaying = true;
        }
        return isAnyPlaying;
    }


    /**
     * Wraps the action in an intent and adds the extra that action needs; the PAUSE extra reads
     * mMediaPlayer, so callers must send it only once the player exists.
     */
    private void sendBroadcast(String ACTION) {
        Intent intentBroadcast = new Intent(ACTION);
        if (ACTION.equals("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH")) {
            intentBroadcast.putExtra("MUSIC_POSITION", mPlayIndex);
        } else if (ACTION.equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE")) {
            intentBroadcast.putExtra("MUSIC_PLAY_STATE", mMediaPlayer.isPlaying());
        }
        // Delegates to the Context overload that takes an Intent.
        sendBroadcast(intentBroadcast);
    }

    /**
     * Builds an ongoing notification that opens MainActivity with ACTION_GOTO_MAIN, then promotes
     * the service to the foreground with it.
     */
    private void showNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction("kr.fenbelix.dontcrymybaby.ACTION_GOTO_MAIN");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent previousIntent = new Intent(this, MediaPlayerService.class);
        previousIntent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PREV");
        PendingIntent.getService(this, 0, previousIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent playIntent = new Intent(this, MediaPlayerService.class);
        playIntent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE");
        PendingIntent.getService(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent nextIntent = new Intent(this, MediaPlayerService.class);
        nextIntent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_NEXT");
        PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);


        // The launcher icon is decoded on each call and scaled to 150 by 150 pixels for the large
        // icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.application_icon_white)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.str_playing_lullaby_sound_effect))
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 150, 150, false))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Notification notification = notiBuilder.build();
        // The same notification id is used each time, so repeated calls replace one notification
        // rather than adding more.
        startForeground(AndroidApplication.NOTIFICATION_FOREGROUND_SERVICE, notification);
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; onCreate calls this before any startForeground so the
        // channel is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = getString(R.string.str_shere_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check and reset keep the receiver from being unregistered twice.
        if (receiver != null) {
            receiver.clearAbortBroadcast();
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Pending stop timers go with the service, and a lullaby player left paused is released.
        mHandler.removeCallbacksAndMessages(null);
        // Release is skipped when SimpleMediaPlayer's static player field is null.
        if (mMediaPlayer != null && SimpleMediaPlayer.player != null) {
            mMediaPlayer.release();
        }
    }


    private void initMusicEntryData() {
        // Clearing first means a null or empty database result leaves the playlist empty instead
        // of stale.
        mPlayListEntry.clear();

        // Rows are added in the order the query returns them, and each row's six columns are
        // copied by key into one ItemEntryLullaby.
        ArrayList<HashMap<String, String>> returnListData = mCommDb.requestDataBase(RequestTypeDb.readLullabyMusicSortSelectIndex, null);
        if (returnListData != null) {
            if (!returnListData.isEmpty()) {
                for (HashMap<String, String> item : returnListData) {
                    ItemEntryLullaby itemEntryRegister = new ItemEntryLullaby();
                    itemEntryRegister.setValue("FilePath", item.get("FilePath"));
                    itemEntryRegister.setValue("AudioName", item.get("AudioName"));
                    itemEntryRegister.setValue("ProvideType", item.get("ProvideType"));
                    itemEntryRegister.setValue("SelectStatus", item.get("SelectStatus"));
                    itemEntryRegister.setValue("SelectOrder", item.get("SelectOrder"));
                    itemEntryRegister.setValue("ListOrder", item.get("ListOrder"));
                    mPlayListEntry.add(itemEntryRegister);
                }
            }
        }
    }

    /**
     * Advances with wrap-around: with 3 songs, index 0 goes to 1 and index 2 goes back to 0; one
     * song always stays at 0, and an index past the end is left unchanged.
     */
    public int nextMusicPlaying() {
        int totalDataSize = mPlayListEntry.size();
        int CURRENT_PLAYING_ID = mPlayIndex;
        int NEXT_PLAYING_ID = CURRENT_PLAYING_ID;

        if (totalDataSize == 1) {
            NEXT_PLAYING_ID = 0;
        } else {
            if (CURRENT_PLAYING_ID == totalDataSize - 1) {
                NEXT_PLAYING_ID = 0;
            } else if (CURRENT_PLAYING_ID < totalDataSize - 1) {
                NEXT_PLAYING_ID = CURRENT_PLAYING_ID + 1;
            }
        }
        mPlayIndex = NEXT_PLAYING_ID;
        return mPlayIndex;
    }

    /**
     * Steps back with wrap-around: with 3 songs, index 0 goes to 2 and index 2 goes to 1; one song
     * stays at 0, and an empty list gives -1.
     */
    public int beforeMusicPlaying() {
        int totalDataSize = mPlayListEntry.size();
        int CURRENT_PLAYING_ID = mPlayIndex;
        int PREV_PLAYING_ID = -1;

        if (totalDataSize == 1) {
            PREV_PLAYING_ID = 0;
        } else {
            if (CURRENT_PLAYING_ID == 0 && totalDataSize > 1) {
                PREV_PLAYING_ID = totalDataSize - 1;
            } else {
                PREV_PLAYING_ID = CURRENT_PLAYING_ID - 1;
            }
        }
        mPlayIndex = PREV_PLAYING_ID;
        return mPlayIndex;
    }

    /**
     * Nothing happens when a song starts.
     */
    public void onPlayerSongStart(String duration, int duration1, int duration2) {

    }

    @Override
    public void onPlayerSongComplete() {
        // Each finished song starts the next one with wrap-around, so the playlist loops until the
        // sleep timer or a stop command ends it.
        mMediaPlayer.play(nextMusicPlaying());
        sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH");
    }

    /**
     * Starts one looping effect sound. RECORD files come from the recording directory, and all
     * other files come from assets under effect_sound/. Any exception is only logged; a player made
     * before it is still tracked. Each call adds a new player, even if that index is already playing.
     */
    private void playEffectSound(int effectIndex,String effectFilePath,String effectProvideType) {
        MediaPlayer mSoundPlayer = null;
        try {
            // RECORD files are opened by path from MainActivity.RECORD_PATH; any other provide
            // type is read from the packaged assets.
            if (effectProvideType.equals("RECORD")) {
                String RECORD_BASE_PATH = MainActivity.RECORD_PATH.toString();
                FileInputStream inputStream = new FileInputStream(RECORD_BASE_PATH + "/" + effectFilePath);
                FileDescriptor fd = inputStream.getFD();
                mSoundPlayer = new MediaPlayer();
                mSoundPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
                mSoundPlayer.setDataSource(fd);
                // MediaPlayer leaves closing the descriptor to the caller, and it may be closed as
                // soon as setDataSource returns.
                inputStream.close();
                mSoundPlayer.setLooping(true);
                // prepare is synchronous and blocks the calling thread until the file is ready to
                // play.
                mSoundPlayer.prepare();
                mSoundPlayer.start();
            } else {
                AssetFileDescriptor afd = mContext.getAssets().openFd("effect_sound/" + effectFilePath);
                if (afd != null) {
                    mSoundPlayer = new MediaPlayer();
                    mSoundPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
                    mSoundPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The asset descriptor is closed once the offset and length have been handed
                    // to the player.
                    afd.close();
                    mSoundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mSoundPlayer.setLooping(true);
                    mSoundPlayer.prepare();
                    mSoundPlayer.start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SampleAudioRecorder", "Exception : " + e);
        }

        // Only players that were created are tracked, so a failed open leaves the group unchanged;
        // one that failed to prepare is kept, as its cell stays selected.
        if (mSoundPlayer!=null) {
            MediaPlayerItemEntry newEntry = new MediaPlayerItemEntry();
            newEntry.MEDIA_POSITION = effectIndex;
            newEntry.MEDIA_PLAYER = mSoundPlayer;
            mEffectSoundMediaPlayerGroup.add(newEntry);
        }
    }
    public static ArrayList<MediaPlayerItemEntry> getEffectSoundMediaPlayerGroup(){
        // Returns the list itself rather than a copy, so callers see and can change the live
        // entries.
        return mEffectSoundMediaPlayerGroup;
    }
    public int getPlayIndex(){
        // Reads the shared static index, which is the same for every instance.
        return mPlayIndex;
    }


    /**
     * Toggles lullaby playback and stops the effect sounds when the phone state changes to
     * off-hook.
     **/
    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action != null && action.equals("android.intent.action.PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only CALL_STATE_OFFHOOK (2) acts here; ringing and idle states change nothing.
                if (tm.getCallState() == 2) { // offhooking
                    if (mMediaPlayer != null) {
                        // This is a toggle, so a lullaby already paused before the call is resumed
                        // when the call goes off-hook.
                        if (mMediaPlayer.isPlaying())
                            mMediaPlayer.pause();
                        else {
                            mMediaPlayer.restart();
                        }
                        sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE");
                    }
                    // The effect sounds stop as on the stop-all command; the service stays for the
                    // paused lullaby.
                    for (int ii = 0; ii < mEffectSoundMediaPlayerGroup.size(); ii++) {
                        if (mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.isPlaying()) {
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.pause();
                            mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.stop();
                        }
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER.release();
                        mEffectSoundMediaPlayerGroup.get(ii).MEDIA_PLAYER = null;
                    }
                    mEffectSoundMediaPlayerGroup.clear();
                    mHandler.removeMessages(MESSAGE_STOP_EFFECT_SOUND);
                    sendBroadcast("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");
                    // The notification is refreshed, and the service is not stopped here even if
                    // nothing remains playing.
                    showNotification();
                }
            }

        }
    }

}
