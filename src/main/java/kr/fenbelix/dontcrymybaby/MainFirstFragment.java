package kr.fenbelix.dontcrymybaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.adapter.EffectSoundGridViewAdapter;
import kr.fenbelix.dontcrymybaby.custom.CustomDialog;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEffectSound;
import kr.fenbelix.dontcrymybaby.entry.MediaPlayerItemEntry;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;
import kr.fenbelix.dontcrymybaby.listener.ISubItemClickListener;
import kr.fenbelix.dontcrymybaby.service.MediaPlayerService;
import kr.fenbelix.dontcrymybaby.utility.ParcelableObject;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

// 이펙트 사운드 (화이트 노이즈와 자장가) 제어
public class MainFirstFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, ISubItemClickListener, ICustomDialogBtnListener, Animation.AnimationListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Equals the length of the three volume slot arrays, since each playing sound takes one slot.
     */
    private int MAX_PLAY_EFFECT_SOUND = 3; // 이펙트 사운드(화이트 노이즈, 자장가) 동시 플레이 가능 갯수 : 3개 제한
    private int MAX_RECORD_COUNT = 3; // 이펙트 사운드 녹음 가능 갯수 : 3개 제한
    private DatabaseManager mDb;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

            }
        }
    };
    
    private EffectSoundGridViewAdapter mAdapterEffectGridView; // 이펙트 사운드(화이트 노이즈, 자장가) 목록 Grid Adapter
    private ArrayList<ItemEntryEffectSound> mEntryEffectSound = null; // 이펙트 사운드 기본 데이터 목록

    private GridView mGrvEffectSelectSound; // 이펙트 사운드(화이트 노이즈, 자장가) 목록
    private LinearLayout mLayEffectSoundAdd; // 이펙트 사운드 추가 녹음 영역
    private LinearLayout mLayEffectSoundStop; // 이펙트 사운드 일시정지 영역
    private LinearLayout mLayEffectSoundTime; // 이펙트 사운드 시간 영역
    private TextView mTxvEffectSoundSelCount; // 이펙트 사운드 선택 사운드 갯수 표기 영역

    private LinearLayout mLayEffectSoundVolume; // 이펙트 사운드 볼륨 설정 영역
    private RelativeLayout mLayEffectSoundVolumeLayer; // 볼륨 설정 레이어
    private LinearLayout mLayEffectSoundVolumeBg; // 볼륨 설정 레이어 배경
    private LinearLayout mLayEffectSoundVolumeMenu; // 볼륨 설정 메뉴 영역
    private ImageView mImvVolumeEntry[] = new ImageView[3]; // 선택된 이펙트 사운드 아이템 아이콘
    private TextView mTxvVolumeEntry[] = new TextView[3]; // 선택된 이펙트 사운드 볼륨 값 표기 텍스트
    private SeekBar mSkbVolumeEntry[] = new SeekBar[3]; // 선택된 이펙트 사운드 볼륨 설정 바

    private Animation mAniBottomUp, mAniBottomDown, mAniAlphaIn, mAniAlphaOut;

    ////////////////////////////////////////////////////////
    //----------------- Android Override -----------------//
    ////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDb = DatabaseManager.getSingleton(getContext());

        // 이펙트 사운드 변경 브로드캐스트 수신자 등록
        IntentFilter filter = new IntentFilter();
        // The receiver is registered in onCreate and released in onDestroy, so it lives longer
        // than the views. onReceive therefore checks the views for null.
        receiver = new IntentReceiver();
        filter.addAction("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");
        filter.addAction("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_AUDIO_ENTRY");

        // From Android 13 the export flag decides whether other apps can reach this receiver.
        // NOT_EXPORTED limits it to broadcasts from this app; before that the app's own
        // permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED); // With Flag
        } else {
            getContext().registerReceiver(receiver, filter, MainActivity.RECEIVER_PERMISSION, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 이펙트 사운드 변경 브로드캐스트 수신자 등록 해제
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is reloaded from the database on every view creation, and selection is then
        // restored from the running service below.
        View rootView = inflater.inflate(R.layout.main_first_fragment, container, false);

        // 이펙트 사운드 (화이트 노이즈와 자장가) 목록 초기화
        initEntryData();

        // 이펙트 사운드 목록 그리드 뷰 제어
        mGrvEffectSelectSound = rootView.findViewById(R.id.grv_effect_sound_select);
        mAdapterEffectGridView = new EffectSoundGridViewAdapter(getContext(), this);
        mGrvEffectSelectSound.setAdapter(mAdapterEffectGridView);
        mGrvEffectSelectSound.setOnItemClickListener(this);
        mAdapterEffectGridView.setEntryData(mEntryEffectSound);
        mAdapterEffectGridView.notifyDataSetChanged();

        // 이펙트 사운드 추가, 정지, 시간, 선택 레이어 클릭 이벤트 리스너 등록
        mLayEffectSoundVolume = rootView.findViewById(R.id.lay_effect_sound_volume);
        mLayEffectSoundAdd = rootView.findViewById(R.id.lay_effect_sound_add);
        mLayEffectSoundStop = rootView.findViewById(R.id.lay_effect_sound_stop);
        mLayEffectSoundTime = rootView.findViewById(R.id.lay_effect_sound_time);
        mLayEffectSoundAdd.setOnClickListener(this);
        mLayEffectSoundStop.setOnClickListener(this);
        mLayEffectSoundStop.setEnabled(false);
        mLayEffectSoundTime.setOnClickListener(this);
        mLayEffectSoundVolume.setOnClickListener(this);

        // 선택한 이펙트 사운드 갯수 표기 영역 초기화
        mTxvEffectSoundSelCount = rootView.findViewById(R.id.txv_effect_sound_select_count);

        // 이펙트 사운드 볼륨 설정 레이어, 메뉴 설정
        mLayEffectSoundVolumeLayer = rootView.findViewById(R.id.lay_effect_sound_volume_layer);
        mLayEffectSoundVolumeBg = rootView.findViewById(R.id.lay_effect_sound_volume_bg);
        mLayEffectSoundVolumeMenu = rootView.findViewById(R.id.lay_effect_sound_volume_menu);
        mLayEffectSoundVolumeBg.setOnClickListener(this);

        // 볼륨 설정 메뉴 애니메이션 처리
        mAniBottomDown = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_down);
        mAniBottomUp = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_up);
        mAniAlphaIn = AnimationUtils.loadAnimation(getContext(), R.anim.menu_alpha_in);
        mAniAlphaOut = AnimationUtils.loadAnimation(getContext(), R.anim.menu_alpha_out);
        mAniBottomDown.setAnimationListener(this);
        mAniBottomUp.setAnimationListener(this);
        mAniAlphaIn.setAnimationListener(this);
        mAniAlphaOut.setAnimationListener(this);

        // 볼륨 버튼 아이콘, 텍스트, Seek 바 초기화
        mImvVolumeEntry[0] = rootView.findViewById(R.id.imv_volume_1);
        mImvVolumeEntry[1] = rootView.findViewById(R.id.imv_volume_2);
        mImvVolumeEntry[2] = rootView.findViewById(R.id.imv_volume_3);

        mTxvVolumeEntry[0] = rootView.findViewById(R.id.txv_volume_1);
        mTxvVolumeEntry[1] = rootView.findViewById(R.id.txv_volume_2);
        mTxvVolumeEntry[2] = rootView.findViewById(R.id.txv_volume_3);

        mSkbVolumeEntry[0] = rootView.findViewById(R.id.skb_volume_1);
        mSkbVolumeEntry[1] = rootView.findViewById(R.id.skb_volume_2);
        mSkbVolumeEntry[2] = rootView.findViewById(R.id.skb_volume_3);
        mSkbVolumeEntry[0].setOnSeekBarChangeListener(this);
        mSkbVolumeEntry[1].setOnSeekBarChangeListener(this);
        mSkbVolumeEntry[2].setOnSeekBarChangeListener(this);

        // 보이지 않게 초기 설정 :  Visibility = GONE
        mLayEffectSoundVolumeLayer.setVisibility(View.GONE);
        final LinearLayout.LayoutParams layMarginW = (LinearLayout.LayoutParams) mLayEffectSoundVolumeMenu.getLayoutParams();
        // A -200dp bottom margin keeps the menu below the visible area until it is first opened.
        layMarginW.bottomMargin = Utility.dpToPx(getContext(), -200);
        mLayEffectSoundVolumeMenu.setLayoutParams(layMarginW);

        // 이펙트 사운드 목록을 업데이트한다. (제어에 맞게)
        if (MediaPlayerService.IS_SERVICE_RUNNING) {
            ArrayList<MediaPlayerItemEntry> mEffectSoundMediaPlayerItemEntry = MediaPlayerService.getEffectSoundMediaPlayerGroup();
            if (mEffectSoundMediaPlayerItemEntry != null && !mEffectSoundMediaPlayerItemEntry.isEmpty()) {
                for (int i = 0; i < mEffectSoundMediaPlayerItemEntry.size(); i++) {
                    int position = mEffectSoundMediaPlayerItemEntry.get(i).MEDIA_POSITION;
                    mEntryEffectSound.get(position).setValue("SelectStatus", "T");
                }

                // 선택한 이펙트 사운드에 따른 처리
                if (!mLayEffectSoundStop.isEnabled()) mLayEffectSoundStop.setEnabled(true);
                // The time button is disabled while any sound plays. The all-stop broadcast
                // enables it again.
                if (mLayEffectSoundTime.isEnabled()) mLayEffectSoundTime.setEnabled(false);

                // 녹음 버튼은 숨기고, 볼륨 설정 버튼을 보여준다.
                if (mLayEffectSoundAdd.getVisibility() == View.VISIBLE) {
                    mLayEffectSoundAdd.setVisibility(View.GONE);
                    mLayEffectSoundVolume.setVisibility(View.VISIBLE);
                }

                changeSelectEffectCount();
                mAdapterEffectGridView.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    /**
     * 이펙트 데이터 초기화 함수
     */
    private void initEntryData() {
        if (mEntryEffectSound == null) mEntryEffectSound = new ArrayList<>();
        else mEntryEffectSound.clear();

        // 화이트 노이즈 및 자장가 데이터 복사
        initEffectEntryData();
    }

    /*
     * 이펙트 사운드에 설정된 데이터를 조회한다.
     */
    private void initEffectEntryData() {
        mEntryEffectSound.clear();
        // Rows arrive as maps keyed by column name. A null or empty result leaves the list empty.
        ArrayList<HashMap<String, String>> effectSoundData = mDb.requestDataBase(RequestTypeDb.readEffectAudioFile, null);
        if (effectSoundData == null || effectSoundData.isEmpty()) return;

        for (HashMap<String, String> effectSound : effectSoundData) {
            ItemEntryEffectSound entry = new ItemEntryEffectSound();
            entry.setValue("FilePath", effectSound.get("FilePath"));
            entry.setValue("AudioName", effectSound.get("AudioName"));
            entry.setValue("ProvideType", effectSound.get("ProvideType"));
            entry.setValue("SelectStatus", effectSound.get("SelectStatus"));
            entry.setValue("ListOrder", effectSound.get("ListOrder"));
            entry.setValue("AudioIcon", effectSound.get("AudioIcon"));
            mEntryEffectSound.add(entry);
        }
    }

    // 재생중인 이펙트 사운드가 있으면 true 없으면 false
    public boolean getEffectPlayState() {
        // 재생중인 이펙트 사운드는 SelectStatus 가 "T" 이다.
        if (mEntryEffectSound == null || mEntryEffectSound.isEmpty()) return false;

        boolean isPlay = false;
        for (int i = 0; i < mEntryEffectSound.size(); i++) {
            // Every entry must carry a SelectStatus value, because equals is called on it
            // directly. "T" marks a selected, playing sound.
            if (mEntryEffectSound.get(i).getValue("SelectStatus").equals("T")) {
                isPlay = true;
                break;
            }
        }
        return isPlay;
    }

    /**
     * 녹음된 파일 갯수를 반환한다.
     *
     * @return 녹음된 갯수
     */
    public int getCountRecordEffect() {
        int counter = 0;
        for (int i = 0; i < mEntryEffectSound.size(); i++) {
            // The constant is placed first so that an entry without ProvideType is simply not
            // counted.
            if ("RECORD".equals(mEntryEffectSound.get(i).getValue("ProvideType"))) counter++;
        }
        return counter;
    }

    /**
     * 녹음된 데이터를 삭제한다.
     */
    public void deleteEffectData(int arrayIndex) {
        // The file is removed first. The list entry is dropped only when the database call returns
        // a result. If the file does not exist, neither the database nor the list changes.
        String filePath = mEntryEffectSound.get(arrayIndex).getValue("FilePath");

        // FilePath is stored relative to RECORD_PATH.
        File file = new File(MainActivity.RECORD_PATH + File.separator + "" + filePath);
        if (file.exists()) {
            file.delete();

            // DB 데이터 삭제 결과가 있는 경우에만 리스트에서 삭제한다.
            ArrayList<HashMap<String, String>> resultDb = mDb.requestDataBase(RequestTypeDb.deleteEffectAudioFile, filePath);
            if (resultDb != null) {
                mEntryEffectSound.remove(arrayIndex);

                // 녹음 리스트 데이터 위치 변경 처리
                mDb.updateEffectOrderData(filePath, arrayIndex, mEntryEffectSound.size(), -1, mDb.DELETE_MODE);
                mAdapterEffectGridView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 아래로 숨어 들어가는 애니메이션 종료 : 레이어 뷰 숨김을 처리한다.
        if (animation == mAniBottomDown) {
            mLayEffectSoundVolumeLayer.setVisibility(View.GONE);

            // 보이지 않게 설정 :  Visibility = GONE
            final LinearLayout.LayoutParams layMarginW = (LinearLayout.LayoutParams) mLayEffectSoundVolumeMenu.getLayoutParams();
            // Restores the off-screen margin so the next bottom-up animation starts from the same
            // place as the initial layout.
            layMarginW.bottomMargin = Utility.dpToPx(getContext(), -200);
            mLayEffectSoundVolumeMenu.setLayoutParams(layMarginW);
        } else if (animation == mAniBottomUp) {
            // A view Animation does not move the view's layout, so the margin is set to 0 here.
            // Without it, the menu would snap back below the screen when the animation ends.
            mLayEffectSoundVolumeLayer.setVisibility(View.VISIBLE);

            // 보이도록 설정 :  Visibility = VISIBLE
            final LinearLayout.LayoutParams layMarginW = (LinearLayout.LayoutParams) mLayEffectSoundVolumeMenu.getLayoutParams();
            layMarginW.bottomMargin = Utility.dpToPx(getContext(), 0);
            mLayEffectSoundVolumeMenu.setLayoutParams(layMarginW);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    //////////////////////////////////////////////////////
    //-------------------- Interface -------------------//
    //////////////////////////////////////////////////////
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (v == mLayEffectSoundAdd) { // 이펙트 사운드 추가
            // The limit is checked against RECORD entries in the list, not files on disk.
            if (getCountRecordEffect() == MAX_RECORD_COUNT) {
                // 이펙트 사운드 녹음 최대 갯수 처리
                Utility.showToast(getContext(), getContext().getResources().getString(R.string.str_select_maximum_3_sound), 0);
                return;
            }

            Intent intentEffectRecord = new Intent(getActivity(), EffectRecordActivity.class);
            startActivity(intentEffectRecord);
        } else if (v == mLayEffectSoundVolume) { // 이펙트 사운드 볼륨 설정
            if (mLayEffectSoundVolumeLayer.getVisibility() == View.VISIBLE) {
                // 볼륨 설정 Visible 상태면 Gone 상태로 변경처리
                mLayEffectSoundVolumeBg.startAnimation(mAniAlphaOut);
                mLayEffectSoundVolumeMenu.startAnimation(mAniBottomDown);

                // 볼륨 설정 화면에 따른 효과 정지 버튼 제어
                mLayEffectSoundStop.setEnabled(true);
            } else {
                // 볼륨 설정 Visible 상태가 아니면, Visible 상태로 변경처리
                mLayEffectSoundVolumeLayer.setVisibility(View.VISIBLE);
                mLayEffectSoundVolumeBg.startAnimation(mAniAlphaIn);
                mLayEffectSoundVolumeMenu.startAnimation(mAniBottomUp);

                // 볼륨 설정 화면에 따른 효과 정지 버튼 제어
                mLayEffectSoundStop.setEnabled(false);

                // 보여지는 볼륨 옵션 최신화 처리
                ArrayList<ItemEntryEffectSound> mEntryVolumeEntry = new ArrayList<>();
                // Volume slot i is filled from the i-th player in the service's group, and
                // setEffectSoundVolume applies slot i to that same i-th player. Both must walk the
                // group in the same order or a slider will drive a different sound than its icon
                // shows.
                if (MediaPlayerService.IS_SERVICE_RUNNING) {
                    ArrayList<MediaPlayerItemEntry> mEffectSoundMediaPlayerItemEntry = MediaPlayerService.getEffectSoundMediaPlayerGroup();
                    if (mEffectSoundMediaPlayerItemEntry != null && !mEffectSoundMediaPlayerItemEntry.isEmpty()) {
                        for (int i = 0; i < mEffectSoundMediaPlayerItemEntry.size(); i++) {
                            int position = mEffectSoundMediaPlayerItemEntry.get(i).MEDIA_POSITION;
                            mEntryVolumeEntry.add(mEntryEffectSound.get(position));
                        }
                    }
                }

                for (int i = 0; i < mImvVolumeEntry.length; i++) {
                    // 선택된 이펙트 사운드에 맞춰 메뉴를 추가한다.
                    if (i < mEntryVolumeEntry.size()) {
                        // 볼륨 메뉴 아이콘 설정 : CONTROL, RECORD 에 따라 처리
                        if (mEntryVolumeEntry.get(i).getValue("ProvideType").equals("RECORD")) {
                            mImvVolumeEntry[i].setBackgroundResource(R.drawable.icon_white_noice_item_rec);
                        } else {
                            String strIcon = mEntryVolumeEntry.get(i).getValue("AudioIcon");
                            mImvVolumeEntry[i].setBackgroundResource(
                                    getContext().getResources().getIdentifier(strIcon, "drawable", getContext().getPackageName()));
                        }

                        mSkbVolumeEntry[i].setEnabled(true);
                    } else {
                        // 선택되지 않은 볼륨 조절 메뉴는 선택 할 수 없다. (none 기본 버튼)
                        mImvVolumeEntry[i].setBackgroundResource(R.drawable.icon_white_noice_item_none);
                        // Unused slots show zero and cannot be dragged.
                        mTxvVolumeEntry[i].setText("0");
                        // setProgress also fires onProgressChanged (fromUser false), which calls
                        // setEffectSoundVolume for this slot. For an unused slot the index is at
                        // least the group size, so no player is touched.
                        mSkbVolumeEntry[i].setProgress(0);
                        mSkbVolumeEntry[i].setEnabled(false);
                    }
                }
            }
        } else if (v == mLayEffectSoundStop) { // 현재 재생중인 사운드 모두 정지
            if (MediaPlayerService.IS_SERVICE_RUNNING) {
                Intent intent = new Intent(getContext(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP");
                // Only a request is sent here. The UI is reset when the service's all-stop
                // broadcast comes back.
                serviceStart(intent);
            }
        } else if (v == mLayEffectSoundVolumeBg) { // 볼륨 설정 레이어 배경
            if (mLayEffectSoundVolumeLayer.getVisibility() == View.VISIBLE) {
                // 볼륨 설정 Visible 상태면 Gone 상태로 변경처리
                mLayEffectSoundVolumeBg.startAnimation(mAniAlphaOut);
                mLayEffectSoundVolumeMenu.startAnimation(mAniBottomDown);

                // 볼륨 설정 화면에 따른 효과 정지 버튼 제어
                mLayEffectSoundStop.setEnabled(true);
            }
        } else if (v == mLayEffectSoundTime) { // 이펙트 사운드 시간 설정
            CustomDialog dialog = new CustomDialog();
            dialog.setTypeWithData(dialog.VIEW_TYPE_GRID, getString(R.string.str_effect_sound_time_setting_dialog_title), "", "", -1, null, getString(R.string.str_confirm));
            // 에니 및 꿈나라 시간을 설정한다.
            int mFinishTimeMin = mDb.getEffectSleepPlayingTime();
            ArrayList<String> strSelectTime = new ArrayList<>();
            strSelectTime.add(String.valueOf(mFinishTimeMin));

            Bundle b = new Bundle();
            b.putStringArrayList("CHECKED_DATA", strSelectTime);
            b.putInt("res", R.drawable.icon_sound_play_time_2_nor);
            b.putInt("background", R.drawable.oval_solid_f36a7c_stroke_ffffff_dimen_8);
            dialog.setSimpleData(b);

            dialog.setBtnListener(this);
            dialog.show(getActivity().getSupportFragmentManager(), "time_select");
        }
    }

    /**
     * 선택한 이펙트 사운드 갯수를 표기한다.
     */
    private void changeSelectEffectCount() {
        final int selectCounter = getSelectEffectSoundCount();
        if (selectCounter > 0) {
            mTxvEffectSoundSelCount.setVisibility(View.VISIBLE);
            mTxvEffectSoundSelCount.setText(Integer.toString(selectCounter));
        } else {
            // 0 이면 선택된 사운드가 없는 것을 의미한다. 숨김처리
            mTxvEffectSoundSelCount.setVisibility(View.GONE);
            mTxvEffectSoundSelCount.setText(Integer.toString(0));
        }
    }

    /**
     * 이펙트 사운드 아이템 Click 이벤트 리스너
     *
     * @param adapter  클릭된 아답터
     * @param position 아이템 위치
     */
    @Override
    public void onSubItemClick(Adapter adapter, int position) {
        // 선택된 이펙트 사운드는 정지하고, 선택되지 않은 이펙트 사운드는 재생하는 기능을 수행한다.
        // (볼륨 수치 최신화 처리)
        if (mEntryEffectSound.get(position).getValue("SelectStatus").equals("T")) {
            // 이펙트 사운드 재생 정지 처리
            Intent intent = new Intent(getActivity(), MediaPlayerService.class);
            intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_STOP");
            intent.putExtra("EFFECT_SOUND_INDEX", position);
            serviceStart(intent);

            // 정지한 사운드의 선택 상태를 해제한다.
            mEntryEffectSound.get(position).setValue("SelectStatus", "F");
            changeSelectEffectCount();
        } else {
            // 최대 선택 가능한 플레이 사운드 갯수를 넘지 않는다.
            if (getSelectEffectSoundCount() < MAX_PLAY_EFFECT_SOUND) {
                // 선택된 사운드 갯수가 없는 경우 종료 타이머를 시작한다.
                if (getSelectEffectSoundCount() == 0) {
                    // 이펙트 사운드 예약 설정
                    int mFinishTimeMin = mDb.getEffectSleepPlayingTime();
                    Date date = TimeUtility.addMinutesToDate(mFinishTimeMin, new Date());

                    // 날짜 String 형 변경
                    String strDate = TimeUtility.convertToString(date, "yyyyMMddHHmmss");
                    mDb.setEffectSleepFinishTimeDate(strDate);

                    Intent intentBroadCast = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_EFFECT_SOUND");
                    intentBroadCast.putExtra("type", "T");
                    getActivity().sendBroadcast(intentBroadCast);
                }

                // 이펙트 사운드 재생 처리
                Intent intent = new Intent(getActivity(), MediaPlayerService.class);
                intent.setAction("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_PLAY");
                // The play request carries the index under "EFFECT_INDEX", while the stop request
                // uses "EFFECT_SOUND_INDEX". Each key must match what the service reads for that
                // action.
                intent.putExtra("EFFECT_INDEX", position);
                intent.putExtra("EFFECT_FILE_PATH", mEntryEffectSound.get(position).getValue("FilePath"));
                intent.putExtra("EFFECT_PROVIDE_TYPE", mEntryEffectSound.get(position).getValue("ProvideType"));
                serviceStart(intent);

                // 선택한 이펙트 사운드에 따른 처리
                if (!mLayEffectSoundStop.isEnabled()) mLayEffectSoundStop.setEnabled(true);
                if (mLayEffectSoundTime.isEnabled()) mLayEffectSoundTime.setEnabled(false);

                // 녹음 버튼은 숨기고, 볼륨 설정 버튼을 보여준다.
                if (mLayEffectSoundAdd.getVisibility() == View.VISIBLE) {
                    mLayEffectSoundAdd.setVisibility(View.GONE);
                    mLayEffectSoundVolume.setVisibility(View.VISIBLE);
                }

                // 재생된 사운드의 볼륨값을 초기화 한다. (100 볼륨값으로 초기화)
                initEffectSoundVolume();

                // 선택된 사운드는 상태값을 변경한다.
                mEntryEffectSound.get(position).setValue("SelectStatus", "T");
                changeSelectEffectCount();
            } else {
                Utility.showToast(getContext(), getContext().getResources().getString(R.string.str_select_maximum_3_sound), 0);
            }
        }

        mAdapterEffectGridView.notifyDataSetChanged();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 선택된 사운드의 볼륨 변경 처리
        if (seekBar == mSkbVolumeEntry[0]) setEffectSoundVolume(0, progress);
        else if (seekBar == mSkbVolumeEntry[1]) setEffectSoundVolume(1, progress);
        else if (seekBar == mSkbVolumeEntry[2]) setEffectSoundVolume(2, progress);
    }

    /**
     * 사운드 볼륨 변경 함수
     *
     * @param volumeId 볼륨 위치
     * @param volume   볼륨 값
     */
    private void setEffectSoundVolume(int volumeId, int volume) {
        // 볼륨 변경 처리
        mTxvVolumeEntry[volumeId].setText(String.valueOf(volume));

        if (MediaPlayerService.IS_SERVICE_RUNNING) {
            ArrayList<MediaPlayerItemEntry> mEffectSoundMediaPlayerItemEntry = MediaPlayerService.getEffectSoundMediaPlayerGroup();
            if (mEffectSoundMediaPlayerItemEntry != null && !mEffectSoundMediaPlayerItemEntry.isEmpty()) {
                // 적용 할 볼륨의 값은 0 ~ 1.0 사이의 Float 형 값이다.
                float settingVolume = (float) ((float) volume * 0.01);
                // Slots beyond the number of running players are ignored, so a slider for an empty
                // slot never reaches a player.
                if (volumeId < mEffectSoundMediaPlayerItemEntry.size()) mEffectSoundMediaPlayerItemEntry.get(volumeId).MEDIA_PLAYER.setVolume(settingVolume, settingVolume);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 녹음 된 오디오 파일을 삭제할 지 여부 메시지
     *
     * @param adapter  클릭된 아답터
     * @param position 위치
     */
    @Override
    public void onSubItemDeleteClick(Adapter adapter, int position) {
        // Only recorded entries can be deleted; built-in sounds ignore this click.
        if (mEntryEffectSound.get(position).getValue("ProvideType").equals("RECORD")) {
            Log.d("SCK_LOG", "onSubItemDeleteClick position : " + position);
            // 녹음한 이펙트 사운드 인 경우, 삭제여부 체크 메시지를 처리한다.
            CustomDialog deleteDataDialog = new CustomDialog();
            String audioName = "\"" + mEntryEffectSound.get(position).getValue("AudioName") + "\"";
            deleteDataDialog.setTypeWithData(deleteDataDialog.DEFAULT_TEXTVIEW, getString(R.string.str_delete), getString(R.string.str_effect_delete_really), audioName, -1, getString(R.string.str_cancel), getString(R.string.str_confirm));
            Bundle b = new Bundle();
            // The list index travels in the dialog's bundle and is read back in onDialogBtnClick
            // when the confirm button is pressed.
            b.putInt("arrayIndex", position);
            deleteDataDialog.setSimpleData(b);

            deleteDataDialog.setBtnListener(this);
            deleteDataDialog.show(getActivity().getSupportFragmentManager(), "effect_data_delete");
        }
    }

    @Override
    public void onDialogBtnClick(CustomDialog dialog, int typeId, boolean timeChk, int position, ArrayList<String> arrChkData) {
        if (TextUtils.equals(dialog.getTag(), "time_select")) {
            // 에니 및 꿈나라 종료 시간을 설정한다.
            if (typeId == dialog.BTN_TYPE_RIGHT) {
                if (arrChkData != null && arrChkData.size() > 0) {
                    String mTimeStr[][] = Utility.getTimeSelectDate();
                    // arrChkData holds a row index into the time table as a string, and column 0
                    // of that row is parsed as minutes. For example, "2" reads row 2. A
                    // non-numeric value throws NumberFormatException.
                    int mFinishTimeMin = Integer.parseInt(mTimeStr[Integer.parseInt(arrChkData.get(0))][0]);
                    mDb.setEffectSleepPlayingTime(mFinishTimeMin);

                    Intent intentBroadCast = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_EFFECT_SOUND");
                    intentBroadCast.putExtra("type", "F");
                    // The same action is sent with "T" when the first sound starts, and with "F"
                    // here and after a full stop.
                    getActivity().sendBroadcast(intentBroadCast);
                }
            }
        } else if (TextUtils.equals(dialog.getTag(), "effect_data_delete")) {
            if (typeId == dialog.BTN_TYPE_RIGHT) {
                deleteEffectData(dialog.getSimpleData().getInt("arrayIndex"));
            }
        }

        // The dialog is dismissed for every button and tag, including ones not handled above.
        dialog.dismiss();
    }

    /**
     * 현재 선택된 이펙트 사운드 갯수를 반환한다.
     *
     * @return 선택된 이펙트 사운드 갯수
     */
    private int getSelectEffectSoundCount() {
        int selectedCount = 0;
        for (int i = 0; i < mEntryEffectSound.size(); i++) {
            if (mEntryEffectSound.get(i).getValue("SelectStatus").equals("T")) selectedCount++;
        }
        return selectedCount;
    }

    /**
     * 이펙트 사운드 재생 시작 시, 다음 볼륨 설정을 100으로 초기화한다.
     */
    private void initEffectSoundVolume() {
        // 현재 선택한 이펙트 사운드 갯수를 가져온다.
        // 해당 갯수를 새로 재생되는 사운드의 볼륨 위치로 사용한다.
        int selectedCount = 0;
        for (int i = 0; i < mEntryEffectSound.size(); i++) {
            if (mEntryEffectSound.get(i).getValue("SelectStatus").equals("T")) selectedCount++;
        }

        // 초기 볼륨 설정을 100으로 설정한다.
        if (selectedCount < mSkbVolumeEntry.length) {
            // setProgress fires onProgressChanged, so if the service group already holds a player
            // at this index, its volume is set to 1.0 here as well.
            mSkbVolumeEntry[selectedCount].setProgress(100);
            mTxvVolumeEntry[selectedCount].setText("100");
        }
    }

    /**
     * 미디어 플레이어 서비스 시작
     */
    public void serviceStart(Intent intent) {
        // From API 26, a service started this way must be started as a foreground service. The
        // service is then expected to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(intent);
        } else {
            getActivity().startService(intent);
        }
    }

    /**
     * 이펙트 사운드 (화이트 노이즈 or 자장가) 동작 상태 변경
     */
    private class IntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // The action is never null here, because the filter lets only these two actions
            // through.
            if (strAction.equals("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_SOUND_All_STOP")) {
                // 이펙트 사운드를 정지한다.
                if (mLayEffectSoundStop != null && mLayEffectSoundStop.isEnabled()) mLayEffectSoundStop.setEnabled(false);
                if (mLayEffectSoundTime != null && !mLayEffectSoundTime.isEnabled()) mLayEffectSoundTime.setEnabled(true);

                // 녹음 버튼을 보여주고, 볼륨 설정은 GONE 처리한다.
                if (mLayEffectSoundAdd != null && mLayEffectSoundAdd.getVisibility() != View.VISIBLE) {
                    mLayEffectSoundAdd.setVisibility(View.VISIBLE);
                    mLayEffectSoundVolume.setVisibility(View.GONE);
                }

                // 정지 전에 사용하던 정보중, 데이터를 초기화 시킨다.
                if (mEntryEffectSound != null && !mEntryEffectSound.isEmpty()) {
                    for (int i = 0; i < mEntryEffectSound.size(); i++) {
                        if (mEntryEffectSound.get(i).getValue("SelectStatus").equals("T")) {
                            mEntryEffectSound.get(i).setValue("SelectStatus", "F");
                        }
                    }
                }
                if (mAdapterEffectGridView != null) mAdapterEffectGridView.notifyDataSetChanged();
                changeSelectEffectCount();

                // 이펙트 사운드 타이머 정지 브로드캐스트
                Intent intentBroadCast = new Intent("kr.fenbelix.dontcrymybaby.ACTION_TIMER_EFFECT_SOUND");
                intentBroadCast.putExtra("type", "F");
                getActivity().sendBroadcast(intentBroadCast);
            } else if (strAction.equals("kr.fenbelix.dontcrymybaby.ACTION_EFFECT_AUDIO_ENTRY")) {
                // 이펙트 음원 녹음 영역에서 새로운 음원 데이터가 추가된 경우, UI 를 업데이트 한다.
                ParcelableObject receiveObject = intent.getParcelableExtra("ADD_AUDIO_ENTRY");
                final ItemEntryEffectSound addedEntry = (ItemEntryEffectSound) receiveObject.getObject();

                if (addedEntry != null) {
                    // 새로운 녹음된 파일의 위치를 순차적으로 이동 처리한다. (지금 추가된 파일을 맨앞으로 위치 이동 시킨다.)
                    mDb.updateEffectOrderData(addedEntry.getValue("FilePath"), 0, mEntryEffectSound.size() + 1, 1, mDb.ADD_MODE);

                    // The new recording is placed first, matching the order just written to the
                    // database.
                    mEntryEffectSound.add(0, addedEntry);
                    mAdapterEffectGridView.notifyDataSetChanged();
                }
            }
        }
    }

    private IntentReceiver receiver;

    /**
     * Exposes the same instance that was registered in onCreate.
     */
    public IntentReceiver getAdapterBroadcastReceiver() {
        return receiver;
    }
}
