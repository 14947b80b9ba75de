/*
 * Records microphone audio in a popup screen and stores it as a new effect sound. Tapping record
 * goes through onClick, which checks the microphone permission and calls recordSystemStatus; if
 * the permission is missing it asks for it, and once granted the handler starts recording after
 * 100 ms without another tap. The first call records into a fixed temp file under
 * MainActivity.RECORD_PATH and starts a one-second timer thread. The second call stops recording,
 * renames the file, inserts a database row and broadcasts the new entry with
 * ACTION_EFFECT_AUDIO_ENTRY. mediaStatus is shared between the UI thread and the timer thread, and
 * that thread exits once the status leaves recording.
 */
package kr.fenbelix.dontcrymybaby;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEffectSound;
import kr.fenbelix.dontcrymybaby.utility.ParcelableObject;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

public class EffectRecordActivity extends Activity implements View.OnClickListener {
    /**
     * The two states that recordSystemStatus switches between on each call.
     */
    private final int MEDIA_STATUS_RECORD_STOP = 0;
    private final int MEDIA_STATUS_RECORDING = 1;

    /**
     * Request code matched in onRequestPermissionsResult; it shares the value 0 with the handler
     * message code without conflict, since they are separate channels.
     */
    private final int PERMISSION_ALL_CHECK = 0;
    private final int MSG_WHAT_RECORDING_TIMER = 0;

    private Context mContext;

    private MediaRecorder mRecorder;

    LinearLayout mLayRecord;
    private Button mBtnRecord;
    private TextView mTxvRecordStatus;
    private TextView mTxvRecordTime;

    LinearLayout mLaySaveFile;
    private DatabaseManager mDb;
    private Button mBtnSave;
    private View mViewBtnDivider;
    private Button mBtnClose;

