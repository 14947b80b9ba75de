/*
 * Robolectric tests of the piano page, reached as page 5 of MainActivity's pager. They cover
 * playing the key row, animal jumps, the song and instrument pickers, auto-play, repeat, and how a
 * finger on the row blocks pager swipes. Sound is checked through MidiDriver's list of written
 * messages, read back by MIDI status byte: 0x90 is note-on, 0x80 note-off, 0xB0 control change and
 * 0xC0 program change. Setup resets PianoTonePlayer's static fields and the list, opens the page
 * without scrolling, then pauses the Choreographer. After that, animations and timed notes move
 * only as pass() steps the main looper in 10 ms slices. Touches are synthetic MotionEvents aimed
 * at key centres.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.fenbelix.dontcrymybaby.custom.PianoKeyRow;
import kr.fenbelix.dontcrymybaby.utility.PianoTonePlayer;

/** The piano page (MainSixthFragment, PianoKeyRow, PianoTonePlayer) from MainActivity. */
public class PianoPageTest extends AppTestBase {
    // Twinkle Twinkle (song 0) as MIDI notes.
    private static final int[] TWINKLE = {60, 60, 67, 67, 69, 69, 67, 65, 65, 64, 64, 62, 62, 60,
            67, 67, 65, 65, 64, 64, 62, 67, 67, 65, 65, 64, 64, 62,
            60, 60, 67, 67, 69, 69, 67, 65, 65, 64, 64, 62, 62, 60};

    /**
     * These fields are set fresh before each test by openPianoPage.
     */
    private MainActivity activity;
    private ViewPager pager;
    private PianoKeyRow row;

