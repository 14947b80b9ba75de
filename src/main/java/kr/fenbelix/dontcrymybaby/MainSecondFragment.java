/*
 * Shows the lullaby list and the now-playing screen, and keeps both in step with
 * MediaPlayerService through broadcasts. Tracks load from DatabaseManager, and tapping a track
 * gives it a 1-based SelectOrder. The play button turns the selected tracks, in that order, into
 * mPlayListEntry and starts the service. The service's play, stop, pause and position broadcasts
 * switch the screen between list and player, and move the title, next-title and lyric views to
 * mPlayIndex. While the player shows, two animations chained in onAnimationEnd cycle through the
 * stored images; rename, export, delete, drag reordering and file insert go through dialogs, with
 * worker threads reporting back through mHandler.
 */
package kr.fenbelix.dontcrymybaby;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.adapter.LullabyListAdapter;
import kr.fenbelix.dontcrymybaby.custom.ActionSheet;
import kr.fenbelix.dontcrymybaby.custom.CustomDialog;
import kr.fenbelix.dontcrymybaby.custom.CustomInsertFileSelectDialog;
import kr.fenbelix.dontcrymybaby.custom.drag.DragSortListView;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryImage;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryInsertFileSelect;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryLullaby;
import kr.fenbelix.dontcrymybaby.entry.LullabyItemEntry;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;
import kr.fenbelix.dontcrymybaby.listener.ISubButtonClickListener;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.utility.ImageUtil;
import kr.fenbelix.dontcrymybaby.utility.ParcelableObject;
import kr.fenbelix.dontcrymybaby.utility.ProgressDialogUtility;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/**
 * Acts as its own listener for list taps, drag and drop, button clicks, animation ends, the
 * adapter's per-row sub button and CustomDialog results. All these callbacks work on the same
 * fields: mEntryLullabyAudio for the full list, mPlayListEntry for playback order and mEntryImage
 * for the slideshow.
 */
