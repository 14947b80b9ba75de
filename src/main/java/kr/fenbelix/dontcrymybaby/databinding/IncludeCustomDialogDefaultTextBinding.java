/*
 * Binds the include_custom_dialog_default_text layout, whose LinearLayout root holds two
 * TextViews. inflate creates the view tree and hands its root to bind. bind finds both TextViews
 * by id and builds the binding. If either is missing, bind throws a NullPointerException that
 * names it instead of returning a partial binding.
 */
package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

public final class IncludeCustomDialogDefaultTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customDialogDefaultSubTextview;

  @NonNull
  public final TextView customDialogDefaultTextview;

  /**
   * The constructor is private, so bind is the only way to make an instance, and it passes both
   * TextViews only after checking them.
   */
  private IncludeCustomDialogDefaultTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customDialogDefaultSubTextview, @NonNull TextView customDialogDefaultTextview) {
    this.rootView = rootView;
    this.customDialogDefaultSubTextview = customDialogDefaultSubTextview;
    this.customDialogDefaultTextview = customDialogDefaultTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCustomDialogDefaultTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCustomDialogDefaultTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent set to true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.include_custom_dialog_default_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCustomDialogDefaultTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The sub text view is looked up first, so when both views are absent the error names
      // custom_dialog_default_sub_textview.
      id = R.id.custom_dialog_default_sub_textview;
      TextView customDialogDefaultSubTextview = ViewBindings.findChildViewById(rootView, id);
      if (customDialogDefaultSubTextview == null) {
        break missingId;
      }

      id = R.id.custom_dialog_default_textview;
      TextView customDialogDefaultTextview = ViewBindings.findChildViewById(rootView, id);
      if (customDialogDefaultTextview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new IncludeCustomDialogDefaultTextBinding((LinearLayout) rootView,
          customDialogDefaultSubTextview, customDialogDefaultTextview);
    }
    // getResourceName turns the numeric id kept from the failed lookup back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