    /**
     * Also read by the timer thread, which ends its loop once this is no longer
     * MEDIA_STATUS_RECORDING.
     */
    private int mediaStatus = MEDIA_STATUS_RECORD_STOP;
    /**
     * Seconds since recording began; only the UI thread changes it, and it is shown as mm:ss.
     */
    private int recordingTime = 0;
    private TextView mTxvPopupTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lullaby_record_layout);

        mContext = this;
        // Blurs whatever lies behind this window, giving it a dialog look.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        mLayRecord =  findViewById(R.id.lay_audio_record);
        mBtnRecord = findViewById(R.id.btn_audio_record);
        mBtnRecord.setOnClickListener(this);
        mTxvRecordStatus = findViewById(R.id.txv_recording_text);
        mTxvRecordTime = findViewById(R.id.txv_recording_time_text);
        mTxvRecordStatus.setTextColor(getResources().getColor(R.color.color_gray_light));

        mLaySaveFile = findViewById(R.id.lay_audio_file_save);
        mDb = DatabaseManager.getSingleton(this);

        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);

        // The save button and its divider stay hidden because stopping a recording saves it at
        // once; only record and close are shown.
        mBtnSave.setVisibility(View.GONE);
        mViewBtnDivider = findViewById(R.id.view_btn_divider);
        mViewBtnDivider.setVisibility(View.GONE);
        mBtnClose = findViewById(R.id.btn_cancel);
        mBtnClose.setOnClickListener(this);
    }

    /**
     * Toggles between stopped and recording. From stopped, it starts a new recorder and a
     * one-second timer thread. From recording, it stops, saves and finishes the activity, unless
     * nothing was recorded.
     */
    private void recordSystemStatus() {
        switch (mediaStatus) {
            case MEDIA_STATUS_RECORD_STOP:
                mediaStatus = MEDIA_STATUS_RECORDING;
                mBtnRecord.setBackgroundResource(R.drawable.button_record_stop);
                // Any recorder left over is stopped and released first, so the new one does not
                // compete for the microphone.
                if (mRecorder != null) {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                }

                try {
                    mRecorder = new MediaRecorder();
                    // MediaRecorder needs this order (source, format, encoder, output file,
                    // prepare, start); calling the steps out of order throws
                    // IllegalStateException.
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    // Each recording writes to the same temp path and overwrites the last one,
                    // until saveRecordFile renames it.
                    mRecorder.setOutputFile(MainActivity.RECORD_PATH + "/temp.mp3");
                    mTxvRecordStatus.setTextColor(getResources().getColor(R.color.color_red));

                    mRecorder.prepare();
                    mRecorder.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("SampleAudioRecorder", "Exception : " + ex);
                    // A recorder that did not start is let go, so stop and close find none.
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
                // The counter starts from 0, so the first tick shows 00:01.
                resetRecordingTime();
                // Each loop sleeps one second, posts the increment and redraw to the UI thread,
                // then checks the status; since the check comes after the post, the tick for the
                // second in which recording stopped still appears.
                new Thread(new Runnable() {
                    public void run() {
                        while (true) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    addRecordingTime();
                                    mTxvRecordTime.setText(changeNumToTime(recordingTime));
                                }
                            });
                            if (mediaStatus != MEDIA_STATUS_RECORDING) { //변경 여부 : mediaStatus
                                break;
                            }
                        }
                    }
                }).start();
                break;
            case MEDIA_STATUS_RECORDING:
                // Set before any return below, so the timer thread ends even when nothing is
                // saved.
                mediaStatus = MEDIA_STATUS_RECORD_STOP;
                // No recorder means prepare or start failed, so there is nothing to stop or save.
                if (mRecorder == null)
                    return;

                try {
                    mRecorder.stop();
                } catch (RuntimeException ex) {
                    // Stopped before any audio came in: the file holds no recording, so it is
                    // deleted and, as with no recorder, nothing is saved.
                    new File(MainActivity.RECORD_PATH + "/temp.mp3").delete();
                    mRecorder.release();
                    mRecorder = null;
                    return;
                }
                // Released before saving, so the recorder no longer holds the temp file when it is
                // renamed.
                mRecorder.release();
                mRecorder = null;
                mTxvRecordStatus.setTextColor(getResources().getColor(R.color.color_gray));

                //녹음 종료 후 바로 저장한다.
                saveRecordFile();

                // Closes the popup; onDestroy then finds no recorder to release.
                finish();
                break;
        }
    }

    private void saveRecordFile() {
        // The count of existing recorded rows sets the next name: with 3 rows seqAudioNo becomes 3
        // and the name is "REC 4"; a null or empty result gives "REC 1".
        ArrayList<HashMap<String, String>> arryRecord = mDb.requestDataBase(RequestTypeDb.readEffectAudioRecord, null);
        int seqAudioNo = 0;
        if (arryRecord != null && arryRecord.size() > 0) {
            seqAudioNo = arryRecord.size();
        }
        String audioName = String.format("REC %d", ++seqAudioNo);

        String tempFileName = "/temp.mp3";
        // The final name comes from TimeUtility.getCurrentTime plus ".mp3"; only this name is
        // stored, relative to RECORD_PATH.
        String newFileName = TimeUtility.getCurrentTime() + ".mp3";
        String oldFilePath = MainActivity.RECORD_PATH + tempFileName;
        String newFilePath = MainActivity.RECORD_PATH + "/" + newFileName;
        File fileOld = new File(oldFilePath);
        File fileNew = new File(newFilePath);
        fileOld.renameTo(fileNew);

        ItemEntryEffectSound entry = new ItemEntryEffectSound();
        entry.setValue("AudioName", audioName);
        entry.setValue("FilePath", newFileName);
        // Defaults for the new row: the recording icon, provide type RECORD, not selected, and
        // list order 0.
        entry.setValue("AudioIcon", "icon_white_noice_item_rec");
        entry.setValue("ProvideType", "RECORD");
        entry.setValue("SelectStatus", "F");
        entry.setValue("ListOrder", "0");

        // The row is inserted before the broadcast, so a receiver that rereads the database
        // already finds it.
        mDb.requestDataBase(RequestTypeDb.insertEffectAudioFile, entry);

        sendRecordFinishBroadcast(entry);
    }

    private void sendRecordFinishBroadcast(ItemEntryEffectSound entry) {
        Intent intent = new Intent(AndroidApplication.ACTION_EFFECT_AUDIO_ENTRY);
        // Receivers filter on ACTION_EFFECT_AUDIO_ENTRY and read the entry, wrapped in
        // ParcelableObject, from the "ADD_AUDIO_ENTRY" extra.
        intent.putExtra("ADD_AUDIO_ENTRY", new ParcelableObject<ItemEntryEffectSound>(entry));
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            if (view == mBtnRecord) {
                // Granted: toggle recording now. Otherwise ask for the permission; a grant then
                // starts recording through onRequestPermissionsResult and mHandler.
                if (Utility.checkPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                    recordSystemStatus();
                } else {
                    checkPermission();
                }
            } else if (view == mBtnClose) {
                // Close stops any running recorder without saving, so no row is added and no
                // broadcast is sent.
                if (mRecorder != null) {
                    try {
                        mRecorder.stop();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace(); // closed before any audio came in
                    }
                    mRecorder.release();
                    mRecorder = null;
                }
                finish();
            }

        }
    }

    private void checkPermission() {
        // Runtime permissions exist only above API 22 (LOLLIPOP_MR1); on older versions the
        // permission is granted at install, so no request is made.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionResult = ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), Manifest.permission.RECORD_AUDIO);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        PERMISSION_ALL_CHECK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // However the screen ends (close, back or the system), the timer thread ends and a
        // recorder still running is released; nothing is saved.
        mediaStatus = MEDIA_STATUS_RECORD_STOP;
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Pads minutes and seconds to two digits: 125 gives "02:05" and 7 gives "00:07"; minutes past
     * 99 keep all their digits, so 6000 gives "100:00".
     */
    private String changeNumToTime(int number) {
        String min = "";
        String sec = "";
        if (number >= 60) {
            min = Integer.toString(number / 60);
            sec = Integer.toString(number % 60);
        } else {
            sec = Integer.toString(number % 60);
            min = "0";
        }
        if (min.length() == 1) {
            min = "0" + min;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }
        return min + ":" + sec;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL_CHECK:
                // An interrupted request gives empty arrays and counts as cancelled.
                if (grantResults.length == 0)
                    break;
                // 0 means every permission was granted, 1 means one was denied with no rationale
                // to show (asking again is blocked), and 2 means one was denied but can be asked
                // for again; the loop stops at the first denial.
                int action = 0;
                boolean[] permission = new boolean[permissions.length];
                boolean[] neverRequest = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    permission[i] = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    neverRequest[i] = (!permission[i] && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]));
                    if (permission[i]) {
                        continue;
                    } else if (neverRequest[i]) {
                        action = 1;
                        break;
                    } else {
                        action = 2;
                        break;
                    }
                }

                if (action == 0) {
                    // All granted: after 100 ms the handler calls recordSystemStatus, which starts
                    // recording.
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECORDING_TIMER, 100);
                } else if (action == 1) {
                    Utility.showToast(mContext, getString(R.string.str_reject_permission_go_setting_noti), Toast.LENGTH_LONG);
                    // Opens this app's settings page so the user can grant the permission there,
                    // since the system dialog will not appear again.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (action == 2) {
                    Utility.showToast(mContext, getString(R.string.str_reject_permission_noti), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Ignores msg.what, so every message toggles recording; it is created while the activity is
     * built, so it runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            recordSystemStatus();
        }
    };

    private void addRecordingTime() {
        recordingTime = recordingTime + 1;
    }

    private void resetRecordingTime() {
        recordingTime = 0;
    }
}
