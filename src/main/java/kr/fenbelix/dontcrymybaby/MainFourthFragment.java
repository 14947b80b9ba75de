/*
 * Lets the user pick a sound from a grid, then shows it as a large swinging picture while its
 * audio plays from the app's assets. Three lists are loaded once per view, and three menu buttons
 * point mEntryEtcSound at one of them. A tap on a grid item comes through onSubItemClick and goes
 * to etcSoundSetting(int), which shows the large view, starts the animation chain and plays the
 * sound. The large button's tag holds the index being shown, and left, right, replay and the
 * public etcSoundSetting() all read it. mEtcAniStatus ties the end of playback to the end of the
 * swing, and the MediaPlayer lives only between onCreateView and onDestroyView.
 */
package kr.fenbelix.dontcrymybaby;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.adapter.EtcSoundGridViewAdapter;
import kr.fenbelix.dontcrymybaby.custom.CustomDialog;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.EtcSoundAnimalItemEntry;
import kr.fenbelix.dontcrymybaby.entry.EtcSoundInstrumentItemEntry;
import kr.fenbelix.dontcrymybaby.entry.EtcSoundTransportItemEntry;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryEtcSound;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;
import kr.fenbelix.dontcrymybaby.listener.ISubItemClickListener;

public class MainFourthFragment extends Fragment implements MediaPlayer.OnCompletionListener, Animation.AnimationListener, View.OnClickListener, AdapterView.OnItemClickListener, ISubItemClickListener, ICustomDialogBtnListener {
    //DB Manager
    private DatabaseManager mDb;

    //기타소리
    private GridView mGrvEtcSelectSound;
    /**
     * The adapter gets this fragment as its sub-item listener, so grid taps arrive in
     * onSubItemClick and not in onItemClick, which is empty.
     */
    private EtcSoundGridViewAdapter mAdapterEtcGridView;
    /**
     * Stays true from the start of a sound until it completes or is stopped; onAnimationEnd keeps
     * swinging while it is true and unwinds to rest once it is false.
     */
    private boolean mEtcAniStatus = false;
    private MediaPlayer mEtcSoundMp;
    private FrameLayout mLinEtcSoundBigBg;
    private Button mBtnEtcSoundBigImage;
    /**
     * Chained by index in onAnimationEnd: 0 runs once and leads to 1, then 1 and 2 alternate while
     * sound plays, and the chain ends with 3 after 1 or with 4 after 2.
     */
    private Animation[] mEtcAnimation;
    private LinearLayout mLayEtcSoundStop;
    private LinearLayout[] mLinBtnEtcSoundMenu;
    private LinearLayout mLayEtcSoundRight;
    private LinearLayout mLayEtcSoundLeft;

