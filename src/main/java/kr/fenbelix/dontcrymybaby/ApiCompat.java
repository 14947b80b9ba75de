/*
 * Collects thin static wrappers around platform calls that exist only on newer API levels, so each
 * caller can keep the call behind its own SDK_INT check. Every method passes its arguments on
 * unchanged and returns what the platform returns. MainActivity reaches the flagged
 * registerReceiver only from API 33 and startForegroundService only from API 26.
 */
package kr.fenbelix.dontcrymybaby;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import kr.fenbelix.dontcrymybaby.crop.CropImageActivity;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;

public final class ApiCompat {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static ComponentName startForegroundService(FragmentActivity fragmentActivity, Intent service) {
        return fragmentActivity.startForegroundService(service);
    }

    public static ComponentName startForegroundService(MainActivity mainActivity, Intent service) {
        return mainActivity.startForegroundService(service);
    }

    /**
     * The overload that takes flags exists only from API 33. MainActivity passes
     * Context.RECEIVER_NOT_EXPORTED here.
     */
    public static Intent registerReceiver(MainActivity mainActivity, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return mainActivity.registerReceiver(receiver, filter, flags);
    }

    public static Intent registerReceiver(MediaPlayerService mediaPlayerService, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return mediaPlayerService.registerReceiver(receiver, filter, flags);
    }

    /**
     * Reads the image metadata from the stream. A read failure comes back to the caller as
     * IOException.
     */
    public static ExifInterface createExifInterface(InputStream in) throws IOException {
        return new ExifInterface(in);
    }

    public static Object getSystemService(MediaPlayerService mediaPlayerService, Class serviceClass) {
        return mediaPlayerService.getSystemService(serviceClass);
    }

    public static void requestPermissions(CropImageActivity cropImageActivity, String[] permissions, int requestCode) {
        cropImageActivity.requestPermissions(permissions, requestCode);
    }
}
