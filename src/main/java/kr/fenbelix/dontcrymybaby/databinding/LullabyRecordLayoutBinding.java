/*
 * Keeps typed references to the views of the lullaby_record_layout layout: a LinearLayout root,
 * three buttons, a file-name EditText, an ImageView, two inner LinearLayouts, three TextViews and
 * a divider View. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each child by id and creates the binding through the private constructor. bind can also be
 * called directly on a root that was inflated elsewhere. After construction the binding only hands
 * back the references it was given and holds no other state.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class LullabyRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAudioRecord;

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

  @NonNull
  public final TextView txvFileSaveInfo;

  @NonNull
  public final TextView txvRecordingText;

  @NonNull
  public final TextView txvRecordingTimeText;

  @NonNull
  public final View viewBtnDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only references it has
   * already found to be non-null.
   */
  private LullabyRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnAudioRecord,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull EditText edtInputFileName,
      @NonNull ImageView imvFileSaveInfo, @NonNull LinearLayout layAudioFileSave,
      @NonNull LinearLayout layAudioRecord, @NonNull TextView txvFileSaveInfo,
      @NonNull TextView txvRecordingText, @NonNull TextView txvRecordingTimeText,
      @NonNull View viewBtnDivider) {
    this.rootView = rootView;
    this.btnAudioRecord = btnAudioRecord;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtInputFileName = edtInputFileName;
    this.imvFileSaveInfo = imvFileSaveInfo;
    this.layAudioFileSave = layAudioFileSave;
    this.layAudioRecord = layAudioRecord;
    this.txvFileSaveInfo = txvFileSaveInfo;
    this.txvRecordingText = txvRecordingText;
    this.txvRecordingTimeText = txvRecordingTimeText;
    this.viewBtnDivider = viewBtnDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LullabyRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LullabyRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. With attachToRoot true, inflate returns the
    // parent instead of the layout's own root, and bind needs the root. Here parent only supplies
    // layout params, and the attach step is done by addView below.
    View root = inflater.inflate(R.layout.lullaby_record_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LullabyRecordLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_audio_record;
      // Lookups run in field order, so the error names the first absent view. For example, if
      // btn_cancel and btn_save are both absent, the message reports btn_cancel.
      Button btnAudioRecord = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.txv_file_save_info;
      TextView txvFileSaveInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvFileSaveInfo == null) {
        break missingId;
      }

      id = R.id.txv_recording_text;
      TextView txvRecordingText = ViewBindings.findChildViewById(rootView, id);
      if (txvRecordingText == null) {
        break missingId;
      }

      id = R.id.txv_recording_time_text;
      TextView txvRecordingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (txvRecordingTimeText == null) {
        break missingId;
      }

      id = R.id.view_btn_divider;
      View viewBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnDivider == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new LullabyRecordLayoutBinding((LinearLayout) rootView, btnAudioRecord, btnCancel,
          btnSave, edtInputFileName, imvFileSaveInfo, layAudioFileSave, layAudioRecord,
          txvFileSaveInfo, txvRecordingText, txvRecordingTimeText, viewBtnDivider);
    }
    // Gives the full resource name, e.g. "kr.fenbelix.dontcrymybaby:id/btn_save", so the message
    // names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id holding the id of the first absent view. Throwing here
    // instead of returning a partial binding keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