    /**
     * Holds no list of its own: it always points at one of the three lists below, so SelectStatus
     * changes made through it stay in that category's list.
     */
    private ArrayList<ItemEntryEtcSound> mEntryEtcSound = null;
    private ArrayList<ItemEntryEtcSound> mEntryAnimalSound = null;
    private ArrayList<ItemEntryEtcSound> mEntryTransportSound = null;
    private ArrayList<ItemEntryEtcSound> mEntryInstrumentSound = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SCK_LOG", "MainFifthFragment - onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SCK_LOG", "MainFifthFragment - onResume");
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d("SCK_LOG", "MainFifthFragment - onPause");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_fourth_fragment, container, false);

        //DB Manager
        mDb = DatabaseManager.getSingleton(getContext());

        //기타소리모음 Entry Data
        initEntryData();

        mGrvEtcSelectSound = view.findViewById(R.id.grv_etc_sound_select);
        mAdapterEtcGridView = new EtcSoundGridViewAdapter(getContext(), this);
        mGrvEtcSelectSound.setAdapter(mAdapterEtcGridView);
        mGrvEtcSelectSound.setOnItemClickListener(this);
        // Shows the first category, which matches menu button 0 being marked selected below.
        mAdapterEtcGridView.setEntryData(mEntryEtcSound);
        mAdapterEtcGridView.notifyDataSetChanged();

        mLinEtcSoundBigBg = view.findViewById(R.id.lay_etc_sound_big_size_bg);
        mLinEtcSoundBigBg.setVisibility(View.GONE);
        mBtnEtcSoundBigImage = view.findViewById(R.id.btn_etc_sound_big_size_image);
        mBtnEtcSoundBigImage.setOnClickListener(this);
        mLayEtcSoundStop = view.findViewById(R.id.lay_etc_sound_stop);
        mLayEtcSoundStop.setOnClickListener(this);
        mLayEtcSoundLeft = view.findViewById(R.id.lay_etc_sound_left);
        mLayEtcSoundLeft.setOnClickListener(this);
        mLayEtcSoundRight = view.findViewById(R.id.lay_etc_sound_right);
        mLayEtcSoundRight.setOnClickListener(this);
        mLinBtnEtcSoundMenu = new LinearLayout[3];
        mLinBtnEtcSoundMenu[0] = view.findViewById(R.id.lay_etc_sound_menu_1);
        mLinBtnEtcSoundMenu[1] = view.findViewById(R.id.lay_etc_sound_menu_2);
        mLinBtnEtcSoundMenu[2] = view.findViewById(R.id.lay_etc_sound_menu_3);
        mLinBtnEtcSoundMenu[0].setOnClickListener(this);
        mLinBtnEtcSoundMenu[1].setOnClickListener(this);
        mLinBtnEtcSoundMenu[2].setOnClickListener(this);

        mLinBtnEtcSoundMenu[0].setSelected(true);
        mLinBtnEtcSoundMenu[1].setSelected(false);
        mLinBtnEtcSoundMenu[2].setSelected(false);

        // All five share this fragment as listener, so onAnimationEnd tells them apart by identity
        // against this array.
        mEtcAnimation = new Animation[5];
        mEtcAnimation[0] = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_0_to_15);
        mEtcAnimation[1] = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_15_to_min15);
        mEtcAnimation[2] = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_min15_to_15);
        mEtcAnimation[3] = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_min15_to_0);
        mEtcAnimation[4] = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_15_to_0);

        for(int i = 0; i < mEtcAnimation.length; i++) {
            mEtcAnimation[i].setAnimationListener(this);
        }

        // A single player is reused for every sound; playEtcSound resets it before loading each
        // file.
        mEtcSoundMp = new MediaPlayer();
        mEtcSoundMp.setOnCompletionListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is made with the view, so it is released with it. A shake then finds no
        // player in etcSoundSetting.
        if (mEtcSoundMp != null) {
            mEtcSoundMp.release();
            mEtcSoundMp = null;
        }
    }

    private void initEntryData() {
        if(mEntryEtcSound == null) {
            mEntryEtcSound = new ArrayList<>();
        } else {
            mEntryEtcSound.clear();
        }

        mEntryAnimalSound = new EtcSoundAnimalItemEntry().getSoundItemEntry();
        mEntryTransportSound = new EtcSoundTransportItemEntry().getSoundItemEntry();
        mEntryInstrumentSound = new EtcSoundInstrumentItemEntry().getSoundItemEntry();

        // Starts on the first category list, in step with the grid and the selected menu button in
        // onCreateView.
        mEntryEtcSound = mEntryAnimalSound;
    }

    //큰 이미지 화면이 보이는 중이고 재생 중이 아니면 현재 소리를 다시 재생
    public void etcSoundSetting() {
        // The null check covers calls made after onDestroyView has released the player.
        if(mEtcSoundMp != null && !mEtcSoundMp.isPlaying()) {
            // The large view is made visible only in etcSoundSetting(int), after the tag is set,
            // so a visible view means the cast below finds an Integer.
            if (mLinEtcSoundBigBg != null && mLinEtcSoundBigBg.getVisibility() == View.VISIBLE && mBtnEtcSoundBigImage != null) {
                etcSoundSetting((int) mBtnEtcSoundBigImage.getTag());
            }
        }
    }

    /**
     * position must lie in 0..size-1 of the current list. The method switches the screen from
     * menus to the large view, records the index in the tag and starts both animation and sound.
     */
    private void etcSoundSetting(int position) {
        ItemEntryEtcSound soundEntry = mEntryEtcSound.get(position);
        mBtnEtcSoundBigImage.setTag(position);
        // The image resource id is stored as a string in the entry, so a non-numeric value throws
        // NumberFormatException here.
        mBtnEtcSoundBigImage.setBackgroundResource(Integer.parseInt(soundEntry.getValue("ImageRes1")));
        mLinEtcSoundBigBg.setVisibility(View.VISIBLE);
        mLayEtcSoundStop.setVisibility(View.VISIBLE);
        mLayEtcSoundLeft.setVisibility(View.VISIBLE);
        mLayEtcSoundRight.setVisibility(View.VISIBLE);
        mLinBtnEtcSoundMenu[0].setVisibility(View.GONE);
        mLinBtnEtcSoundMenu[1].setVisibility(View.GONE);
        mLinBtnEtcSoundMenu[2].setVisibility(View.GONE);
        // Set before the first animation starts, so that when step 0 ends, the step 1 and step 2
        // swing keeps looping.
        mEtcAniStatus = true;
        mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[0]);
        playEtcSound(position);
    }

    private void playEtcSound(int position) {
        try {
            String fileName;
            // Alternates two files per entry. With "T" it plays FileName1 and stores "F", so the
            // next play of the same entry uses FileName2 and stores "T" again.
            if (mEntryEtcSound.get(position).getValue("SelectStatus").equals("T")) {
                fileName = mEntryEtcSound.get(position).getValue("FileName1");
                mEntryEtcSound.get(position).setValue("SelectStatus", "F");
            } else {
                fileName = mEntryEtcSound.get(position).getValue("FileName2");
                mEntryEtcSound.get(position).setValue("SelectStatus", "T");
            }

            // Sound files are read from the etc_sound folder of the APK assets.
            AssetFileDescriptor afd = getContext().getAssets().openFd("etc_sound/" + fileName);

            // reset returns the player to idle, which setDataSource needs when the previous sound
            // is still playing or has completed.
            mEtcSoundMp.reset();
            if (afd != null) {
                mEtcSoundMp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mEtcSoundMp.prepare();
                afd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mEtcSoundMp.start();
    }

    /**
     * The tag names the dialog in the fragment manager and is what onDialogBtnClick checks to know
     * which popup answered.
     */
    public void showImageTextPopup(String tag, String title, String desc, int imgRes) {
        CustomDialog dialog = new CustomDialog();

        dialog.setTypeWithData(dialog.VIEW_TYPE_IMAGE_TEXT, title, desc, "", imgRes, null, getString(R.string.str_ok));
        dialog.setBtnListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), tag);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Step 0 always goes on to step 1; from then on, the flag decides whether to keep swinging
        // or turn to a closing step.
        if (animation == mEtcAnimation[0]) {
            mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[1]);
        } else if (animation == mEtcAnimation[1]) {
            if (mEtcAniStatus) {
                mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[2]);
            } else {
                mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[3]);
            }
        } else if (animation == mEtcAnimation[2]) {
            if (mEtcAniStatus) {
                mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[1]);
            } else {
                mBtnEtcSoundBigImage.startAnimation(mEtcAnimation[4]);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Left empty because grid taps are handled in onSubItemClick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    @Override
    public void onSubItemClick(Adapter adapter, int position) {
        if(adapter == mAdapterEtcGridView) {
            // Taps are ignored while the large view is shown, so a new sound starts only from the
            // grid.
            if(mLinEtcSoundBigBg.getVisibility() == View.GONE) {
                //팝업 출력 flag 값 가져오기
                boolean popupStatus = mDb.getEtcSoundUseInfoStatus();
                if(!popupStatus) {
                    //기타소리모음 사용하는 방법 설명
                    showImageTextPopup("use_etc_sound", getString(R.string.str_dialog_etc_sound_info_title), getString(R.string.str_dialog_etc_sound_info_body), R.drawable.icon_popup_shake_phone);
                }
                //기타소리모음 화면 상태셋업
                etcSoundSetting(position);
            }
        }
    }

    @Override
    public void onSubItemDeleteClick(Adapter adapter, int position) {

    }

    @Override
    public void onClick(View view) {
        if (view == mLinBtnEtcSoundMenu[0]) {
            // Pressing the button that is already selected does nothing, which skips a needless
            // reload of the grid.
            if(mLinBtnEtcSoundMenu[0].isSelected()) {
                return;
            }
            // Points the current list at the chosen category and hands it to the adapter; the
            // three branches differ only in the list and in which button is selected.
            mEntryEtcSound = mEntryAnimalSound;
            mAdapterEtcGridView.setEntryData(mEntryEtcSound);
            mAdapterEtcGridView.notifyDataSetChanged();

            mLinBtnEtcSoundMenu[0].setSelected(true);
            mLinBtnEtcSoundMenu[1].setSelected(false);
            mLinBtnEtcSoundMenu[2].setSelected(false);
        } else if (view == mLinBtnEtcSoundMenu[1]) {
            if(mLinBtnEtcSoundMenu[1].isSelected()) {
                return;
            }
            mEntryEtcSound = mEntryTransportSound;
            mAdapterEtcGridView.setEntryData(mEntryEtcSound);
            mAdapterEtcGridView.notifyDataSetChanged();

            mLinBtnEtcSoundMenu[0].setSelected(false);
            mLinBtnEtcSoundMenu[1].setSelected(true);
            mLinBtnEtcSoundMenu[2].setSelected(false);
        } else if (view == mLinBtnEtcSoundMenu[2]) {
            if(mLinBtnEtcSoundMenu[2].isSelected()) {
                return;
            }
            mEntryEtcSound = mEntryInstrumentSound;
            mAdapterEtcGridView.setEntryData(mEntryEtcSound);
            mAdapterEtcGridView.notifyDataSetChanged();

            mLinBtnEtcSoundMenu[0].setSelected(false);
            mLinBtnEtcSoundMenu[1].setSelected(false);
            mLinBtnEtcSoundMenu[2].setSelected(true);
        } else if (view == mLayEtcSoundStop) {
            mLinEtcSoundBigBg.setVisibility(View.GONE);
            mLayEtcSoundStop.setVisibility(View.GONE);
            mLayEtcSoundLeft.setVisibility(View.GONE);
            mLayEtcSoundRight.setVisibility(View.GONE);
            mLinBtnEtcSoundMenu[0].setVisibility(View.VISIBLE);
            mLinBtnEtcSoundMenu[1].setVisibility(View.VISIBLE);
            mLinBtnEtcSoundMenu[2].setVisibility(View.VISIBLE);

            // Clearing the flag lets the running swing end at its next closing step.
            if (mEtcSoundMp != null && mEtcSoundMp.isPlaying()) {
                mEtcSoundMp.stop();
                mEtcSoundMp.reset();
                mEtcAniStatus = false;
            }
        } else if (view == mLayEtcSoundLeft) {
            int position = (int) mBtnEtcSoundBigImage.getTag();
            // Wraps around. With 10 entries, left from index 0 goes to 9 and right from 9 goes to
            // 0.
            if (position == 0) {
                etcSoundSetting(mEntryEtcSound.size()-1);
            } else {
                etcSoundSetting(position - 1);
            }
        } else if (view == mLayEtcSoundRight) {
            int position = (int) mBtnEtcSoundBigImage.getTag();
            if (position == mEntryEtcSound.size()-1) {
                etcSoundSetting(0);
            } else {
                etcSoundSetting(position + 1);
            }
        } else if (view == mBtnEtcSoundBigImage) {
            // Replays the same entry, and because SelectStatus was flipped on the last play, the
            // other of its two files plays.
            etcSoundSetting((int) mBtnEtcSoundBigImage.getTag());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the fragment's own player counts. Clearing the flag makes the swing come to rest
        // when its current step ends.
        if (mediaPlayer != null && mediaPlayer == mEtcSoundMp) {
            mEtcAniStatus = false;
        }
    }

    //팝업 버튼 클릭 콜백 처리
    @Override
    public void onDialogBtnClick(CustomDialog dialog, int btnId, boolean is_check, int listPosition, ArrayList<String> selectData) {
        // Only the usage popup is handled. Its right button stores the flag so the popup is not
        // shown again, and every dialog is dismissed whatever was pressed.
        if (TextUtils.equals(dialog.getTag(), "use_etc_sound")) {
            if (btnId == dialog.BTN_TYPE_RIGHT) {
                mDb.setEtcSoundUseInfoStatus(true);
            }
        }

        dialog.dismiss();
    }
}
