/*
 * App-wide helpers: one shared partial CPU wake lock, one reused Toast, RECORD_AUDIO permission
 * checks, dp-to-pixel conversion and fixed option tables for the timer and lullaby menus. The
 * permission checks take their context from AndroidApplication rather than from a parameter.
 */
package kr.fenbelix.dontcrymybaby.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.AndroidApplication;
import kr.fenbelix.dontcrymybaby.R;

public class Utility {
	private static final String TAG = "Utility";

	private static Toast mToast;

    /**
     * At most one wake lock exists at a time, and it stays held until releaseCpuLock.
     */
    private static PowerManager.WakeLock sCpuWakeLock;

	public static void acquireCpuWakeLock(Context context) {
		// Acquiring again while the lock is held does nothing, so one release frees it however
		// many acquires came before.
		if (sCpuWakeLock != null) {
			return;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		sCpuWakeLock.acquire();
	}

	public static void releaseCpuLock() {
		if (sCpuWakeLock != null) {
			sCpuWakeLock.release();
			sCpuWakeLock = null;
		}
	}

	/**
	 * On API 22 and lower, this always returns true because permissions are granted at install.
	 * Above that, it checks only RECORD_AUDIO.
	 */
	public static boolean checkAllPermissionGranted() {
		String[] permissionList = {Manifest.permission.RECORD_AUDIO};

		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
				(ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), permissionList[0]) == PackageManager.PERMISSION_GRANTED);
	}

	public static void showToast(Context context, String text, int duration) {
		// Reusing one Toast replaces its text instead of queueing another. The context and
		// duration count only when the Toast is first made.
		if (mToast != null) {
			mToast.setText(text);
		} else {
			mToast = Toast.makeText(context, text, duration );
		}

		mToast.show();
	}

    public static int dpToPx(Context context, float dp)
    {
        // The float result is truncated, so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


	public static boolean checkPermissionGranted(String permissionString) {
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
				(ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), permissionString) == PackageManager.PERMISSION_GRANTED);
	}


	/**
	 * Uses the same rule as checkAllPermissionGranted. The list is empty when nothing is denied,
	 * or otherwise holds only RECORD_AUDIO.
	 */
	public static ArrayList<String> getDeniedPermissionList() {
		ArrayList<String> denyList = new ArrayList<String>();
		String[] permissionList = {Manifest.permission.RECORD_AUDIO};

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
			(ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), permissionList[0]) != PackageManager.PERMISSION_GRANTED)) {
			denyList.add(permissionList[0]);
		}

		return denyList;
	}

    public static String[][] getTimeSelectDate() {
        // 타이머분 (분, 화면에 적용될 텍스트)
        String[][] parsedArray =
                {{"10", "10 min."}, {"20", "20 min."}, {"30", "30 min."}, {"40", "40 min."}, {"50", "50 min."},
                        {"60", "1 hour"}, {"180", "3 hours"}, {"360", "6 hours"}, {"720", "12 hours"}};
        return parsedArray;
    }

	public static String[][] getSettingLullabyMenu() {
		// The first element is the id string "0" to "2". Labels are read from resources on every
		// call, so they follow the current locale.
		String[][] menuList = {
				{"0", AndroidApplication.getContext().getString(R.string.str_rename)}
				,{"1", AndroidApplication.getContext().getString(R.string.str_export)}
				,{"2", AndroidApplication.getContext().getString(R.string.str_delete)}
		};
		return menuList;
	}

	public static String[][] getAddLullabyMenu() {
		// The same layout as the settings menu, with ids "0" and "1" for insert and record.
		String[][] menuList = {
				{"0", AndroidApplication.getContext().getString(R.string.str_insert)},
				{"1", AndroidApplication.getContext().getString(R.string.str_record)},
		};
		return menuList;
	}
}
