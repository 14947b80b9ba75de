/*
 * Records a lullaby from the microphone and saves it as a named list entry. With the audio
 * permission held, a record-button press toggles recordSystemStatus between stopped and recording.
 * Recording writes to a fixed temp.mp3 under MainActivity.RECORD_PATH, while a background thread
 * counts seconds and shows the elapsed time on the UI thread. Stopping swaps the record panel for
 * a name field and save button. Saving renames the temp file to a timestamp name, stores an entry
 * through DatabaseManager and broadcasts that entry. If the permission has to be requested first,
 * a grant runs the toggle through mHandler after a short delay.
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.File;

import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.utility.ParcelableObject;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/* ********************************************************
  * DESCRIPTION : Lullaby from sound recording 를 위한 Activity class
  * ******************************************************** */
public class LullabyRecordActivity extends Activity implements View.OnClickListener {
    /**
     * These are the two values of mediaStatus: recordSystemStatus switches on them, and the timer
     * thread keeps looping while the value equals MEDIA_STATUS_RECORDING.
     */
    private final int MEDIA_STATUS_RECORD_STOP = 0x00;
    private final int MEDIA_STATUS_RECORDING = 0x01;
    /**
     * This request code goes out with the permission request and is matched again in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_ALL_CHECK = 0x00;
    /**
     * This is the what code of the delayed message posted after a grant; handleMessage does not
     * inspect it and runs the toggle for any message.
     */
    private final int MSG_WHAT_RECORDING_TIMER = 0x00;

    private Context mContext;

    /**
     * The timer thread reads this to decide whether to keep counting, so setting it back to
     * stopped is what ends that loop.
     */
    private int mediaStatus = MEDIA_STATUS_RECORD_STOP;
    /**
     * Holds the elapsed seconds of the current take; it is reset at each start and incremented
     * once per tick on the UI thread.
     */
    private int recordingTime = 0;
    /**
     * Non-null while a take is live; the paths that end a take release it and set it back to null,
     * so null checks tell whether a recorder exists.
     */
    private MediaRecorder mRecorder;

    LinearLayout mLayRecord;

    private Button mBtnRecord;
    private TextView mTxvRecordStatus;
    private TextView mTxvRecordTime;

    LinearLayout mLaySaveFile;
    private EditText mEdtInputFileName;
    private Button mBtnSave;

    private View mViewBtnDivider;
    private Button mBtnClose;

