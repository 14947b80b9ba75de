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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.custom.SlidingLayer;

/**
 * A view binding class for the layout {@code res/layout/activity_main.xml}.
 * 
 * <p>It provides compile time safe access to views with IDs: {@link #adViewContainer},
 * {@link #imvIndicator0}, {@link #imvIndicator1}, {@link #imvIndicator2}, {@link #imvIndicator3},
 * {@link #imvIndicator4}, {@link #layTop}, {@link #mainLayoutOptionMenuAppsLink1Btn},
 * {@link #mainLayoutOptionMenuCloseButton}, {@link #mainLayoutOptionMenuOpenButton},
 * {@link #mainLayoutOptionMenuPrivacyPolicyBtn}, {@link #mainLayoutOptionMenuShareBtn},
 * {@link #mainLayoutOptionMenuWebLink1Btn}, {@link #mainLayoutSoundPlayTimerImage},
 * {@link #mainLayoutSoundPlayTimerLayout}, {@link #mainLayoutSoundPlayTimerText},
 * {@link #mainPager}, {@link #slidingLayer1}, {@link #txvMainMenuTitle}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#ad_view_container}.
   */
  @NonNull
  public final LinearLayout adViewContainer;

  /**
   * An {@link ImageView} with an id of {@link R.id#imv_indicator_0}.
   */
  @NonNull
  public final ImageView imvIndicator0;

  /**
   * An {@link ImageView} with an id of {@link R.id#imv_indicator_1}.
   */
  @NonNull
  public final ImageView imvIndicator1;

  /**
   * An {@link ImageView} with an id of {@link R.id#imv_indicator_2}.
   */
  @NonNull
  public final ImageView imvIndicator2;

  /**
   * An {@link ImageView} with an id of {@link R.id#imv_indicator_3}.
   */
  @NonNull
  public final ImageView imvIndicator3;

  /**
   * An {@link ImageView} with an id of {@link R.id#imv_indicator_4}.
   */
  @NonNull
  public final ImageView imvIndicator4;

  /**
   * A {@link FrameLayout} with an id of {@link R.id#lay_top}.
   */
  @NonNull
  public final FrameLayout layTop;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#main_layout_option_menu_apps_link_1_btn}.
   */
  @NonNull
  public final LinearLayout mainLayoutOptionMenuAppsLink1Btn;

  /**
   * A {@link Button} with an id of {@link R.id#main_layout_option_menu_close_button}.
   */
  @NonNull
  public final Button mainLayoutOptionMenuCloseButton;

  /**
   * A {@link Button} with an id of {@link R.id#main_layout_option_menu_open_button}.
   */
  @NonNull
  public final Button mainLayoutOptionMenuOpenButton;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#main_layout_option_menu_privacy_policy_btn}.
   */
  @NonNull
  public final LinearLayout mainLayoutOptionMenuPrivacyPolicyBtn;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#main_layout_option_menu_share_btn}.
   */
  @NonNull
  public final LinearLayout mainLayoutOptionMenuShareBtn;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#main_layout_option_menu_web_link_1_btn}.
   */
  @NonNull
  public final LinearLayout mainLayoutOptionMenuWebLink1Btn;

  /**
   * An {@link ImageView} with an id of {@link R.id#main_layout_sound_play_timer_image}.
   */
  @NonNull
  public final ImageView mainLayoutSoundPlayTimerImage;

  /**
   * A {@link LinearLayout} with an id of {@link R.id#main_layout_sound_play_timer_layout}.
   */
  @NonNull
  public final LinearLayout mainLayoutSoundPlayTimerLayout;

  /**
   * A {@link TextView} with an id of {@link R.id#main_layout_sound_play_timer_text}.
   */
  @NonNull
  public final TextView mainLayoutSoundPlayTimerText;

  /**
   * A {@link ViewPager} with an id of {@link R.id#main_pager}.
   */
  @NonNull
  public final ViewPager mainPager;

  /**
   * A {@link SlidingLayer} with an id of {@link R.id#slidingLayer1}.
   */
  @NonNull
  public final SlidingLayer slidingLayer1;

  /**
   * A {@link TextView} with an id of {@link R.id#txv_main_menu_title}.
   */
  @NonNull
  public final TextView txvMainMenuTitle;

  /**
   * Private, so it is reached only from bind after all nineteen lookups succeed. Every field
   * therefore holds a non-null view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adViewContainer, @NonNull ImageView imvIndicator0,
      @NonNull ImageView imvIndicator1, @NonNull ImageView imvIndicator2,
      @NonNull ImageView imvIndicator3, @NonNull ImageView imvIndicator4,
      @NonNull FrameLayout layTop, @NonNull LinearLayout mainLayoutOptionMenuAppsLink1Btn,
      @NonNull Button mainLayoutOptionMenuCloseButton, @NonNull Button mainLayoutOptionMenuOpenButton,
      @NonNull LinearLayout mainLayoutOptionMenuPrivacyPolicyBtn,
      @NonNull LinearLayout mainLayoutOptionMenuShareBtn,
      @NonNull LinearLayout mainLayoutOptionMenuWebLink1Btn,
      @NonNull ImageView mainLayoutSoundPlayTimerImage,
      @NonNull LinearLayout mainLayoutSoundPlayTimerLayout,
      @NonNull TextView mainLayoutSoundPlayTimerText, @NonNull ViewPager mainPager,
      @NonNull SlidingLayer slidingLayer1, @NonNull TextView txvMainMenuTitle) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.imvIndicator0 = imvIndicator0;
    this.imvIndicator1 = imvIndicator1;
    this.imvIndicator2 = imvIndicator2;
    this.imvIndicator3 = imvIndicator3;
    this.imvIndicator4 = imvIndicator4;
    this.layTop = layTop;
    this.mainLayoutOptionMenuAppsLink1Btn = mainLayoutOptionMenuAppsLink1Btn;
    this.mainLayoutOptionMenuCloseButton = mainLayoutOptionMenuCloseButton;
    this.mainLayoutOptionMenuOpenButton = mainLayoutOptionMenuOpenButton;
    this.mainLayoutOptionMenuPrivacyPolicyBtn = mainLayoutOptionMenuPrivacyPolicyBtn;
    this.mainLayoutOptionMenuShareBtn = mainLayoutOptionMenuShareBtn;
    this.mainLayoutOptionMenuWebLink1Btn = mainLayoutOptionMenuWebLink1Btn;
    this.mainLayoutSoundPlayTimerImage = mainLayoutSoundPlayTimerImage;
    this.mainLayoutSoundPlayTimerLayout = mainLayoutSoundPlayTimerLayout;
    this.mainLayoutSoundPlayTimerText = mainLayoutSoundPlayTimerText;
    this.mainPager = mainPager;
    this.slidingLayer1 = slidingLayer1;
    this.txvMainMenuTitle = txvMainMenuTitle;
  }

  /**
   * Returns the view given to bind, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params until a caller adds it
    // somewhere.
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while the parent still supplies
    // layout params. Attaching is done just below, so getRoot is always the inflated
    // ConstraintLayout, even when attached.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws NullPointerException.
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
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order listed. The first missing id ends the search, so the error names
    // only that id even if later ones are also absent.
    missingId: {
      id = R.id.ad_view_container;
      // The search covers the views beneath rootView but not rootView itself, so a root carrying
      // this id does not count.
      LinearLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.imv_indicator_0;
      // The result type is inferred from the variable. A view with this id but a different class
      // fails here with ClassCastException, not with the NullPointerException below.
      ImageView imvIndicator0 = ViewBindings.findChildViewById(rootView, id);
      if (imvIndicator0 == null) {
        break missingId;
      }

      id = R.id.imv_indicator_1;
      ImageView imvIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (imvIndicator1 == null) {
        break missingId;
      }

      id = R.id.imv_indicator_2;
      ImageView imvIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (imvIndicator2 == null) {
        break missingId;
      }

      id = R.id.imv_indicator_3;
      ImageView imvIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (imvIndicator3 == null) {
        break missingId;
      }

      id = R.id.imv_indicator_4;
      // All five indicator images, 0 through 4, are required; removing any one from the layout
      // makes bind fail at runtime.
      ImageView imvIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (imvIndicator4 == null) {
        break missingId;
      }

      id = R.id.lay_top;
      FrameLayout layTop = ViewBindings.findChildViewById(rootView, id);
      if (layTop == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_apps_link_1_btn;
      LinearLayout mainLayoutOptionMenuAppsLink1Btn = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuAppsLink1Btn == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_close_button;
      Button mainLayoutOptionMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuCloseButton == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_open_button;
      Button mainLayoutOptionMenuOpenButton = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuOpenButton == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_privacy_policy_btn;
      LinearLayout mainLayoutOptionMenuPrivacyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuPrivacyPolicyBtn == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_share_btn;
      LinearLayout mainLayoutOptionMenuShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuShareBtn == null) {
        break missingId;
      }

      id = R.id.main_layout_option_menu_web_link_1_btn;
      LinearLayout mainLayoutOptionMenuWebLink1Btn = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutOptionMenuWebLink1Btn == null) {
        break missingId;
      }

      id = R.id.main_layout_sound_play_timer_image;
      ImageView mainLayoutSoundPlayTimerImage = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutSoundPlayTimerImage == null) {
        break missingId;
      }

      id = R.id.main_layout_sound_play_timer_layout;
      LinearLayout mainLayoutSoundPlayTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutSoundPlayTimerLayout == null) {
        break missingId;
      }

      id = R.id.main_layout_sound_play_timer_text;
      TextView mainLayoutSoundPlayTimerText = ViewBindings.findChildViewById(rootView, id);
      if (mainLayoutSoundPlayTimerText == null) {
        break missingId;
      }

      id = R.id.main_pager;
      // The view with this id must be an androidx ViewPager or a subclass of it, or the assignment
      // throws ClassCastException.
      ViewPager mainPager = ViewBindings.findChildViewById(rootView, id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.slidingLayer1;
      // The same class check applies to the SlidingLayer view from the app's custom package.
      SlidingLayer slidingLayer1 = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayer1 == null) {
        break missingId;
      }

      id = R.id.txv_main_menu_title;
      TextView txvMainMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvMainMenuTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, the type getRoot
      // declares.
      return new ActivityMainBinding((ConstraintLayout) rootView, adViewContainer, imvIndicator0,
          imvIndicator1, imvIndicator2, imvIndicator3, imvIndicator4, layTop,
          mainLayoutOptionMenuAppsLink1Btn, mainLayoutOptionMenuCloseButton,
          mainLayoutOptionMenuOpenButton, mainLayoutOptionMenuPrivacyPolicyBtn,
          mainLayoutOptionMenuShareBtn, mainLayoutOptionMenuWebLink1Btn,
          mainLayoutSoundPlayTimerImage, mainLayoutSoundPlayTimerLayout, mainLayoutSoundPlayTimerText,
          mainPager, slidingLayer1, txvMainMenuTitle);
    }
    // id still holds the lookup that failed. getResourceName turns it into a "package:type/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException for an unknown id rather than returning
    // null, so concat never receives null here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
