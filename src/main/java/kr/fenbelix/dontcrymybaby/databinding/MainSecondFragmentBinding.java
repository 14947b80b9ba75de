/*
 * Binds the main_second_fragment layout to the root LinearLayout and seventeen child views looked
 * up by id. Both inflate overloads inflate the layout and then call bind, and callers may also
 * pass an already inflated view to bind directly. bind checks every lookup before it calls the
 * private constructor, so each instance holds a non-null reference for every field. The fields are
 * final and are set once, so an instance keeps pointing at the hierarchy it was built from.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.drag.DragSortListView;

public final class MainSecondFragmentBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout rather than a plain View so getRoot can return it with that type.
   * bind supplies it by casting the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnLullabyPause;

  @NonNull
  public final Button btnSettingPhoto;

  @NonNull
  public final Button btnShowLyrics;

  @NonNull
  public final ImageView imvLullabyPlayImage;

  @NonNull
  public final LinearLayout layLullabyBefore;

  @NonNull
  public final LinearLayout layLullabyNext;

  @NonNull
  public final LinearLayout layLullabyPause;

  @NonNull
  public final LinearLayout layLullabyPlay;

  @NonNull
  public final LinearLayout layLullabyRecorder;

  @NonNull
  public final LinearLayout layLullabyStop;

  @NonNull
  public final LinearLayout layLullabyTime;

  @NonNull
  public final FrameLayout layLullabyVideo;

  @NonNull
  public final LinearLayout laySubtitleLyric;

  /**
   * Typed as DragSortListView so callers can use that class's methods without a cast. The lookup
   * in bind assumes the view with this id is of that class.
   */
  @NonNull
  public final DragSortListView livLullabyList;

  @NonNull
  public final TextView txvNextLullabyName;

  @NonNull
  public final TextView txvNowLullabyName;

  @NonNull
  public final TextView txvSubtitleLyric;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private MainSecondFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnLullabyPause, @NonNull Button btnSettingPhoto,
      @NonNull Button btnShowLyrics, @NonNull ImageView imvLullabyPlayImage,
      @NonNull LinearLayout layLullabyBefore, @NonNull LinearLayout layLullabyNext,
      @NonNull LinearLayout layLullabyPause, @NonNull LinearLayout layLullabyPlay,
      @NonNull LinearLayout layLullabyRecorder, @NonNull LinearLayout layLullabyStop,
      @NonNull LinearLayout layLullabyTime, @NonNull FrameLayout layLullabyVideo,
      @NonNull LinearLayout laySubtitleLyric, @NonNull DragSortListView livLullabyList,
      @NonNull TextView txvNextLullabyName, @NonNull TextView txvNowLullabyName,
      @NonNull TextView txvSubtitleLyric) {
    this.rootView = rootView;
    this.btnLullabyPause = btnLullabyPause;
    this.btnSettingPhoto = btnSettingPhoto;
    this.btnShowLyrics = btnShowLyrics;
    this.imvLullabyPlayImage = imvLullabyPlayImage;
    this.layLullabyBefore = layLullabyBefore;
    this.layLullabyNext = layLullabyNext;
    this.layLullabyPause = layLullabyPause;
    this.layLullabyPlay = layLullabyPlay;
    this.layLullabyRecorder = layLullabyRecorder;
    this.layLullabyStop = layLullabyStop;
    this.layLullabyTime = layLullabyTime;
    this.layLullabyVideo = layLullabyVideo;
    this.laySubtitleLyric = laySubtitleLyric;
    this.livLullabyList = livLullabyList;
    this.txvNextLullabyName = txvNextLullabyName;
    this.txvNowLullabyName = txvNowLullabyName;
    this.txvSubtitleLyric = txvSubtitleLyric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root reference itself, which is the same hierarchy that every field
    // points into.
    return rootView;
  }

  @NonNull
  public static MainSecondFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a container, and
    // nothing is attached. The caller places the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSecondFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit the parent's type.
    // attachToRoot is fixed at false so that inflate returns the layout's own root and not the
    // parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.main_second_fragment, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSecondFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed check breaks out of the labeled block while id still holds the id that failed.
    // The block never ends normally, because its last statement returns.
    missingId: {
      id = R.id.btn_lullaby_pause;
      // findChildViewById searches below rootView. Its generic result is cast on assignment, so a
      // view that has this id but a different class throws ClassCastException instead of giving
      // null.
      ImageView btnLullabyPause = ViewBindings.findChildViewById(rootView, id);
      if (btnLullabyPause == null) {
        break missingId;
      }

      id = R.id.btn_setting_photo;
      Button btnSettingPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPhoto == null) {
        break missingId;
      }

      id = R.id.btn_show_lyrics;
      Button btnShowLyrics = ViewBindings.findChildViewById(rootView, id);
      if (btnShowLyrics == null) {
        break missingId;
      }

      id = R.id.imv_lullaby_play_image;
      ImageView imvLullabyPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (imvLullabyPlayImage == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_before;
      LinearLayout layLullabyBefore = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyBefore == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_next;
      LinearLayout layLullabyNext = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyNext == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_pause;
      LinearLayout layLullabyPause = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyPause == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_play;
      LinearLayout layLullabyPlay = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyPlay == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_recorder;
      LinearLayout layLullabyRecorder = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyRecorder == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_stop;
      LinearLayout layLullabyStop = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyStop == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_time;
      LinearLayout layLullabyTime = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyTime == null) {
        break missingId;
      }

      id = R.id.lay_lullaby_video;
      FrameLayout layLullabyVideo = ViewBindings.findChildViewById(rootView, id);
      if (layLullabyVideo == null) {
        break missingId;
      }

      id = R.id.lay_subtitle_lyric;
      LinearLayout laySubtitleLyric = ViewBindings.findChildViewById(rootView, id);
      if (laySubtitleLyric == null) {
        break missingId;
      }

      id = R.id.liv_lullaby_list;
      DragSortListView livLullabyList = ViewBindings.findChildViewById(rootView, id);
      if (livLullabyList == null) {
        break missingId;
      }

      id = R.id.txv_next_lullaby_name;
      TextView txvNextLullabyName = ViewBindings.findChildViewById(rootView, id);
      if (txvNextLullabyName == null) {
        break missingId;
      }

      id = R.id.txv_now_lullaby_name;
      TextView txvNowLullabyName = ViewBindings.findChildViewById(rootView, id);
      if (txvNowLullabyName == null) {
        break missingId;
      }

      id = R.id.txv_subtitle_lyric;
      TextView txvSubtitleLyric = ViewBindings.findChildViewById(rootView, id);
      if (txvSubtitleLyric == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups have succeeded. A root that is not a LinearLayout
      // fails this cast.
      return new MainSecondFragmentBinding((LinearLayout) rootView, btnLullabyPause,
          btnSettingPhoto, btnShowLyrics, imvLullabyPlayImage, layLullabyBefore, layLullabyNext,
          layLullabyPause, layLullabyPlay, layLullabyRecorder, layLullabyStop, layLullabyTime,
          layLullabyVideo, laySubtitleLyric, livLullabyList, txvNextLullabyName, txvNowLullabyName,
          txvSubtitleLyric);
    }
    // Example: if btn_lullaby_pause is found but btn_setting_photo is not, the block breaks at the
    // second check with id equal to R.id.btn_setting_photo. Only that name is reported, even if
    // later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
