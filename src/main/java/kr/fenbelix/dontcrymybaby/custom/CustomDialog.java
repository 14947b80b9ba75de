/*
 * Builds one reusable popup whose body is chosen by an integer view type: plain text, icon text, a
 * time-selection grid, a single- or multi-select list, a rename text field, an export-file
 * summary, or an image with text. Callers configure the instance through one of the
 * setTypeWithData overloads, optionally setSimpleData and setBtnListener, all before the view is
 * created, because onCreateView reads those fields once to inflate and wire the layout. Button
 * taps, list or grid taps and the back key all end up in the listener's onDialogBtnClick with a
 * button type, the clicked position and any collected selection. With no listener, the same events
 * just dismiss the dialog.
 */
package kr.fenbelix.dontcrymybaby.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.listener.ICustomDialogBtnListener;
import kr.fenbelix.dontcrymybaby.utility.Utility;

public class CustomDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DialogInterface.OnKeyListener {

    /**
     * View types for mType; onCreateView's switch picks the body layout from these, and an unknown
     * value leaves the body empty.
     */
    public final int DEFAULT_TEXTVIEW = 100;
    public final int VIEW_TYPE_ICON_TEXT = 101;
    public final int VIEW_TYPE_GRID = 102;
    public final int VIEW_TYPE_LIST = 103;
    public final int VIEW_TYPE_LIST_CHECK = 104;
    public final int VIEW_TYPE_EDIT_TEXT = 105;
    public final int VIEW_TYPE_EXPORT_FILE = 106;
    public final int VIEW_TYPE_IMAGE_TEXT = 107;
    /**
     * Button types stored as view tags on the bottom buttons and read back in onClick to tell the
     * listener which one was pressed.
     */
    public final int BTN_TYPE_CANCEL = 0;
    public final int BTN_TYPE_LEFT = 1;
    public final int BTN_TYPE_RIGHT = 2;
    public final int BTN_TYPE_IMAGE = 3;
    /**
     * ITEM_CLICK and BACK are reported in the same button-type slot as the bottom buttons; BACK
     * shares the value 100 with DEFAULT_TEXTVIEW, but the two are never compared with each other.
     */
    public final int ITEM_CLICK = 99;
    public final int BACK = 100;

    public static final String DIALOG_TYPE_EVALUATE_APP = "evaluate_app";
    public static final String DIALOG_TYPE_USE_RATTLE_TOY = "use_rattle_toy";
    public static final String DIALOG_TYPE_USE_ETC_SOUND = "use_etc_sound";

    public static final String DIALOG_TYPE_MENU_TIP_LULLABY = "menu_tip_lullaby";
    public static final String DIALOG_TYPE_MENU_TIP_WHITE_NOISE = "menu_tip_white_noise";
    public static final String DIALOG_TYPE_MENU_TIP_CANDLE_LIGHT = "menu_tip_candle_light";
    public static final String DIALOG_TYPE_MENU_TIP_RATTLE_TOY = "menu_tip_rattle_toy";
    public static final String DIALOG_TYPE_MENU_TIP_ETC_SOUND = "menu_tip_etc_sound";

    public static final String DIALOG_TYPE_MENU_LULLABY_SETTING = "menu_lullaby_setting";
    public static final String DIALOG_TYPE_MENU_LULLABY_ADD = "menu_lullaby_add";

    public static final String DIALOG_TYPE_TIME_SELECT = "time_select";
    public static final String DIALOG_TYPE_DELETE_LULLABY_DATA = "lullaby_data_delete";
    public static final String DIALOG_TYPE_DELETE_EFFECT_DATA = "effect_data_delete";

    public static final String DIALOG_TYPE_RENAME_LULLABY_DATA = "lullaby_data_rename";
    public static final String DIALOG_TYPE_EXPORT_LULLABY_DATA = "lullaby_data_export";

    private Context mContext;

    //data
    private ArrayList<String> mSelectData;
    private ArrayList<String> mTagData;
    /**
     * Extra per-dialog values read by key: "res" and "background" for the oval icon,
     * "CHECKED_DATA" for preselected list or grid items, "lullabyName" and "lullabyFilePath" for
     * the edit and export bodies, and "position" or "type" echoed back for the plain text type.
     */
    private Bundle mSimpleData;

