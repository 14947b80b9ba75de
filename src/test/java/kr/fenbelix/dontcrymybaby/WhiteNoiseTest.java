/*
 * Robolectric tests drive MainActivity's white-noise page: each test opens the page, taps grid
 * cells or menu buttons, checks the service intent the tap queued, then delivers the queued
 * intents to MediaPlayerService and reads its static player group and the stored settings in the
 * DatabaseManager singleton. The activity and grid fields are set only by openWhiteNoisePage, so
 * cell and tap need it to run first in every test. Recording tests also build EffectRecordActivity
 * from the intent MainActivity started and check the saved file and rows.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEffectSound;
import kr.fenbelix.dontcrymybaby.entry.MediaPlayerItemEntry;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;

/** The white-noise page with MediaPlayerService's effect sounds, and effect recording. */
public class WhiteNoiseTest extends AppTestBase {
    /**
     * Prefix of every service action checked here; the suffix, such as EFFECT_SOUND_PLAY, is
     * appended at each assertion.
     */
    private static final String ACTION = "kr.fenbelix.dontcrymybaby.ACTION_";
    private MainActivity activity;
    private GridView grid;

    /**
     * The tip flag is stored before the activity starts so startup already reads it; page 0 is
     * selected and the looper idled so the page's views exist before the grid is looked up. The
     * singleton is returned so tests can read and change stored settings.
     */
    private DatabaseManager openWhiteNoisePage() {
        DatabaseManager db = DatabaseManager.getSingleton(app);
        db.setMenuTipWhiteNoise(true);
        activity = startMain().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(0);
        idle();
        grid = activity.findViewById(R.id.grv_effect_sound_select);
        return db;
    }

    /** The grid's own cell view at the position (the first nine are on screen). */
    private View cell(int position) {
        // Idling first lets pending adapter and layout work land. getChildAt counts only on-screen
        // children, so the first visible position is subtracted: if it were 3, position 5 would be
        // child 2, and an off-screen position gives null.
        idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /**
     * The click goes to the background layout inside the cell, which carries the listener, not to
     * the cell view itself.
     */
    private void tap(int position) {
        cell(position).findViewById(R.id.lay_effect_sound_bg).performClick();
    }

    /**
     * Read anew on each call, so sizes reflect whichever intents were delivered last.
     */
    private static ArrayList<MediaPlayerItemEntry> players() {
        return MediaPlayerService.getEffectSoundMediaPlayerGroup();
    }

    @Test
    public void whiteNoisePlaysLoopsCountsDownStopsSetsVolumeAndTime() {
        DatabaseManager db = openWhiteNoisePage();
        EffectSoundItemEntry seeds = new EffectSoundItemEntry();
        // With no recordings stored, the grid holds only the 15 built-in sounds.
        assertEquals(15, grid.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            // Views are built straight from the adapter, so all 15 are checked whether or not they
            // are on screen.
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(app.getString(seeds.dataSoundName[i]), ((TextView) cell.findViewById(R.id.txv_name)).getText().toString());
            int icon = app.getResources().getIdentifier(seeds.dataImageRes[i], "drawable", app.getPackageName());
            assertEquals(icon, shadowOf(cell.findViewById(R.id.imv_icon).getBackground()).getCreatedFromResId());
        }
        // The stored 720 minutes shows as 12:00:00 before anything plays.
        assertEquals("12:00:00", text(activity, R.id.main_layout_sound_play_timer_text));

        tap(2);
        // peek leaves the intent queued, so deliverServiceIntents still runs it afterwards.
        Intent play = shadowOf(app).peekNextStartedService();
        assertEquals(ACTION + "EFFECT_SOUND_PLAY", play.getAction());
        assertEquals(2, play.getIntExtra("EFFECT_INDEX", -1));
        assertEquals("03_heartbeat.mp3", play.getStringExtra("EFFECT_FILE_PATH"));
        assertEquals("Effect", play.getStringExtra("EFFECT_PROVIDE_TYPE"));
        deliverServiceIntents();
        // The first sound started is element 0 of the group and remembers its grid position.
        MediaPlayer player = players().get(0).MEDIA_PLAYER;
        assertEquals(2, players().get(0).MEDIA_POSITION);
        assertTrue(player.isPlaying() && player.isLooping());

        // The finish time is 720 minutes ahead and MainActivity counts down from it.
        Date finish = TimeUtility.convertToDate(db.getEffectSleepFinishTimeDate(), "yyyyMMddHHmmss");
        // 720 minutes is 43200 seconds; the 2-second delta covers the clock moving between saving
        // the finish time and this check.
        assertEquals(720 * 60, (finish.getTime() - System.currentTimeMillis()) / 1000, 2);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // After 61 seconds, 12:00:00 becomes 11:58:59; matching only the prefix 11:58:5 tolerates
        // a second of drift.
        assertTrue(text(activity, R.id.main_layout_sound_play_timer_text), text(activity, R.id.main_layout_sound_play_timer_text).startsWith("11:58:5"));

        tap(5);
        tap(8);
        deliverServiceIntents();
        // Positions 2, 5 and 8 are now playing, one player each.
        assertEquals(3, players().size());
        tap(2);
        // Tapping a playing cell queues a stop, which carries the position under
        // EFFECT_SOUND_INDEX rather than EFFECT_INDEX.
        assertEquals(2, shadowOf(app).peekNextStartedService().getIntExtra("EFFECT_SOUND_INDEX", -1));
        deliverServiceIntents();
        assertEquals(2, players().size());
        assertFalse(player.isPlaying());
        // Removing position 2 stops its player and shifts the list, so position 5 becomes element
        // 0.
        assertEquals(5, players().get(0).MEDIA_POSITION);

        // Volume menu: one enabled slider per playing sound, moving it sets that player's volume.
        activity.findViewById(R.id.lay_effect_sound_volume).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_effect_sound_volume_layer).getVisibility());
        // Slider 2 belongs to the second playing sound, grid position 8, the ninth item, hence
        // icon 09.
        assertEquals(R.drawable.icon_white_noice_item_09,
                shadowOf(activity.findViewById(R.id.imv_volume_2).getBackground()).getCreatedFromResId());
        // Only two sounds play, so the third slider is disabled.
        assertTrue(activity.findViewById(R.id.skb_volume_2).isEnabled());
        assertFalse(activity.findViewById(R.id.skb_volume_3).isEnabled());
        ((SeekBar) activity.findViewById(R.id.skb_volume_2)).setProgress(40);
        assertEquals("40", text(activity, R.id.txv_volume_2));
        // Progress 40 of 100 sets the player's volume to 0.4.
        assertEquals(0.4f, shadowOf(players().get(1).MEDIA_PLAYER).getLeftVolume(), 0.001f);
        // A second click on the same button closes the volume layer.
        activity.findViewById(R.id.lay_effect_sound_volume).performClick();

