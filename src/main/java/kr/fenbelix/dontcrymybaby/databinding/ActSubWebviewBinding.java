package kr.fenbelix.dontcrymybaby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.fenbelix.dontcrymybaby.R;

/**
 * A view binding class for the layout {@code res/layout/act_sub_webview.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #wbvTermsAndConditions}.
 */
public final class ActSubWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A {@link WebView} with an id of {@link R.id#wbv_terms_and_conditions}.
   */
  @NonNull
  public final WebView wbvTermsAndConditions;

  /**
   * Private, so instances come only from bind, which has already found every view; the fields are
   * therefore never null.
   */
  private ActSubWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView wbvTermsAndConditions) {
    this.rootView = rootView;
    this.wbvTermsAndConditions = wbvTermsAndConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new binding class by inflating {@link #getRoot()} using the provided {@link LayoutInflater}.
   * <p>
   * This inflater will not attach inflated children to a parent view, 
   * and the returned binding class's {@link #getRoot()} method will be the inflated View.
   *
   * @param inflater The inflater used to inflate the View.
   * @return A newly inflated binding class.
   */
  @NonNull
  public static ActSubWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new binding class by inflating {@link #getRoot()} using the provided {@link LayoutInflater}.
   * <p>
   * If {@code attachToParent} is true,
   * the inflated View will be attached to {@code parent} immediately,
   * and will be returned from the {@code getRoot()} method.
   * Otherwise, the returned binding class's {@link #getRoot()} method will be the inflated View.
   *
   * @param inflater The inflater used to inflate the View.
   * @param parent The parent View to attach the inflated View.
   * @param attachToParent Whether to attach the inflated View.
   * @return A newly inflated binding class.
   */
  @NonNull
  public static ActSubWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while the parent still supplies
    // suitable layout params. Attaching happens just below, so getRoot is the inflated view in
    // both cases.
    View root = inflater.inflate(R.layout.act_sub_webview, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code View} to a new binding class.
   *
   * @param rootView The root view that was inflated from {@link #getRoot()}.
   * @return A new binding class binding.
   * @throws NullPointerException
   *     if a required view is missing.
   */
  @NonNull
  public static ActSubWebviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.wbv_terms_and_conditions;
      WebView wbvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (wbvTermsAndConditions == null) {
        // Jumps past the return to the throw below, with id still naming this view.
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActSubWebviewBinding((LinearLayout) rootView, wbvTermsAndConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
