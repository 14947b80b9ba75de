/*
 * Tests of the rattle toy, other sounds and candle pages, opened as the third, fourth and fifth
 * pages of MainActivity's ViewPager. To check which asset is playing, each asset descriptor is
 * named by its offset, both in the player's DataSource and in the expected value. The page's
 * private MediaPlayer is read by reflection. Accelerometer samples go straight to
 * MainActivity.onSensorChanged. Popups are closed with their right button, and the flags they
 * store are read back from DatabaseManager.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.ui.MainPagerAdapter;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/** The rattle toy, other sounds and candle pages, reached through MainActivity. */
public class ToySoundCandlePagesTest extends AppTestBase {
    /**
     * Set by open, so tests that call open start with a fresh activity.
     */
    private MainActivity activity;
    /**
     * The one shadow accelerometer that every sample from tilt is built with.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Before
    public void nameAssetSourcesByOffset() {
        // Every asset descriptor points into the one resources file, so its offset names the asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "@" + offset);
    }

    @After
    public void resetSourceNames() {
        // Removes the offset naming so it does not carry into other tests.
        DataSource.reset();
    }

    @Test
    public void rattleToyPicksPlaysSwingsStoresPopupFlagAndAutoReplays() {
        // Every source reports a 300 ms length, so a sound ends during a short idle and the
        // completion path runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Fragment page = open(MainActivity.MENU_INDEX_THIRD);
        View toy = activity.findViewById(R.id.imb_toy);
        View auto = activity.findViewById(R.id.btn_toy_auto);

        click(R.id.lay_toy_3_select);
        assertTrue(activity.findViewById(R.id.lay_toy_3_select).isSelected());
        assertFalse(activity.findViewById(R.id.lay_toy_1_select).isSelected());
        assertEquals(R.drawable.image_rattle_item_3, resOf(toy.getBackground()));

        toy.performClick();
        // The page creates this player when the toy is tapped; it plays toy 3's sound and the toy
        // starts swinging.
        MediaPlayer first = player(page, "mToySoundMediaPlayer");
        assertPlays(first, "toy_sound/toy_3_squeeze.mp3");
        assertNotNull(toy.getAnimation());
        // Picking another toy stops the sound.
        click(R.id.lay_toy_1_select);
        // END means the previous player was released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // A popup tagged use_rattle_toy is open by now; confirming it stores the toy use flag.
        okOn("use_rattle_toy");
        assertTrue(DatabaseManager.getSingleton(app).getToyUseInfoStatus());

        // With auto on, the swing plays the sound again once it has ended.
        auto.performClick();
        assertTrue(auto.isSelected());
        toy.performClick();
        MediaPlayer second = player(page, "mToySoundMediaPlayer");
        // A one-element array lets the delayed lambda record that it ran.
        boolean[] checked = {false};
        // One second in, the 300 ms sound has ended and auto has started a new player on toy 1;
        // the task checks this, then turns auto off.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            MediaPlayer again = player(page, "mToySoundMediaPlayer");
            assertNotSame(second, again);
            assertPlays(again, "toy_sound/toy_1_rattle.mp3");
            auto.performClick();
            checked[0] = true;
        }, 1000);
        // idle runs the looper through the delayed task.
        idle();
        assertTrue(checked[0]);
        assertFalse(auto.isSelected());
        // Turning auto off releases the player, clears the field and stops the swing.
        assertNull(player(page, "mToySoundMediaPlayer"));
        assertNull(toy.getAnimation());
    }

    @Test
    public void otherSoundsTabsFillGridItemShowsPictureAlternatesFilesStopsAndStoresPopupFlag() {
        Fragment page = open(MainActivity.MENU_INDEX_FOURTH);
        GridView grid = activity.findViewById(R.id.grv_etc_sound_select);
        View bigBg = activity.findViewById(R.id.lay_etc_sound_big_size_bg);
        View big = activity.findViewById(R.id.btn_etc_sound_big_size_image);
        MediaPlayer player = player(page, "mEtcSoundMp");

        // Each tab fills the grid with 12 cells, and the first cell's name shows which tab is
        // loaded.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals(app.getString(R.string.str_animal_icon_tiger), cellName(grid, 0));
        click(R.id.lay_etc_sound_menu_2);
        idle();
        assertEquals(app.getString(R.string.str_transport_icon_police_car), cellName(grid, 0));
        click(R.id.lay_etc_sound_menu_3);
        idle();
        assertTrue(activity.findViewById(R.id.lay_etc_sound_menu_3).isSelected());
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals(app.getString(R.string.str_instrument_icon_piano), cellName(grid, 0));

        // Cell 3 on the instrument tab opens the big view with instrument 04's large picture and
        // hides the tab menu.
        grid.getChildAt(3).findViewById(R.id.lay_effect_sound_bg).performClick();
        assertEquals(View.VISIBLE, bigBg.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_etc_sound_menu_1).getVisibility());
        assertEquals(R.drawable.instrument_icon_04_big_size, resOf(big.getBackground()));
        assertPlays(player, "etc_sound/snare_drum_2.mp3");
        // Tapping the big picture plays the cell's other file, so the two files alternate.
        big.performClick();
        assertPlays(player, "etc_sound/snare_drum_1.mp3");
        // Stop closes the big view, brings the menu back and stops the player.
        click(R.id.lay_etc_sound_stop);
        assertEquals(View.GONE, bigBg.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_etc_sound_menu_1).getVisibility());
        assertFalse(player.isPlaying());
        // This popup, once confirmed, stores the other sounds use flag.
        okOn("use_etc_sound");
        assertTrue(DatabaseManager.getSingleton(app).getEtcSoundUseInfoStatus());
    }

    @Test
    public void otherSoundsLeftAndRightWrapRoundTheShownList() {
        Fragment page = open(MainActivity.MENU_INDEX_FOURTH);
        GridView grid = activity.findViewById(R.id.grv_etc_sound_select);
        View big = activity.findViewById(R.id.btn_etc_sound_big_size_image);
        MediaPlayer player = player(page, "mEtcSoundMp");
        click(R.id.lay_etc_sound_menu_2);
        idle();

        // On the transport tab, cell 1 is transport 02. One step left gives 01; another wraps to
        // 12, bus; right wraps back to 01, police car.
        grid.getChildAt(1).findViewById(R.id.lay_effect_sound_bg).performClick();
        click(R.id.lay_etc_sound_left);
        assertEquals(R.drawable.transport_icon_01_big_size, resOf(big.getBackground()));
        click(R.id.lay_etc_sound_left);
        assertEquals(R.drawable.transport_icon_12_big_size, resOf(big.getBackground()));
        assertPlays(player, "etc_sound/bus.mp3");
        click(R.id.lay_etc_sound_right);
        assertEquals(R.drawable.transport_icon_01_big_size, resOf(big.getBackground()));
        assertPlays(player, "etc_sound/police_car.mp3");
    }

    @Test
    public void otherSoundsShakeKeepsCountThroughTenQuietSamplesAndFiresAgainAfterThreeMore() throws InterruptedException {
        Fragment page = open(MainActivity.MENU_INDEX_FOURTH);
        GridView grid = activity.findViewById(R.id.grv_etc_sound_select);
        MediaPlayer player = player(page, "mEtcSoundMp");
        // Tapping tiger makes it the sound a shake plays.
        grid.getChildAt(0).findViewById(R.id.lay_effect_sound_bg).performClick();
        idle(); // the sound and the swing run to their end
        assertFalse(player.isPlaying());

        // A baseline, two strong samples, then ten quiet ones: page 2 would clear after six.
        float[] samples = {0, 300, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // None of these thirteen samples plays a sound. The next strong one does, so the count the
        // earlier samples built up was kept through the quiet run.
        for (float value : samples) {
            shake(value);
            assertFalse(player.isPlaying());
        }
        shake(300);
        assertPlays(player, "etc_sound/tiger_1.mp3");
        idle();
        // As on the rattle page, the count starts over after a shake fires.
        shake(0);
        shake(300);
        assertFalse(player.isPlaying());
        shake(0);
        assertPlays(player, "etc_sound/tiger_2.mp3");
    }

    @Test
    public void destroyingTheActivityReleasesTheOtherSoundsAndCandlePlayers() {
        ActivityController<MainActivity> controller = startMain();
        MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) controller.get().findViewById(R.id.main_pager)).getAdapter();
        MediaPlayer other = player(pages.getFragment(MainActivity.MENU_INDEX_FOURTH), "mEtcSoundMp");
        MediaPlayer candle = player(pages.getFragment(MainActivity.MENU_INDEX_FIFTH), "mCandleSoundMp");
        // Destroying the activity leaves both page players in the END state, which means released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(other).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(candle).getState());
    }

    @Test
    public void candleSkinLightsWithItsSongThenBlowsOutWithSmokeAndClapping() throws InterruptedException {
        Fragment page = open(MainActivity.MENU_INDEX_FIFTH);
        View skin = activity.findViewById(R.id.imageView_candle_skin);
        ImageView flame = activity.findViewById(R.id.imageView_candle_flame);
        ImageView smoke = activity.findViewById(R.id.imageView_candle_smoke);

        // Choosing candle 2 selects its tab and changes the skin.
        click(R.id.lay_candle_2);
        assertTrue(activity.findViewById(R.id.lay_candle_2).isSelected());
        assertEquals(R.drawable.image_candle_item_2, resOf(skin.getBackground()));

        // Lighting the candle shows the flame and the dark background, disables the candle choices
        // and plays candle 2's song.
        skin.performClick();
        assertEquals(View.VISIBLE, flame.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView_candle_dark_bg).getVisibility());
        assertFalse(activity.findViewById(R.id.lay_candle_1).isEnabled());
        assertPlays(player(page, "mCandleSoundMp"), "birthday_sound/happy_birthday_2.mp3");

        // A second tap blows the candle out, shows smoke, re-enables the choices and plays one of
        // two clapping files.
        skin.performClick();
        assertEquals(View.GONE, flame.getVisibility());
        assertEquals(View.VISIBLE, smoke.getVisibility());
        assertTrue(activity.findViewById(R.id.lay_candle_1).isEnabled());
        DataSource clapping = shadowOf(player(page, "mCandleSoundMp")).getDataSource();
        assertTrue(clapping.equals(asset("birthday_sound/clapping_1.mp3")) || clapping.equals(asset("birthday_sound/clapping_2.mp3")));

        // The smoke frames come from a background thread, 150 ms apart, then the smoke goes.
        Drawable firstFrame = smoke.getDrawable();
        boolean framesChanged = false;
        // Polls for up to 5 seconds of wall-clock time, sleeping 20 ms between idles, and records
        // whether the smoke frame changed while the smoke was still shown.
        for (long end = System.currentTimeMillis() + 5000; smoke.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            framesChanged |= smoke.getVisibility() == View.VISIBLE && smoke.getDrawable() != firstFrame;
        }
        assertTrue(framesChanged);
        assertEquals(View.GONE, smoke.getVisibility());
    }

    @Test
    public void candleFlameLeansWithXStretchesWithYAndIgnoresTiltWhenUnlit() {
        open(MainActivity.MENU_INDEX_FIFTH);
        ImageView flame = activity.findViewById(R.id.imageView_candle_flame);
        // While the candle is unlit, tilting leaves the flame height as it was.
        int height = flame.getLayoutParams().height;
        tilt(3, 5);
        assertEquals(height, flame.getLayoutParams().height);

        activity.findViewById(R.id.imageView_candle_skin).performClick();
        // Height is half of 200 dp plus or minus a tenth of that half for each unit of y, with
        // integer division. If half were 300, y 5 gives 300 + 30 × 5 = 450 and y -2 gives 300 - 30
        // × 2 = 240.
        int half = Utility.dpToPx(app, 200) / 2;
        tilt(3, 5);
        assertEquals(half + half / 10 * 5, flame.getLayoutParams().height);
        // Positive x leans the flame right and negative x leans it left; for each x, any of the
        // listed frames is accepted.
        assertOneOf(resOf(flame.getDrawable()), R.drawable.candle_right_7, R.drawable.candle_right_8, R.drawable.candle_right_9);
        tilt(-7, -2);
        assertEquals(half - half / 10 * 2, flame.getLayoutParams().height);
        assertOneOf(resOf(flame.getDrawable()), R.drawable.candle_left_19, R.drawable.candle_left_20, R.drawable.candle_left_21);
        // A small x of 0.5 keeps the flame upright.
        tilt(0.5f, 0);
        assertOneOf(resOf(flame.getDrawable()), R.drawable.candle_11a, R.drawable.candle_11b, R.drawable.candle_11c, R.drawable.candle_11d, R.drawable.candle_11e);
    }

    /**
     * Starts a new MainActivity, moves the pager to the page and idles so the page's views are
     * attached before they are looked up.
     */
    private Fragment open(int page) {
        activity = startMain().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        pager.setCurrentItem(page);
        idle();
        return ((MainPagerAdapter) pager.getAdapter()).getFragment(page);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void okOn(String tag) {
        // Idling first lets the dialog fragment commit. After the tap, the assertion checks that
        // it was removed.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** A sample more than 100 ms after the last, as the app times them with the wall clock. */
    private void shake(float x) throws InterruptedException {
        Thread.sleep(120);
        tilt(x, 0);
    }

    private void tilt(float x, float y) {
        // z stays at 9.8 and only x and y change; the timestamp is the current elapsed realtime.
        activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[] {x, y, 9.8f}).build());
    }