    //view
    private TextView bottomLeftButton;
    private TextView bottomRightButton;
    private ToggleButton mEventToggleButton;
    private EditText mEditText;
    private GestureDetector mGesture;

    //list view
    private CustomDialogListAdapter mListAdapter;

    //grid view
    private CustomDialogGridAdapter mGridAdapter;
    private ViewPager mViewPager;
    private int mCurrentPosition;

    //value
    private final int MAX_LIST_ITME_IN_VIEW = 8;

    //property
    private int mType = -1;//dialog type
    /**
     * Stays -1 until an item is tapped in a VIEW_TYPE_LIST dialog, and is passed to the listener
     * on every later button or back event.
     */
    private int mListPosition = -1;//listview click position
    private boolean isChecked = false;// right check button check
    private boolean isDoubleBottomBtn = false;
    private boolean isNoneTitle = false;
    private String mTitle = "";
    private String mBody = "";
    private String mSubBody = "";
    private ArrayList<String> mStrArr = null;
    private int mImageResId = -1;
    private String mBottomLeftBtnTitle = "";
    private String mBottomRightBtnTitle = "";

    /**
     * When null, every button, item or back event simply dismisses the dialog instead of reporting
     * it.
     */
    private ICustomDialogBtnListener mListener = null;

    private boolean mEventBannerStateScrolling = false;
    private ArrayList<FrameLayout> mStarImageLayout = new ArrayList<>();
    private ImageView[] mStarImageViewOff = new ImageView[5];
    private ImageView[] mStarImageViewOn = new ImageView[5];
    private Animation[] mStarAnimation = new Animation[5];
    private int mSelectStarPosition = -1;

    private DialogInterface.OnCancelListener mOncancelListener;

