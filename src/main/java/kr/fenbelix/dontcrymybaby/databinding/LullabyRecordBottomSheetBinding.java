/*
 * Binds the lullaby_record_bottom_sheet layout, whose views are bound as a mix of widget types.
 * These are buttons, an EditText, an ImageView, three LinearLayout containers, TextViews, the
 * app's AudioWaveformView and several views typed only as View. inflate builds the tree from that
 * layout and passes the root to bind. bind looks up fifteen IDs in a fixed order and creates the
 * instance only when every one resolves. Otherwise it throws NullPointerException with the first
 * absent ID's resource name. The resulting fields are final and point into the tree returned by
 * getRoot, so changes made through them show up in that one hierarchy.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.AudioWaveformView;

public final class LullabyRecordBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a FrameLayout, so the view under btn_audio_record must be a FrameLayout or subclass.
   * It need not be a Button.
   */
  @NonNull
  public final FrameLayout btnAudioRecord;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtInputFileName;

  @NonNull
  public final ImageView imvFileSaveInfo;

  @NonNull
  public final LinearLayout layAudioFileSave;

  @NonNull
  public final LinearLayout layAudioRecord;

  /**
   * The LinearLayout containers are bound along with their children, so code can act on a whole
   * group through one reference.
   */
  @NonNull
  public final LinearLayout layRecordSheet;

  @NonNull
  public final TextView txvFileSaveInfo;

  @NonNull
  public final TextView txvRecordingTimeText;

  @NonNull
  public final AudioWaveformView viewAudioWaveform;

  /**
   * Declared as plain View, so any view class placed under these IDs binds without a type
   * mismatch.
   */
  @NonNull
  public final View viewBtnDivider;

  @NonNull
  public final View viewRecordButtonIcon;

  @NonNull
  public final View viewRecordDim;

  @NonNull
  public final View viewRecordHandle;

  /**
   * Private; instances come only from bind once all fifteen views and the root are in hand.
   */
  private LullabyRecordBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnAudioRecord, @NonNull Button btnCancel, @NonNull Button btnSave,
      @NonNull EditText edtInputFileName, @NonNull ImageView imvFileSaveInfo,
      @NonNull LinearLayout layAudioFileSave, @NonNull LinearLayout layAudioRecord,
      @NonNull LinearLayout layRecordSheet, @NonNull TextView txvFileSaveInfo,
      @NonNull TextView txvRecordingTimeText, @NonNull AudioWaveformView viewAudioWaveform,
      @NonNull View viewBtnDivider, @NonNull View viewRecordButtonIcon, @NonNull View viewRecordDim,
      @NonNull View viewRecordHandle) {
    this.rootView = rootView;
    this.btnAudioRecord = btnAudioRecord;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtInputFileName = edtInputFileName;
    this.imvFileSaveInfo = imvFileSaveInfo;
    this.layAudioFileSave = layAudioFileSave;
    this.layAudioRecord = layAudioRecord;
    this.layRecordSheet = layRecordSheet;
    this.txvFileSaveInfo = txvFileSaveInfo;
    this.txvRecordingTimeText = txvRecordingTimeText;
    this.viewAudioWaveform = viewAudioWaveform;
    this.viewBtnDivider = viewBtnDivider;
    this.viewRecordButtonIcon = viewRecordButtonIcon;
    this.viewRecordDim = viewRecordDim;
    this.viewRecordHandle = viewRecordHandle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LullabyRecordBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_* attributes from the
    // XML are not applied until the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LullabyRecordBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false regardless of attachToParent, and the explicit addView below attaches
    // when asked. That path therefore needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.lullaby_record_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LullabyRecordBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Each step sets id before searching, so whichever lookup first returns null leaves its ID
      // in id. For example, if view_record_dim and view_record_handle are both absent, only
      // view_record_dim is reported.
      id = R.id.btn_audio_record;
      // The found view is cast to the declared type. A view of an incompatible class under this ID
      // throws ClassCastException instead of breaking out.
      FrameLayout btnAudioRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioRecord == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_input_file_name;
      EditText edtInputFileName = ViewBindings.findChildViewById(rootView, id);
      if (edtInputFileName == null) {
        break missingId;
      }

      id = R.id.imv_file_save_info;
      ImageView imvFileSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (imvFileSaveInfo == null) {
        break missingId;
      }

      id = R.id.lay_audio_file_save;
      LinearLayout layAudioFileSave = ViewBindings.findChildViewById(rootView, id);
      if (layAudioFileSave == null) {
        break missingId;
      }

      id = R.id.lay_audio_record;
      LinearLayout layAudioRecord = ViewBindings.findChildViewById(rootView, id);
      if (layAudioRecord == null) {
        break missingId;
      }

      id = R.id.lay_record_sheet;
      LinearLayout layRecordSheet = ViewBindings.findChildViewById(rootView, id);
      if (layRecordSheet == null) {
        break missingId;
      }

      id = R.id.txv_file_save_info;
      TextView txvFileSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvFileSaveInfo == null) {
        break missingId;
      }

      id = R.id.txv_recording_time_text;
      TextView txvRecordingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (txvRecordingTimeText == null) {
        break missingId;
      }

      id = R.id.view_audio_waveform;
      // The layout must place an AudioWaveformView or subclass under view_audio_waveform for this
      // assignment to succeed.
      AudioWaveformView viewAudioWaveform = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioWaveform == null) {
        break missingId;
      }

      id = R.id.view_btn_divider;
      // As a View-typed lookup, this succeeds for any class as long as the ID is present.
      View viewBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDivider == null) {
        break missingId;
      }

      id = R.id.view_record_button_icon;
      View viewRecordButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordButtonIcon == null) {
        break missingId;
      }

      id = R.id.view_record_dim;
      View viewRecordDim = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordDim == null) {
        break missingId;
      }

      id = R.id.view_record_handle;
      View viewRecordHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordHandle == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; both rootView and btnAudioRecord are held as
      // FrameLayout.
      return new LullabyRecordBottomSheetBinding((FrameLayout) rootView, btnAudioRecord, btnCancel,
          btnSave, edtInputFileName, imvFileSaveInfo, layAudioFileSave, layAudioRecord,
          layRecordSheet, txvFileSaveInfo, txvRecordingTimeText, viewAudioWaveform, viewBtnDivider,
          viewRecordButtonIcon, viewRecordDim, viewRecordHandle);
    }
    // Reached only when a lookup failed. getResourceName converts id to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