    @Before
    public void openPianoPage() throws Exception {
        // Both keep static state within one sandbox: start each test as a fresh process would.
        setStatic(PianoTonePlayer.class, "midiDriver", null);
        setStatic(PianoTonePlayer.class, "midiReady", false);
        // Clearing the list makes every message check count only what this test writes.
        MidiDriver.getInstance().getWritten().clear();
        activity = startMain().get();
        pager = activity.findViewById(R.id.main_pager);
        // Without the scroll animation, which never runs to its end here (nothing draws).
        pager.setCurrentItem(5, false);
        idle();
        row = activity.findViewById(R.id.piano_key_row);
        // The row must already be laid out so that keyX returns real centres. Child 7 must exist,
        // which means the row has at least eight keys.
        assertTrue(row.getWidth() > 0 && row.getChildAt(7).getWidth() > 0);
        // Animation frames then run only as the clock is advanced (not all at once on idle).
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void glideOverKeysPlaysEachKeyOnceThenNoteOffAndMakesItsAnimalJump() {
        ImageView cat = animal(R.id.piano_animal_front, 0);
        // A small move inside key 0 must not sound it again, and the move onto key 1 sounds key 1.
        // Together the two moves check that each key plays once per glide.
        touch(row, MotionEvent.ACTION_DOWN, keyX(0));
        touch(row, MotionEvent.ACTION_MOVE, keyX(0) + 1);
        touch(row, MotionEvent.ACTION_MOVE, keyX(1));
        // The front-row cat for key 0 switches to its jump drawable at once. After 100 ms of
        // frames it has risen, which shows as a negative translation.
        assertEquals(R.drawable.piano_animal_cat_jump, shadowOf(cat.getDrawable()).getCreatedFromResId());
        pass(100);
        assertTrue(cat.getTranslationY() < 0);
        touch(row, MotionEvent.ACTION_UP, keyX(1));
        // Once the driver runs, a key sounds at once.
        touch(row, MotionEvent.ACTION_DOWN, keyX(7));
        touch(row, MotionEvent.ACTION_UP, keyX(7));
        // Keys 0, 1 and 7 give notes 60, 62 and 72. Lifting a finger sends no note-off, so the off
        // messages come later on a timer.
        assertEquals(List.of(60, 62, 72), messages(0x90));
        assertEquals(List.of(), messages(0x80));
        pass(2000);
        // Within two seconds every note is switched off in the order it was played, and the cat
        // has landed and is standing again.
        assertEquals(List.of(60, 62, 72), messages(0x80));
        assertEquals(0f, cat.getTranslationY(), 0.01f);
        assertEquals(R.drawable.piano_animal_cat_stand, shadowOf(cat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void prevNextAndPickerChangeTheSongTitle() {
        TextView title = activity.findViewById(R.id.piano_song_title);
        // Song 0 is the default. Two prev presses from song 1 reach a different song than song 0,
        // so prev does not stop at the first song.
        assertEquals(activity.getString(R.string.str_piano_song_little_star), title.getText().toString());
        activity.findViewById(R.id.btn_piano_next).performClick();
        assertEquals(activity.getString(R.string.str_piano_song_happy_birthday), title.getText().toString());
        activity.findViewById(R.id.btn_piano_prev).performClick();
        activity.findViewById(R.id.btn_piano_prev).performClick();
        assertEquals(activity.getString(R.string.str_piano_song_itsy_bitsy), title.getText().toString());

        activity.findViewById(R.id.lay_piano_song_chip).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list position 4 picks the fifth song, and the picker closes once the looper
        // idles.
        picker.getListView().performItemClick(null, 4, 4);
        idle();
        assertFalse(picker.isShowing());
        assertEquals(activity.getString(R.string.str_piano_song_london_bridge), title.getText().toString());
    }

    @Test
    public void instrumentPickerSendsProgramChangeBeforeTheNextNote() {
        pickInstrument(R.string.str_instrument_icon_violin);
        assertEquals(R.drawable.instrument_icon_08_big_size,
                shadowOf(((ImageView) activity.findViewById(R.id.imv_piano_instrument)).getDrawable()).getCreatedFromResId());
        // Key 4 gives note 67. The three messages before its note-on are written when the
        // instrument changes: all notes off (control 123), reset all controllers (control 121),
        // then program change 40.
        touch(row, MotionEvent.ACTION_DOWN, keyX(4));
        touch(row, MotionEvent.ACTION_UP, keyX(4));
        pass(100);
        List<byte[]> written = MidiDriver.getInstance().getWritten();
        int on = written.size() - 1;
        assertEquals(List.of(0x90, 67), bytes(written.get(on)).subList(0, 2));
        assertEquals(List.of(0xB0, 123, 0), bytes(written.get(on - 3)));
        assertEquals(List.of(0xB0, 121, 0), bytes(written.get(on - 2)));
        assertEquals(List.of(0xC0, 40), bytes(written.get(on - 1)));

        // The xylophone (program 13) rings twice as long before its note-off.
        pickInstrument(R.string.str_instrument_icon_xylophone);
        touch(row, MotionEvent.ACTION_DOWN, keyX(0));
        touch(row, MotionEvent.ACTION_UP, keyX(0));
        // The program change is second to last because the note-on for key 0 follows it.
        assertEquals(List.of(0xC0, 13), bytes(written.get(written.size() - 2)));
        pass(2_000);
        // No note-off arrives within 2 s, though piano notes end within that time in the first
        // test. By 3.5 s it has arrived.
        assertFalse(messages(0x80).contains(60));
        pass(1_500);
        assertTrue(messages(0x80).contains(60));
    }

    @Test
    public void nextWhilePlayingRestartsWithTheNewSongAndItsShiftedNotes() {
        activity.findViewById(R.id.lay_piano_play).performClick();
        pass(1_000);
        // After one second of the first song, only messages written after next remain. The list
        // must therefore open with the new song's first note, which shows that playback restarted.
        MidiDriver.getInstance().getWritten().clear();
        activity.findViewById(R.id.btn_piano_next).performClick();
        pass(13_000);
        assertEquals(List.of(60, 60, 62, 60, 65, 64, 60, 60, 62, 60, 67, 65, 60, 60, 72, 69, 65, 64, 62,
                70, 70, 69, 65, 67, 65), messages(0x90));
    }

    @Test
    public void playAutoPlaysTheSongBlocksTheKeysAndStopsAtItsEndOrOnStop() {
        View play = activity.findViewById(R.id.lay_piano_play);
        ImageView icon = activity.findViewById(R.id.imv_piano_play);
        play.performClick();
        // While playing, the play button's description shows the stop label.
        assertEquals(activity.getString(R.string.str_piano_stop), icon.getContentDescription());
        // A finger on the keys plays nothing while the song plays.
        touch(row, MotionEvent.ACTION_DOWN, keyX(7));
        touch(row, MotionEvent.ACTION_UP, keyX(7));
        pass(25_000);
        // The exact Twinkle list, with no note 72, proves the key touches above sounded nothing.
        assertEquals(toList(TWINKLE), messages(0x90));
        assertEquals(activity.getString(R.string.str_piano_play), icon.getContentDescription());

        play.performClick();
        pass(1_000);
        MidiDriver.getInstance().getWritten().clear();
        play.performClick();
        // Stopping writes all notes off (control 123) before anything else, and no note-on follows
        // in the next 25 s.
        assertEquals(List.of(0xB0, 123, 0), bytes(MidiDriver.getInstance().getWritten().get(0)));
        pass(25_000);
        assertEquals(List.of(), messages(0x90));
    }

    @Test
    public void repeatReplaysTheSongAfterItEnds() {
        activity.findViewById(R.id.lay_piano_repeat).performClick();
        assertTrue(activity.findViewById(R.id.imv_piano_repeat).isSelected());
        activity.findViewById(R.id.lay_piano_play).performClick();
        pass(21_000);
        // 21 s plays all 42 notes once. By 22.4 s the first note of the next round has played and
        // the stop label still shows.
        assertEquals(TWINKLE.length, messages(0x90).size());
        pass(1_400);
        assertEquals(TWINKLE.length + 1, messages(0x90).size());
        assertEquals(activity.getString(R.string.str_piano_stop),
                activity.findViewById(R.id.imv_piano_play).getContentDescription());
    }

    @Test
    public void repeatTurnedOffInThePauseAfterTheSongEndsThePlay() {
        activity.findViewById(R.id.lay_piano_repeat).performClick();
        activity.findViewById(R.id.lay_piano_play).performClick();
        pass(21_000);
        // Turning repeat off in the gap after the last note ends the play: no note follows, the
        // play label returns and the keys respond again.
        activity.findViewById(R.id.lay_piano_repeat).performClick();
        pass(2_000);
        assertEquals(TWINKLE.length, messages(0x90).size());
        assertEquals(activity.getString(R.string.str_piano_play),
                activity.findViewById(R.id.imv_piano_play).getContentDescription());
        touch(row, MotionEvent.ACTION_DOWN, keyX(7));
        // Key 7's note 72 is the first note-on after the song's notes.
        assertEquals(72, (int) messages(0x90).get(TWINKLE.length));
    }

    @Test
    public void fingerOnTheKeyRowKeepsThePagerFromSwiping() {
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        // The swipe runs from near the row's left edge to 90% of the pager width at the row's
        // vertical centre. The pager stays on page 5 and the keys sound instead.
        swipe(decor, at[0] + 10, pager.getWidth() * 0.9f, y);
        assertEquals(5, pager.getCurrentItem());
        assertFalse(messages(0x90).isEmpty());

        // A finger lifted after the song started (keys blocked) still frees the pager.
        touch(row, MotionEvent.ACTION_DOWN, keyX(0));
        activity.findViewById(R.id.lay_piano_play).performClick();
        touch(row, MotionEvent.ACTION_UP, keyX(0));
        // The same swipe above the key row turns the page.
        swipe(decor, at[0] + 10, pager.getWidth() * 0.9f, at[1] - 40);
        // Dragging rightward moves the pager from page 5 back to page 4.
        assertEquals(4, pager.getCurrentItem());
    }

    /**
     * Clicks the parent of the text view showing the instrument's name. If no view shows that
     * name, find returns null and the cast call throws NullPointerException.
     */
    private void pickInstrument(int name) {
        activity.findViewById(R.id.lay_piano_instrument).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((View) find(picker.getWindow().getDecorView(), activity.getString(name)).getParent()).performClick();
        assertFalse(picker.isShowing());
    }

    /**
     * One gesture shares a single down time: ten moves 10 ms apart cover the distance in equal
     * steps, then the finger lifts and 1 s lets the pager settle.
     */
    private void swipe(View target, float fromX, float toX, float y) {
        long down = SystemClock.uptimeMillis();
        dispatch(target, down, MotionEvent.ACTION_DOWN, fromX, y);
        for (int i = 1; i <= 10; i++) {
            pass(10);
            dispatch(target, down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y);
        }
        dispatch(target, down, MotionEvent.ACTION_UP, toX, y);
        pass(1_000);
    }

    /** Lets time pass in small steps, as one long idle runs only the tasks due at its start. */
    private static void pass(int ms) {
        // Time is rounded up to whole 10 ms steps: pass(25) runs steps at t = 0, 10 and 20, which
        // is 30 ms.
        for (int t = 0; t < ms; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    private static void dispatch(View target, long down, int action, float x, float y) {
        // Coordinates are in the target's own space, and the event is recycled once it has been
        // dispatched.
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private void touch(View target, int action, float x) {
        // Each call takes a new down time and the target's vertical centre, so a move after a down
        // does not share the down's time.
        dispatch(target, SystemClock.uptimeMillis(), action, x, target.getHeight() / 2f);
    }

    private float keyX(int key) {
        View k = row.getChildAt(key);
        // The centre comes from the key's layout bounds in row coordinates, which matches how
        // touch() sends events to the row itself.
        return (k.getLeft() + k.getRight()) / 2f;
    }

    private ImageView animal(int rowId, int index) {
        // Each animal row holds one frame per key, and the animal ImageView is the frame's first
        // child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(rowId)).getChildAt(index);
        return (ImageView) frame.getChildAt(0);
    }

    /** The note numbers of the written messages with this status byte, in order. */
    private static List<Integer> messages(int status) {
        List<Integer> notes = new ArrayList<>();
        for (byte[] m : MidiDriver.getInstance().getWritten()) {
            // Bytes are signed, so both are masked: status byte 0x90 reads as -112, and -112 &
            // 0xFF gives 144 (0x90).
            if ((m[0] & 0xFF) == status) notes.add(m[1] & 0xFF);
        }
        return notes;
    }

    private static List<Integer> bytes(byte[] m) {
        List<Integer> list = new ArrayList<>();
        for (byte b : m) list.add(b & 0xFF);
        return list;
    }

    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) list.add(v);
        return list;
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first match in child order. contentEquals compares
        // characters, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
