/*
 * Lets the user pick one of five toys, then plays that toy's sound from the app assets while the
 * toy image swings through a chain of rotation animations. A tap on the toy image calls
 * toySoundSetting, which builds a MediaPlayer for the selected toy and starts mAni1;
 * onAnimationEnd then alternates mAni2 and mAni3 while toyAniStatus is true, and ends with mAni4
 * or mAni5 once it is false. onCompletion and every toy switch clear toyAniStatus and release the
 * player to null, and a null player is the condition for starting a new sound. With the auto
 * button selected, the swing restarts the sound at each swing end. An info popup appears on taps
 * until the user confirms it, and that choice is kept in the database.
 */
package kr.fenbelix.dontcrymybaby;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.custom.CustomDialog;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;

/**
 * 토이 선택
 */
public class MainThirdFragment
		extends Fragment implements Animation.AnimationListener, MediaPlayer.OnCompletionListener, View.OnClickListener, ICustomDialogBtnListener {

	/**
	 * Player for the current toy sound. It is null when no sound is active, and onClick,
	 * toySoundSetting and onAnimationEnd only start a sound when it is null.
	 */
	private MediaPlayer		mToySoundMediaPlayer;
	/**
	 * True while the swing should keep going. onAnimationEnd reads it to choose between continuing
	 * (mAni2/mAni3) and coming to rest (mAni4/mAni5).
	 */
	private boolean			toyAniStatus  	= false;
	private Button			mBtnAutoToy;
	private ImageButton		mImbToy;
	/**
	 * Five toy selectors with only one selected at a time. The index order must match the branches
	 * in onClick and the asset choice in toySoundSetting.
	 */
	private LinearLayout[]	mLinBtnToy;

	// 토이 애니메이션
	private Animation		mAni1;
	/**
	 * mAni2 and mAni3 alternate while toyAniStatus is true. mAni4 ends the swing after mAni2, and
	 * mAni5 ends it after mAni3.
	 */
	private Animation		mAni2;
	private Animation		mAni3;
	private Animation		mAni4;
	private Animation		mAni5;

	/////////////////////////////////////////////////
	// 외부 클래스 연동 객체 변수
	/////////////////////////////////////////////////
	private DatabaseManager	mDb;

	/////////////////////////////////////////////////
	// Override Method
	/////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_third_fragment, container, false);
		// The database stores whether the toy info popup has been confirmed.
		mDb = DatabaseManager.getSingleton(getContext());

		// Toy Selector
		mImbToy = rootView.findViewById(R.id.imb_toy);
		mImbToy.setOnClickListener(this);

		mLinBtnToy = new LinearLayout[5];
		mLinBtnToy[0] = rootView.findViewById(R.id.lay_toy_1_select);
		mLinBtnToy[1] = rootView.findViewById(R.id.lay_toy_2_select);
		mLinBtnToy[2] = rootView.findViewById(R.id.lay_toy_3_select);
		mLinBtnToy[3] = rootView.findViewById(R.id.lay_toy_4_select);
		mLinBtnToy[4] = rootView.findViewById(R.id.lay_toy_5_select);

		mLinBtnToy[0].setOnClickListener(this);
		mLinBtnToy[1].setOnClickListener(this);
		mLinBtnToy[2].setOnClickListener(this);
		mLinBtnToy[3].setOnClickListener(this);
		mLinBtnToy[4].setOnClickListener(this);

		// The first toy starts selected, so a tap before any choice plays the first sound.
		mLinBtnToy[0].setSelected(true);
		mLinBtnToy[1].setSelected(false);
		mLinBtnToy[2].setSelected(false);
		mLinBtnToy[3].setSelected(false);
		mLinBtnToy[4].setSelected(false);

		mBtnAutoToy = rootView.findViewById(R.id.btn_toy_auto);
		mBtnAutoToy.setOnClickListener(this);

		// Every animation reports back to onAnimationEnd, which starts the next segment; without
		// the listener the swing would stop after one segment.
		mAni1	= AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_0_to_30);
		mAni1.setAnimationListener(this);
		mAni2	= AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_30_to_min30);
		mAni2.setAnimationListener(this);
		mAni3	= AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_min30_to_30);
		mAni3.setAnimationListener(this);
		mAni4	= AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_min30_to_0);
		mAni4.setAnimationListener(this);
		mAni5	= AnimationUtils.loadAnimation(getContext(), R.anim.rotate_form_30_to_0);
		mAni5.setAnimationListener(this);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Each selector branch swaps the toy image, selects only its own selector, ends the swing
		// and stops a playing sound so the next tap builds a player for the new toy.
		if(view == mLinBtnToy[0]) {
			mImbToy.setBackgroundResource(R.drawable.image_rattle_item_1);
			mLinBtnToy[0].setSelected(true);
			mLinBtnToy[1].setSelected(false);
			mLinBtnToy[2].setSelected(false);
			mLinBtnToy[3].setSelected(false);
			mLinBtnToy[4].setSelected(false);


			// Clearing the flag does not cancel the running segment; it takes effect when that
			// segment ends.
			toyAniStatus = false;

			// Releasing and nulling is required because a new sound starts only when the player is
			// null.
			if(mToySoundMediaPlayer != null && mToySoundMediaPlayer.isPlaying()) {
				mToySoundMediaPlayer.stop();
				mToySoundMediaPlayer.release();
				mToySoundMediaPlayer = null;
			}

		} else if(view == mLinBtnToy[1]) {
			mImbToy.setBackgroundResource(R.drawable.image_rattle_item_2);
			mLinBtnToy[0].setSelected(false);
			mLinBtnToy[1].setSelected(true);
			mLinBtnToy[2].setSelected(false);
			mLinBtnToy[3].setSelected(false);
			mLinBtnToy[4].setSelected(false);

			toyAniStatus = false;

			if(mToySoundMediaPlayer != null && mToySoundMediaPlayer.isPlaying()) {
				mToySoundMediaPlayer.stop();
				mToySoundMediaPlayer.release();
				mToySoundMediaPlayer = null;
			}

		} else if(view == mLinBtnToy[2]) {
			mImbToy.setBackgroundResource(R.drawable.image_rattle_item_3);
			mLinBtnToy[0].setSelected(false);
			mLinBtnToy[1].setSelected(false);
			mLinBtnToy[2].setSelected(true);
			mLinBtnToy[3].setSelected(false);
			mLinBtnToy[4].setSelected(false);

			toyAniStatus = false;

			if(mToySoundMediaPlayer != null && mToySoundMediaPlayer.isPlaying()) {
				mToySoundMediaPlayer.stop();
				mToySoundMediaPlayer.release();
				mToySoundMediaPlayer = null;
			}

		} else if(view == mLinBtnToy[3]) {
			mImbToy.setBackgroundResource(R.drawable.image_rattle_item_4);
			mLinBtnToy[0].setSelected(false);
			mLinBtnToy[1].setSelected(false);
			mLinBtnToy[2].setSelected(false);
			mLinBtnToy[3].setSelected(true);
			mLinBtnToy[4].setSelected(false);

			toyAniStatus = false;

			if(mToySoundMediaPlayer != null && mToySoundMediaPlayer.isPlaying()) {
				mToySoundMediaPlayer.stop();
				mToySoundMediaPlayer.release();
				mToySoundMediaPlayer = null;
			}

		} else if(view == mLinBtnToy[4]) {
			mImbToy.setBackgroundResource(R.drawable.image_rattle_item_5);
			mLinBtnToy[0].setSelected(false);
			mLinBtnToy[1].setSelected(false);
			mLinBtnToy[2].setSelected(false);
			mLinBtnToy[3].setSelected(false);
			mLinBtnToy[4].setSelected(true);

			toyAniStatus = false;

			if(mToySoundMediaPlayer != null && mToySoundMediaPlayer.isPlaying()) {
				mToySoundMediaPlayer.stop();
				mToySoundMediaPlayer.release();
				mToySoundMediaPlayer = null;
			}

		} else if(view == mImbToy) {
			// Play the toy sound
			if(mToySoundMediaPlayer == null) {
				// Taps while a player exists do not restart the sound.
				toySoundSetting();
			}

			// Show Information Popup
			if(!mDb.getToyUseInfoStatus()) {
				// The popup shows on every tap until onDialogBtnClick stores the flag.
				showImageTextPopup(
						"use_rattle_toy",
						getString(R.string.str_dialog_toy_info_title),
						getString(R.string.str_dialog_toy_info_body),
						R.drawable.icon_popup_shake_phone
				);
			}

		} else if(view == mBtnAutoToy) {
			// Toggles auto mode, which onAnimationEnd reads to replay the sound while the swing
			// continues.
			if(mBtnAutoToy.isSelected()) {
				mBtnAutoToy.setSelected(false);
			} else {
				mBtnAutoToy.setSelected(true);
			}

		}
	}

	@Override
	public void onDialogBtnClick(CustomDialog dialog, int which, boolean isSelected, int flagVal, ArrayList<String> arrValue) {
		// Only the right button of the info dialog stores the flag, but any button closes the
		// dialog.
		if(TextUtils.equals(dialog.getTag(), "use_rattle_toy")) {
			if(which == dialog.BTN_TYPE_RIGHT) {
				mDb.setToyUseInfoStatus(true);
			}
		}

		dialog.dismiss();
	}

	/////////////////////////////////////////////////
	// Method
	/////////////////////////////////////////////////
	public void showImageTextPopup(String tag, String title, String content, int imageRes) {
		// Image Text Dialog
		CustomDialog dialog = new CustomDialog();
		// Button presses return to onDialogBtnClick through the listener set below.
		dialog.setTypeWithData(dialog.VIEW_TYPE_IMAGE_TEXT, title, content, "", imageRes, null, getString(R.string.str_ok));
		dialog.setBtnListener(this);
		// onDialogBtnClick matches on this tag to recognise the dialog.
		dialog.show(getActivity().getSupportFragmentManager(), tag);
	}

	public void toySoundSetting() {
		// The selectors exist only after onCreateView, so this guard skips earlier calls.
		if(mLinBtnToy != null) {
			if(mToySoundMediaPlayer == null || !mToySoundMediaPlayer.isPlaying()) {
				try {
					mToySoundMediaPlayer = new MediaPlayer();

					mToySoundMediaPlayer.setOnCompletionListener(this);

					AssetFileDescriptor afd	= null;
					// The sound follows the first selected selector; index 1 selected gives
					// toy_2_duck.mp3, and the else branch plays the fifth sound.
					if(mLinBtnToy[0].isSelected()) {
						afd = getContext().getAssets().openFd("toy_sound/toy_1_rattle.mp3");
					} else if(mLinBtnToy[1].isSelected()) {
						afd = getContext().getAssets().openFd("toy_sound/toy_2_duck.mp3");
					} else if(mLinBtnToy[2].isSelected()) {
						afd = getContext().getAssets().openFd("toy_sound/toy_3_squeeze.mp3");
					} else if(mLinBtnToy[3].isSelected()) {
						afd = getContext().getAssets().openFd("toy_sound/toy_4_drum.mp3");
					} else {
						afd = getContext().getAssets().openFd("toy_sound/toy_5_rattle.mp3");
					}

					if(afd != null) {
						// An asset descriptor can point into the packaged app file, so the offset
						// and length limit playback to this asset's bytes.
						mToySoundMediaPlayer.setDataSource(
								afd.getFileDescriptor(),
								afd.getStartOffset(),
								afd.getLength()
						);

						// prepare is synchronous, so start can follow directly; the descriptor is
						// closed once the data source is set.
						mToySoundMediaPlayer.prepare();
						afd.close();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

				mToySoundMediaPlayer.start();

				// 애니메이션
				if(!toyAniStatus) {
					toyAniStatus = true;
					mImbToy.startAnimation(mAni1);
				}
			}

		}
	}

	@Override
	public void onAnimationStart(Animation animation) { }

	@Override
	public void onAnimationEnd(Animation animation) {
		// Chain: mAni1 leads to mAni2, mAni2 to mAni3 or mAni4, and mAni3 to mAni2 or mAni5; after
		// mAni4 or mAni5 nothing follows, so the image rests.
		if(animation == mAni1) {
			mImbToy.startAnimation(mAni2);

		} else if(animation == mAni2) {
			if(toyAniStatus) {	mImbToy.startAnimation(mAni3);	}
			else {				mImbToy.startAnimation(mAni4);	}

			// In auto mode, once the last sound has finished, the sound restarts here. Example:
			// completion clears the flag, so mAni2 ends and mAni4 starts, then toySoundSetting
			// sets the flag and starts mAni1 over it.
			if(mToySoundMediaPlayer == null && mBtnAutoToy.isSelected()) {
				toySoundSetting();
			}

		} else if(animation == mAni3) {
			if(toyAniStatus) {	mImbToy.startAnimation(mAni2);	}
			else {				mImbToy.startAnimation(mAni5);	}

			if(mToySoundMediaPlayer == null && mBtnAutoToy.isSelected()) {
				toySoundSetting();
			}

		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Callbacks from a player that has already been replaced are ignored.
		if(mediaPlayer != null && mediaPlayer == mToySoundMediaPlayer) {
			// Clearing the flag lets the swing settle at the next segment end.
			toyAniStatus = false;

			mToySoundMediaPlayer.stop();
			mToySoundMediaPlayer.release();
			mToySoundMediaPlayer = null;
		}
	}

}
