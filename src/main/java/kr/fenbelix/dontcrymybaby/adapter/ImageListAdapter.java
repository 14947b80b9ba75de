/*
 * Shows a fixed number of image slots, mMaxCount, set in the constructor. A slot whose index is
 * below the entry list's size shows that entry's image and a delete button; each remaining slot
 * shows an add button instead. Images load on each bind, through ImageUtil.loadBitmap under
 * "default_image/" for type "D" or ImageUtil.decode from MainActivity's thumbnail directory
 * otherwise, and are scaled to a third of SettingLullabyPhotoActivity's image size. onClick
 * forwards the slot position to the ISubButtonClickListener, as onSubButtonClick for delete and
 * onSubItemClick for add. setItemData must run before the first bind, because getView reads
 * mEntry.size() without a null check.
 */
package kr.fenbelix.dontcrymybaby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import kr.fenbelix.dontcrymybaby.MainActivity;
import kr.fenbelix.dontcrymybaby.R;
import kr.fenbelix.dontcrymybaby.SettingLullabyPhotoActivity;
import kr.fenbelix.dontcrymybaby.adapter.holder.ImageListViewHolder;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryImage;
import kr.fenbelix.dontcrymybaby.listener.ISubButtonClickListener;
import kr.fenbelix.dontcrymybaby.utility.ImageUtil;

public class ImageListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflater;

    private int mMaxCount;

    private ISubButtonClickListener mListener;

    // 아이템 리스트
    private ArrayList<ItemEntryImage> mEntry;

    public ImageListAdapter(Context context, ISubButtonClickListener listener, int maxCount) {
        super();

        this.mContext = context;
        this.mListener = listener;
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMaxCount = maxCount;
    }

    @Override
    public int getCount() {
        // The slot count does not depend on the entry list. With mMaxCount 5 and two entries,
        // positions 0 and 1 show images and positions 2 to 4 show add slots.
        return mMaxCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageListViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_listview_item, null);
            holder = new ImageListViewHolder();
            holder.layItemLayer = convertView.findViewById(R.id.lay_item_layer);
            holder.layBackground = convertView.findViewById(R.id.lay_effect_sound_bg);
            holder.imvImage = convertView.findViewById(R.id.imv_image);
            holder.imvImageAdd = convertView.findViewById(R.id.imv_image_add);

            holder.btnDeleteImage = convertView.findViewById(R.id.btn_delete_image);
            // Listeners are attached once at inflation, because onClick takes the position from
            // the tag, which getView refreshes on every bind.
            holder.btnDeleteImage.setOnClickListener(this);
            holder.btnAddImage = convertView.findViewById(R.id.btn_add_image);
            holder.btnAddImage.setOnClickListener(this);

            convertView.setTag(holder);
        }
        else {
            holder = (ImageListViewHolder)convertView.getTag();
        }

        // Each slot is either an image slot or an add slot, and every bind sets the visibility of
        // all four views so a recycled slot shows no leftovers.
        if (mEntry.size() > position) {
            holder.btnDeleteImage.setTag(position);
            holder.btnDeleteImage.setVisibility(View.VISIBLE);

            holder.btnAddImage.setVisibility(View.GONE);
            holder.imvImageAdd.setVisibility(View.GONE);
            holder.imvImage.setVisibility(View.VISIBLE);

            drawImage(holder.imvImage,
                    mEntry.get(position).getValue("LullabyImagePath"),
                    mEntry.get(position).getValue("LullabyImageType"),
                    SettingLullabyPhotoActivity.imagePxWidth / 3,
                    SettingLullabyPhotoActivity.imagePxHeight / 3);
        }
        else {
            holder.btnDeleteImage.setVisibility(View.GONE);

            holder.btnAddImage.setTag(position);
            holder.btnAddImage.setVisibility(View.VISIBLE);
            holder.imvImageAdd.setVisibility(View.VISIBLE);
            holder.imvImage.setVisibility(View.GONE);
            // Clearing the bitmap stops a recycled slot from holding the previous image while it
            // is hidden.
            holder.imvImage.setImageDrawable(null);
        }

        // Clipping to the outline makes the children follow the outline shape of these containers,
        // such as a rounded background.
        holder.layItemLayer.setClipToOutline(true);
        holder.layBackground.setClipToOutline(true);

        return convertView;
    }

    public void setItemData(ArrayList<ItemEntryImage> entry) {
        mEntry = entry;
    }

    private void drawImage(View container, String fileName, String fileType, int pixWidth, int pixHeight) {
        Bitmap image = null;
        // An empty or null file name leaves image null, and the ImageView then keeps whatever
        // bitmap it already had.
        if (!TextUtils.isEmpty(fileName)) {
            if (fileType.equals("D")) {
                image = ImageUtil.loadBitmap(mContext, "default_image/" + fileName);
            }
            else {
                image = ImageUtil.decode(MainActivity.DIR_THUMBNAILS + File.separator + fileName);
            }
        }

        if (image != null) {
            // The scaled copy is always pixWidth by pixHeight, so the source aspect ratio is not
            // kept; for example, if imagePxWidth were 1080 and imagePxHeight 1920, a 900x600
            // source would become 360x640.
            Bitmap fitImageBitmap = Bitmap.createScaledBitmap(image, pixWidth, pixHeight, true);
            ((ImageView)container).setImageBitmap(fitImageBitmap);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, and the tag set in getView supplies the slot
        // position: an entry index for delete, or an empty-slot index for add.
        if (view.getId() == R.id.btn_delete_image) {
            int position = (int)view.getTag();
            mListener.onSubButtonClick(position);
        }
        else if (view.getId() == R.id.btn_add_image) {
            int position = (int)view.getTag();
            mListener.onSubItemClick(position);
        }

    }
}