        activity.findViewById(R.id.lay_effect_sound_stop).performClick();
        assertEquals(ACTION + "EFFECT_SOUND_All_STOP", shadowOf(app).peekNextStartedService().getAction());
        deliverServiceIntents();
        assertTrue(players().isEmpty());
        assertFalse(MediaPlayerService.IS_SERVICE_RUNNING);
        // With nothing playing, the countdown returns to the stored 720 minutes.
        assertEquals("12:00:00", text(activity, R.id.main_layout_sound_play_timer_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_effect_sound_add).getVisibility());

        // Time dialog: pick "30 min." (row 2) and confirm.
        activity.findViewById(R.id.lay_effect_sound_time).performClick();
        DialogFragment time = dialog(activity, "time_select");
        GridView times = time.getDialog().findViewById(R.id.include_custom_dialog_gridview);
        // Row 2 is the 30-minute choice; the selection counts only once the right button confirms
        // it.
        times.performItemClick(null, 2, 0);
        time.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
        assertNull(dialog(activity, "time_select"));
        assertEquals(30, (int) db.getEffectSleepPlayingTime());
        assertEquals("00:30:00", text(activity, R.id.main_layout_sound_play_timer_text));
    }

    @Test
    public void fourthSoundAndFourthRecordingAreRefused() {
        DatabaseManager db = DatabaseManager.getSingleton(app);
        // Three rows with ProvideType RECORD are stored before the page opens, so the page loads
        // them when it starts.
        for (int i = 1; i <= 3; i++) {
            ItemEntryEffectSound rec = new ItemEntryEffectSound();
            rec.setValue("FilePath", "rec" + i + ".mp3");
            rec.setValue("AudioName", "REC " + i);
            rec.setValue("ProvideType", "RECORD");
            rec.setValue("SelectStatus", "F");
            rec.setValue("ListOrder", "0");
            db.requestDataBase(302, rec);
        }
        openWhiteNoisePage();

        activity.findViewById(R.id.lay_effect_sound_add).performClick();
        // With three recordings already stored, the add button shows the limit toast and starts no
        // activity.
        assertEquals(activity.getString(R.string.str_select_maximum_3_sound), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clearing the toast keeps the later check from passing on the toast shown above.
        ShadowToast.reset();
        // The three recordings take grid positions 0 to 2, so these taps start three built-in
        // sounds.
        tap(4);
        tap(5);
        tap(6);
        deliverServiceIntents();
        tap(7);
        assertEquals(activity.getString(R.string.str_select_maximum_3_sound), ShadowToast.getTextOfLatestToast());
        // The fourth tap is refused before any intent is queued, and the count stays at 3.
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(3, players().size());
        assertEquals("3", text(activity, R.id.txv_effect_sound_select_count));
    }

    @Test
    public void serviceTimerStopsEffectSoundsWhenMinutesRunOut() {
        // A one-minute limit puts the stop at exactly 60 seconds: nothing at 59, everything
        // stopped at 60.
        DatabaseManager.getSingleton(app).setEffectSleepPlayingTime(1);
        openWhiteNoisePage();
        tap(0);
        tap(1);
        MediaPlayerService service = deliverServiceIntents();
        MediaPlayer first = players().get(0).MEDIA_PLAYER;

        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(2, players().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(players().isEmpty());
        assertFalse(first.isPlaying());
        assertFalse(MediaPlayerService.IS_SERVICE_RUNNING);
        // The service ends itself when the time runs out, and the countdown resets to the stored
        // 00:01:00.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("00:01:00", text(activity, R.id.main_layout_sound_play_timer_text));
        assertEquals(View.GONE, activity.findViewById(R.id.txv_effect_sound_select_count).getVisibility());
    }

    @Test
    public void recordingIsSavedListedFirstPlayedFromRecordFolderAndDeleted() throws Exception {
        DatabaseManager db = openWhiteNoisePage();
        // Without the permission, the add button would not open the recorder.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.lay_effect_sound_add).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectRecordActivity.class.getName(), started.getComponent().getClassName());
        EffectRecordActivity recorder = Robolectric.buildActivity(EffectRecordActivity.class, started).setup().get();

        // The first click starts recording and the second stops it, saves it and finishes the
        // recorder.
        recorder.findViewById(R.id.btn_audio_record).performClick();
        // ShadowMediaRecorder writes no audio; the host makes the output file a real recorder would
        // have written at the path the app gave setOutputFile.
        new FileOutputStream(new File(MainActivity.RECORD_PATH, "temp.mp3")).close();
        recorder.findViewById(R.id.btn_audio_record).performClick();
        assertTrue(recorder.isFinishing());
        // Idling lets MainActivity pick up the new row before the grid is checked.
        idle();

        ArrayList<HashMap<String, String>> records = db.requestDataBase(507, null);
        assertEquals(1, records.size());
        assertEquals("REC 1", records.get(0).get("AudioName"));
        String path = records.get(0).get("FilePath");
        assertTrue(new File(MainActivity.RECORD_PATH, path).isFile());
        // The recording is added ahead of the 15 built-in sounds and alone has a visible delete
        // button.
        assertEquals(16, grid.getAdapter().getCount());
        View first = cell(0);
        assertEquals("REC 1", ((TextView) first.findViewById(R.id.txv_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_effect_audio_delete).getVisibility());
        assertEquals(path, db.requestDataBase(505, null).get(0).get("FilePath"));

        tap(0);
        // Playing a recording sends RECORD as the provide type, so the service reads the file from
        // the record folder.
        assertEquals("RECORD", shadowOf(app).peekNextStartedService().getStringExtra("EFFECT_PROVIDE_TYPE"));
        deliverServiceIntents();
        assertEquals(1, players().size());
        // A second tap stops it, so nothing is playing when the row is deleted.
        tap(0);
        deliverServiceIntents();

        cell(0).findViewById(R.id.btn_effect_audio_delete).performClick();
        DialogFragment delete = dialog(activity, "effect_data_delete");
        delete.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
        assertFalse(new File(MainActivity.RECORD_PATH, path).exists());
        assertTrue(db.requestDataBase(507, null).isEmpty());
        ArrayList<HashMap<String, String>> rows = db.requestDataBase(505, null);
        // After deletion the list orders are renumbered without gaps from 0, and the first
        // built-in sound is back at the top.
        for (int i = 0; i < rows.size(); i++) assertEquals(String.valueOf(i), rows.get(i).get("ListOrder"));
        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("01_vacuum.mp3", rows.get(0).get("FilePath"));
    }

    @Test
    public void callGoingOffHookStopsTheEffectSounds() {
        // The phone-state permission lets the app follow call-state changes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        openWhiteNoisePage();
        tap(0);
        tap(1);
        deliverServiceIntents();
        MediaPlayer first = players().get(0).MEDIA_PLAYER;

        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The call state is set first, so the broadcast's receiver reads OFFHOOK when it runs.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertFalse(first.isPlaying());
        assertTrue(players().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.txv_effect_sound_select_count).getVisibility());
    }

    @Test
    @Config(shadows = ShadowDeviceRecorder.class)
    public void failedOrAbandonedRecordingSavesNothingAndFreesTheMicrophone() throws Exception {
        DatabaseManager db = openWhiteNoisePage();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.lay_effect_sound_add).performClick();
        ActivityController<EffectRecordActivity> controller =
                Robolectric.buildActivity(EffectRecordActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        View record = controller.get().findViewById(R.id.btn_audio_record);

        // A recording that yields nothing leaves the recorder open and stores no row.
        recordNothing(record);
        assertFalse(controller.get().isFinishing());
        assertTrue(db.requestDataBase(507, null).isEmpty());

        // Closed at once: nothing saved, and the timer stops once the screen is gone.
        record.performClick();
        controller.get().findViewById(R.id.btn_cancel).performClick();
        // Destroying the screen right after cancel must release the microphone and stop the
        // recording timer.
        controller.pause().stop().destroy();
        assertFalse(ShadowDeviceRecorder.microphoneHeld());
        assertRecordingTimeStopped(controller.get());
        assertTrue(db.requestDataBase(507, null).isEmpty());
    }
}