    private static String cellName(GridView grid, int position) {
        // Grid positions are used as child indexes, which holds while the grid is scrolled to its
        // top.
        return ((TextView) grid.getChildAt(position).findViewById(R.id.txv_name)).getText().toString();
    }

    private static int resOf(Drawable drawable) {
        // Reads the resource id Robolectric recorded when the drawable was created.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void assertOneOf(int actual, Integer... expected) {
        assertTrue(actual + " in " + Arrays.toString(expected), Arrays.asList(expected).contains(actual));
    }

    private void assertPlays(MediaPlayer player, String asset) {
        assertTrue(player.isPlaying());
        // The asset path doubles as the failure message.
        assertEquals(asset, asset(asset), shadowOf(player).getDataSource());
    }

    private DataSource asset(String path) {
        try (AssetFileDescriptor fd = app.getAssets().openFd(path)) {
            // Builds the same "@offset" name the descriptor transform gives, so comparing sources
            // compares asset offsets; the descriptor is closed afterwards.
            return DataSource.toDataSource("@" + fd.getStartOffset());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The pages keep their players private; the test reads the one the page holds. */
    private static MediaPlayer player(Fragment page, String name) {
        try {
            // getDeclaredField looks only at the fragment's own class, not its superclasses; a
            // missing field fails the test as an AssertionError.
            Field field = page.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (MediaPlayer) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