    /**
     * Reads the fields set by the setters and builds the whole view in one pass, so later setter
     * calls do not change an already shown dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflater.inflate(R.layout.custom_dialog_layout, container, false);

        LinearLayout layout_bottom_btn = rootView.findViewById(R.id.custom_dialog_bottom_btn_layout);
        layout_bottom_btn.setVisibility(View.VISIBLE);
        View view_divider = rootView.findViewById(R.id.custom_dialog_bottom_btn_divider);

        LinearLayout layout_icon = rootView.findViewById(R.id.custom_dialog_icon_layout);
        LinearLayout layout_oval_background = rootView.findViewById(R.id.custom_dialog_oval_background);
        ImageView img_oval = rootView.findViewById(R.id.custom_dialog_oval_image);
        layout_oval_background.setVisibility(View.GONE);

        RelativeLayout layout_title = rootView.findViewById(R.id.custom_dialog_title_layout);
        TextView title = rootView.findViewById(R.id.custom_dialog_title_textview);
        LinearLayout layout_title_cancel = rootView.findViewById(R.id.custom_dialog_title_cancel_button);
        layout_title_cancel.setOnClickListener(this);
        layout_title_cancel.setVisibility(View.GONE);

        LinearLayout layout_body = rootView.findViewById(R.id.custom_dialog_body_layout);

        // A hidden title means the body gets corners on all sides; with a title only its bottom
        // corners are rounded.
        if (isNoneTitle) {
            layout_title.setVisibility(View.GONE);
            layout_body.setBackgroundResource(R.drawable.solid_ffffff_corners_30);
        } else {
            title.setText(mTitle);
            layout_body.setBackgroundResource(R.drawable.bottom_radius_30_solid_ffffff);
        }

        // Any non-null simple data turns on the oval icon, even for types that use the bundle only
        // for text, and a missing "res" or "background" key reads as 0, which clears that
        // background.
        if (mSimpleData != null) {
            layout_oval_background.setVisibility(View.VISIBLE);
            int oval_img = mSimpleData.getInt("res");
            int back_img = mSimpleData.getInt("background");
            img_oval.setBackgroundResource(oval_img);
            layout_oval_background.setBackgroundResource(back_img);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_icon.getLayoutParams();
            params.topMargin = Utility.dpToPx(getContext(), 36);
            layout_icon.setLayoutParams(params);
        } else {
            layout_body.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_icon.getLayoutParams();
            params.topMargin = Utility.dpToPx(getContext(), 0);
            layout_icon.setLayoutParams(params);
        }

        bottomLeftButton = rootView.findViewById(R.id.custom_dialog_bottom_left_btn);
        bottomRightButton = rootView.findViewById(R.id.custom_dialog_bottom_right_btn);


        // A button is shown and tagged only when its caption is non-empty; setters turn null
        // captions into empty strings, so null and empty both hide it.
        if (!TextUtils.isEmpty(mBottomLeftBtnTitle)) {
            bottomLeftButton.setText(mBottomLeftBtnTitle);
            bottomLeftButton.setVisibility(View.VISIBLE);
            bottomLeftButton.setOnClickListener(this);
            bottomLeftButton.setTag(BTN_TYPE_LEFT);
        }

        if (!TextUtils.isEmpty(mBottomRightBtnTitle)) {
            bottomRightButton.setText(mBottomRightBtnTitle);
            bottomRightButton.setVisibility(View.VISIBLE);
            bottomRightButton.setOnClickListener(this);
            bottomRightButton.setTag(BTN_TYPE_RIGHT);
        }

        // The divider is drawn only when both buttons are visible, for example left "Cancel" plus
        // right "OK"; one button alone shows no divider.
        if (!TextUtils.isEmpty(mBottomRightBtnTitle) || !TextUtils.isEmpty(mBottomLeftBtnTitle)) {
            if (!TextUtils.isEmpty(mBottomRightBtnTitle) && !TextUtils.isEmpty(mBottomLeftBtnTitle)) {
                view_divider.setVisibility(View.VISIBLE);
            } else {
                view_divider.setVisibility(View.GONE);
            }
        } else {
            // With no buttons at all, the bottom-rounded background replaces the one chosen above,
            // even when the title is hidden.
            layout_bottom_btn.setVisibility(View.GONE);
            layout_body.setBackgroundResource(R.drawable.bottom_radius_30_solid_ffffff);
        }

        // Every type except grid and icon text gets a fixed 50dp title bar with a 46dp title and
        // no top margin.
        if (mType != VIEW_TYPE_GRID && mType != VIEW_TYPE_ICON_TEXT) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_title.getLayoutParams();
            params.height = Utility.dpToPx(getContext(), 50);
            layout_title.setLayoutParams(params);
            RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) title.getLayoutParams();
            title_params.topMargin = 0;
            title_params.height = Utility.dpToPx(getContext(), 46);
            title.setLayoutParams(title_params);
        }
        ListView listView;

        switch (mType) {
            case DEFAULT_TEXTVIEW: {
                // Plain text body; the secondary line is hidden when mSubBody is empty, which the
                // setters also produce from null.
                View view = inflater.inflate(R.layout.include_custom_dialog_default_text, null);

                TextView textView = view.findViewById(R.id.custom_dialog_default_textview);
                textView.setText(mBody);

                TextView sub_textview = view.findViewById(R.id.custom_dialog_default_sub_textview);
                if (TextUtils.isEmpty(mSubBody)) {
                    sub_textview.setVisibility(View.GONE);
                } else {
                    sub_textview.setVisibility(View.VISIBLE);
                    sub_textview.setText(mSubBody);
                }
                layout_body.addView(view);

            }
            break;

            case VIEW_TYPE_ICON_TEXT: {
                View view = inflater.inflate(R.layout.include_custom_dialog_default_text, null);

                TextView textView = view.findViewById(R.id.custom_dialog_default_textview);
                textView.setText(mBody);
                TextView sub_textview = view.findViewById(R.id.custom_dialog_default_sub_textview);
                if (TextUtils.isEmpty(mSubBody)) {
                    sub_textview.setVisibility(View.GONE);
                } else {
                    sub_textview.setVisibility(View.VISIBLE);
                    sub_textview.setText(mSubBody);
                }

                layout_body.addView(view);

            }
            break;
            case VIEW_TYPE_GRID: {
                // The grid body draws on a transparent background instead of the white rounded
                // drawable.
                layout_body.setBackgroundResource(android.R.color.transparent);

                View view = inflater.inflate(R.layout.include_custom_dialog_gridview, null);
                GridView gridView = view.findViewById(R.id.include_custom_dialog_gridview);

                mGridAdapter = new CustomDialogGridAdapter(getContext());
                // The grid items come from the time-selection data, not from mStrArr.
                mGridAdapter.setDataSet(Utility.getTimeSelectDate());//리스트 데이터 셋
                gridView.setOnItemClickListener(this);

                // Preselection for the grid is read as a string ArrayList under "CHECKED_DATA",
                // while the check list reads a plain String array under the same key.
                if (mSimpleData != null) {
                    ArrayList<String> checked_data = mSimpleData.getStringArrayList("CHECKED_DATA");
                    if (checked_data != null && !checked_data.isEmpty()) {
                        mGridAdapter.setInitSelectData(checked_data);
                    }
                }

                gridView.setAdapter(mGridAdapter);
                layout_body.addView(view);
            }
            break;
            case VIEW_TYPE_LIST_CHECK:
            case VIEW_TYPE_LIST: {
                // Both list types show the title cancel button, which has no tag and so reports
                // type -1 when a listener is set.
                layout_title_cancel.setVisibility(View.VISIBLE);
                View view = inflater.inflate(R.layout.include_custom_dialog_listview, null);
                mListAdapter = new CustomDialogListAdapter(inflater, this);
                mListAdapter.setDataSet(mStrArr);

                //리스트 부분 초기화
                if (mType == VIEW_TYPE_LIST) {
                    mListAdapter.setCheckBoxVisibility(View.GONE);
                } else {
                    layout_body.setBackgroundColor(Color.WHITE);
                    //initially checked items
                    if (mSimpleData != null) {
                        String[] checked_data = mSimpleData.getStringArray("CHECKED_DATA");
                        if (checked_data != null && checked_data.length > 0) {
                            mListAdapter.setInitSelectData(checked_data);
                        }
                    }
                    mListAdapter.setCheckBoxVisibility(View.VISIBLE);
                }

                // More than MAX_LIST_ITME_IN_VIEW entries switches to the height-limited list
                // view, so 9 entries use the limited one and 8 or fewer use the normal one.
                if (mStrArr != null && mStrArr.size() > MAX_LIST_ITME_IN_VIEW) {
                    listView = view.findViewById(R.id.include_popup_default_limit_listview);
                } else {
                    listView = view.findViewById(R.id.include_popup_default_listview);
                }
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(mListAdapter);
                listView.setOnItemClickListener(this);

                layout_body.addView(view);
            }
            break;
            case VIEW_TYPE_EDIT_TEXT:
                View view = inflater.inflate(R.layout.include_custom_dialog_edit_text, null);
                mEditText = view.findViewById(R.id.edt_after_lullaby_title);

                // This type needs setSimpleData called beforehand, because the bundle is read
                // without a null check; a missing or empty name leaves the field empty.
                String temp = mSimpleData.getString("lullabyName");
                if (temp == null || temp.isEmpty()) {
                    temp = "";
                }
                mEditText.setText(temp);

                layout_body.addView(view);
                break;
            case VIEW_TYPE_EXPORT_FILE:
                View export_view = inflater.inflate(R.layout.include_custom_dialog_export_file, null);
                TextView export_txv1 = export_view.findViewById(R.id.txv_export_file_name);
                TextView export_txv2 = export_view.findViewById(R.id.txv_export_path_info);
                TextView export_txv3 = export_view.findViewById(R.id.txv_export_file_info);

                // The export body also requires simple data; an empty name leaves the file name
                // text as laid out, otherwise it is shown wrapped in double quotes.
                temp = mSimpleData.getString("lullabyName");
                if (temp == null || temp.isEmpty()) {
                } else {
                    export_txv1.setText("\"" + temp + "\"");
                }

                // The target folder shown is the "Music" directory under the external storage
                // root, built with the platform path separator.
                String temp2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"Music";

                if (temp2 == null || temp2.isEmpty()) {

                } else {
                    export_txv2.setText(temp2);
                }

                // The file info line shows the bundle's "lullabyFilePath" value when it is present
                // and non-empty.
                temp2 = mSimpleData.getString("lullabyFilePath");
                if (temp2 == null || temp2.isEmpty()) {

                } else {
                    export_txv3.setText(temp2);
                }

                layout_body.addView(export_view);
                break;
            case VIEW_TYPE_IMAGE_TEXT:
                View onlyImageTextView = inflater.inflate(R.layout.include_custom_dialog_image_text, null);
                ImageView img = onlyImageTextView.findViewById(R.id.custom_dialog_image_textview_image);
                TextView topText = onlyImageTextView.findViewById(R.id.custom_dialog_image_textview_title);
                TextView belowText = onlyImageTextView.findViewById(R.id.custom_dialog_image_textview_subtitle);

                topText.setText(mBody);
                // mImageResId keeps its default -1 unless the int overload of setTypeWithData was
                // given another value.
                img.setBackgroundResource(mImageResId);
                if (TextUtils.isEmpty(mSubBody)) {
                    belowText.setVisibility(View.GONE);
                } else {
                    belowText.setVisibility(View.VISIBLE);
                    belowText.setText(mSubBody);
                }

                layout_body.addView(onlyImageTextView);

                break;
        }
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A DialogFragment is itself a cancel listener, so the field holds this fragment.
        mOncancelListener = this;
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded body drawables show their corners
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close the dialog, and the key listener below takes over the back
        // key, so closing always goes through the buttons, items or back handling here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * List-oriented setup: only a null title hides the title bar, an empty one still shows it, and
     * a null list keeps any list set earlier.
     */
    public void setTypeWithData(int type, String title, String body, String sub_body, ArrayList<String> arr, String btn_left_str, String btn_right_str) {
        isDoubleBottomBtn = false;
        mType = type;

        if (title == null) {
            isNoneTitle = true;
        } else {
            mTitle = title;
        }

        if (arr != null) {
            mStrArr = arr;
        }

        mBody = TextUtils.isEmpty(body) ? "" : body;
        mSubBody = TextUtils.isEmpty(sub_body) ? "" : sub_body;

        mBottomLeftBtnTitle = btn_left_str == null ? "" : btn_left_str;
        mBottomRightBtnTitle = btn_right_str == null ? "" : btn_right_str;
    }