    private DatabaseManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lullaby_record_layout);
        mContext = this;

        // Asks the window manager to blur whatever lies behind this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        mLayRecord = findViewById(R.id.lay_audio_record);

        mBtnRecord = findViewById(R.id.btn_audio_record);
        mBtnRecord.setOnClickListener(this);
        mTxvRecordStatus = findViewById(R.id.txv_recording_text);
        mTxvRecordTime = findViewById(R.id.txv_recording_time_text);
        // Gray status text marks the idle state; it turns red when recording starts and gray again
        // after a normal stop.
        mTxvRecordStatus.setTextColor(getResources().getColor(R.color.color_gray));

        mLaySaveFile = findViewById(R.id.lay_audio_file_save);
        mEdtInputFileName = findViewById(R.id.edt_input_file_name);
        mDb = DatabaseManager.getSingleton(this);

        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);
        // The save button and its divider stay hidden until a stopped take makes switchLayout(0)
        // reveal them.
        mBtnSave.setVisibility(View.GONE);

        mViewBtnDivider = findViewById(R.id.view_btn_divider);
        mViewBtnDivider.setVisibility(View.GONE);
        mBtnClose = findViewById(R.id.btn_cancel);
        mBtnClose.setOnClickListener(this);
    }

    /**
     * Receives the delayed message posted after the audio permission is granted, so the record
     * toggle runs as if the button had been pressed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordSystemStatus();
        }
    };

    /**
     * function : recordSystemStatus
     * return : none
     * description : 녹음 시작/종료 로직
     *                녹음 파일은 temp.mp3 로 저장함.
     */
    private void recordSystemStatus() {
        // Toggles between the two states: from stopped it starts a new recording and the timer,
        // from recording it stops and shows the save form, unless nothing was recorded.
        switch (mediaStatus) {
            // The state flips before the thread below starts, so its loop condition already sees
            // recording.
            case MEDIA_STATUS_RECORD_STOP:
                mediaStatus = MEDIA_STATUS_RECORDING;
                mBtnRecord.setBackgroundResource(R.drawable.button_record_stop);

                // A leftover recorder is stopped and released before a new one is built.
                if (mRecorder != null) {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                }

                try {
                    // The settings follow the order MediaRecorder requires: source, output format,
                    // encoder and file, then prepare and start. Each take overwrites the same
                    // temp.mp3.
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    mRecorder.setOutputFile(MainActivity.RECORD_PATH + "/" + "temp.mp3");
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

                // The counter restarts at zero. The worker sleeps one second, posts one increment
                // plus display to the UI thread, and only then checks the state. It therefore ends
                // within about a second of leaving the recording state, after posting one last
                // tick.
                resetRecordingTime();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: after 75 ticks the display shows 01:15.
                                    addRecordingTime();
                                    mTxvRecordTime.setText(changeNumToTime(recordingTime));
                                }
                            });
                        } while (mediaStatus == MEDIA_STATUS_RECORDING);
                    }
                }).start();
                break;
            // Setting the state first also ends the timer loop, even when no recorder exists
            // below.
            case MEDIA_STATUS_RECORDING:
                mediaStatus = MEDIA_STATUS_RECORD_STOP;
                // No recorder means the start failed; the layout stays on the record panel.
                if (mRecorder == null) {
                    return;
                }

                try {
                    mRecorder.stop();
                } catch (RuntimeException ex) {
                    // Stopped before any audio came in: the temp file holds no recording, so it is
                    // deleted and, as with no recorder, the save form is not shown.
                    new File(MainActivity.RECORD_PATH + "/" + "temp.mp3").delete();
                    mRecorder.release();
                    mRecorder = null;
                    return;
                }
                mRecorder.release();
                mRecorder = null;
                // After a good stop, the status text returns to gray and the save form opens.
                mTxvRecordStatus.setTextColor(getResources().getColor(R.color.color_gray));
                switchLayout(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only buttons are handled, and the record, close and save buttons are told apart by
        // identity.
        if (v instanceof Button) {
            if (v == mBtnRecord) {
                // Without the audio permission, the press only asks for it; on a grant, the toggle
                // runs later from onRequestPermissionsResult through mHandler.
                if (Utility.checkPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                    recordSystemStatus();
                } else {
                    checkPermission();
                }
            } else if (v == mBtnClose) {
                // Closing mid-take stops and releases the recorder before finishing; the temp file
                // is not deleted here and nothing is saved.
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
            else if (v == mBtnSave) {
                // An empty name keeps the form open and moves focus to the field. Otherwise the
                // file name is the TimeUtility.getCurrentTime text plus .mp3, and the typed text
                // becomes only the display name.
                String strInputText = mEdtInputFileName.getText().toString();
                String newFileName = TimeUtility.getCurrentTime() + ".mp3";
                String newFilePath = MainActivity.RECORD_PATH + "/" + newFileName;
                if(strInputText.length() > 0) {
                    try {
                        File file = new File(MainActivity.RECORD_PATH + "/" + "temp.mp3");
                        file.renameTo(new File(newFilePath));

                        ItemEntryLullaby entry = new ItemEntryLullaby();
                        entry.setValue("AudioName", strInputText);
                        // FilePath holds just the file name; the directory used here is
                        // MainActivity.RECORD_PATH.
                        entry.setValue("FilePath", newFileName);
                        // A new entry is marked as a recording and as not selected, at list and
                        // selection order zero.
                        entry.setValue("ProvideType", "●REC");
                        entry.setValue("SelectStatus", "F");
                        entry.setValue("ListOrder", "0");
                        entry.setValue("SelectOrder", "0");

                        // The entry is stored first, then the same entry, wrapped in
                        // ParcelableObject, is broadcast under this action.
                        mDb.requestDataBase(RequestTypeDb.insertLullabyAudioFile, entry);

                        Intent newIntent = new Intent("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_AUDIO_ENTRY");
                        newIntent.putExtra("ADD_AUDIO_ENTRY", new ParcelableObject(entry));
                        sendBroadcast(newIntent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    File file = new File(MainActivity.RECORD_PATH + "/" + "temp.mp3");
                    file.renameTo(new File(newFilePath));

                    finish();
                } else {
                    mEdtInputFileName.requestFocus();
                }
            }
        }
    }

    // Android 6.0 이상부터는 permission check & grant 필요.
    private void checkPermission() {
        // SDK_INT above 22 means API 23 or later; on older versions no request is made.
        if (Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under PERMISSION_ALL_CHECK.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_ALL_CHECK);
            }
        }
    }

    /**
     * Type 0 shows the save form with its button and divider. Type 1 restores the record panel but
     * leaves the save button and divider as they are. Other values change nothing.
     */
    private void switchLayout(int type) {
        switch(type) {
            case 0: // setting for file save
                mLayRecord.setVisibility(View.GONE);
                mLaySaveFile.setVisibility(View.VISIBLE);
                mBtnSave.setVisibility(View.VISIBLE);
                mViewBtnDivider.setVisibility(View.VISIBLE);
                break;
            case 1: // setting to initial
                mLayRecord.setVisibility(View.VISIBLE);
                mLaySaveFile.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving by back, close or the system ends the timer thread and releases a recorder
        // still running; the take is not saved.
        mediaStatus = MEDIA_STATUS_RECORD_STOP;
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Formats seconds as MM:SS, with minutes taken as timeNum / 60 and seconds as timeNum % 60,
     * each padded to two digits. Minutes have no hour cap: 3725 gives 62:05.
     */
    private String changeNumToTime(int timeNum) {
        String timeStr[] = new String[2];

        if(timeNum >= 60) {
            timeStr[0] = Integer.toString(timeNum / 60);
            timeStr[1] = Integer.toString(timeNum % 60);
        } else {
            timeStr[0] = "0";
            timeStr[1] = Integer.toString(timeNum % 60);
        }

        if(timeStr[0].length() == 1) {
            timeStr[0] = "0" + timeStr[0];
        }

        if(timeStr[1].length() == 1) {
            timeStr[1] = "0" + timeStr[1];
        }

        return timeStr[0] + ":" + timeStr[1];
    }

    // System Permission 요청 결과 처리 : 첫 번째로 거부된 permission 기준으로 처리
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request gives empty arrays and counts as cancelled.
        if( requestCode == PERMISSION_ALL_CHECK && grantResults.length > 0 ) {
            // The loop stops at the first denied permission. The count stays 0 when all are
            // granted, becomes 1 when that one is denied with no rationale to show, and becomes 2
            // when a rationale can still be shown.
            boolean[] permission = new boolean[permissions.length];
            boolean[] rejectPermission = new boolean[permissions.length];
            int rejectPermissionCount = 0;
            for(int i=0;i<permissions.length;i++) {
                permission[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                rejectPermission[i] = !permission[i] && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                if(!permission[i]) {
                    // Example: if RECORD_AUDIO is denied with don't ask again, there is no
                    // rationale, so the count is 1 and the user is sent to the app settings.
                    rejectPermissionCount = rejectPermission[i] ? 1 : 2;
                    break;
                }
            }
            if( rejectPermissionCount == 0 ) {
                // When everything is granted, the toggle starts 100 ms later through mHandler
                // instead of being called here.
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_RECORDING_TIMER, 100);
            } else {
                if( rejectPermissionCount == 1 ) {
                    Utility.showToast(mContext, getString(R.string.str_reject_permission_go_setting_noti), Toast.LENGTH_LONG);
                    // Opens this app's system details page, because a new request would not prompt
                    // again.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // When denied but still askable, only a toast is shown; the next record press
                    // asks again.
                    Utility.showToast(mContext, getString(R.string.str_reject_permission_noti), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Runs only inside the runnable that the timer thread posts to the UI thread.
     */
    private void addRecordingTime() {
        recordingTime++;
    }

    private void resetRecordingTime() {
        recordingTime = 0;
    }
}
