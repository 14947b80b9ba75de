/*
 * Tests of the lullaby photo settings screen, driven through Robolectric from the main screen's
 * photo button. A generated picture is handed back as the gallery pick, and the real crop activity
 * runs on it; its result goes back to the photo screen. The tests then check the database rows,
 * the thumbnail file, the grid slot buttons and the main screen's slideshow image. Rows are read
 * with DatabaseManager request 508. The MediaStore shadow decodes the picked file, so the crop
 * works on real pixels.
 */
package kr.fenbelix.dontcrymybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import kr.fenbelix.dontcrymybaby.crop.CropImage;
import kr.fenbelix.dontcrymybaby.crop.CropImageActivity;
import kr.fenbelix.dontcrymybaby.crop.CropImageView;
import kr.fenbelix.dontcrymybaby.database.DatabaseManager;
import kr.fenbelix.dontcrymybaby.entry.ItemEntryImage;

/**
 * NATIVE graphics gives bitmaps real pixel data, which the colour checks on the thumbnail and the
 * sameAs comparison need; the Config line installs the decoding shadow for every test here.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SettingLullabyPhotoActivityTest.DecodingMedia.class)
public class SettingLullabyPhotoActivityTest extends AppTestBase {

    /** Robolectric's MediaStore.Images.Media.getBitmap returns a blank 100x100 bitmap; like the
     * platform, this decodes what the Uri holds. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces the static platform method for all callers in these tests; the stream is closed
         * once decoded.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    public void photoButtonAddsCroppedSquareThumbnailDeletesAndCloseReloadsSlideshow() throws Exception {
        MainActivity main = startMain().get();
        ActivityController<SettingLullabyPhotoActivity> controller = openPhotos(main);
        SettingLullabyPhotoActivity photos = controller.get();
        GridView grid = photos.findViewById(R.id.grv_image_list);
        // The grid always shows 24 slots, while the default data fills only slots 0 to 5, which
        // show a delete button.
        assertEquals(24, grid.getCount());
        assertEquals(View.VISIBLE, slot(grid, 5, R.id.btn_delete_image).getVisibility());

        // A 200x300 picture is picked into slot 6 and accepted with Done; the Uri the crop screen
        // wrote is gone afterwards, so the photo screen keeps only its own copy.
        Uri cropped = crop(photos, 6, picture(200, 300), R.id.btn_done);
        assertFalse(new File(cropped.getPath()).exists());
        ArrayList<HashMap<String, String>> rows = rows();
        // The new row is appended after the six defaults with order 6 and file type C.
        assertEquals(7, rows.size());
        assertEquals("6", rows.get(6).get("ImageOrder"));
        assertEquals("C", rows.get(6).get("ImageFileType"));
        String added = rows.get(6).get("ImageFileName");
        assertTrue(added.endsWith(".PNG"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap thumbnail = BitmapFactory.decodeFile(MainActivity.DIR_THUMBNAILS + File.separator + added, options);
        assertEquals("image/png", options.outMimeType);
        // The thumbnail is square with the picture's shorter side: 200x300 gives 200x200.
        assertEquals(200, thumbnail.getWidth());
        assertEquals(200, thumbnail.getHeight());
        // The picture's blue square spans y 50 to 250, with red above and below; blue near both
        // the top and the bottom edges means the crop was taken from the centre, since a
        // top-aligned crop would be red at y 2.
        assertTrue(Color.blue(thumbnail.getPixel(100, 2)) > 200 && Color.red(thumbnail.getPixel(100, 2)) < 50);
        assertTrue(Color.blue(thumbnail.getPixel(100, 197)) > 200 && Color.red(thumbnail.getPixel(100, 197)) < 50);
        assertEquals(View.VISIBLE, slot(grid, 6, R.id.btn_delete_image).getVisibility());
        assertNotNull(((ImageView) slot(grid, 6, R.id.imv_image)).getDrawable());

        // Deleting slot 0 removes baby_image_01, renumbers the remaining orders 0 to 5, moves the
        // cropped photo to order 5 and turns slot 6 back into an add button.
        slot(grid, 0, R.id.btn_delete_image).performClick();
        idle();
        rows = rows();
        assertEquals(6, rows.size());
        assertEquals("baby_image_02.jpg", rows.get(0).get("ImageFileName"));
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(Integer.toString(i), rows.get(i).get("ImageOrder"));
        }
        assertEquals(added, rows.get(5).get("ImageFileName"));
        assertEquals(View.VISIBLE, slot(grid, 6, R.id.btn_add_image).getVisibility());

        ImageView slideshow = main.findViewById(R.id.imv_lullaby_play_image);
        // The main screen's slideshow is still empty while the photo screen is open.
        assertNull(slideshow.getDrawable());
        photos.findViewById(R.id.lay_confirm).performClick();
        assertTrue(photos.isFinishing());
        // The activity is torn down and the looper idled before the main screen's image is read;
        // the reload is checked only after that.
        controller.pause().stop().destroy();
        idle();
        // The first image after the deletion is baby_image_02, compared pixel by pixel with the
        // asset.
        Bitmap shown = ((BitmapDrawable) slideshow.getDrawable()).getBitmap();
        try (InputStream in = app.getAssets().open("default_image/baby_image_02.jpg")) {
            assertTrue(shown.sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void cancelOnCropScreenLeavesGridAsItWas() throws Exception {
        SettingLullabyPhotoActivity photos = openPhotos(startMain().get()).get();
        GridView grid = photos.findViewById(R.id.grv_image_list);
        // The thumbnail count is taken first so the test can show that Cancel writes no file.
        File[] before = new File(MainActivity.DIR_THUMBNAILS).listFiles();

        // Cancel gives no result intent, so crop returns null.
        assertNull(crop(photos, 6, picture(200, 300), R.id.btn_cancel));

        assertEquals(6, rows().size());
        assertEquals(before.length, new File(MainActivity.DIR_THUMBNAILS).listFiles().length);
        assertEquals(View.VISIBLE, slot(grid, 6, R.id.btn_add_image).getVisibility());
    }

    @Test
    public void photosPastTheTenthKeepTheirOrderWhenOneIsDeleted() {
        ArrayList<ItemEntryImage> added = new ArrayList<>();
        // Five extra rows with orders 6 to 10 are stored through request 303 before the screen
        // opens, giving eleven photos.
        for (int i = 6; i <= 10; i++) {
            ItemEntryImage image = new ItemEntryImage();
            image.setValue("LullabyImageOrder", Integer.toString(i));
            image.setValue("LullabyImagePath", "p" + i + ".PNG");
            image.setValue("LullabyImageType", "C");
            added.add(image);
        }
        DatabaseManager.getSingleton(app).requestDataBase(303, added);
        SettingLullabyPhotoActivity photos = openPhotos(startMain().get()).get();

        // Slot 2 holds baby_image_03.
        slot(photos.findViewById(R.id.grv_image_list), 2, R.id.btn_delete_image).performClick();
        String[] left = {"baby_image_01.jpg", "baby_image_02.jpg", "baby_image_04.jpg", "baby_image_05.jpg",
                "baby_image_06.jpg", "p6.PNG", "p7.PNG", "p8.PNG", "p9.PNG", "p10.PNG"};
        ArrayList<HashMap<String, String>> rows = rows();
        assertEquals(left.length, rows.size());
        for (int i = 0; i < left.length; i++) {
            assertEquals(left[i], rows.get(i).get("ImageFileName"));
            assertEquals(Integer.toString(i), rows.get(i).get("ImageOrder"));
        }
    }

    /**
     * Taps the main screen's photo button and checks the started intent: it targets the photo
     * screen and carries photoWidth 400. It then builds the photo screen with that intent and
     * takes it through setup.
     */
    private ActivityController<SettingLullabyPhotoActivity> openPhotos(MainActivity main) {
        main.findViewById(R.id.btn_setting_photo).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingLullabyPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(400, open.getIntExtra("photoWidth", 0));
        return Robolectric.buildActivity(SettingLullabyPhotoActivity.class, open).setup();
    }

    /** Taps the slot, hands the picture back as the gallery's pick and the crop screen's result
     * (after tapping button) back to the photo screen. */
    private Uri crop(SettingLullabyPhotoActivity photos, int position, File picture, int button) throws Exception {
        slot(photos.findViewById(R.id.grv_image_list), position, R.id.btn_add_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file's Uri goes back as the gallery's result, and the photo screen answers by
        // starting the crop screen.
        shadowOf(photos).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The real crop activity is built from the intent the photo screen started it with.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        finishCrop(cropper, button);
        Intent result = shadowOf(cropper).getResultIntent();
        // Whatever code and intent the crop screen set are passed back unchanged, including a null
        // intent on Cancel.
        shadowOf(photos).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        idle();
        return result == null ? null : CropImage.getActivityResult(result).getUri();
    }

    private static void finishCrop(CropImageActivity cropper, int button) throws InterruptedException {
        CropImageView view = cropper.findViewById(R.id.crop_image);
        // The crop screen loads its image asynchronously, so the button is tapped only once a
        // cropped image can be produced, or once the screen has already finished.
        await(() -> view.getCroppedImage() != null || cropper.isFinishing());
        cropper.findViewById(button).performClick();
        // Done also finishes asynchronously after saving, so this waits for the screen to finish.
        await(cropper::isFinishing);
    }

    /**
     * Polls every 10 ms, idling the looper between checks so posted work can run; it fails the
     * test after 10 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    /** A red picture with a blue square as wide as its shorter side in its centre. */
    private File picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // For 200x300, side is 200 and the square runs from (0, 50) to (200, 250).
        int side = Math.min(width, height);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2, blue);
        // Each call writes to the same cache file, replacing the previous picture.
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private ArrayList<HashMap<String, String>> rows() {
        return DatabaseManager.getSingleton(app).requestDataBase(508, null);
    }

    private static View slot(GridView grid, int position, int id) {
        idle();
        // getChildAt counts from the first visible row, so the adapter position is shifted by it;
        // idling first lets pending layout and data changes reach the grid.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(id);
    }
}
