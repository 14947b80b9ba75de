package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.custom.SimpleMediaPlayer;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.EffectSoundItemEntry;
import kr.fenbelix.dontcrymybaby.entry.LullabyItemEntry;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/**
 * The host's part for the tests: a fresh process state for each test (the app keeps its
 * singletons in static fields), media info for Robolectric's players, the app started from its
 * launcher activity, and started-service intents handed to MediaPlayerService. The app keeps
 * its recordings and thumbnails under Environment.getDataDirectory(): each test gets a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.ShadowDataDirectory.class)
public abstract class AppTestBase {
    protected Application app;
    protected ServiceController<MediaPlayerService> service;

    @Before
    public void resetProcess() throws Exception {
        setStatic(DatabaseManager.class, "instance", null);
        setStatic(LullabyItemEntry.class, "instance", null);
        setStatic(EffectSoundItemEntry.class, "instance", null);
        setStatic(Utility.class, "mToast", null);
        setStatic(Utility.class, "sCpuWakeLock", null);
        MediaPlayerService.IS_SERVICE_RUNNING = false;
        MediaPlayerService.mPlayIndex = 0;
        MediaPlayerService.mPlayListEntry = new ArrayList<>();
        MediaPlayerService.mEffectSoundMediaPlayerGroup = new ArrayList<>();
        SimpleMediaPlayer.player = null;
        ShadowDeviceRecorder.recording = null;
        ShadowDataDirectory.data = RuntimeEnvironment.getTempDirectory().create("data").toFile();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        app = RuntimeEnvironment.getApplication();
    }

    /** Environment as Robolectric shadows it, with the data directory in a temporary folder. */
    @Implements(Environment.class)
    public static class ShadowDataDirectory extends ShadowEnvironment {
        static File data;

        @Implementation
        protected static File getDataDirectory() {
            return data;
        }
    }

    /**
     * MediaRecorder as a device has it (Robolectric's takes every call): prepare fails when the
     * output folder is missing, stop fails unless recording, and also while no audio has come in
     * (the tests write the output file a recorder would write). It holds the microphone from start
     * until stop or release.
     */
    @Implements(MediaRecorder.class)
    public static class ShadowDeviceRecorder extends ShadowMediaRecorder {
        static ShadowDeviceRecorder recording;

        @Implementation
        protected void prepare() {
            if (!new File(getOutputPath()).getParentFile().isDirectory()) {
                ShadowDeviceRecorder.<RuntimeException>raise(new FileNotFoundException(getOutputPath()));
            }
            super.prepare();
        }

        /** Throws the IOException a device's prepare throws, which the shadow method cannot declare. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void raise(Throwable failure) throws T {
            throw (T) failure;
        }

        @Implementation
        protected void start() {
            super.start();
            recording = this;
        }

        @Implementation
        protected void stop() {
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException();
            }
            if (!new File(getOutputPath()).exists()) {
                throw new RuntimeException("stop failed.");
            }
            super.stop();
            recording = null;
        }

        @Implementation
        protected void release() {
            super.release();
            if (recording == this) {
                recording = null;
            }
        }

        protected static boolean microphoneHeld() {
            return recording != null;
        }
    }

    /**
     * On a recorder screen, two takes that record nothing: one with the record folder gone (the
     * recorder cannot prepare, so stop has nothing to stop), then one stopped at once, before any
     * audio came in. Neither leaves the microphone held.
     */
    protected static void recordNothing(View record) {
        File folder = new File(MainActivity.RECORD_PATH);
        assertTrue(folder.delete());
        record.performClick();
        record.performClick();
        assertTrue(folder.mkdirs());
        record.performClick();
        record.performClick();
        assertFalse(ShadowDeviceRecorder.microphoneHeld());
    }

    /** The recorder screen's time no longer moves once its timer thread has ended. */
    protected static void assertRecordingTimeStopped(Activity recorder) throws InterruptedException {
        Thread.sleep(1500);
        idle();
        String time = text(recorder, R.id.txv_recording_time_text);
        Thread.sleep(1500);
        idle();
        assertEquals(time, text(recorder, R.id.txv_recording_time_text));
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher activity as the system would and lets the main looper run. */
    protected ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog shown under that tag, once the main looper has run. */
    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Hands every intent the app started for MediaPlayerService to one running service. */
    protected MediaPlayerService deliverServiceIntents() {
        idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(MediaPlayerService.class).create();
            }
            service.get().onStartCommand(intent, 0, 1);
            idle();
        }
        return service == null ? null : service.get();
    }
}