public class MainSecondFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        DragSortListView.DragListener, DragSortListView.DropListener, DragSortListView.RemoveListener,
        View.OnClickListener, Animation.AnimationListener, ISubButtonClickListener, ICustomDialogBtnListener {
    /**
     * SelectOrder value that means "not chosen for play". Chosen tracks carry 1..n with no gaps:
     * onItemClick hands out count+1 and closes the gap on deselect, and deleteLullabyData closes
     * it when a chosen track is removed.
     */
    private int NON_SELECT_LULLABY_ITEM = 0;
    /**
     * Request code passed with the storage permission prompt in checkPermission.
     */
    private final int PERMISSION_ALL_CHECK = 0;

    private DatabaseManager mDb;
    private DragSortListView mLivLullabyList;
    private LullabyListAdapter mAdapterLullabyList;
    /**
     * Every track in list (display) order, as read from the database. The adapter is given this
     * same list object, so in-place changes show after notifyDataSetChanged.
     */
    private ArrayList<ItemEntryLullaby> mEntryLullabyAudio = null;
    /**
     * Only the chosen tracks, ordered by SelectOrder, and mPlayIndex indexes into it. Built by
     * sortingLullabyPlaylist when it is absent or empty, and rebuilt on every play press.
     */
    private ArrayList<ItemEntryLullaby> mPlayListEntry = null;
    /**
     * Images for the player slideshow; lullabyPlayCount is the index of the one on screen.
     */
    private ArrayList<ItemEntryImage> mEntryImage = null;

    private FrameLayout mLayLullabyVideo;
    private ImageView mImvLullabyPlayImage, mImvLullabyPause;
    private TextView mTxvNextLullabyName, mTxvNowLullabyName, mTxvSubtitleLyric;
    private LinearLayout mLayPlayBtnLayout, mLayPauseBtnLayout, mLayBeforeBtnLayout, mLayNextBtnLayout;
    private LinearLayout mLayStopBtnLayout, mLayRecordBtnLayout, mLayPlayTiemBtnLayout, mLaySubtitleLyric;
    private Button mBtnSettingPhoto, mBtnShowLyric;
    private IntentReceiver receiver;
    private CustomInsertFileSelectDialog mCustomInsertFileDialog;

    private Animation mAni6, mAni7;
    /**
     * lullabyPlayCount is the slideshow position in mEntryImage; mPlayIndex is the current track's
     * position in mPlayListEntry, as reported by the service.
     */
    private int lullabyPlayCount, mPlayIndex = 0;
    /**
     * isDnd is set by drag and cleared by drop, so a drop with no drag before it changes nothing.
     * mLullabyAniStatus gates the slideshow loop in onAnimationEnd. mLyricBtnSelectState is the
     * user's lyric choice; it is kept while non-song tracks disable the lyric button.
     */
    private boolean isDnd = false, mLullabyAniStatus = false, mLyricBtnSelectState = false;
    /**
     * Files offered by the insert dialog. checkInsertFile and insertLullabyFiles later read
     * SelectState from these same objects, and "1" counts as checked.
     */
    private ArrayList<ItemEntryInsertFileSelect> mInsertFileEntryGroup;

    /**
     * Handles the actions registered in onCreate on the main thread and updates the views. Its
     * branches use view fields, so they rely on onCreateView having run.
     */
    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_AUDIO_ENTRY")) {
                ParcelableObject data = intent.getParcelableExtra("ADD_AUDIO_ENTRY");
                ItemEntryLullaby entryLullaby = (ItemEntryLullaby) data.getObject();

                if (entryLullaby != null) {
                    // The database order is shifted first in ADD_MODE, with start 0, an end one
                    // past the current list size and step +1. The entry then takes index 0 in
                    // memory, so both orders put it on top.
                    mDb.updateOrderData(entryLullaby.getValue("FilePath"), 0, (mEntryLullabyAudio.size() + 1), 1, mDb.ADD_MODE);
                    mEntryLullabyAudio.add(0, entryLullaby);
                    mAdapterLullabyList.notifyDataSetChanged();
                }
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_CHANGE_LULLABY_IMAGE")) {
                // Reloads the images from the database and restarts the slideshow at image 0.
                // Setting mLullabyAniStatus here turns the loop back on after the photo settings
                // button cleared it.
                initLullabyImage();
                lullabyPlayCount = 0;
                setAnimationImage(mImvLullabyPlayImage,lullabyPlayCount);
                mLullabyAniStatus = true;
                mImvLullabyPlayImage.startAnimation(mAni6);
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_AUDIO_LIST_REFRESH")) {
                mAdapterLullabyList.notifyDataSetChanged();
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE")) {
                boolean lullabyPlayState = intent.getBooleanExtra("MUSIC_PLAY_STATE", false);

                // A false MUSIC_PLAY_STATE means playback is now paused, so the button shows the
                // play icon and previous/next stay disabled until it resumes.
                if (!lullabyPlayState) {
                    mImvLullabyPause.setBackgroundResource(R.drawable.button_icon_play);
                    mLayBeforeBtnLayout.setEnabled(false);
                    mLayNextBtnLayout.setEnabled(false);
                } else {
                    mImvLullabyPause.setBackgroundResource(R.drawable.button_icon_pause);
                    mLayBeforeBtnLayout.setEnabled(true);
                    mLayNextBtnLayout.setEnabled(true);
                }
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP")) {
                // Back to list mode: play, record and time buttons return, the transport buttons
                // and player view hide, and the pause icon is reset for the next run.
                mImvLullabyPause.setBackgroundResource(R.drawable.button_icon_pause);
                mLayPlayBtnLayout.setVisibility(View.VISIBLE);
                mLayRecordBtnLayout.setVisibility(View.VISIBLE);
                mLayPlayTiemBtnLayout.setVisibility(View.VISIBLE);
                mLayStopBtnLayout.setVisibility(View.GONE);
                mLayPauseBtnLayout.setVisibility(View.GONE);
                mLayBeforeBtnLayout.setVisibility(View.GONE);
                mLayNextBtnLayout.setVisibility(View.GONE);
                mLivLullabyList.setVisibility(View.VISIBLE);
                mLayLullabyVideo.setVisibility(View.GONE);
                // The lyrics are no longer shown, so the wake lock held for them goes too.
                Utility.releaseCpuLock();

                // The timer broadcast is sent type "F" here, and type "T" by the PLAY branch
                // below.
                Intent timerSoundIntent = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_LULLABY_SOUND");
                timerSoundIntent.putExtra("type", "F");
                getActivity().sendBroadcast(timerSoundIntent);
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PLAY")) {
                // Player mode, the mirror of the STOP branch. onCreateView sets the same state
                // when the service is already running as the view is created.
                mLayPlayBtnLayout.setVisibility(View.GONE);
                mLayRecordBtnLayout.setVisibility(View.GONE);
                mLayPlayTiemBtnLayout.setVisibility(View.GONE);
                mLayStopBtnLayout.setVisibility(View.VISIBLE);
                mLayPauseBtnLayout.setVisibility(View.VISIBLE);
                mLayBeforeBtnLayout.setVisibility(View.VISIBLE);
                mLayNextBtnLayout.setVisibility(View.VISIBLE);
                mLayBeforeBtnLayout.setEnabled(true);
                mLayNextBtnLayout.setEnabled(true);
                mLivLullabyList.setVisibility(View.GONE);
                mLayLullabyVideo.setVisibility(View.VISIBLE);

                // Each play starts the slideshow over from the first image.
                lullabyPlayCount = 0;
                setAnimationImage(mImvLullabyPlayImage, lullabyPlayCount);

                mLullabyAniStatus = true;
                mImvLullabyPlayImage.startAnimation(mAni6);

                // MUSIC_POSITION is an index into mPlayListEntry and defaults to 0.
                mPlayIndex = intent.getIntExtra("MUSIC_POSITION", 0);

                // The playlist is rebuilt only when absent or empty. A list built at the play
                // press keeps the order the service was started with, even if selections change
                // before the next press.
                if(mPlayListEntry == null || mPlayListEntry.size() <= 0) {
                    sortingLullabyPlaylist();
                }

                resetClassicalMusicTitle();

                setLullabyLyricShow(mPlayIndex);

                Intent timerSoundIntent = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_LULLABY_SOUND");
                timerSoundIntent.putExtra("type", "T");
                getActivity().sendBroadcast(timerSoundIntent);
            } else if (action.equals("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH")) {
                // Track change with no mode change: only the index, titles and lyrics move, and
                // the slideshow keeps running.
                mPlayIndex = intent.getIntExtra("MUSIC_POSITION", 0);

                if(mPlayListEntry == null || mPlayListEntry.size() <= 0) {
                    sortingLullabyPlaylist();
                }

                resetClassicalMusicTitle();

                setLullabyLyricShow(mPlayIndex);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver and onCreateView both use mDb, so it is set before either can run.
        mDb = DatabaseManager.getSingleton(getContext());

        receiver = new IntentReceiver();

        // These seven actions are the ones IntentReceiver branches on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_AUDIO_ENTRY");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_AUDIO_LIST_REFRESH");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_CHANGE_LULLABY_IMAGE");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PLAY");
        intentFilter.addAction("kr.fenbelix.dontcrymybaby.ACTION_LIST_POSITION_REFRESH");

        // On API 33 and later, a runtime receiver must state whether it is exported. NOT_EXPORTED
        // limits it to broadcasts from this app; before that the app's own permission does.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, intentFilter, MainActivity.RECEIVER_PERMISSION, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The wake lock is released too, because no
        // lyrics can be on screen once the fragment is gone.
        getContext().unregisterReceiver(receiver);
        Utility.releaseCpuLock();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.inflate(R.layout.main_second_fragment, container, false);

        // Loads tracks and images before the adapter and the slideshow need them.
        initEntryData();

        View view = View.inflate(getContext(), R.layout.main_second_fragment, null);
        mLivLullabyList = view.findViewById(R.id.liv_lullaby_list);
        mAdapterLullabyList = new LullabyListAdapter(getContext(), this);

        mLayLullabyVideo = view.findViewById(R.id.lay_lullaby_video);
        mImvLullabyPlayImage = view.findViewById(R.id.imv_lullaby_play_image);
        mTxvNextLullabyName = view.findViewById(R.id.txv_next_lullaby_name);
        mTxvNowLullabyName = view.findViewById(R.id.txv_now_lullaby_name);
        mTxvSubtitleLyric = view.findViewById(R.id.txv_subtitle_lyric);
        mImvLullabyPause = view.findViewById(R.id.btn_lullaby_pause);
        mLayPauseBtnLayout = view.findViewById(R.id.lay_lullaby_pause);
        mLayStopBtnLayout = view.findViewById(R.id.lay_lullaby_stop);
        mLayPlayBtnLayout = view.findViewById(R.id.lay_lullaby_play);
        mLayRecordBtnLayout = view.findViewById(R.id.lay_lullaby_recorder);
        mLayBeforeBtnLayout = view.findViewById(R.id.lay_lullaby_before);
        mLayNextBtnLayout = view.findViewById(R.id.lay_lullaby_next);
        mLayPlayTiemBtnLayout = view.findViewById(R.id.lay_lullaby_time);
        mLaySubtitleLyric = view.findViewById(R.id.lay_subtitle_lyric);
        mBtnSettingPhoto = view.findViewById(R.id.btn_setting_photo);
        mBtnShowLyric = view.findViewById(R.id.btn_show_lyrics);

        // The list is set to CHOICE_MODE_MULTIPLE, but which tracks play is decided by each
        // entry's SelectOrder, which onItemClick maintains.
        mLivLullabyList.setAdapter(mAdapterLullabyList);
        mLivLullabyList.setOnItemClickListener(this);
        mLivLullabyList.setDragListener(this);
        mLivLullabyList.setDropListener(this);
        mLivLullabyList.setRemoveListener(this);
        mLivLullabyList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // The adapter shares mEntryLullabyAudio, so later edits to that list need only
        // notifyDataSetChanged.
        mAdapterLullabyList.setEntryData(mEntryLullabyAudio);
        mAdapterLullabyList.notifyDataSetChanged();

        mLayPauseBtnLayout.setOnClickListener(this);
        mLayStopBtnLayout.setOnClickListener(this);
        mLayPlayBtnLayout.setOnClickListener(this);
        mLayRecordBtnLayout.setOnClickListener(this);
        mLayBeforeBtnLayout.setOnClickListener(this);
        mLayNextBtnLayout.setOnClickListener(this);
        mLayPlayTiemBtnLayout.setOnClickListener(this);
        mBtnSettingPhoto.setOnClickListener(this);
        mBtnShowLyric.setOnClickListener(this);

        // mAni6 runs after each image change and mAni7 before the next one; onAnimationEnd chains
        // them, so both need this fragment as their listener.
        mAni6 = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_in);
        mAni6.setAnimationListener(this);
        mAni7 = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_out);
        mAni7.setAnimationListener(this);

        // If the service is already playing when the view is created, the player layout is
        // restored here from the service's static index, without waiting for a PLAY broadcast.
        if(MediaPlayerService.IS_SERVICE_RUNNING) {
            mLayPlayBtnLayout.setVisibility(View.GONE);
            mLayRecordBtnLayout.setVisibility(View.GONE);
            mLayPlayTiemBtnLayout.setVisibility(View.GONE);
            mLayStopBtnLayout.setVisibility(View.VISIBLE);
            mLayPauseBtnLayout.setVisibility(View.VISIBLE);
            mLayBeforeBtnLayout.setVisibility(View.VISIBLE);
            mLayNextBtnLayout.setVisibility(View.VISIBLE);
            mLayBeforeBtnLayout.setEnabled(true);
            mLayNextBtnLayout.setEnabled(true);
            mLivLullabyList.setVisibility(View.GONE);
            mLayLullabyVideo.setVisibility(View.VISIBLE);

            lullabyPlayCount = 0;
            setAnimationImage(mImvLullabyPlayImage, lullabyPlayCount);

            mLullabyAniStatus = true;
            mImvLullabyPlayImage.startAnimation(mAni6);

            mPlayIndex = MediaPlayerService.mPlayIndex;

            if(mPlayListEntry == null || mPlayListEntry.size() <= 0) {
                sortingLullabyPlaylist();
            }

            resetClassicalMusicTitle();

            setLullabyLyricShow(mPlayIndex);
        }

        return view;
    }

    /**
     * Clears and reuses the existing list object, because the adapter may already hold it.
     */
    private void initEntryData() {
        if (mEntryLullabyAudio == null) {
            mEntryLullabyAudio = new ArrayList<ItemEntryLullaby>();
        } else {
            mEntryLullabyAudio.clear();
        }

        initLullabyEntryData();

       initLullabyImage();
    }

    /**
     * Refills mEntryLullabyAudio in place from the rows the database returns in sort order. The
     * rename branch of onDialogBtnClick also calls this to pick up a new title. A null or empty
     * result leaves the list empty.
     */
    private void initLullabyEntryData() {
        mEntryLullabyAudio.clear();
        ArrayList<HashMap<String, String>> resultList = mDb.requestDataBase(RequestTypeDb.readLullabyAudioFileSortOrderIndex, null);

        if (resultList != null && !resultList.isEmpty()) {
            for (HashMap<String, String> result : resultList) {
                ItemEntryLullaby entry = new ItemEntryLullaby();
                entry.setValue("FilePath", result.get("FilePath"));
                entry.setValue("AudioName", result.get("AudioName"));
                entry.setValue("ProvideType", result.get("ProvideType"));
                entry.setValue("SelectStatus", result.get("SelectStatus"));
                entry.setValue("SelectOrder", result.get("SelectOrder"));
                entry.setValue("ListOrder", result.get("ListOrder"));
                entry.setValue("VoiceStatus", result.get("VoiceStatus"));
                mEntryLullabyAudio.add(entry);
            }
        }
    }

    /**
     * Loads the slideshow images. An empty, non-null result means the table has no rows, so the
     * six defaults are seeded and the table is read again. A null result leaves mEntryImage empty,
     * and setAnimationImage needs at least one entry.
     */
    private void initLullabyImage() {
        if (mEntryImage == null) {
            mEntryImage = new ArrayList<ItemEntryImage>();
        } else {
            mEntryImage.clear();
        }

        ArrayList<HashMap<String, String>> resultImageList = mDb.requestDataBase(RequestTypeDb.readImageFile, null);
        if (resultImageList != null && resultImageList.isEmpty()) {
            updateLullabyDefaultPictures();
            resultImageList = mDb.requestDataBase(RequestTypeDb.readImageFile, null);
        }

        if (resultImageList != null && !resultImageList.isEmpty()) {
            for (HashMap<String, String> result : resultImageList) {
                ItemEntryImage entry = new ItemEntryImage();
                // The database columns ImageFileType and ImageFileName are stored under the keys
                // that setAnimationImage reads.
                entry.setValue("LullabyImageType", result.get("ImageFileType"));
                entry.setValue("LullabyImagePath", result.get("ImageFileName"));
                mEntryImage.add(entry);
            }
        }
    }

    /**
     * Shows or hides the lyric strip for the track at position in mPlayListEntry; a position past
     * the end changes nothing. Only tracks with ProvideType "Song" can show lyrics, and the button
     * is disabled for the rest.
     */
    public void setLullabyLyricShow(int position) {
        if(mPlayListEntry != null && mPlayListEntry.size() > position) {
            String type = mPlayListEntry.get(position).getValue("ProvideType");
            String filepath = mPlayListEntry.get(position).getValue("FilePath");

            if(type.equals("Song")) {
                // The button follows the stored choice, which survives the deselect done for
                // non-song tracks below.
                if(mLyricBtnSelectState) {
                    mBtnShowLyric.setSelected(true);
                } else {
                    mBtnShowLyric.setSelected(false);
                }

                mBtnShowLyric.setEnabled(true);

                // getMatchingLyric gives an empty string for files outside its five built-in
                // songs. The text view is only updated when a lyric is found, so otherwise it
                // keeps its earlier text.
                String lyric = getMatchingLyric(filepath);

                if(lyric != null && !lyric.isEmpty()) {
                    mTxvSubtitleLyric.setText(lyric);
                }

                // While lyrics are shown the CPU wake lock is held. The toggle in onClick, the
                // STOP broadcast and onDestroy release it.
                if(mBtnShowLyric.isSelected()) {
                    mLaySubtitleLyric.setVisibility(View.VISIBLE);
                    Utility.acquireCpuWakeLock(getContext());
                } else {
                    mLaySubtitleLyric.setVisibility(View.GONE);
                }
            } else {
                mLaySubtitleLyric.setVisibility(View.GONE);

                // Only the button's look is cleared. mLyricBtnSelectState stays true, so the next
                // song track shows its lyrics again.
                if(mLyricBtnSelectState) {
                    mBtnShowLyric.setSelected(false);
                }

                mBtnShowLyric.setEnabled(false);
            }
        }
    }

    /**
     * Seeds the image table with six bundled pictures, type "D" and orders 0 to 5, only when the
     * table has no rows. setAnimationImage loads "D" images by name from the default_image folder.
     */
    private void updateLullabyDefaultPictures() {
        final int imageCnt = 6;
        ArrayList<HashMap<String, String>> resultList = mDb.requestDataBase(RequestTypeDb.readImageFile, null);

        if (resultList == null || resultList.isEmpty()) {
            ArrayList<ItemEntryImage> lullabyEntryDefaultImage = new ArrayList<ItemEntryImage>();
            String[] image_name = {"baby_image_01.jpg", "baby_image_02.jpg", "baby_image_03.jpg", "baby_image_04.jpg", "baby_image_05.jpg", "baby_image_06.jpg"};

            for (int i = 0; i < imageCnt; i++) {
                ItemEntryImage lullabyEntryImage = new ItemEntryImage();
                lullabyEntryImage.setValue("LullabyImageOrder", Integer.toString(i));
                lullabyEntryImage.setValue("LullabyImagePath", image_name[i]);
                lullabyEntryImage.setValue("LullabyImageType", "D");
                lullabyEntryDefaultImage.add(lullabyEntryImage);
            }

            mDb.requestDataBase(RequestTypeDb.insertImageFile, lullabyEntryDefaultImage);
        }
    }

    /**
     * True while the player view is up: the list is hidden exactly in player mode.
     */
    public boolean getLullabyPlayState() {
        if (mLivLullabyList.getVisibility() == View.GONE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares a file path with the first five names from LullabyItemEntry, each tied to one lyric
     * string. Any other path gives an empty string.
     */
    private String getMatchingLyric(String matchingStr){
        String strLyric = "";

        LullabyItemEntry lullabyEntry = new LullabyItemEntry();
        String[] strRingtoneArr = lullabyEntry.getLullabyFileNames();

        if(strRingtoneArr[0].equals(matchingStr)) {
            strLyric = getResources().getString(R.string.str_lullaby_subtitles_hush);
        } else if(strRingtoneArr[1].equals(matchingStr)) {
            strLyric = getResources().getString(R.string.str_lullaby_subtitles_goodnight);
        } else if(strRingtoneArr[2].equals(matchingStr)) {
            strLyric = getResources().getString(R.string.str_lullaby_subtitles_horses);
        } else if(strRingtoneArr[3].equals(matchingStr)) {
            strLyric = getResources().getString(R.string.str_lullaby_subtitles_rock);
        } else if(strRingtoneArr[4].equals(matchingStr)) {
            strLyric = getResources().getString(R.string.str_lullaby_subtitles_twinkle);
        }

        return strLyric;
    }

    /**
     * Sets the current title and the next title from mPlayListEntry at mPlayIndex. The next title
     * wraps: with 3 tracks and index 2 it is track 0, and with a single track it is that same
     * track. If mPlayIndex is past the end, neither view changes.
     */
    public void resetClassicalMusicTitle() {
        String musicTitle = "";
        String nextMusicTitle = "";

        if(mPlayListEntry != null && mPlayListEntry.size() > mPlayIndex) {
            musicTitle = mPlayListEntry.get(mPlayIndex).getValue("AudioName");

            mTxvNowLullabyName.setText(musicTitle);

            if(mPlayListEntry.size() == 1) {
                nextMusicTitle = mPlayListEntry.get(0).getValue("AudioName");
            } else if(mPlayIndex == (mPlayListEntry.size() - 1)) {
                nextMusicTitle = mPlayListEntry.get(0).getValue("AudioName");
            } else if(mPlayIndex < (mPlayListEntry.size() - 1)) {
                nextMusicTitle = mPlayListEntry.get(mPlayIndex + 1).getValue("AudioName");
            }

            // An empty next title hides the next-title view instead of showing a blank.
            if(!nextMusicTitle.isEmpty()) {
                mTxvNextLullabyName.setText(nextMusicTitle);
                mTxvNextLullabyName.setVisibility(View.VISIBLE);
            } else {
                mTxvNextLullabyName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds mPlayListEntry by taking, for each order 1..count, the first track that carries it.
     * With SelectOrder values [0, 2, 1, 0, 3] the count is 3 and the playlist is items 2, 1, 4.
     * Every SelectOrder must parse as an integer.
     */
    private void sortingLullabyPlaylist() {
        int selectCount = getLullabySelectCount();

        if(mPlayListEntry == null) {
            mPlayListEntry = new ArrayList<>();
        } else {
            mPlayListEntry.clear();
        }

        for(int i = 1; i <= selectCount; ++i) {
            for(int j = 0; j < mEntryLullabyAudio.size(); ++j) {
                int selectOrder = Integer.parseInt(mEntryLullabyAudio.get(j).getValue("SelectOrder"));

                if(i == selectOrder) {
                    mPlayListEntry.add(mEntryLullabyAudio.get(j));
                    // Setting j to the size ends the inner loop at the first match.
                    j = mEntryLullabyAudio.size();
                }
            }
        }
    }

    /**
     * Counts entries whose SelectOrder is not 0. With gap-free orders, this is also the highest
     * order in use.
     */
    private int getLullabySelectCount() {
        int selectCount = 0;

        for(int i = 0; i < mEntryLullabyAudio.size(); ++i) {
            int selectlullaby = Integer.parseInt(mEntryLullabyAudio.get(i).getValue("SelectOrder"));

            if(selectlullaby != NON_SELECT_LULLABY_ITEM) {
                selectCount++;
            }
        }

        return selectCount;
    }

    /**
     * Created with no explicit Looper, so it runs on the looper of the thread that builds the
     * fragment. Worker threads use it to reach the views. Message 1 closes the progress dialog and
     * refreshes the list, and message 2 starts mAni7 on the current image.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ProgressDialogUtility.dismissProgressDialog();
                mAdapterLullabyList.notifyDataSetChanged();
            } else if (msg.what == 2) {
                mImvLullabyPlayImage.startAnimation(mAni7);
            } else if (msg.what == 3) {
                for (int i = 0; i < mEntryImage.size(); i++) {
                    if (lullabyPlayCount != mEntryImage.size() - 1) {
                        lullabyPlayCount++;
                    } else {
                        lullabyPlayCount = 0;
                    }
                }

                setAnimationImage(mImvLullabyPlayImage,lullabyPlayCount);

                mImvLullabyPlayImage.startAnimation(mAni6);
            }
        }
    };

    /**
     * Loads image imageIndex of mEntryImage into imageView. Type "D" comes from the bundled
     * default_image folder, any other type from MainActivity.DIR_THUMBNAILS by file name.
     * imageIndex must be in range; an empty path or a null bitmap leaves the earlier picture in
     * place.
     */
    private void setAnimationImage(ImageView imageView,int imageIndex) {
        Bitmap imageBit = null;
        String strImagePath = mEntryImage.get(imageIndex).getValue("LullabyImagePath");
        String strImageType = mEntryImage.get(imageIndex).getValue("LullabyImageType");

        if (!TextUtils.isEmpty(strImagePath)) {
            if (strImageType.equals("D")) {
                imageBit = ImageUtil.loadBitmap(getContext(), "default_image/" + strImagePath);
            } else {
                imageBit = ImageUtil.decode(MainActivity.DIR_THUMBNAILS + File.separator + strImagePath);
            }
        }

        if (imageBit != null) {
            Bitmap.createScaledBitmap(imageBit, imageBit.getWidth(), imageBit.getHeight(), true);
            imageView.setImageBitmap(imageBit);
        }
    }

    /**
     * Opens a VIEW_TYPE_LIST dialog. selectMode goes in as "arrayIndex", and the result comes back
     * through onDialogBtnClick under engTag.
     */
    public void showListPopup(String engTag, String strTitle, ArrayList<String> checkedList, int selectMode) {
        CustomDialog dialog = new CustomDialog();
        dialog.setTypeWithData(dialog.VIEW_TYPE_LIST, strTitle, "", "", checkedList, null, null);

        Bundle bundle = new Bundle();
        bundle.putInt("arrayIndex", selectMode);
        dialog.setSimpleData(bundle);
        dialog.setBtnListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), engTag);
    }

    private ArrayList<String> getArrayData(String[][] arrayData) {
        ArrayList<String> arrList = new ArrayList<>();

        for (int i = 0; i < arrayData.length; i++) {
            arrList.add(arrayData[i][1]);
        }

        return arrList;
    }

    /**
     * Runtime permissions begin at API 23, so the storage permission is only requested above API
     * 22. Callers check it first with Utility.checkPermissionGranted and call this instead of
     * doing the work.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(AndroidApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_ALL_CHECK);
            }
        }
    }

    /**
     * Creates MainActivity.COPY_FILE_PATH if missing, because insertLullabyFiles reads the chosen
     * files from there. The dialog is then opened over the Music folder listing.
     */
    private void showCustomInsertFileDialog() {
        File file = new File(MainActivity.COPY_FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

        mCustomInsertFileDialog = new CustomInsertFileSelectDialog(getActivity(), getInsertFileList(), CustomInsertFileDialogClickListener);
        mCustomInsertFileDialog.show();
    }

    /**
     * Same top-insert as ACTION_LULLABY_AUDIO_ENTRY, called from the insert worker thread. The
     * database order moves first (over all stored rows, the new one included), then the entry goes
     * to index 0 on the UI thread, where the adapter reads the list. It does not notify the
     * adapter.
     */
    public void updateLullabyData(final ItemEntryLullaby itemEntryLullaby) {
        if (itemEntryLullaby != null) {
            mDb.updateOrderData(itemEntryLullaby.getValue("FilePath"), 0, -1, 1, mDb.ADD_MODE);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEntryLullabyAudio.add(0, itemEntryLullaby);
                }
            });
        }
    }

    /**
     * 경로 파일 정의
     */
    public FilenameFilter fileFilterMp3 = new FilenameFilter() {
        // Accepts any name whose last characters are exactly "mp3"; the same suffix test is used
        // for mp4 and wav below.
        public boolean accept(File dir, String name) {
            return name.endsWith("mp3");
        }
    };

    public FilenameFilter fileFilterMp4 = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return name.endsWith("mp4");
        }
    };

    public FilenameFilter fileFilterWav = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return name.endsWith("wav");
        }
    };

    /**
     * Lists the audio files in the shared Music folder for the insert dialog: every mp3 first,
     * then mp4, then wav, each marked unselected ("0"). A missing folder is created, and the list
     * stays empty. The group is cleared and refilled in place, so it stays the object the dialog
     * and checkInsertFile share.
     */
    private ArrayList<ItemEntryInsertFileSelect> getInsertFileList() {
        if (mInsertFileEntryGroup == null) {
            mInsertFileEntryGroup = new ArrayList<ItemEntryInsertFileSelect>();
        } else {
            mInsertFileEntryGroup.clear();
        }

        String strPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_MUSIC;
        File file = new File(strPath);
        ArrayList<ItemEntryInsertFileSelect> tmpEntryGroup = null;

        if (!file.exists()) {
            file.mkdirs();
        } else {
            tmpEntryGroup = getFilteringFileList(file, fileFilterMp3);
            mInsertFileEntryGroup.addAll(tmpEntryGroup);
            tmpEntryGroup = getFilteringFileList(file, fileFilterMp4);
            mInsertFileEntryGroup.addAll(tmpEntryGroup);
            tmpEntryGroup = getFilteringFileList(file, fileFilterWav);
            mInsertFileEntryGroup.addAll(tmpEntryGroup);
        }

        return mInsertFileEntryGroup;
    }

    /**
     * listFiles gives null when the folder cannot be listed; both that case and an empty folder
     * return an empty list.
     */
    private ArrayList<ItemEntryInsertFileSelect> getFilteringFileList(File path, FilenameFilter fileFilter) {
        ArrayList<ItemEntryInsertFileSelect> insertFileEntryPartGroup = new ArrayList<ItemEntryInsertFileSelect>();
        File[] files = path.listFiles(fileFilter);

        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                ItemEntryInsertFileSelect entry = new ItemEntryInsertFileSelect();
                entry.setValue("SelectState", "0");
                entry.setValue("FileName", files[i].getName());
                insertFileEntryPartGroup.add(entry);
            }
        }

        return insertFileEntryPartGroup;
    }

    private void dismissCustomDialog() {
        if (mCustomInsertFileDialog != null && mCustomInsertFileDialog.isShowing()) {
            mCustomInsertFileDialog.dismiss();
        }
    }

    /**
     * Handles the insert dialog's buttons by view tag: "right_btn" only closes it, and "left_btn"
     * copies the checked files if at least one is checked.
     */
    private View.OnClickListener CustomInsertFileDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getTag().equals("right_btn")) {
                dismissCustomDialog();
            } else if (view.getTag().equals("left_btn")) {
                if (checkInsertFile()) {
                    dismissCustomDialog();
                    ProgressDialogUtility.showProgressDialog(getActivity(), null, getResources().getString(R.string.str_dialog_default_string));

                    // The copy runs off the UI thread. Message 1 dismisses the progress dialog and
                    // refreshes the list, also when no file could be added.
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            insertLullabyFiles();
                            // updateLullabyData posts each new entry to mHandler before this
                            // message is queued, and the handler runs them in that order, so the
                            // refresh sees every added entry.
                            mHandler.sendEmptyMessage(1);
                        }
                    });

                    t.start();
                } else {
                    Utility.showToast(getActivity(), getContext().getString(R.string.str_select_at_least_one_file), Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * True as soon as any entry in mInsertFileEntryGroup has SelectState "1".
     */
    private boolean checkInsertFile() {
        boolean blCheckInsertFile = false;

        for (int i = 0; i < mInsertFileEntryGroup.size(); i++) {
            if (mInsertFileEntryGroup.get(i).getValue("SelectState").equals("1")) {
                blCheckInsertFile = true;
                break;
            }
        }

        return blCheckInsertFile;
    }

    /**
     * Runs on the worker thread. Each checked file is copied from COPY_FILE_PATH into RECORD_PATH,
     * stored as a new unselected "+ADD" track and passed to updateLullabyData. Missing files,
     * failed copies and failed inserts are skipped; the result says whether any file was added.
     */
    private boolean insertLullabyFiles() {
        boolean blCheckInsertFile = false;
        String strTartget = MainActivity.RECORD_PATH + File.separator;

        for (int i = 0; i < mInsertFileEntryGroup.size(); i++) {
            if (mInsertFileEntryGroup.get(i).getValue("SelectState").equals("1")) {
                String strFileName = mInsertFileEntryGroup.get(i).getValue("FileName");
                File fileInsertTarget = new File(MainActivity.COPY_FILE_PATH + File.separator + strFileName);
                String strTargetFileName;

                if(fileInsertTarget.exists()) {
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;

                    try {
                        inputStream = new FileInputStream(fileInsertTarget);
                        // The whole file is read in one call into a buffer sized by available(),
                        // and exactly the bytes read are written out.
                        byte[] readBuffer = new byte[inputStream.available()];
                        int readStatus = inputStream.read(readBuffer);

                        int duplicateCount = 0;

                        // Append "(n)" to the name until it no longer collides with an existing file
                        while (true) {
                            File tempFile;

                            if (duplicateCount == 0) {
                                strTargetFileName = strFileName;
                                tempFile = new File(strTartget + File.separator + strFileName);
                            } else {
                                // The number goes before the last dot. If song.mp3 and song(1).mp3
                                // already exist, the loop tries song(1).mp3 and settles on
                                // song(2).mp3.
                                strTargetFileName = String.format(strFileName.substring(0, strFileName.lastIndexOf(".")) + "(%1$s)" + strFileName.substring(strFileName.lastIndexOf(".")), Integer.toString(duplicateCount));
                                tempFile = new File(strTartget + File.separator + strTargetFileName);
                            }

                            if (!tempFile.exists()) {
                                break;
                            }

                            duplicateCount++;
                        }

                        outputStream = new FileOutputStream(strTartget + File.separator + strTargetFileName);
                        outputStream.write(readBuffer, 0, readStatus);
                        ItemEntryLullaby itemEntryLullaby = new ItemEntryLullaby();
                        // The display name is the final file name without its extension, so a
                        // renamed copy shows as song(2). FilePath holds only the name, relative to
                        // RECORD_PATH, and deleteLullabyData and export rebuild the full path from
                        // it.
                        itemEntryLullaby.setValue("AudioName", strTargetFileName.substring(0, strTargetFileName.lastIndexOf(".")));
                        itemEntryLullaby.setValue("FilePath", strTargetFileName);
                        itemEntryLullaby.setValue("ProvideType", "+ADD");
                        itemEntryLullaby.setValue("SelectStatus", "F");
                        itemEntryLullaby.setValue("ListOrder", "0");
                        itemEntryLullaby.setValue("SelectOrder", "0");
                        ArrayList<HashMap<String, String>> resultList = mDb.requestDataBase(RequestTypeDb.insertLullabyAudioFile, itemEntryLullaby);

                        // A null result from the insert is treated as failure, and the entry is
                        // not added to the list.
                        if (resultList != null) {
                            updateLullabyData(itemEntryLullaby);
                            blCheckInsertFile = true;
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed on every path, including after an exception.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return blCheckInsertFile;
    }

    //-- export 버튼을 통하여 COPY_FILE_PATH 에 파일 생성
    private void exportLullayFileData(final String fileName) {
        // The progress dialog is shown on the UI thread before the worker starts, and every branch
        // of the worker sends message 1.
        ProgressDialogUtility.showProgressDialog(getActivity(), null, getResources().getString(R.string.str_dialog_default_string));

        // The copy runs off the UI thread, as in insertLullabyFiles, with the same collision
        // renaming. Message 1 dismisses the progress dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File fileSave = new File(MainActivity.COPY_FILE_PATH);
                File fileCopyTarget;
                if (!fileSave.exists()) {
                    fileSave.mkdirs();
                }

                // fileName is the stored FilePath, which is relative to RECORD_PATH.
                fileCopyTarget = new File(MainActivity.RECORD_PATH + File.separator + fileName);

                if(fileCopyTarget.exists()) {
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    String strTargetFileName;

                    try {
                        inputStream = new FileInputStream(fileCopyTarget);
                        byte[] readBuffer = new byte[inputStream.available()];
                        int readStatus = inputStream.read(readBuffer);
                        int duplicateCount = 0;

                        // Append "(n)" to the name until it no longer collides with an existing file
                        while (true) {
                            File tempFile;

                            if (duplicateCount == 0) {
                                strTargetFileName = fileName;
                                tempFile = new File(MainActivity.COPY_FILE_PATH + File.separator + fileName);
                            } else {
                                // Same naming as in insertLullabyFiles, but checked against
                                // COPY_FILE_PATH, so an export never overwrites an earlier one.
                                strTargetFileName = String.format(fileName.substring(0, fileName.lastIndexOf(".")) + "(%1$s)" + fileName.substring(fileName.lastIndexOf(".")), Integer.toString(duplicateCount));
                                tempFile = new File(MainActivity.COPY_FILE_PATH + File.separator + strTargetFileName);
                            }

                            if (!tempFile.exists()) {
                                break;
                            }

                            duplicateCount++;
                        }

                        outputStream = new FileOutputStream(MainActivity.COPY_FILE_PATH + File.separator + strTargetFileName);
                        outputStream.write(readBuffer, 0, readStatus);

                        mHandler.sendEmptyMessage(1);
                    } catch (FileNotFoundException e) {
                        mHandler.sendEmptyMessage(1);
                        e.printStackTrace();
                    } catch (IOException e) {
                        mHandler.sendEmptyMessage(1);
                        e.printStackTrace();
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A missing source file still sends message 1, so the progress dialog closes.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Removes the track at list position fileOrder from disk and from the database, then closes
     * the gaps in both orders. Nothing happens unless the file exists and the database delete
     * returns non-null. With SelectOrder A=1, B=2, C=3, deleting A leaves B=1, C=2; deleting an
     * unselected track changes no SelectOrder.
     */
    public void deleteLullabyData(final int fileOrder) {
        String fileName = mEntryLullabyAudio.get(fileOrder).getValue("FilePath");
        File deleteFile = new File(MainActivity.RECORD_PATH + File.separator + fileName);

        if (deleteFile.exists()) {
            //-- Delete file form system directory
            deleteFile.delete();
            //-- Delete file form lullaby table
            ArrayList<HashMap<String, String>> deleteResult = mDb.requestDataBase(RequestTypeDb.deleteLullabyAudioFile, fileName);

            if (deleteResult != null) {
                int selectOrder = Integer.parseInt(mEntryLullabyAudio.get(fileOrder).getValue("SelectOrder"));
                mEntryLullabyAudio.remove(fileOrder);
                // The database list order is shifted in DELETE_MODE from the removed position on.
                // This runs after the in-memory removal, so the size passed already counts one
                // fewer.
                mDb.updateOrderData(fileName, fileOrder, mEntryLullabyAudio.size(), -1, mDb.DELETE_MODE);

                for (int i = 0; i < mEntryLullabyAudio.size(); ++i) {
                    int tmpSelectOrder = Integer.parseInt(mEntryLullabyAudio.get(i).getValue("SelectOrder"));

                    if (selectOrder != NON_SELECT_LULLABY_ITEM && selectOrder < tmpSelectOrder) {
                        mEntryLullabyAudio.get(i).setValue("SelectOrder", Integer.toString(tmpSelectOrder - 1));
                    }
                }

                mAdapterLullabyList.notifyDataSetChanged();
                // The whole list is written back so the renumbered SelectOrder values persist.
                mDb.requestDataBase(RequestTypeDb.updateLullabyAudioFile, mEntryLullabyAudio);
            }
        }
    }

    /**
     * The rename, export and delete dialogs each carry the row's name, stored file path and/or
     * position in a bundle. onDialogBtnClick reads them back from the dialog, chosen by its tag.
     */
    private void showDialogRename(int position) {
        CustomDialog dialog = new CustomDialog();
        dialog.setTypeWithData(dialog.VIEW_TYPE_EDIT_TEXT, getString(R.string.str_rename), "", "", -1, getString(R.string.str_cancel), getString(R.string.str_confirm));
        Bundle bundle = new Bundle();

        bundle.putString("lullabyName", mEntryLullabyAudio.get(position).getValue("AudioName"));
        bundle.putString("lullabyFilePath", mEntryLullabyAudio.get(position).getValue("FilePath"));
        bundle.putInt("arrayIndex", position);
        dialog.setSimpleData(bundle);
        dialog.setBtnListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), "lullaby_data_rename");
    }

    private void showDialogExport(int position) {
        CustomDialog dialog = new CustomDialog();
        dialog.setTypeWithData(dialog.VIEW_TYPE_EXPORT_FILE, getString(R.string.str_export), "", "", -1, getString(R.string.str_cancel), getString(R.string.str_confirm));
        Bundle bundle = new Bundle();

        bundle.putString("lullabyName", mEntryLullabyAudio.get(position).getValue("AudioName"));
        bundle.putString("lullabyFilePath", mEntryLullabyAudio.get(position).getValue("FilePath"));
        bundle.putInt("arrayIndex", position);
        dialog.setSimpleData(bundle);
        dialog.setBtnListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), "lullaby_data_export");
    }

    private void showDialogDelete(int position) {
        CustomDialog dialog = new CustomDialog();
        // The track name is wrapped in quotes in the confirmation text.
        String fileName = "\"" + mEntryLullabyAudio.get(position).getValue("AudioName") + "\"";

        dialog.setTypeWithData(dialog.DEFAULT_TEXTVIEW, getString(R.string.str_delete), getString(R.string.str_lullaby_delete_really), fileName, -1, getString(R.string.str_cancel), getString(R.string.str_confirm));
        Bundle bundle = new Bundle();

        bundle.putInt("arrayIndex", position);
        dialog.setSimpleData(bundle);
        dialog.setBtnListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), "lullaby_data_delete");
    }

    /**
     * Per-row menu. The row position travels as the sheet's tag string and is parsed back on
     * click. Button index 0 opens rename, 1 export and 2 delete.
     */
    @Override
    public void onSubButtonClick(int position) {
        ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle(getContext().getString(R.string.str_cancel))
                .setOtherButtonTitles(getContext().getString(R.string.str_rename), getContext().getString(R.string.str_export), getContext().getString(R.string.str_delete))
                .setCancelableOnTouchOutside(true).setTag(String.format("%d", position)).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The tag is only used if it is a whole number; otherwise the click does nothing.
                if (actionSheet.getTag() != null && actionSheet.getTag().matches("-?\\d+")) {
                    int position = Integer.parseInt(actionSheet.getTag());

                    if (index == 0) { //Rename
                        showDialogRename(position);
                    } else if (index == 1) { //Export
                        showDialogExport(position);
                    } else if (index == 2) { //Delete
                        showDialogDelete(position);
                    }
                }
            }
        }).show();
    }

    /**
     * Tapping a track toggles it in the play order. An unselected track gets the next number,
     * count+1, while fewer than 30 are selected. A selected track drops to 0 and every higher
     * number moves down: with A=1, B=2, C=3, tapping B gives A=1, C=2. The list is saved after
     * every tap, including when the limit toast shows.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int selectPosition, long id) {
        int selectLullabyItem = Integer.parseInt(mEntryLullabyAudio.get(selectPosition).getValue("SelectOrder"));

        if(selectLullabyItem == NON_SELECT_LULLABY_ITEM) {
            if(getLullabySelectCount() < 30) {
                mEntryLullabyAudio.get(selectPosition).setValue("SelectOrder",Integer.toString(getLullabySelectCount() + 1));
                mAdapterLullabyList.notifyDataSetChanged();
            } else {
                Utility.showToast(getContext(), getResources().getString(R.string.str_max_select_lullaby), Toast.LENGTH_SHORT);
            }
        } else {
            mEntryLullabyAudio.get(selectPosition).setValue("SelectOrder", "0");

            for(int i = 0; i < mEntryLullabyAudio.size(); ++i) {
                int selectOrder = Integer.parseInt(mEntryLullabyAudio.get(i).getValue("SelectOrder"));

                // Unselected entries hold 0, which is never above a selected order, so they keep
                // 0.
                if(selectLullabyItem < selectOrder) {
                    mEntryLullabyAudio.get(i).setValue("SelectOrder", Integer.toString(selectOrder - 1));
                }
            }

            mAdapterLullabyList.notifyDataSetChanged();
        }

        mDb.requestDataBase(RequestTypeDb.updateLullabyAudioFile, mEntryLullabyAudio);
    }

    /**
     * Handles every CustomDialog result, chosen by the tag the dialog was shown with. Only the
     * right button acts, and the dialog is dismissed whatever the tag.
     */
    @Override
    public void onDialogBtnClick(CustomDialog dialog, int type, boolean isChecked, int arrayIndex, ArrayList<String> checkedList) {
        if (TextUtils.equals(dialog.getTag(), "time_select")) {
            if (type == dialog.BTN_TYPE_RIGHT) {
                if (checkedList != null && checkedList.size() > 0) {
                    // checkedList[0] is a row index into Utility.getTimeSelectDate(). Column 0 of
                    // that row is stored as the playing time, which the play button adds as
                    // minutes to the current time.
                    int nPlayingTime = Integer.parseInt(Utility.getTimeSelectDate()[Integer.parseInt(checkedList.get(0))][0]);
                    mDb.setLullabyPlayingTime(nPlayingTime);

                    Intent timerLullabyIntent = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_LULLABY_SOUND");
                    timerLullabyIntent.putExtra("type", "F");
                    getActivity().sendBroadcast(timerLullabyIntent);
                }
            }
        } else if (TextUtils.equals(dialog.getTag(), "lullaby_data_rename")) {
            if (type == dialog.BTN_TYPE_RIGHT) {
                if (checkedList != null && checkedList.size() > 0) {
                    // For the rename dialog, checkedList[0] is the typed name. The row is found by
                    // its file path, and on success the whole list is reloaded from the database.
                    String RenameString = checkedList.get(0);
                    String filePath = dialog.getSimpleData().getString("lullabyFilePath");
                    int position = dialog.getSimpleData().getInt("arrayIndex");

                    if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(RenameString)) {
                        ArrayList<String> titleInfoData = new ArrayList<String>();

                        titleInfoData.add(filePath);
                        titleInfoData.add(RenameString);
                        ArrayList<HashMap<String, String>> RenameResult = mDb.requestDataBase(RequestTypeDb.updateLullabyAudioTitle, titleInfoData);

                        if (RenameResult != null) {
                            initLullabyEntryData();
                            mAdapterLullabyList.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (TextUtils.equals(dialog.getTag(), "lullaby_data_export")) {
            if (type == dialog.BTN_TYPE_RIGHT) {
                // Without the storage permission the permission is requested instead, and nothing
                // is exported this time.
                if (Utility.checkPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String exportFileName = dialog.getSimpleData().getString("lullabyFilePath");
                    exportLullayFileData(exportFileName);
                } else {
                    checkPermission();
                }
            }
        } else if (TextUtils.equals(dialog.getTag(), "lullaby_data_delete")) {
            if (type == dialog.BTN_TYPE_RIGHT) {
                // arrayIndex is the list position saved when the dialog opened; deleteLullabyData
                // uses it as an index into mEntryLullabyAudio.
                int position = dialog.getSimpleData().getInt("arrayIndex");
                deleteLullabyData(position);
            }
        }

        dialog.dismiss();
    }

    @Override
    public void onSubItemClick(int position) {
    }

    @Override
    public void remove(int which) {
    }

    /**
     * Applies a finished drag. The database gets a range and step that mirror the move: from 1 to
     * 3, items 2 and 3 move up one, so the range is from+1..to with step -1; from 3 to 1, items 1
     * and 2 move down one, so the range is to..from with step +1. The in-memory list then moves
     * the entry the same way.
     */
    @Override
    public void drop(int from, int to) {
        if (isDnd) {
            if (from != to) {
                ItemEntryLullaby lullabyItemEntry = mEntryLullabyAudio.get(from);

                if (from < to) {
                    mDb.updateOrderData(lullabyItemEntry.getValue("FilePath"), from + 1, to + 1, -1, mDb.DRAG_MODE);
                } else {
                    mDb.updateOrderData(lullabyItemEntry.getValue("FilePath"), to, from, 1, mDb.DRAG_MODE);
                }

                mEntryLullabyAudio.remove(from);
                mEntryLullabyAudio.add(to, lullabyItemEntry);
                mAdapterLullabyList.notifyDataSetChanged();
            }

            // Cleared so the next drop needs a new drag first.
            isDnd = false;
        }
    }

    /**
     * Only records that a drag is under way; the positions are taken when the drop comes.
     */
    @Override
    public void drag(int from, int to) {
        if (!isDnd) {
            isDnd = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the play-time grid with the stored playing time as the preselected value. The
        // choice comes back to onDialogBtnClick tagged "time_select".
        if (view == mLayPlayTiemBtnLayout) {
            CustomDialog dialog = new CustomDialog();
            dialog.setTypeWithData(dialog.VIEW_TYPE_GRID, getString(R.string.str_lullaby_time_setting_dialog_title), "", "", -1, null, getString(R.string.str_confirm));

            int nPlayingTime = mDb.getLullabyPlayingTime();
            ArrayList<String> selectedList = new ArrayList<>();
            selectedList.add(String.valueOf(nPlayingTime));

            Bundle bundle = new Bundle();

            bundle.putStringArrayList("CHECKED_DATA", selectedList);
            bundle.putInt("res", R.drawable.icon_sound_play_time_2_nor);
            bundle.putInt("background", R.drawable.oval_solid_f36a7c_stroke_ffffff_dimen_8);
            dialog.setSimpleData(bundle);
            dialog.setBtnListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), "time_select");
        } else if (view == mLayRecordBtnLayout) {
            // Record button sheet: index 0 inserts files from storage, which needs the storage
            // permission, and index 1 opens the recorder screen.
            ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                    .setCancelButtonTitle(getContext().getString(R.string.str_cancel))
                    .setOtherButtonTitles(getContext().getString(R.string.str_insert), getContext().getString(R.string.str_record)).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    if (index == 0) {
                        if (Utility.checkPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showCustomInsertFileDialog();
                        } else {
                            checkPermission();
                        }
                    } else if (index == 1) {
                        Intent intent = new Intent(MainSecondFragment.this.getActivity(), LullabyRecordActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        } else if(view == mLayPauseBtnLayout) {
            // Pause, previous and next are only sent while the service flag is set; stop is sent
            // regardless.
            if(MediaPlayerService.IS_SERVICE_RUNNING) {
                final Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PAUSE");
                serviceStart(intent);
            }
        } else if(view == mLayStopBtnLayout) {
            final Intent intent = new Intent(getActivity(), MediaPlayerService.class);
            intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_STOP");
            serviceStart(intent);
        } else if(view == mLayBeforeBtnLayout) {
            if(MediaPlayerService.IS_SERVICE_RUNNING) {
                final Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PREV");
                serviceStart(intent);
            }
        } else if(view == mLayNextBtnLayout) {
            if(MediaPlayerService.IS_SERVICE_RUNNING) {
                final Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_NEXT");
                serviceStart(intent);
            }
        } else if(view == mLayPlayBtnLayout) {
            // Play rebuilds the playlist from the current selections, so the service starts with
            // the latest order. The finish time is now plus the stored playing minutes, saved as
            // yyyyMMddHHmmss: 30 minutes from 21:00 gives 21:30 that day.
            sortingLullabyPlaylist();

            if(!mPlayListEntry.isEmpty()) {
                Date lullabyFinishTimeDate = TimeUtility.addMinutesToDate(mDb.getLullabyPlayingTime(), new Date());
                mDb.setLullabyFinishTimeDate(TimeUtility.convertToString(lullabyFinishTimeDate, "yyyyMMddHHmmss"));

                final Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_LULLABY_MUSIC_PLAY");
                // The static flag is set before the start call, so any check of IS_SERVICE_RUNNING
                // after this press sees playback as started.
                MediaPlayerService.IS_SERVICE_RUNNING = true;
                serviceStart(intent);
            } else {
                Utility.showToast(getContext(), getResources().getString(R.string.str_plases_first_lullaby), Toast.LENGTH_SHORT);
            }
        } else if (view == mBtnSettingPhoto) {
            // Clearing the flag stops the slideshow when its current animation ends. The
            // image-change and play broadcasts turn it back on.
            mLullabyAniStatus = false;
            if (!mDb.getChangePictureStatus()) {
                mDb.setChangePictureStatus(true);
            }

            Intent intent = new Intent(getActivity(), SettingLullabyPhotoActivity.class);
            intent.putExtra("photoWidth", 400);
            intent.putExtra("photoHeight", 400);
            startActivity(intent);
        } else if(view == mBtnShowLyric) {
            // The CPU wake lock is held while lyrics are on. Besides this toggle, a track shown
            // with lyrics on takes it again and the stop broadcast releases it.
            if(mBtnShowLyric.isSelected()) {
                mLyricBtnSelectState = false;
                mBtnShowLyric.setSelected(false);
                mLaySubtitleLyric.setVisibility(View.GONE);
                Utility.releaseCpuLock();
            } else {
                mLyricBtnSelectState = true;
                mBtnShowLyric.setSelected(true);
                mLaySubtitleLyric.setVisibility(View.VISIBLE);
                Utility.acquireCpuWakeLock(getContext());
            }
        }
    }

    /**
     * From API 26 a service started this way must go through startForegroundService, and the
     * service is then expected to call startForeground soon after; older versions use
     * startService.
     */
    public void serviceStart(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    public IntentReceiver getAdapterBroadcastReceiver() {
        return receiver;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Chains the slideshow. When mAni6 ends, the image holds for 3000 ms before message 2 starts
     * mAni7; when mAni7 ends, the next image is loaded and mAni6 runs again. Each step checks that
     * the player view is visible and mLullabyAniStatus is set, so the loop stops once the list
     * shows or the flag is cleared.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == mAni6) {
            if (mLayLullabyVideo.getVisibility() == View.VISIBLE) {
                if (mLullabyAniStatus) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(2);
                        }
                    }, 3000);
                }
            }
        } else if (animation == mAni7) {
            if (mLayLullabyVideo.getVisibility() == View.VISIBLE) {
                if (mLullabyAniStatus) {
                    // The index wraps: with six images, 5 goes back to 0.
                    if (lullabyPlayCount != mEntryImage.size() - 1) {
                        lullabyPlayCount++;
                    } else {
                        lullabyPlayCount = 0;
                    }

                    setAnimationImage(mImvLullabyPlayImage,lullabyPlayCount);

                    mImvLullabyPlayImage.startAnimation(mAni6);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
