/*
 * Robolectric tests that drive MainActivity and SubWebViewActivity through their lifecycles and
 * user actions, then check views, database counters, started intents, dialogs, toasts and sensor
 * listeners. Each test starts the activity from the shared base, acts on it with clicks, pager
 * moves, back presses or built sensor events, and idles the main looper before reading state that
 * posted work updates. Database state is read through DatabaseManager's singleton for the app, so
 * counters the activity writes are seen directly. One test seeds the use count before starting the
 * activity. Sensor checks go through the shadow SensorManager's listener registry.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kr.fenbelix.dontcrymybaby.custom.SlidingLayer;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startOpensOnLullabyPageWithTimerCounterAdAndSeededDatabase() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        DatabaseManager db = DatabaseManager.getSingleton(app);

        // The pager opens on page 1 of its six pages, and its indicator dot is the only one
        // selected of the two checked.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.main_pager)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.imv_indicator_1).isSelected());
        assertFalse(activity.findViewById(R.id.imv_indicator_0).isSelected());
        assertEquals("12:00:00", text(activity, R.id.main_layout_sound_play_timer_text));
        // Recreating the activity takes this count from 1 to 2, so each creation adds one use.
        assertEquals(1, (int) db.getApplicationUseCound());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertTrue(new File(MainActivity.RECORD_PATH).isDirectory());
        assertTrue(new File(MainActivity.DIR_THUMBNAILS).isDirectory());
        // Each request code returns a fixed number of seeded rows: 502 gives 19, 505 gives 15 and
        // 508 gives 6. A change to the seed data must change these counts.
        assertEquals(19, db.requestDataBase(502, null).size());
        assertEquals(15, db.requestDataBase(505, null).size());
        assertEquals(6, db.requestDataBase(508, null).size());

        controller.recreate();
        assertEquals(2, (int) db.getApplicationUseCound());
    }

    @Test
    public void pagesMoveDotTitleTimerSensorAndTipPopupUntilItsOkIsStored() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The arrays are parallel and indexed together. Pages 3 and 4 take titles 5 and 4, so the
        // title order does not follow the page order.
        int[] pages = {0, 2, 3, 4};
        int[] titles = {R.string.str_main_menu_title_1, R.string.str_main_menu_title_3,
                R.string.str_main_menu_title_5, R.string.str_main_menu_title_4};
        String[] tips = {"menu_tip_white_noise", "menu_tip_rattle_toy", "menu_tip_etc_sound", "menu_tip_candle_light"};

        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(pages[i]);
            idle();
            assertTrue(activity.findViewById(indicator(pages[i])).isSelected());
            // Moving off the start page must also clear its dot.
            assertFalse(activity.findViewById(R.id.imv_indicator_1).isSelected());
            assertEquals(activity.getString(titles[i]), text(activity, R.id.txv_main_menu_title));
            int timer = activity.findViewById(R.id.main_layout_sound_play_timer_layout).getVisibility();
            // The timer row shows only on page 0 among the pages visited.
            assertEquals(pages[i] == 0 ? View.VISIBLE : View.GONE, timer);
            // Pages 2, 3 and 4 register the activity as a sensor listener and page 0 does not.
            // Page 5, checked below, unregisters it again.
            assertEquals(pages[i] >= 2, sensors.hasListener(activity));

            // The first visit to each page shows its tip. The bottom-right button dismisses the
            // tip and stores the flag that is checked below.
            DialogFragment tip = dialog(activity, tips[i]);
            assertNotNull(tips[i], tip);
            tip.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
            idle();
            assertNull(dialog(activity, tips[i]));
        }
        pager.setCurrentItem(5);
        idle();
        assertEquals(activity.getString(R.string.str_main_menu_title_6), text(activity, R.id.txv_main_menu_title));
        assertFalse(sensors.hasListener(activity));
        DatabaseManager db = DatabaseManager.getSingleton(app);
        assertTrue(db.getMenuTipWhiteNoise() && db.getMenuTipRattleToy() && db.getMenuTipEtcSound() && db.getMenuTipCandleLight());

        // A second visit to page 2 shows no tip because its flag is already stored.
        pager.setCurrentItem(2);
        idle();
        assertNull(dialog(activity, "menu_tip_rattle_toy"));
        // Tearing the activity down leaves no listener, even though the last page visited
        // registers one.
        controller.pause().stop().destroy();
        assertFalse(sensors.hasListener(activity));
    }

    @Test
    public void optionMenuOpensClosesAndStartsShareAndLinks() {
        MainActivity activity = startMain().get();
        SlidingLayer layer = activity.findViewById(R.id.slidingLayer1);

        activity.findViewById(R.id.main_layout_option_menu_open_button).performClick();
        assertTrue(layer.isOpened());
        activity.findViewById(R.id.main_layout_option_menu_close_button).performClick();
        assertFalse(layer.isOpened());

        // The share button wraps an ACTION_SEND intent in a chooser. The shared text begins with
        // the description string.
        activity.findViewById(R.id.main_layout_option_menu_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.str_shere_description)));

        // Each assertView pops the next started activity, so each click must be checked before the
        // next one.
        activity.findViewById(R.id.main_layout_option_menu_web_link_1_btn).performClick();
        assertView(activity, "http://m.jr.naver.com/song/index.nhn?serviceId=1&sort=popular");
        activity.findViewById(R.id.main_layout_option_menu_apps_link_1_btn).performClick();
        assertView(activity, "market://details?id=com.happytree.apps.contractiontimer");
        activity.findViewById(R.id.main_layout_option_menu_privacy_policy_btn).performClick();
        assertView(activity, "https://privacy.example/policy");
    }

    @Test
    public void backClosesMenuThenToastsThenStopsServiceAndFinishes() {
        MainActivity activity = startMain().get();
        SlidingLayer layer = activity.findViewById(R.id.slidingLayer1);
        layer.openLayer(false);

        // With the layer open, the first back press only closes it and shows no toast.
        activity.onBackPressed();
        assertFalse(layer.isOpened());
        assertNull(ShadowToast.getLatestToast());

        // The second back press only warns with a toast. At a use count of 1 no rating dialog
        // appears.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.str_application_finish), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity, "evaluate_app"));
        assertFalse(activity.isFinishing());

        // With the service flag set, the third back press finishes the activity and sends the
        // stop-foreground action to the service.
        MediaPlayerService.IS_SERVICE_RUNNING = true;
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(AndroidApplication.ACTION_STOPFOREGROUND, stop.getAction());
    }

    @Test
    public void ratingPopupAfterFiveUsesOpensStorePageAndClearsFlag() {
        // The count is seeded before start, and creation adds one more, so it is 6 when back is
        // pressed.
        DatabaseManager.getSingleton(app).setApplicationUseCound(5);
        MainActivity activity = startMain().get();

        activity.onBackPressed();
        DialogFragment rating = dialog(activity, "evaluate_app");
        assertNotNull(rating);
        // The right button opens the store page for this app's own package and clears the evaluate
        // flag.
        rating.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
        assertView(activity, "market://details?id=kr.fenbelix.dontcrymybaby");
        assertFalse(DatabaseManager.getSingleton(app).getEvaluateDialogStatus());
    }

    @Test
    public void shakeOnRattlePageSwingsToyAfterThirdStrongSample() throws InterruptedException {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer must exist before the activity starts so the default-sensor lookup
        // below finds it.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity activity = startMain().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(2);
        idle();
        View toy = activity.findViewById(R.id.imb_toy);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        float value = 0;
        for (int sample = 1; sample <= 4; sample++) {
            // The app times samples with System.currentTimeMillis: more than 100 ms apart.
            ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
            // idleMainLooper moves the clock that SystemClock reads for the timestamps, and the
            // real sleep moves the wall clock the app compares.
            Thread.sleep(150);
            // Values alternate 300, 0, 300, 0. Each sample after the first therefore differs from
            // the one before by 300 on the x axis.
            value = value == 0 ? 300 : 0;
            // This check runs before each sample is sent, so it proves the toy did not swing
            // early.
            assertNull("sample " + sample, toy.getAnimation());
            activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[] {value, 0, 0}).build());
        }
        // The first sample only sets the baseline; strong samples 2, 3 and 4 fire on the last.
        assertNotNull(toy.getAnimation());
    }

    @Test
    public void documentViewerShowsTitleLoadsViewerAndTitleTapCloses() {
        Intent intent = new Intent(app, SubWebViewActivity.class).putExtra("title", "Terms").putExtra("url", "https://example.org/terms.pdf");
        SubWebViewActivity activity = Robolectric.buildActivity(SubWebViewActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.title_sub_text);
        assertEquals("Terms", title.getText().toString());
        WebView web = activity.findViewById(R.id.wbv_terms_and_conditions);
        // The document URL is appended unencoded to an embedded-viewer prefix and loaded into the
        // WebView.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https://example.org/terms.pdf",
                shadowOf(web).getLastLoadedUrl());
        title.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Maps a page index to its indicator dot id. Any index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int indicator(int page) {
        return new int[] {R.id.imv_indicator_0, R.id.imv_indicator_1, R.id.imv_indicator_2,
                R.id.imv_indicator_3, R.id.imv_indicator_4, R.id.imv_indicator_5}[page];
    }

    private static void assertView(MainActivity activity, String uri) {
        // Consumes one started activity per call and checks that it is a view intent with exactly
        // this data URI.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri, view.getDataString());
    }
}
