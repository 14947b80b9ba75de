/*
 * Manages up to 24 lullaby photos shown in a grid. onCreate reads the target size from the intent
 * and loads the saved image rows from the database into mImageEntry for the adapter. Tapping the
 * add cell opens the gallery picker; the picked image goes through a square crop, and the crop
 * result is saved as a PNG in the thumbnail folder. mHandler then inserts a database row and
 * appends the entry. The sub button deletes an entry from the database and the list and renumbers
 * the orders, and onDestroy broadcasts that the images may have changed.
 */
package kr.fenbelix.dontcrymybaby;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import kr.fenbelix.dontcrymybaby.adapter.ImageListAdapter;
import kr.fenbelix.dontcrymybaby.crop.CropImage;
import kr.fenbelix.dontcrymybaby.crop.CropImageView;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.database.RequestTypeDb;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryImage;
import kr.fenbelix.dontcrymybaby.listener.ISubButtonClickListener;
import kr.fenbelix.dontcrymybaby.utility.ProgressDialogUtility;
import kr.fenbelix.dontcrymybaby.utility.TimeUtility;
import kr.fenbelix.dontcrymybaby.utility.Utility;

/**
 * Lullaby Photo Setting Activity
 */
public class SettingLullabyPhotoActivity extends Activity
		implements View.OnClickListener, ISubButtonClickListener, DialogInterface.OnCancelListener {

	//////////////////////////////////////////////////////////////////////////////////////////
	//  Elements
	//////////////////////////////////////////////////////////////////////////////////////////
	// Final Data
	private final int MAX_PICTURE_COUNT = 24;
	/**
	 * GALLERY is the picker request code handled in onActivityResult; the crop request code comes
	 * from CropImage.
	 */
	private final int CAMERA = 0;
	private final int GALLERY = 1;
	private final String TEMP_PHOTO_FILE = "tempPhoto.jpg";
	private final String PNG_EXTENSION = ".PNG";
	private final String JPG_EXTENSION = ".JPG";
	/**
	 * Read from the "photoWidth" and "photoHeight" extras, defaulting to 0 when absent. They are
	 * static, so they are shared by every instance and any class that reads them.
	 */
	public static int imagePxWidth;
	public static int imagePxHeight;

	private int cropState = -1;
	private Bitmap cropPhoto = null;
	private String saveFileName = "";
	/**
	 * Holds the crop request code from crop launch until its result is handled, and -1 otherwise;
	 * onResume checks it.
	 */
	private int tempStatus = -1;
	private Uri mImageCaptureUri;

	// View
	private LinearLayout mBtnConfirm;
	private LinearLayout mLivListLayout;
	private GridView mGrvImageList;

	// Data
	private ArrayList<ItemEntryImage>	mImageEntry;

	// Adapter
	private ImageListAdapter mImageListAdapter;


	/////////////////////////////////////////////////
	// 외부 클래스 연동 객체 변수
	/////////////////////////////////////////////////
	private DatabaseManager mDb;



	//////////////////////////////////////////////////////////////////////////////////////////
	//  Override Method
	//////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting_lullaby_photo_activity);
		mDb = DatabaseManager.getSingleton(this);
		Intent intent = getIntent();
		imagePxWidth = intent.getIntExtra("photoWidth", 0);
		imagePxHeight = intent.getIntExtra("photoHeight", 0);

		// The adapter gets the cap of 24.
		mImageListAdapter = new ImageListAdapter(this, this, MAX_PICTURE_COUNT);
		mGrvImageList = findViewById(R.id.grv_image_list);
		mGrvImageList.setAdapter(mImageListAdapter);

		mLivListLayout = findViewById(R.id.lay_list_layout);
		mBtnConfirm = findViewById(R.id.lay_confirm);
		mBtnConfirm.setOnClickListener(this);

		// Data
		initImageData();

		// Data is loaded before the adapter is notified, so the first draw shows the saved images.
		mImageListAdapter.setItemData(mImageEntry);
		mImageListAdapter.notifyDataSetChanged();

	}


	@Override
	protected void onResume() {
		super.onResume();

		// Keep the progress dialog while a crop is in progress
		if (tempStatus != CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			ProgressDialogUtility.dismissProgressDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Sent on every destroy, whether or not anything changed, so any registered receiver can
		// reload the images.
		sendBroadcast(new Intent("kr.fenbelix.dontcrymybaby.ACTION_CHANGE_LULLABY_IMAGE"));
	}


	private void initImageData() {
		// Rows are appended rather than replaced, so this runs once per onCreate.
		if (mImageEntry == null) {
			mImageEntry = new ArrayList<>();
		}


		//DB에서 ImageEntry 받아오기
		ArrayList<HashMap<String, String>> list = mDb.requestDataBase(RequestTypeDb.readImageFile, null);
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				ItemEntryImage itemEntry = new ItemEntryImage();
				// Database columns map to entry keys: ImageOrder, ImageFileName and ImageFileType
				// become order, path and type, in the order the database returns them.
				itemEntry.setValue("LullabyImageOrder", list.get(i).get("ImageOrder"));
				itemEntry.setValue("LullabyImagePath", list.get(i).get("ImageFileName"));
				itemEntry.setValue("LullabyImageType", list.get(i).get("ImageFileType"));
				mImageEntry.add(itemEntry);
			}
		}
	}


	@Override
	public void onClick(View view) {
		if (view instanceof LinearLayout) {
			if (view == mBtnConfirm) {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and crops do nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case GALLERY:
				if (data != null) {
					// A 5:5 ratio means a square crop; its result returns here under
					// CROP_IMAGE_ACTIVITY_REQUEST_CODE.
					CropImage.activity(data.getData())
							.setGuidelines(CropImageView.Guidelines.ON_TOUCH)
							.setCropShape(CropImageView.CropShape.RECTANGLE)
							.setCropMenuCropButtonIcon(R.drawable.crop_image_menu_confirm_selector)
							.setAspectRatio(5, 5)
							.start(this);
					// Marks a crop as pending so onResume keeps the progress dialog. The crop
					// result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE, handled below.
					tempStatus = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
				}
				break;
			case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
				// 여기에서 Data 받은 후 끝냄
				if (data != null) {
					// The dialog stays up until mHandler finishes the database insert.
					ProgressDialogUtility.showProgressDialog(this, this, null);

					CropImage.ActivityResult result = CropImage.getActivityResult(data);
					if (resultCode == RESULT_OK) {
						int dpSize = Utility.dpToPx(this, 170f);
						Bitmap bit = null;

						try {
							// If decoding fails, bit stays null; createImageBitmap then catches
							// the exception and returns false, so no entry is added.
							bit = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A name made from the current time plus ".PNG"; a file with the same name
						// is replaced.
						String fileName = TimeUtility.getCurrentTime() + PNG_EXTENSION;
						boolean isSaveFile = createImageBitmap(bit, fileName);

						if (isSaveFile) {
							// The message is queued to mHandler, which does the database insert
							// and the list update when it handles it.
							Message message = new Message();
							message.obj = fileName;
							mHandler.sendMessage(message);
						}

						// The crop output is a temporary file and is deleted once it has been
						// copied into the thumbnail folder.
						File tempFile = new File(result.getUri().getPath());
						if (tempFile.exists()) {
							tempFile.delete();
						}

						// Resetting lets onResume dismiss the progress dialog normally again.
						cropState = -1;
						tempStatus = -1;

					}
				}
				break;

		}
	}


	private Uri getTempUri() {
		// Builds a file URI from the temp file that getTempFile returns.
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Creates the empty temp file in external storage if needed, ignoring errors; returns null
	 * when storage is not mounted.
	 */
	private File getTempFile() {
		if (isSDCARDMounted()) {
			File f = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE);
			try {
				f.createNewFile();
			} catch (IOException e) {
			}
			return f;
		} else {
			return null;
		}
	}

	private boolean isSDCARDMounted() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only storage returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Writes the bitmap as a PNG into DIR_THUMBNAILS, creating the folder and replacing a
	 * same-named file. It returns the compress result, or false on any exception, and always
	 * recycles the bitmap, so callers must not use it afterwards.
	 */
	protected boolean createImageBitmap(Bitmap a_bmScaled, String file_name) {
		try {
			File m_File = new File(MainActivity.DIR_THUMBNAILS);
			if (!m_File.exists()) {
				m_File.mkdirs();
			}
			File m_ThumbNailImg = new File(MainActivity.DIR_THUMBNAILS
					+ File.separator + file_name);

			if (m_ThumbNailImg.exists()) {
				m_ThumbNailImg.delete();
			}

			FileOutputStream fOut = new FileOutputStream(m_ThumbNailImg);
			try {
				return a_bmScaled.compress(
						Bitmap.CompressFormat.PNG, 100, fOut); // requires stream
			} finally {
				// The stream is closed even if compress throws.
				fOut.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (a_bmScaled != null) {
				a_bmScaled.recycle();
			}
		}
	}

	/**
	 * Same as above, but decodes encoded image bytes first; bytes that fail to decode give a null
	 * bitmap and a false result.
	 */
	protected boolean createImageBitmap(byte[] rawImage, String file_name) {
		Bitmap a_bmScaled = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

		try {
			File m_File = new File(MainActivity.DIR_THUMBNAILS);
			if (!m_File.exists()) {
				m_File.mkdirs();
			}
			File m_ThumbNailImg = new File(MainActivity.DIR_THUMBNAILS
					+ File.separator + file_name);

			if (m_ThumbNailImg.exists()) {
				m_ThumbNailImg.delete();
			}

			FileOutputStream fOut = new FileOutputStream(m_ThumbNailImg);
			boolean bSuccess = a_bmScaled.compress(
					Bitmap.CompressFormat.PNG,
					100,
					fOut
			); // requires stream
			fOut.close();

			return bSuccess;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (a_bmScaled != null) {
				a_bmScaled.recycle();
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	//  Listener
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *  Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// msg.obj is the bare file name. The order is the current list size, so with 3 images
			// the new one gets order "3"; type "C" marks it as added here.
			String file_path = (String) msg.obj;

			ArrayList<ItemEntryImage> tempArray = new ArrayList<>();
			ItemEntryImage item = new ItemEntryImage();

			item.setValue("LullabyImageOrder", Integer.toString(mImageEntry.size()));
			item.setValue("LullabyImagePath", file_path);
			item.setValue("LullabyImageType", "C");
			tempArray.add(item);

			// The entry is added only when the insert returns non-null, and the dialog closes
			// either way.
			if (mDb.requestDataBase(RequestTypeDb.insertImageFile, tempArray) != null) {
				mImageEntry.add(item);
				mImageListAdapter.notifyDataSetChanged();
			}

			ProgressDialogUtility.dismissProgressDialog();

		}
	};

	@Override
	public void onCancel(DialogInterface dialogInterface) {

	}

	@Override
	public void onSubButtonClick(int position) {
		// Deletion is keyed by file name.
		String deleteImage = mImageEntry.get(position).getValue("LullabyImagePath");

		if (mDb.requestDataBase(RequestTypeDb.deleteImageFile, deleteImage) != null) {
			// The entry is removed first, so the size passed is the count after removal; deleting
			// position 1 of 4 passes 3.
			mImageEntry.remove(position);
			mDb.updateImageOrderData(deleteImage, position, mImageEntry.size(), -1, mDb.DELETE_MODE);
			mImageListAdapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onSubItemClick(int position) {
		// Positions at or past the list size are the add cell; with 3 images, position 3 opens the
		// picker and taps on existing images do nothing here.
		if(mImageEntry.size() <= position) {
			Intent intent = new Intent(android.content.Intent.ACTION_PICK);
			intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
			// The read grant flag is added only above API level M.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

			// The result comes back to onActivityResult under GALLERY.
			startActivityForResult(intent, GALLERY);
		}
	}

}
