/*
 * Runs the main screen. onCreate registers a receiver for the two timer actions, counts the launch
 * in the database, creates the storage folders, rewrites the stored effect sound paths when they
 * are outdated, then builds the pager and option menu and loads a banner ad. Page changes drive
 * shared state: the indicator, the title, the countdown bar, whether the accelerometer is
 * registered, and a tip popup for each page until that tip is confirmed. The countdown in mTimer
 * is shared by page selection and the receiver, and both restart it from the finish time stored in
 * the database. onDestroy releases the receiver, the sensor and the timer.
 */
package kr.fenbelix.dontcrymybaby;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.custom.CustomDialog;
import kr.fenbelix.dontcrymybaby.custom.SlidingLayer;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.ui.MainPagerAdapter;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/**
 * Hosts a six-page pager and serves as its page listener. It also handles option menu clicks,
 * listens to the accelerometer for pages 2 to 4, receives the sound timer broadcasts and takes the
 * button clicks of its popups.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SensorEventListener, ICustomDialogBtnListener {
    /**
     * The database singleton, set first in onCreate. Every setting used here goes through it: the
     * launch count, the tip flags, the rating flag, the durations and the finish times.
     */
    private DatabaseManager mDb;
    ViewPager mVpgLayout;
    /**
     * Index of the page shown at launch, the second page. Its indicator dot is selected directly
     * in initLayout.
     */
    private int VIEW_PAGER_START_POSITION = 1;
    ImageView mImvIndicator0, mImvIndicator1, mImvIndicator2, mImvIndicator3, mImvIndicator4, mImvIndicator5;
    /**
     * Dots indexed by page number, filled in by initLayout. Its length of 6 also sets the pager's
     * offscreen page limit.
     */
    private ImageView[] entryIndicator = new ImageView[6];
    private MainPagerAdapter adapterViewPager;

    SlidingLayer mSlidingLayer;
    TextView mTxvMainMenuTitle;
    LinearLayout mLayPlayTimerLayout;
    TextView mTxvPlayTimer;

    private Button mBtnOpenOptionMenu;
    private Button mBtnCloseOptionMenu;
    private LinearLayout mLayOptionMenuSNS;
    private LinearLayout mLayOptionMenuWebLink1;
    private LinearLayout mLayOptionMenuAppLink1;
    private LinearLayout mLayOptionMenuPrivacypolicy;

    private CountDownTimer mTimer;
    private SensorManager sm;
    private Sensor accSensor;

    /**
     * Page indexes shared by onPageSelected, onSensorChanged and the adapters. They equal the dot
     * positions in entryIndicator.
     */
    public static final int MENU_INDEX_FIRST = 0;
    public static final int MENU_INDEX_SECOND = 1;
    public static final int MENU_INDEX_THIRD = 2;
    public static final int MENU_INDEX_FOURTH = 3;
    public static final int MENU_INDEX_FIFTH = 4;
    public static final int MENU_INDEX_SIXTH = 5;
    /**
     * These static paths are filled in by initFilePath during onCreate, so other classes see real
     * values only after an instance has been created.
     */
    public static String DIR_THUMBNAILS = "";

    public static String RECORD_PATH = "";
    public static String COPY_FILE_PATH = "";
    public static final String LULLABY_DIRECTORY_NAME = "Music";
    public static final String LULLABY_TYPE_IMPORT = "+ADD";
    public static final String LULLABY_TYPE_RECORD = "●REC";
    /**
     * Below API 33 the app's runtime receivers ask this signature permission of senders (declared in
     * the manifest), so only this app can reach them, as RECEIVER_NOT_EXPORTED does from API 33.
     */
    public static final String RECEIVER_PERMISSION = "kr.fenbelix.dontcrymybaby.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    /**
     * Values for currentActivityStatus. onSensorChanged acts only while the status is RESUME, so
     * events that arrive while the activity is paused are ignored even though the listener stays
     * registered.
     */
    public static final int RESUME = 0;
    public static final int PAUSE = 1;
    public static final int DESTROY = 2;
    private int currentActivityStatus = RESUME;
    /**
     * Set by the first back press and never cleared in this class, so every later back press
     * finishes the activity.
     */
    private boolean finishStatus = false;

    /**
     * Cut-off for the scaled speed computed in onSensorChanged. Only samples above it count as
     * shakes.
     */
    private static final int SHAKE_THRESHOLD = 600;
    /**
     * Last accepted readings and sample time. Both shake paths in onSensorChanged share them.
     */
    private float lastX, lastY, lastZ;
    private float x, y, z;
    private float speed;
    private long lastTime;
    /**
     * sensorCount counts strong samples and sensorClearCount counts weak ones. Both start from
     * zero each time the sensor is registered.
     */
    private int sensorCount, sensorClearCount;

    private int xAxis, yAxis, zAxis;
    /**
     * SensorManager's deprecated slot indexes for x, y and z in event.values, which are 0, 1 and
     * 2.
     */
    private static final int  DATA_X = SensorManager.DATA_X;
    private static final int  DATA_Y = SensorManager.DATA_Y;
    private static final int  DATA_Z = SensorManager.DATA_Z;

    private AdView mAdView;
    private LinearLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDb = DatabaseManager.getSingleton(this);

        // Both timer actions go to mReceiver. It restarts or resets the countdown bar whatever
        // page is showing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.fenbelix.dontcrymybaby.ACTION_TIMER_EFFECT_SOUND");
        filter.addAction("kr.fenbelix.dontcrymybaby.ACTION_TIMER_LULLABY_SOUND");

        // 브로드캐스트 리시버를 등록한다.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            // The RECEIVER_NOT_EXPORTED flag exists only from API 33, so the flagged overload is
            // reached only there. Older versions ask senders for the app's own permission.
            ApiCompat.registerReceiver(this, mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mReceiver, filter, RECEIVER_PERMISSION, null);
        }
        getSupportActionBar().hide();

        // Counts this launch. onBackPressed offers the rating popup only once the count is above
        // 5.
        mDb.setApplicationUseCound(mDb.getApplicationUseCound() + 1);
        // Runs on every launch. Folders that already exist are left as they are.
        initFilePath();
        checkEffectFilePath();

        initLayout();
        initGoogleAdmob();
    }

    private void initLayout() {
        mVpgLayout = findViewById(R.id.main_pager);
        mImvIndicator0 = findViewById(R.id.imv_indicator_0);
        mImvIndicator1 = findViewById(R.id.imv_indicator_1);
        mImvIndicator2 = findViewById(R.id.imv_indicator_2);
        mImvIndicator3 = findViewById(R.id.imv_indicator_3);
        mImvIndicator4 = findViewById(R.id.imv_indicator_4);
        mImvIndicator5 = findViewById(R.id.imv_indicator_5);
        mSlidingLayer = findViewById(R.id.slidingLayer1);
        mTxvMainMenuTitle = findViewById(R.id.txv_main_menu_title);
        mLayPlayTimerLayout = findViewById(R.id.main_layout_sound_play_timer_layout);
        mTxvPlayTimer = findViewById(R.id.main_layout_sound_play_timer_text);

        // The order matters: entryIndicator[i] must be the dot for page i, because
        // setIndicatorPosition selects by index.
        entryIndicator[0] = mImvIndicator0;
        entryIndicator[1] = mImvIndicator1;
        entryIndicator[2] = mImvIndicator2;
        entryIndicator[3] = mImvIndicator3;
        entryIndicator[4] = mImvIndicator4;
        entryIndicator[5] = mImvIndicator5;

        adapterViewPager = new MainPagerAdapter(getSupportFragmentManager());
        // A limit of 6 with 6 pages keeps every page's fragment alive. That keeps the adapter's
        // cached references usable from onPageSelected and onSensorChanged.
        mVpgLayout.setOffscreenPageLimit(entryIndicator.length);
        mVpgLayout.setAdapter(adapterViewPager);
        mVpgLayout.addOnPageChangeListener(this);
        mVpgLayout.setCurrentItem(VIEW_PAGER_START_POSITION);

        // Selects the start page's dot directly, so the indicator matches the start page without
        // relying on a page-change callback.
        setIndicatorPosition(VIEW_PAGER_START_POSITION);

        mBtnOpenOptionMenu = findViewById(R.id.main_layout_option_menu_open_button);
        mBtnOpenOptionMenu.setOnClickListener(this);
        mBtnCloseOptionMenu = findViewById(R.id.main_layout_option_menu_close_button);
        mBtnCloseOptionMenu.setOnClickListener(this);
        mLayOptionMenuSNS = findViewById(R.id.main_layout_option_menu_share_btn);
        mLayOptionMenuSNS.setOnClickListener(this);
        mLayOptionMenuWebLink1 = findViewById(R.id.main_layout_option_menu_web_link_1_btn);
        mLayOptionMenuWebLink1.setOnClickListener(this);
        mLayOptionMenuAppLink1 = findViewById(R.id.main_layout_option_menu_apps_link_1_btn);
        mLayOptionMenuAppLink1.setOnClickListener(this);
        mLayOptionMenuPrivacypolicy = findViewById(R.id.main_layout_option_menu_privacy_policy_btn);
        mLayOptionMenuPrivacypolicy.setOnClickListener(this);

        // main menu sound time
        mLayPlayTimerLayout.setSelected(true);
        // The stored lullaby time is in minutes and is turned into seconds, so 30 becomes 1800 and
        // shows as 00:30:00. The bar is then left unselected, its idle look.
        mTxvPlayTimer.setText(getTimeFormat(mDb.getLullabyPlayingTime() * 60));
        mLayPlayTimerLayout.setSelected(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onSensorChanged checks this value, so shakes take effect only while the activity is
        // resumed.
        currentActivityStatus = RESUME;
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentActivityStatus = PAUSE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivityStatus = DESTROY;

        // Pairs with the registerReceiver call in onCreate on the same mReceiver instance.
        unregisterReceiver(mReceiver);
        // The accelerometer (pages 2 to 4) and the countdown would otherwise outlive the activity.
        removeSensorManager();
        // removeTimer also resets the bar text, but only if a countdown exists.
        removeTimer();
    }

    /**
     * Needs two presses to leave. An open option menu uses a press only to close itself and does
     * not count toward leaving.
     */
    @Override
    public void onBackPressed() {
        if (mSlidingLayer.isOpened()) {
            mSlidingLayer.closeLayer(true);
        } else {
            if (!finishStatus) {
                // The rating popup appears from the sixth launch on, as long as the evaluate flag
                // is still set. It shows together with the toast, and onDialogBtnClick clears the
                // flag once the store page opens.
                if(mDb.getApplicationUseCound() > 5 && mDb.getEvaluateDialogStatus()) {
                    showTextPopup("evaluate_app", getString(R.string.str_evaluate_dialog_title), getString(R.string.str_evaluate_dialog_body), R.drawable.icon_app_store_review);
                }

                Utility.showToast(AndroidApplication.getContext(), getResources().getString(R.string.str_application_finish), Toast.LENGTH_SHORT);
                finishStatus = true;
            } else {
                // service 종료를 요청한다.
                Intent serviceIntent = new Intent(AndroidApplication.getContext(), MediaPlayerService.class);
                // The stop action is sent only when the service flag says it is running. The flag
                // is cleared before the intent is sent.
                if(MediaPlayerService.IS_SERVICE_RUNNING) {
                    serviceIntent.setAction("kr.fenbelix.dontcrymybaby.ACTION_STOPFOREGROUND");
                    MediaPlayerService.IS_SERVICE_RUNNING = false;
                    serviceStart(serviceIntent);
                }
                finish();
            }
        }
    }

    /**
     * Used by onBackPressed to send the stop action to MediaPlayerService.
     */
    public void serviceStart(Intent serviceIntent) {
        // 서비스를 시작한다.
        // startForegroundService exists from API 26 and is reached through ApiCompat. Older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The start call is posted to the main looper. It therefore runs after the current
            // message, which for onBackPressed is after finish() has been called.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ApiCompat.startForegroundService(MainActivity.this, serviceIntent);
                }
            });
        } else {
            startService(serviceIntent);
        }
    }

    private void initGoogleAdmob() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The initialization result is ignored. loadBanner runs right away without waiting for
            // this callback.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Create an ad view.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        // The ad view is placed in its container before the request is made.
        adContainerView.addView(mAdView);
        loadBanner();
    }

    private void loadBanner() {
        // Build the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Screen width in dp. For example, 1080 px at density 3.0 gives 360. The int cast drops
        // any fraction.
        int adWidth = (int) (widthPixels / density);

        // Asks for an anchored adaptive banner sized to that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void initFilePath() {
        // Environment.getDataDirectory() gives /data, so the two private folders end up under
        // /data/data/<package>/files.
        DIR_THUMBNAILS = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator + "lullabyImages";
        RECORD_PATH = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + getPackageName() + File.separator + "files" + File.separator + "recordedFile";
        // The copy folder sits on shared external storage, in a folder named
        // LULLABY_DIRECTORY_NAME.
        COPY_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + LULLABY_DIRECTORY_NAME;

        File recordDir = new File(RECORD_PATH);
        // mkdirs also creates any missing parent folders.
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }

        File thumbnailDir = new File(DIR_THUMBNAILS);
        if(!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }

        File copyFileDir = new File(COPY_FILE_PATH);
        if(!copyFileDir.exists()) {
            copyFileDir.mkdirs();
        }
    }

    private void checkEffectFilePath() {
        // Each row is a map from column name to value. If the result is null or empty, nothing is
        // checked.
        ArrayList<HashMap<String, String>> list = mDb.requestDataBase(RequestTypeDb.readEffectAudioFile, null);
        if(list != null && !list.isEmpty()) {
            // only the first vacuum item decides whether the stored file paths are outdated
            for(HashMap<String, String> map : list) {
                // Example: if the icon_white_noice_item_01 row holds 01_vacuum.mp3, nothing
                // changes, and any other value rewrites every row. A row that lacks the AudioIcon
                // key, or a matched row that lacks FilePath, throws NullPointerException here.
                if(map.get("AudioIcon").equals("icon_white_noice_item_01")) {
                    if(!map.get("FilePath").equals("01_vacuum.mp3")) {
                        updateEffectFilePath(list);
                    }
                    // Stops after the first matching row whether or not an update ran. A list with
                    // no such row is never updated.
                    return;
                }
            }
        }
    }

    private void updateEffectFilePath(ArrayList<HashMap<String, String>> list) {
        if(list != null && !list.isEmpty()) {
            // The entry supplies two parallel arrays: dataImageRes[i] is an icon name and
            // dataSoundFileName[i] is the file for that icon.
            EffectSoundItemEntry effectSoundItemEntry = new EffectSoundItemEntry();

            // get database item
            for (int index = 0; index < list.size(); index++) {
                // check DB table effect sound item
                for (int subIndex = 0; subIndex < effectSoundItemEntry.dataImageRes.length; subIndex++) {
                    // Each icon match overwrites FilePath with the file at the same index. Rows
                    // whose icon matches nothing keep their old path.
                    if (list.get(index).get("AudioIcon").equals(effectSoundItemEntry.dataImageRes[subIndex])) {
                        list.get(index).put("FilePath", effectSoundItemEntry.dataSoundFileName[subIndex]);
                    }
                }
            }
            // Writes the whole list back, changed and unchanged rows alike.
            mDb.requestDataBase(RequestTypeDb.updateEffectAudioPath, list);
        }
    }

    /**
     * Selects exactly one dot. A position outside 0 to 5 clears them all.
     */
    private void setIndicatorPosition(int position) {
        // A position outside the range leaves every dot unselected.
        for (int i = 0; i < entryIndicator.length; i++) {
            if (i == position) {
                entryIndicator[i].setSelected(true);
            } else {
                entryIndicator[i].setSelected(false);
            }
        }
    }

    private void setupSlidingLayerPosition() {
        // Sets the stick side to -1, then reapplies the same layout params, which requests a new
        // layout.
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) mSlidingLayer.getLayoutParams();
        mSlidingLayer.setStickTo(-1);
        mSlidingLayer.setLayoutParams(rlParams);
    }

    /**
     * Cancels any running countdown before starting a new one, so only one timer ever drives the
     * bar. CountDownTimer calls onFinish at once when the total is zero or negative.
     */
    private void handleTime(int totalMillis) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new CountDownTimer(totalMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Example: 3725000 ms left is 3725 s, which is 1 hour with 125 s left over, or 2
                // minutes and 5 seconds, shown as 01:02:05.
                int second = (int) (millisUntilFinished/1000);
                int hours = second/ 3600; //시간
                int tempsec = second % 3600; //나머지 초
                int minute = tempsec / 60; //분
                int sec = tempsec % 60; //나머지 초

                DecimalFormat df = new DecimalFormat("00");
                String strTime = df.format(hours)+":"+df.format(minute)+":"+df.format(sec);

                mLayPlayTimerLayout.setSelected(true);
                mTxvPlayTimer.setText(strTime);
            }
            // Leaves the bar at zero and unselected. mTimer keeps its reference until handleTime
            // or removeTimer replaces it.
            public void onFinish() {
                mLayPlayTimerLayout.setSelected(false);
                mTxvPlayTimer.setText("00:00:00");
            }
        }.start();
    }

    /**
     * Does nothing when no countdown exists. Callers that need the idle duration text set it
     * themselves after this call.
     */
    public void removeTimer() {
        if (mTimer != null) {
            mLayPlayTimerLayout.setSelected(false);
            mTxvPlayTimer.setText("00:00:00");

            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Hours do not wrap, so 90000 gives 25:00:00. A value over 99 hours shows three digits, for
     * example 360000 gives 100:00:00.
     */
    public String getTimeFormat(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        DecimalFormat df = new DecimalFormat("00");
        return df.format(hours) + ":" + df.format(minutes) + ":" +  df.format(seconds);
    }

    /**
     * onDialogBtnClick tells the popups apart by tag, so the tag must match one of the tags
     * checked there. VIEW_TYPE_ICON_TEXT takes its image from the bundle.
     */
    public void showTextPopup(String tag, String title, String body, int imageRes) {
        CustomDialog dialog = new CustomDialog();
        // Passes -1 as the image argument. This view type takes its image from the bundle set
        // below.
        dialog.setTypeWithData(dialog.VIEW_TYPE_ICON_TEXT, title, body, "", -1, null, getString(R.string.str_ok));
        dialog.setBtnListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("res", imageRes);
        bundle.putInt("background", R.drawable.oval_solid_ffbb00_stroke_ffffff_dimen_8);
        dialog.setSimpleData(bundle);
        // The tag given to show is what dialog.getTag() returns in onDialogBtnClick.
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * VIEW_TYPE_IMAGE_TEXT takes the image resource directly instead of through a bundle.
     */
    public void showImageTextPopup(String tag, String title, String body, int imageRes) {
        CustomDialog dialog = new CustomDialog();
        dialog.setTypeWithData(dialog.VIEW_TYPE_IMAGE_TEXT, title, body, "", imageRes, null, getString(R.string.str_ok));
        dialog.setBtnListener(this);
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * The bar is visible on the first two pages and hidden on indexes 2 to 4. The last page leaves
     * its visibility unchanged. The tip popup for a page appears on every visit until its flag is
     * stored.
     */
    @Override
    public void onPageSelected(int position) {
        // 현재 페이지의 커런트 아이템 위치를 변경한다.
        setIndicatorPosition(position);
        // 부수적인 액션필요사항들을 여기서 처리한다.
        if (position == MENU_INDEX_FIRST) {
            // 센서를 리스너를 해지한다.
            removeSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_1));
            mLayPlayTimerLayout.setVisibility(View.VISIBLE);

            // The cast assumes the fragment at this index is a MainFirstFragment. A null fragment
            // skips the whole timer refresh.
            MainFirstFragment fragment = (MainFirstFragment) adapterViewPager.getFragment(MENU_INDEX_FIRST);
            if(fragment != null) {
                if(fragment.getEffectPlayState()) {
                    // The finish time is stored as a yyyyMMddHHmmss string. The millisecond
                    // difference is cast to int, which holds up to 2147483647 ms, about 24.8 days.
                    String direTime = mDb.getEffectSleepFinishTimeDate();
                    if(!direTime.isEmpty()) {
                        Date mFinishTime = TimeUtility.convertToDate(direTime, "yyyyMMddHHmmss");
                        Date mCurrentTime = new Date();
                        int durationMillis = (int) TimeUtility.findMillisDiff(mCurrentTime, mFinishTime);

                        handleTime(durationMillis);
                    }
                    // Set even when the stored finish time was empty and no countdown was started.
                    mLayPlayTimerLayout.setSelected(true);
                } else {
                    removeTimer();
                    // Shows the configured duration, which is in minutes: 45 shows as 00:45:00.
                    mTxvPlayTimer.setText(getTimeFormat(mDb.getEffectSleepPlayingTime() * 60));
                    mLayPlayTimerLayout.setSelected(false);
                }
            }

            // tip menu
            if(!mDb.getMenuTipWhiteNoise()) {
                showTextPopup("menu_tip_white_noise", getString(R.string.str_main_menu_title_1), getString(R.string.str_popup_menu_tip_white_noise), R.drawable.icon_popup_effect_sound);
            }
        } else if (position == MENU_INDEX_SECOND) {
            // 센서를 리스너를 해지한다.
            removeSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_2));
            mLayPlayTimerLayout.setVisibility(View.VISIBLE);

            // Same as the first page, using the lullaby play state, finish time and duration.
            MainSecondFragment fragment = (MainSecondFragment) adapterViewPager.getFragment(MENU_INDEX_SECOND);
            if(fragment != null) {
                if(fragment.getLullabyPlayState()) {
                    String direTime = mDb.getLullabyFinishTimeDate();
                    if(!direTime.isEmpty()) {
                        Date mFinishTime = TimeUtility.convertToDate(direTime, "yyyyMMddHHmmss");
                        Date mCurrentTime = new Date();
                        int durationMillis = (int) TimeUtility.findMillisDiff(mCurrentTime, mFinishTime);

                        handleTime(durationMillis);
                    }
                    mLayPlayTimerLayout.setSelected(true);
                } else {
                    removeTimer();
                    mTxvPlayTimer.setText(getTimeFormat(mDb.getLullabyPlayingTime() * 60));
                    mLayPlayTimerLayout.setSelected(false);
                }
            }

            // tip menu
            if(!mDb.getMenuTipLullaby()) {
                showTextPopup("menu_tip_lullaby", getString(R.string.str_main_menu_title_2), getString(R.string.str_popup_menu_tip_lullaby), R.drawable.icon_popup_lullaby_sound);
            }
        } else if (position == MENU_INDEX_THIRD) {
            // 센서를 등록한다.
            initSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_3));
            // initSensorManager registers only when no registration exists, so moving between
            // indexes 2, 3 and 4 keeps a single listener.
            mLayPlayTimerLayout.setVisibility(View.GONE);

            // tip menu
            if(!mDb.getMenuTipRattleToy()) {
                showTextPopup("menu_tip_rattle_toy", getString(R.string.str_main_menu_title_3), getString(R.string.str_popup_menu_tip_rattle_toy), R.drawable.icon_popup_rattle_toy);
            }
        } else if (position == MENU_INDEX_FOURTH) {
            // 센서를 등록한다.
            initSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_5));
            mLayPlayTimerLayout.setVisibility(View.GONE);

            // tip menu
            if(!mDb.getMenuTipEtcSound()) {
                showTextPopup("menu_tip_etc_sound", getString(R.string.str_main_menu_title_5), getString(R.string.str_popup_menu_tip_etc_sound), R.drawable.icon_popup_etc_seound);
            }
        } else if (position == MENU_INDEX_FIFTH) {
            // 센서를 등록한다.
            initSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_4));
            mLayPlayTimerLayout.setVisibility(View.GONE);

            // tip menu
            if(!mDb.getMenuTipCandleLight()) {
                showTextPopup("menu_tip_candle_light", getString(R.string.str_main_menu_title_4), getString(R.string.str_popup_menu_tip_candle_light), R.drawable.icon_popup_candle_light);
            }
        } else {
            // 센서를 리스너를 해지한다.
            removeSensorManager();

            // main menu title
            mTxvMainMenuTitle.setText(getString(R.string.str_main_menu_title_6));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Builds the fragment for each of its five indexes and keeps the last instance it created for
     * each one.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private int MENU_ITEMS = 5;
        private Fragment[] entryFragment = new Fragment[5];

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns null for an index whose getItem has not yet run. An index outside 0 to 4 throws
         * ArrayIndexOutOfBoundsException.
         */
        public Fragment getFragment(int position) {
            return entryFragment[position];
        }

        @Override
        public int getCount() {
            return MENU_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case MENU_INDEX_FIRST:
                    fragment = new MainFirstFragment();
                    break;
                case MENU_INDEX_SECOND:
                    fragment = new MainSecondFragment();
                    break;
                case MENU_INDEX_THIRD:
                    fragment = new MainThirdFragment();
                    break;
                case MENU_INDEX_FOURTH:
                    fragment = new MainFourthFragment();
                    break;
                case MENU_INDEX_FIFTH:
                    fragment = new MainFifthFragment();
                    break;
            }
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position, so this cache holds only instances this adapter object created.
            entryFragment[position] = fragment;
            return fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // Compares references to the stored views.
        if(v == mBtnCloseOptionMenu) {
            if (mSlidingLayer.isOpened()) {
                mSlidingLayer.closeLayer(true);
            }
        } else if(v == mBtnOpenOptionMenu) {
            mSlidingLayer.openLayer(true);
        } else if(v == mLayOptionMenuSNS) {
            // sns share
            final Intent share = new Intent(android.content.Intent.ACTION_SEND);
            // The share text joins the description, the tag line and the store link with line
            // breaks.
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.str_shere_description) + "\n" + getString(R.string.str_sns_post_default_tag) + "\n" +  "https://play.google.com/store/apps/details?id=kr.fenbelix.dontcrymybaby");
            startActivity(Intent.createChooser(share, "SNS Share"));
        } else if(v == mLayOptionMenuWebLink1) {
            // jr -> naver main & app link
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.jr.naver.com/song/index.nhn?serviceId=1&sort=popular"));
            startActivity(intent);
        } else if(v == mLayOptionMenuAppLink1) {
            // contraction timer app link
            String packageName = "com.happytree.apps.contractiontimer";
            // The result is null when the package is not installed or has no launcher activity. In
            // that case the store page opens instead.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if(launchIntent != null) {
                startActivity(launchIntent);    // app installed
            } else {
                // open store page
                try {
                    // A market: URI needs a store app to handle it. Without one,
                    // ActivityNotFoundException falls back to the web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        } else if(v == mLayOptionMenuPrivacypolicy) {
            // privacy policy link
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
            startActivity(intent);
        }
    }

    // 센서 매니저 시작
    public void initSensorManager() {
        // The null check keeps a single listener across repeated calls. The counts restart at zero
        // only when a new registration is made.
        if(sm == null) {
            sm = (SensorManager) AndroidApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
            sensorCount = 0;
            sensorClearCount = 0;

            // The sensor is null on a device with no accelerometer, and registerListener then
            // returns false without delivering events.
            accSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  // 가속도 센서 등록
            sm.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_GAME);   // 리스너를 등록한다.
        }
    }

    // 센서 매니저 해지
    public void removeSensorManager()  {
        // Clearing sm lets the next initSensorManager call register again.
        if(sm != null) {
            sm.unregisterListener(this);
            sm = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Logs the x value of every event, including events on pages that ignore it.
        Log.d("SCK_LOG", String.valueOf(event.values[DATA_X]));
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The index 2 and index 3 paths share lastTime, the last readings and both counters,
            // so moving between those pages carries a partial shake over.
            if (mVpgLayout.getCurrentItem() == MENU_INDEX_THIRD && currentActivityStatus == RESUME) {
                synchronized (this) {
                    long currentTime = System.currentTimeMillis();
                    long gabOfTime = (currentTime - lastTime);

                    // Takes at most one sample per 100 ms. Events that come sooner are dropped
                    // without moving lastTime.
                    if (gabOfTime > 100) {
                        lastTime = currentTime;
                        x = event.values[DATA_X];
                        y = event.values[DATA_Y];
                        z = event.values[DATA_Z];

                        // Example: if the axis sum moves from 9.8 to 19.8 over 150 ms, the speed
                        // is 10 / 150 * 10000, about 667, which is above 600. The same change over
                        // 200 ms gives 500 and does not count.
                        speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;

                        // The third strong sample plays the sound. Counts 0 and 1 step up, and a
                        // strong sample arriving at count 2 plays and resets to 0. Each strong
                        // sample that steps the count also zeroes the weak count.
                        if (speed > SHAKE_THRESHOLD) {
                            if(sensorCount == 2) {
                                MainThirdFragment fragment = (MainThirdFragment) adapterViewPager.getFragment(MENU_INDEX_THIRD);
                                if(fragment != null) {
                                    fragment.toySoundSetting();
                                }
                                sensorCount = 0;
                            } else {
                                sensorCount += 1;
                                sensorClearCount = 0;
                            }
                        } else {
                            // A weak sample arriving when the weak count is already 5 clears both
                            // counts. Six weak samples in a row, each at least 100 ms apart,
                            // therefore cancel a partial shake.
                            if(sensorClearCount == 5) {
                                sensorCount = 0;
                                sensorClearCount = 0;
                            } else {
                                sensorClearCount += 1;
                            }
                        }

                        // These raw readings become the baseline for the next sample's speed.
                        lastX = event.values[DATA_X];
                        lastY = event.values[DATA_Y];
                        lastZ = event.values[DATA_Z];
                    }
                }
            } else if(mVpgLayout.getCurrentItem() == MENU_INDEX_FIFTH && currentActivityStatus == RESUME) {
                // Index 4 passes every raw event to its fragment, with no 100 ms sampling and no
                // shake counting.
                MainFifthFragment fragment = (MainFifthFragment) adapterViewPager.getFragment(MENU_INDEX_FIFTH);
                if(fragment != null) {
                    fragment.sensorEvent(event);
                }
            } else if(mVpgLayout.getCurrentItem() == MENU_INDEX_FOURTH && currentActivityStatus == RESUME) {
                // Same sampling and speed rule as the index 2 path, but it triggers the etc sound.
                synchronized (this) {
                    long currentTime = System.currentTimeMillis();
                    long gabOfTime = (currentTime - lastTime);

                    if (gabOfTime > 100) {
                        lastTime = currentTime;
                        x = event.values[DATA_X];
                        y = event.values[DATA_Y];
                        z = event.values[DATA_Z];

                        speed = Math.abs(x + y + z - lastX - lastY - lastZ) / gabOfTime * 10000;

                        if (speed > SHAKE_THRESHOLD) {
                            if(sensorCount == 2) {
                                MainFourthFragment fragment = (MainFourthFragment) adapterViewPager.getFragment(MENU_INDEX_FOURTH);
                                if(fragment != null) {
                                    fragment.etcSoundSetting();
                                }
                                sensorCount = 0;
                            } else {
                                sensorCount +=1;
                                sensorClearCount = 0;
                            }
                        } else {
                            // This page needs eleven weak samples in a row before a partial shake
                            // is cancelled, against six on index 2.
                            if(sensorClearCount == 10) {
                                sensorCount = 0;
                                sensorClearCount = 0;
                            } else {
                                sensorClearCount +=1;
                            }
                        }

                        lastX = event.values[DATA_X];
                        lastY = event.values[DATA_Y];
                        lastZ = event.values[DATA_Z];
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Receives both timer actions and updates the bar whatever page is showing. onPageSelected
     * recomputes the bar again when the first or second page is chosen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String SERVICE_ACTION = intent.getAction();

            if (SERVICE_ACTION.equals("kr.fenbelix.dontcrymybaby.ACTION_TIMER_EFFECT_SOUND")) {
                String type = intent.getStringExtra("type");

                // The sender must include the type extra. The value T restarts the countdown from
                // the stored finish time, and any other value resets the bar to the configured
                // duration. Without the extra, getStringExtra returns null and the equals call
                // throws.
                if (type.equals("T")) {
                    String direTime = mDb.getEffectSleepFinishTimeDate();
                    if(!direTime.isEmpty()) {
                        Date mFinishTime = TimeUtility.convertToDate(direTime, "yyyyMMddHHmmss");
                        Date mCurrentTime = new Date();
                        int durationMillis = (int) TimeUtility.findMillisDiff(mCurrentTime, mFinishTime);
                        handleTime(durationMillis);
                    }
                } else {
                    removeTimer();
                    mTxvPlayTimer.setText(getTimeFormat(mDb.getEffectSleepPlayingTime() * 60));
                    mLayPlayTimerLayout.setSelected(false);
                }
            } else if (SERVICE_ACTION.equals("kr.fenbelix.dontcrymybaby.ACTION_TIMER_LULLABY_SOUND")) {
                String type = intent.getStringExtra("type");

                // Same rule as above, using the lullaby finish time and duration.
                if (type.equals("T")) {
                    String direTime = mDb.getLullabyFinishTimeDate();
                    if(!direTime.isEmpty()) {
                        Date mFinishTime = TimeUtility.convertToDate(direTime, "yyyyMMddHHmmss");
                        Date mCurrentTime = new Date();
                        int durationMillis = (int) TimeUtility.findMillisDiff(mCurrentTime, mFinishTime);
                        handleTime(durationMillis);
                    }
                } else {
                    removeTimer();
                    mTxvPlayTimer.setText(getTimeFormat(mDb.getLullabyPlayingTime() * 60));
                    mLayPlayTimerLayout.setSelected(false);
                }
            }
        }
    };

    @Override
    public void onDialogBtnClick(CustomDialog dialog, int btnType, boolean isChecked, int localIndex, ArrayList<String> linkUrls) {
        // A tip flag is stored only for BTN_TYPE_RIGHT. Any other button just dismisses, so that
        // tip appears again on the next visit to its page.
        if(TextUtils.equals(dialog.getTag(), "menu_tip_white_noise")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                mDb.setMenuTipWhiteNoise(true);
            }
        } else if(TextUtils.equals(dialog.getTag(), "menu_tip_lullaby")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                mDb.setMenuTipLullaby(true);
            }
        } else if(TextUtils.equals(dialog.getTag(), "menu_tip_rattle_toy")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                mDb.setMenuTipRattleToy(true);
            }
        } else if(TextUtils.equals(dialog.getTag(), "menu_tip_candle_light")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                mDb.setMenuTipCandleLight(true);
            }
        } else if(TextUtils.equals(dialog.getTag(), "menu_tip_etc_sound")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                mDb.setMenuTipEtcSound(true);
            }
        } else if(TextUtils.equals(dialog.getTag(), "evaluate_app")) {
            if(btnType == dialog.BTN_TYPE_RIGHT) {
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Cleared only after one of the store intents has started, so the rating popup can
                // come back if the right button was not pressed.
                mDb.setEvaluateDialogStatus(false);
            }
        }
        // Every popup is dismissed here, whatever its tag or button.
        dialog.dismiss();
    }
}
