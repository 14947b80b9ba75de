/*
 * Robolectric tests of the lullaby page on the main screen, each starting from the fresh state
 * AppTestBase gives. The tests drive the widgets the way a user would: tapping rows builds a play
 * order, dragging rows by their handle reorders them, a row's menu renames, exports or deletes it,
 * and the add menu brings in music files or a new recording. After each action they check the
 * screen and also the rows read back through DatabaseManager. Every helper that acts on the UI
 * idles the main looper afterwards, so posted work has run before the asserts. Service intents
 * reach MediaPlayerService only when deliverServiceIntents is called.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kr.fenbelix.dontcrymybaby.custom.ActionSheet;
import kr.fenbelix.dontcrymybaby.custom.SimpleMediaPlayer;
import kr.fenbelix.dontcrymybaby.custom.drag.DragSortListView;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.utility.ParcelableObject;

public class LullabyPageTest extends AppTestBase {
    /**
     * File names of the first three seeded rows as paths() reads them back; tapping rows 0, 1 and
     * 2 puts them in this order.
     */
    private static final String HUSH = "1_Song_HushLittleBaby.mp3", GOODNIGHT = "2_Song_LullabyGoodnight.mp3",
            HORSES = "3_Song_PrettyLittleHorses.mp3";
    /**
     * Request codes that rows() passes to DatabaseManager.requestDataBase. The asserts compare the
     * results of LIST_ORDER with the rows as the list shows them, and the results of PLAY_ORDER
     * with the order in which rows were tapped.
     */
    private static final int LIST_ORDER = 502, PLAY_ORDER = 504;
    @Test
    public void listShowsSeededLullabiesAndTapsSetAndCloseUpPlayOrder() {
        DragSortListView list = list(startMain().get());
        // Only the seeded rows exist at start, and their delete button is hidden, unlike on
        // recorded rows.
        assertEquals(19, list.getCount());
        assertEquals("Song", cell(list, 0, R.id.txv_lullaby_type));
        assertEquals("Hush Little Baby", cell(list, 0, R.id.txv_lullaby_name));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_delete).getVisibility());

        // Each tap appends a row to the play order, and its select cell shows the row's place in
        // that order, starting at 1.
        tap(list, 0, 1, 2);
        assertEquals("1,2,3", orderCells(list));
        assertEquals(Arrays.asList(HUSH, GOODNIGHT, HORSES), paths(PLAY_ORDER));
        // Tapping a selected row takes it out, and the rows after it move up one place: Goodnight
        // goes from 2 to 1 and Horses from 3 to 2, which leaves row 0's cell empty.
        tap(list, 0);
        assertEquals(",1,2", orderCells(list));
        assertEquals(Arrays.asList(GOODNIGHT, HORSES), paths(PLAY_ORDER));
    }

    @Test
    public void playOrderStopsAtThirtySongs() {
        // 12 extra rows plus the 19 seeded ones make 31, one more than the limit; the extras get
        // ListOrder values 19 to 30.
        for (int i = 0; i < 12; i++) {
            insertRow("extra" + i + ".mp3", "Extra " + i, String.valueOf(19 + i));
        }
        MainActivity activity = startMain().get();
        // The 31st tap, at position 30, is refused with a toast. The asserts expect that row to be
        // extra11.mp3, so it is missing from the 30 kept.
        for (int i = 0; i < 31; i++) {
            tap(list(activity), i);
        }
        assertEquals(activity.getString(R.string.str_max_select_lullaby), ShadowToast.getTextOfLatestToast());
        assertEquals(30, paths(PLAY_ORDER).size());
        assertFalse(paths(PLAY_ORDER).contains("extra11.mp3"));
    }

    @Test
    public void dragByHandleMovesRowAndSavesListOrder() {
        DragSortListView list = list(startMain().get());
        // Dragging row 0 onto row 2 moves Hush Little Baby to position 2, and rows 1 and 2 each
        // move up one place. The new order is saved.
        drag(list, 0, 2);
        assertEquals("Lullaby and Goodnight", cell(list, 0, R.id.txv_lullaby_name));
        assertEquals("Hush Little Baby", cell(list, 2, R.id.txv_lullaby_name));
        assertEquals(Arrays.asList(GOODNIGHT, HORSES, HUSH), paths(LIST_ORDER).subList(0, 3));

        // Dragging it back restores the seeded order, both on screen and in what LIST_ORDER reads.
        drag(list, 2, 0);
        assertEquals("Hush Little Baby", cell(list, 0, R.id.txv_lullaby_name));
        assertEquals(Arrays.asList(HUSH, GOODNIGHT, HORSES), paths(LIST_ORDER).subList(0, 3));
    }

    @Test
    public void playerPlaysOrderedSongsWithTimerLyricsAndControls() throws Exception {
        MainActivity activity = startMain().get();
        DragSortListView list = list(activity);
        // With nothing tapped, play shows a toast and starts no service.
        click(activity, R.id.lay_lullaby_play);
        assertEquals(activity.getString(R.string.str_plases_first_lullaby), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        click(activity, R.id.lay_lullaby_time);
        DialogFragment time = dialog(activity, "time_select");
        GridView grid = time.getDialog().findViewById(R.id.include_custom_dialog_gridview);
        // In the time dialog, grid item 2 is the choice that the next asserts expect to store 30
        // minutes and show as 00:30:00.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        ok(time);
        assertEquals(30, (int) DatabaseManager.getSingleton(app).getLullabyPlayingTime());
        assertEquals("00:30:00", text(activity, R.id.main_layout_sound_play_timer_text));

        // Tapping Horses before Hush makes Horses play first, with Hush shown as next.
        tap(list, 2, 0);
        click(activity, R.id.lay_lullaby_play);
        MediaPlayerService service = deliverServiceIntents();
        assertPlaying(R.raw.a3_song_prettylittlehorses);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Android 14 refuses startForeground to a service declared without its type.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, app.getPackageManager()
                .getServiceInfo(new ComponentName(app, MediaPlayerService.class), 0).getForegroundServiceType());
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.imv_lullaby_play_image)).getDrawable());
        assertEquals("All the Pretty Little Horses", text(activity, R.id.txv_now_lullaby_name));
        assertEquals("Hush Little Baby", text(activity, R.id.txv_next_lullaby_name));
        // The pattern accepts any time from 00:29:50 to 00:29:59. The countdown has started, but
        // the test does not pin how far it has run.
        assertTrue(text(activity, R.id.main_layout_sound_play_timer_text).matches("00:29:5\\d"));

        click(activity, R.id.btn_show_lyrics);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_subtitle_lyric).getVisibility());
        assertEquals(activity.getString(R.string.str_lullaby_subtitles_horses), text(activity, R.id.txv_subtitle_lyric));
        // The wake lock is held while the lyrics are shown and released when they are hidden
        // again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        click(activity, R.id.btn_show_lyrics);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The current player is kept so the test can check that next releases it, which the END
        // state shows.
        MediaPlayer horses = SimpleMediaPlayer.player;
        click(activity, R.id.lay_lullaby_next);
        deliverServiceIntents();
        assertPlaying(R.raw.a1_song_hushlittlebaby);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(horses).getState());
        assertEquals("Hush Little Baby", text(activity, R.id.txv_now_lullaby_name));
        click(activity, R.id.lay_lullaby_pause);
        deliverServiceIntents();
        assertFalse(SimpleMediaPlayer.player.isPlaying());
        // Next is disabled while the player is paused.
        assertFalse(activity.findViewById(R.id.lay_lullaby_next).isEnabled());
        click(activity, R.id.lay_lullaby_pause);
        // No deliverServiceIntents runs after the second pause click, so the intents from that
        // click and from previous reach the service together and in order; the player then resumes
        // on Horses.
        click(activity, R.id.lay_lullaby_before);
        deliverServiceIntents();
        assertPlaying(R.raw.a3_song_prettylittlehorses);

        click(activity, R.id.lay_lullaby_stop);
        deliverServiceIntents();
        // Stop ends both playback and the service. The list comes back and the timer shows the
        // full chosen time again.
        assertFalse(SimpleMediaPlayer.player.isPlaying() || MediaPlayerService.IS_SERVICE_RUNNING);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("00:30:00", text(activity, R.id.main_layout_sound_play_timer_text));

        // Played again, the service's stop timer ends it after the 30 minutes chosen.
        click(activity, R.id.lay_lullaby_play);
        deliverServiceIntents();
        assertTrue(SimpleMediaPlayer.player.isPlaying());
        // Advancing the main looper's clock by 30 minutes runs the service's stop timer.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        assertFalse(SimpleMediaPlayer.player.isPlaying());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void playAfterLeavingWithThePlayerPausedKeepsTheWholeTime() {
        // The playing time is set to one minute before the activity starts.
        DatabaseManager.getSingleton(app).setLullabyPlayingTime(1);
        MainActivity activity = startMain().get();
        tap(list(activity), 0);
        click(activity, R.id.lay_lullaby_play);
        deliverServiceIntents();
        click(activity, R.id.lay_lullaby_pause);
        activity.onBackPressed();
        activity.onBackPressed();
        deliverServiceIntents();

        // The paused player's stop timer (due at one minute) is still pending when play comes again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        click(startMain().get(), R.id.lay_lullaby_play);
        deliverServiceIntents();
        // This is 70 seconds after the first play but only 40 after the new one. The player still
        // plays because the new play counts the whole minute again instead of keeping the paused
        // player's pending stop.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertTrue(SimpleMediaPlayer.player.isPlaying());
    }

    @Test
    public void rowMenuRenamesExportsAndDeletesRecordedLullaby() throws Exception {
        // The permission is granted here so that export can write into the Music folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain().get();
        DragSortListView list = list(activity);
        // The recorded row goes to position 0 and shows the delete button that the seeded rows
        // hide.
        addRecorded(activity, "rec.mp3", "Mine");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_delete).getVisibility());

        rowMenu(activity, 0, R.string.str_rename);
        DialogFragment rename = dialog(activity, "lullaby_data_rename");
        ((EditText) rename.getDialog().findViewById(R.id.edt_after_lullaby_title)).setText("Night song");
        ok(rename);
        assertEquals("Night song", cell(list, 0, R.id.txv_lullaby_name));
        // The new name is shown in the list and also stored in the row's AudioName column.
        assertEquals("Night song", rows(LIST_ORDER).get(0).get("AudioName"));

        for (int i = 0; i < 2; i++) { // the second export meets the first one's file
            rowMenu(activity, 0, R.string.str_export);
            ok(dialog(activity, "lullaby_data_export"));
            awaitGone(ShadowDialog.getLatestDialog());
        }
        // Both exported copies hold "rec.mp3", because addRecorded writes each file's own name as
        // its content. The second copy gets the suffix (1).
        assertEquals("rec.mp3", read(new File(MainActivity.COPY_FILE_PATH, "rec.mp3")));
        assertEquals("rec.mp3", read(new File(MainActivity.COPY_FILE_PATH, "rec(1).mp3")));

        // Row 0 is now the recorded row, so these taps set the play order to Hush 1, recording 2
        // and Goodnight 3.
        tap(list, 1, 0, 2);
        rowMenu(activity, 0, R.string.str_delete);
        ok(dialog(activity, "lullaby_data_delete"));
        assertFalse(new File(MainActivity.RECORD_PATH, "rec.mp3").exists());
        assertEquals(19, list.getCount());
        // Once the recording is deleted, the seeded rows are back at positions 0 to 2. Goodnight's
        // number drops from 3 to 2, and Horses, never tapped, stays empty.
        assertEquals("1,2,", orderCells(list));
        assertEquals(Arrays.asList(HUSH, GOODNIGHT), paths(PLAY_ORDER));
        assertEquals(Arrays.asList(HUSH, GOODNIGHT, HORSES), paths(LIST_ORDER).subList(0, 3));
        // The first remaining row reads ListOrder 0, the same value the deleted recorded row had.
        assertEquals("0", rows(LIST_ORDER).get(0).get("ListOrder"));
    }

    @Test
    public void deletingAnUnorderedRowKeepsThePlayOrder() throws Exception {
        MainActivity activity = startMain().get();
        addRecorded(activity, "rec.mp3", "Mine");
        // Row 0 is the recording, which is not tapped, so the play order is Hush then Goodnight.
        tap(list(activity), 1, 2);
        rowMenu(activity, 0, R.string.str_delete);
        ok(dialog(activity, "lullaby_data_delete"));
        assertEquals(Arrays.asList(HUSH, GOODNIGHT), paths(PLAY_ORDER));
        // Deleting a row outside the play order leaves both the numbers and the stored order as
        // they were.
        assertEquals("1,2,", orderCells(list(activity)));
    }

    @Test
    public void renameRefusesEmptyOrUnchangedName() throws Exception {
        MainActivity activity = startMain().get();
        addRecorded(activity, "rec.mp3", "Mine");
        rowMenu(activity, 0, R.string.str_rename);
        DialogFragment rename = dialog(activity, "lullaby_data_rename");
        // Pressing OK with the name unchanged ("Mine") is refused with one toast, and an empty
        // name with another. The dialog stays open, and the stored name does not change.
        ok(rename);
        assertEquals(activity.getString(R.string.str_plz_change_lullaby_title), ShadowToast.getTextOfLatestToast());
        ((EditText) rename.getDialog().findViewById(R.id.edt_after_lullaby_title)).setText("");
        ok(rename);
        assertEquals(activity.getString(R.string.str_insert_change_lullaby_title), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.getDialog().isShowing());
        assertEquals("Mine", rows(LIST_ORDER).get(0).get("AudioName"));
    }

    @Test
    public void addingInsertsMusicFilesAndSavesARecordingThatPlays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity activity = startMain().get();
        DragSortListView list = list(activity);
        // Of the three files only the .mp3 and the .wav appear in the insert list, as the count of
        // 2 shows.
        music("lp-a.mp3", "lp-b.wav", "lp-notes.txt");
        ListView files = openInsert(activity);
        assertEquals(2, files.getCount());
        tap(files, 0, 1);
        confirmInsert(files, list);
        // The imported rows are typed "+ADD". The file picked second, lp-b, lands above lp-a, and
        // each file is copied into the record folder with its content.
        assertEquals("+ADD", cell(list, 0, R.id.txv_lullaby_type));
        assertEquals("lp-b", cell(list, 0, R.id.txv_lullaby_name));
        assertEquals("lp-a", cell(list, 1, R.id.txv_lullaby_name));
        assertEquals("lp-a.mp3", read(new File(MainActivity.RECORD_PATH, "lp-a.mp3")));

        click(activity, R.id.lay_lullaby_recorder);
        press(activity, null, R.string.str_record);
        // Robolectric does not start the recorder activity itself, so it is built from the intent
        // that MainActivity started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        LullabyRecordActivity recorder = Robolectric.buildActivity(LullabyRecordActivity.class, started).setup().get();
        recorder.findViewById(R.id.btn_audio_record).performClick();
        // Robolectric's MediaRecorder writes no file: the host makes the output, as a real recorder would.
        write(new File(MainActivity.RECORD_PATH, "temp.mp3"), "voice");
        recorder.findViewById(R.id.btn_audio_record).performClick();
        recorder.findViewById(R.id.btn_save).performClick();
        // Save without a name keeps the recorder open; only after a name is typed does it finish.
        assertFalse(recorder.isFinishing());
        ((EditText) recorder.findViewById(R.id.edt_input_file_name)).setText("Mom sings");
        recorder.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(recorder.isFinishing());
        assertEquals("\u25cfREC", cell(list, 0, R.id.txv_lullaby_type));
        assertEquals("Mom sings", cell(list, 0, R.id.txv_lullaby_name));
        // The row's FilePath names the file inside the record folder, which holds what the host
        // wrote as the recording.
        assertEquals("voice", read(new File(MainActivity.RECORD_PATH, paths(LIST_ORDER).get(0))));

        tap(list, 0);
        click(activity, R.id.lay_lullaby_play);
        deliverServiceIntents();
        // A source resource id of 0 means the player was given a file, not a raw resource.
        assertPlaying(0); // from the file, not from res/raw
    }

    @Test
    public void insertDialogHintsWhenMusicIsEmptyTakesAtMostThreeAndEndsWhenThePickedFileIsGone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain().get();
        View dialog = openInsert(activity).getRootView();
        // With an empty Music folder, the dialog shows its hint text and hides the confirm button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txv_custom_dialog_list_checkbox_layout_textview).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_custom_dialog_list_checkbox_layout_confirm).getVisibility());
        dialog.findViewById(R.id.btn_custom_dialog_list_checkbox_layout_cancel).performClick();

        music("lp-1.mp3", "lp-2.mp3", "lp-3.mp3", "lp-4.mp3");
        ListView files = openInsert(activity);
        // The fourth tap shows the at-most-three toast. Only three files are inserted, so 19 rows
        // become 22.
        tap(files, 0, 1, 2, 3);
        assertEquals(activity.getString(R.string.str_select_maximum_3_lullaby), ShadowToast.getTextOfLatestToast());
        confirmInsert(files, list(activity));
        assertEquals(22, paths(LIST_ORDER).size());

        files = openInsert(activity);
        tap(files, 0);
        // The picked file is deleted before confirming, and the row count stays at 22.
        for (File file : new File(MainActivity.COPY_FILE_PATH).listFiles()) {
            file.delete();
        }
        confirmInsert(files, list(activity));
        assertEquals(22, paths(LIST_ORDER).size());
    }

    @Test
    @Config(shadows = ShadowDeviceRecorder.class)
    public void failedOrAbandonedRecordingOffersNoSaveAndFreesTheMicrophone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = startMain().get();
        click(activity, R.id.lay_lullaby_recorder);
        press(activity, null, R.string.str_record);
        ActivityController<LullabyRecordActivity> controller =
                Robolectric.buildActivity(LullabyRecordActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        View record = controller.get().findViewById(R.id.btn_audio_record);

        recordNothing(record);
        // Neither empty take offers save.
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_save).getVisibility());

        // Left with back while recording: the microphone is freed and the timer stops.
        record.performClick();
        controller.get().onBackPressed();
        // The activity goes through pause, stop and destroy after back, as the system would when
        // it closes.
        controller.pause().stop().destroy();
        assertFalse(ShadowDeviceRecorder.microphoneHeld());
        assertRecordingTimeStopped(controller.get());
    }

    private static DragSortListView list(MainActivity activity) {
        return activity.findViewById(R.id.liv_lullaby_list);
    }

    /**
     * position is a child index of the list, not an adapter position, so it matches the row only
     * while the first visible position is 0.
     */
    private static String cell(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Select-cell texts of the first three shown rows, joined by commas. A row outside the play
     * order gives an empty part, for example ",1,2".
     */
    private static String orderCells(ListView list) {
        return cell(list, 0, R.id.txv_lullaby_select) + "," + cell(list, 1, R.id.txv_lullaby_select) + ","
                + cell(list, 2, R.id.txv_lullaby_select);
    }

    private static void tap(ListView list, int... positions) {
        for (int position : positions) {
            // The adapter position is turned into a child index before the click. The looper is
            // idled after each tap, so the next tap sees the updated rows.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
            idle();
        }
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void ok(DialogFragment dialog) {
        // OK is the custom dialog's bottom-right button.
        dialog.getDialog().findViewById(R.id.custom_dialog_bottom_right_btn).performClick();
        idle();
    }

    /** Clicks the button with the given label on the newest ActionSheet with the given tag (null for none). */
    private static void press(MainActivity activity, String sheetTag, int label) {
        idle();
        Fragment sheet = null;
        // The loop keeps the last match, which is the newest sheet. Objects.equals lets a null tag
        // match a sheet shown without a tag. If no sheet or button matches, the call below fails
        // with a NullPointerException, which fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActionSheet && Objects.equals(sheetTag, fragment.getTag())) {
                sheet = fragment;
            }
        }
        find(sheet.getView(), activity.getString(label)).performClick();
        idle();
    }

    /**
     * Depth-first search for the first Button whose text equals the label; it returns null when
     * none matches.
     */
    private static View find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a row's menu with the button the list shows on recorded and imported rows. */
    private static void rowMenu(MainActivity activity, int position, int label) {
        list(activity).getChildAt(position).findViewById(R.id.btn_delete).performClick();
        // The row's ActionSheet is tagged with the row position as a string.
        press(activity, String.valueOf(position), label);
    }

    private static ListView openInsert(MainActivity activity) {
        click(activity, R.id.lay_lullaby_recorder);
        press(activity, null, R.string.str_insert);
        // Returns the file list inside the newest dialog, the one the insert button opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.liv_custom_dialog_list_checkbox_layout_list);
    }

    /**
     * Confirms the insert dialog and waits for the copy, which runs on a worker thread: the list
     * the adapter shows changes only on the main thread, once its looper runs.
     */
    private static void confirmInsert(ListView files, ListView list) throws InterruptedException {
        int shown = list.getAdapter().getCount();
        files.getRootView().findViewById(R.id.btn_custom_dialog_list_checkbox_layout_confirm).performClick();
        // The copy runs on a worker thread. After half a second without idling, the adapter still
        // shows the old count, which proves its data changes only on the main thread.
        Thread.sleep(500);
        assertEquals(shown, list.getAdapter().getCount());
        awaitGone(ShadowDialog.getLatestDialog());
    }

    /** Lets the main looper run until the progress dialog that a worker thread ends is gone. */
    private static void awaitGone(Dialog progress) throws InterruptedException {
        // The loop polls for up to 250 × 20 ms, that is 5 seconds, idling each time so that the
        // work the worker thread posted can close the dialog.
        for (int i = 0; i < 250 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(progress.isShowing());
    }

    /** Touches the row's handle where it is on screen and moves it onto the target row. */
    private static void drag(DragSortListView list, int from, int to) {
        View handle = list.getChildAt(from).findViewById(R.id.imv_sorting_handel);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        // The handle's screen position minus the list's gives list-local coordinates, here the
        // handle's center, which is where startDrag expects the touch.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // dy is the distance between the two rows' tops. With the finger moved by dy, the dragged
        // row's center falls in the layout slot of row `to`, so the drop goes there; for 0 to 2
        // that is two row steps.
        float dy = list.getChildAt(to).getTop() - list.getChildAt(from).getTop();
        long t = SystemClock.uptimeMillis();
        // DOWN, a MOVE halfway and UP share one down time and are spaced 50 ms apart. The list
        // takes the whole gesture once the DOWN lands on the handle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private static void assertPlaying(int rawId) {
        assertTrue(SimpleMediaPlayer.player.isPlaying());
        assertEquals(rawId, shadowOf(SimpleMediaPlayer.player).getSourceResId());
    }

    private List<? extends Map<String, String>> rows(int request) {
        // Reads pass null as the entry.
        return DatabaseManager.getSingleton(app).requestDataBase(request, null);
    }

    private List<String> paths(int request) {
        List<String> paths = new ArrayList<>();
        // FilePath of each row, in the order the request returns them.
        rows(request).forEach(row -> paths.add(row.get("FilePath")));
        return paths;
    }

    private ItemEntryLullaby insertRow(String file, String name, String listOrder) {
        ItemEntryLullaby entry = new ItemEntryLullaby();
        String[][] values = {{"AudioName", name}, {"FilePath", file}, {"ProvideType", "\u25cfREC"},
                {"SelectStatus", "F"}, {"ListOrder", listOrder}, {"SelectOrder", "0"}};
        for (String[] value : values) {
            entry.setValue(value[0], value[1]);
        }
        // The entry is inserted with request 301, the one addRecorded's comment ties to a saved
        // recording.
        DatabaseManager.getSingleton(app).requestDataBase(301, entry);
        return entry;
    }

    /** A recording saved as LullabyRecordActivity saves one: file, row 301 and the entry broadcast. */
    private void addRecorded(MainActivity activity, String file, String name) throws Exception {
        // The file's content is its own name, so copies of it can later be checked by reading
        // them.
        write(new File(MainActivity.RECORD_PATH, file), file);
        ParcelableObject<ItemEntryLullaby> data = new ParcelableObject<>(insertRow(file, name, "0"));
        // The entry travels in a ParcelableObject, as the recorder sends it, and the activity adds
        // the row when it receives the broadcast.
        activity.sendBroadcast(new Intent("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_AUDIO_ENTRY").putExtra("ADD_AUDIO_ENTRY", data));
        idle();
    }

    /** Puts files in the Music folder. */
    private void music(String... names) throws Exception {
        for (String name : names) {
            // Each file's content is its own name.
            write(new File(MainActivity.COPY_FILE_PATH, name), name);
        }
    }

    private static void write(File file, String content) throws Exception {
        // Files.write creates the file or truncates it, and needs its folder to exist.
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private static String read(File file) throws Exception {
        // The content is decoded as UTF-8, the same encoding write uses.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
