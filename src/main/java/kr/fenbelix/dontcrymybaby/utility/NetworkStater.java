/*
 * Answers connectivity, Wi-Fi, airplane-mode, SIM and roaming questions through one process-wide
 * instance that keeps the Context from its first getInstance call. The same instance is also a
 * PhoneStateListener. After listenRoamingState registers it, each service-state change reporting
 * service or emergency-only stores the roaming flag in private SharedPreferences, which
 * isRoamingOn reads back. Until such a callback has run, isRoamingOn returns false, while
 * isRoaming asks the TelephonyManager directly.
 */
package kr.fenbelix.dontcrymybaby.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkStater extends PhoneStateListener {
	private static final String TAG = "NetworkStater";

	public static final int NETWORK_TYPE_MOBILE = 0;
	public static final int NETWORK_TYPE_WIFI = 1;

	private static final String PHONE_STATER_PREFS = "PHONE_STATER_PREFS";
	private static final String KEY_ROAMING_ON = "KEY_ROAMING_ON";

	private static NetworkStater instance;
	private Context context;

	/**
	 * Creates the instance on first use; later calls ignore their context argument.
	 */
	public static NetworkStater getInstance(Context context) {

		if (instance == null) {
			instance = new NetworkStater(context);
		}
		return instance;
	}

	private NetworkStater(Context context) {

		this.context = context;
	}

	/**
	 * True only when the active network is Wi-Fi or mobile and connected. Other network types, no
	 * active network or any exception give false.
	 */
	public boolean isNetworkConnected() {

		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null) {

				int type = info.getType();
				if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {

					return info.isConnected();
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception during isWifiConnected(). - " + e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Limited to the mobile type, so it is false while Wi-Fi is the active network.
	 */
	public boolean isMobileConnected() {

		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null) {

				if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return info.isConnected();
				} else {
					return false;
				}
			} else {

				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception during isMobileEnabled(). - " + e.getLocalizedMessage());
		}
		return false;
	}

	public boolean isWifiConnected() {

		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (info != null) {

				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return info.isConnected();
				} else {
					return false;
				}
			} else {

				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception during isMobileEnabled(). - " + e.getLocalizedMessage());
		}
		return false;
	}

	/**
	 * Reports whether the Wi-Fi radio is on, not whether a network is joined.
	 */
	public boolean isWifiEnabled() {

		try {
			WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			return manager.isWifiEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isAirplaneModeOn() {

		try {
			// A missing setting counts as off through the default 0.
			return (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isRoamingOn() {

		try {
			SharedPreferences prefs = context.getSharedPreferences(PHONE_STATER_PREFS, Context.MODE_PRIVATE);
			return prefs.getBoolean(KEY_ROAMING_ON, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Live query with no try block, so a failure here reaches the caller, unlike the other checks.
	 */
	public boolean isRoaming() {

		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.isNetworkRoaming();
	}

	public void listenRoamingState() {

		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Registers this singleton for service-state callbacks, which drive onServiceStateChanged
		// and so the stored roaming flag.
		manager.listen(this, PhoneStateListener.LISTEN_SERVICE_STATE);
	}

	public int getSimState() {

		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getSimState();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return TelephonyManager.SIM_STATE_UNKNOWN;
	}

	private void setRoamingOn(boolean on) {

		try {
			SharedPreferences prefs = context.getSharedPreferences(PHONE_STATER_PREFS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			editor.putBoolean(KEY_ROAMING_ON, on);
			// commit writes synchronously, so a following isRoamingOn call sees the new value.
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceStateChanged(ServiceState serviceState) {

		super.onServiceStateChanged(serviceState);

		try {
			int state = serviceState.getState();
			
			// Other states, such as out of service or power off, leave the stored flag unchanged;
			// the flag is written only when it differs from the stored one.
			if (state == ServiceState.STATE_IN_SERVICE || state == ServiceState.STATE_EMERGENCY_ONLY) {
				boolean roaming = serviceState.getRoaming();
				if (roaming != isRoamingOn()) {
					setRoamingOn(roaming);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