    /**
     * Image-oriented setup: here an empty title also hides the title bar, and -1 for the image
     * keeps the previous resource id.
     */
    public void setTypeWithData(int type, String title, String body, String sub_body, int img, String btn_left_str, String btn_right_str) {
        isDoubleBottomBtn = false;
        mType = type;

        if (TextUtils.isEmpty(title)) {
            isNoneTitle = true;
        } else {
            mTitle = title;
        }

        if (img != -1) {
            mImageResId = img;
        }

        mBody = body == null ? "" : body;
        mSubBody = TextUtils.isEmpty(sub_body) ? "" : sub_body;

        mBottomLeftBtnTitle = btn_left_str == null ? "" : btn_left_str;
        mBottomRightBtnTitle = btn_right_str == null ? "" : btn_right_str;
    }

    /**
     * Collects a selection that depends on the view type and hands it with the button tag to the
     * listener; the dialog is not dismissed here when a listener exists, so the listener decides
     * when to close it.
     */
    @Override
    public void onClick(View v) {
        if (mListener == null) {
            dismiss();
        } else {
            if (mListener != null) {
                ArrayList<String> select_data = null;
                HashMap<Integer, Boolean> list_data = null;
                // For the check list, each index whose toggle state is true is added as a string,
                // so states {0:false, 1:true, 2:true} yield ["1", "2"]; the loop reads keys 0 to
                // size-1, and an empty map leaves the result null.
                if (mType == VIEW_TYPE_LIST_CHECK) {
                    list_data = mListAdapter.getToggleButtonState();

                    for (int i = 0; i < list_data.size(); i++) {
                        if (mSelectData == null) {
                            mSelectData = new ArrayList<>();
                        }

                        if (list_data.get(i)) {
                            mSelectData.add(String.valueOf(i));
                        }
                    }
                    select_data = mSelectData;

                } else if (mType == DEFAULT_TEXTVIEW) {
                    // For plain text, the bundle's "position" is echoed back, or "type" when no
                    // position is set; without simple data the selection stays null.
                    if (mSimpleData != null) {
                        select_data = new ArrayList<>();
                        if (!TextUtils.isEmpty(mSimpleData.getString("position"))) {
                            select_data.add(mSimpleData.getString("position"));
                        } else {
                            if (!TextUtils.isEmpty(mSimpleData.getString("type"))) {
                                select_data.add(mSimpleData.getString("type"));
                            }
                        }
                    }
                } else if (mType == VIEW_TYPE_GRID) {
                    // Same index collection as the check list, except the grid result list is
                    // created before the loop, so an empty state map gives an empty list instead
                    // of null.
                    list_data = mGridAdapter.getButtonState();

                    if (mSelectData == null) {
                        mSelectData = new ArrayList<>();
                    }

                    for (int i = 0; i < list_data.size(); i++) {
                        if (list_data.get(i)) {
                            mSelectData.add(String.valueOf(i));
                        }
                    }
                    select_data = mSelectData;

                } else if (mType == VIEW_TYPE_EDIT_TEXT && (int) v.getTag() == BTN_TYPE_RIGHT) {
                    // Only the right button of the edit type validates: an empty field or an
                    // unchanged name shows a toast and returns without calling the listener,
                    // otherwise the new text is the single selected entry.
                    if (mEditText != null && mEditText.getText().length() == 0) {
                        Utility.showToast(getContext(), getString(R.string.str_insert_change_lullaby_title), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        if (mEditText != null && mEditText.getText().toString().equals(getSimpleData().getString("lullabyName"))) {
                            Utility.showToast(getContext(), getString(R.string.str_plz_change_lullaby_title), Toast.LENGTH_SHORT);
                            return;
                        } else {
                            if (mEditText != null && mEditText.getText().length() > 0) {
                                select_data = new ArrayList<>();
                                select_data.add(mEditText.getText().toString());
                            }
                        }
                    }
                }

                // Views without a tag, such as the title cancel button, report -1.
                int type = -1;
                if (v.getTag() != null) {
                    type = (int) v.getTag();
                }
                mListener.onDialogBtnClick(this, type, isChecked, mListPosition, select_data);
            }
        }
    }

    /**
     * Single-select taps are reported at once; check-list and grid taps only update the adapter
     * state, which is read later when a bottom button is pressed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mType == VIEW_TYPE_LIST) {
            mListPosition = position;

            if (mListener != null) {
                // The full list is passed as the selection, so the listener picks the entry by the
                // given position.
                mListener.onDialogBtnClick(this, ITEM_CLICK, isChecked, position, mStrArr);
            } else {
                dismiss();
            }
        } else if (mType == VIEW_TYPE_LIST_CHECK) {
            // Position 0 acts as an entry that excludes the rest: turning it on clears every other
            // selection, and turning on any other entry first switches 0 off; an entry that is
            // already on is just flipped off.
            if (mListAdapter.getToggleButtonState().get(position)) {
                mListAdapter.setToggleButtonState(position);
                mListAdapter.notifyDataSetChanged();
            } else {
                if (position == 0) {
                    mListAdapter.setAllClearSelectData();
                } else if (position != 0 && mListAdapter.getToggleButtonState().get(0)) {
                    mListAdapter.setToggleButtonState(0);
                }

                mListAdapter.setToggleButtonState(position);
                mListAdapter.notifyDataSetChanged();
            }
        } else if (mType == VIEW_TYPE_GRID) {
            // Grid taps only flip that cell's state; the result is gathered in onClick.
            mGridAdapter.setButtonState(position);
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reacts only on key release, so one back press is reported once rather than on both down and
     * up.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mListener != null) {
                    mListener.onDialogBtnClick(this, BACK, isChecked, mListPosition, null);
                } else {
                    dismiss();
                }
            }
        }
        // Returning true for every key consumes all keys, so the platform never runs its own
        // back-to-cancel handling.
        return true;
    }

    public Bundle getSimpleData() {
        return mSimpleData;
    }

    /**
     * Must be set before the dialog is shown, since onClick, onItemClick and onKey test it at
     * event time to choose between reporting and dismissing.
     */
    public void setBtnListener(ICustomDialogBtnListener listener) {
        mListener = listener;
    }

    /**
     * Must be set before the view is created, since onCreateView reads the bundle only once.
     */
    public void setSimpleData(Bundle data) {
        mSimpleData = data;
    }
}
