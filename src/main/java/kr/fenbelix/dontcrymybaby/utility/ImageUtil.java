/*
 * Decodes, downscales, crops, rotates and saves Android bitmaps from byte arrays, file paths, app
 * assets and URLs, through static helpers plus one instance method. The byte-array route first
 * reads only the image bounds and picks a power-of-two sample size from them. It then decodes at
 * that size, scales the image to cover the target and center-crops it into a new ARGB_8888 bitmap.
 * The file-path route reads the EXIF-corrected dimensions and derives a sample size from them,
 * then decodes, rotates by the EXIF orientation and stretches to the requested size. Most failures
 * are caught and turned into a null or false result rather than thrown.
 */
package kr.fenbelix.dontcrymybaby.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageUtil {
	
	private static final String TAG = "ImageUtil";
	
	/**
	 * Only needed to call loadJPEGImage, the one instance method.
	 */
	public ImageUtil() {
		
	}
	
	/**
	 * Returns a bitmap of exactly targetWidth x targetHeight, covered by the image with the
	 * overflow center-cropped. If the image is smaller than the target in both dimensions, it is
	 * returned decoded unchanged. Any exception, out-of-memory error or undecodable data gives
	 * null. Example: a 4000x3000 image with target 400x400 gives sx 10, sy 7.5, scale 7.5, sample
	 * size 4, a 1000x750 decode, a 533x400 scaled bitmap and a crop starting at dx 66.
	 */
	public static Bitmap decodeBytes(byte[] src, int targetWidth, int targetHeight) {

		try {
			float scale = 1;

			Bitmap dst;
			InputStream is = null;

			is = new ByteArrayInputStream(src);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
			// sample size can be chosen before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			is = null;

			Log.d("CHECKS", "[CHECKS] Image Width : " + opts.outWidth + ", Height : " + opts.outHeight);

			// The early return needs both targets to exceed the image. If only one does, the code
			// goes on with a scale below 1, so the scaling step enlarges the image; e.g. 100x1000
			// with target 200x200 gives scale 0.5 and a 200x2000 draw size.
			if ((targetWidth > opts.outWidth) && (targetHeight > opts.outHeight)) {
				return decodeUnchanged(src);
			}

			float sx = ((float) opts.outWidth / targetWidth);
			float sy = ((float) opts.outHeight / targetHeight);
			// The smaller ratio makes the image cover the target on its tighter side; the other
			// side overflows and is cropped later.
			scale = (sx < sy) ? sx : sy;

			// def : sample size (largest power of two below the scale)
			int sz = 1;

			while (sz < scale) {
				sz *= 2;
			}
			// Halving steps back below the scale: scale 7.5 stops the loop at 8 and gives 4, and
			// scale exactly 8 also gives 4. A scale of 1 or less leaves 0, which BitmapFactory
			// handles as 1.
			sz = sz / 2;

			// def : down sampling
			is = new ByteArrayInputStream(src);
			// A new stream over the same bytes is needed because the bounds pass consumed the
			// first one.
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = sz;
			dst = BitmapFactory.decodeStream(is, null, o);

			// Undecodable data ends here with null; o.outWidth and o.outHeight now hold the
			// sampled dimensions used below.
			if (dst == null)
				return null;
			is.close();
			is = null;

			int drawWidth;
			int drawHeight;

			// Width-bound case (sx < sy): width becomes the target and height follows the aspect
			// ratio, so height overflows and is cropped. The else branch mirrors this for height
			// and also takes sx == sy. The clamps keep a very thin image from being scaled to zero
			// pixels.
			if (sx < sy) {
				drawWidth = targetWidth;
				drawHeight = o.outHeight * drawWidth / o.outWidth;

				if (drawHeight < 1) {
					drawWidth = targetWidth;
					drawHeight = 1;
				}
			} else {
				drawHeight = targetHeight;
				drawWidth = o.outWidth * drawHeight / o.outHeight;

				if (drawWidth < 1) {
					drawWidth = 1;
					drawHeight = targetHeight;
				}
			}

			// down scaling
			Bitmap newDst = Bitmap.createScaledBitmap(dst, drawWidth, drawHeight, true);

			if (newDst == null)
				return null;

			// createScaledBitmap returns dst itself when it already has the draw size.
			if (newDst != dst)
				dst.recycle();
			dst = null;
			dst = newDst;
			newDst = null;

			// crop to the target size, centered
			Bitmap cropped = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
			// Drawing goes into the newly allocated target-size bitmap, so the scaled intermediate
			// can be recycled right after.
			Canvas canvas = new Canvas(cropped);

			int dx;
			int dy;
			// scale equals sx in the width-bound case, so scale < sy selects a vertical center
			// crop there and a horizontal one otherwise, matching the draw branch. E.g. a 533-wide
			// draw with a 400 target gives dx (533-400)/2 = 66.
			if (scale < sy) {
				dx = 0;
				dy = (drawHeight - targetHeight) / 2;
			} else {
				dx = (drawWidth - targetWidth) / 2;
				dy = 0;
			}
			canvas.drawBitmap(dst, new Rect(dx, dy, dx + targetWidth, dy + targetHeight),
					new Rect(0, 0, targetWidth, targetHeight), null);
			dst.recycle();
			dst = null;

			return cropped;
			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Log.d("CHECKS", "OutOfMemoryError");
		}

		// Reached only after a caught exception or out-of-memory error.
		return null;
	}
	
	/**
	 * Produces a full-size ARGB_8888 copy of the bytes by running the sized path with the image's
	 * own bounds as the target; null on failure.
	 */
	public static Bitmap decodeBytes(byte[] src) {

		try {
			int targetWidth;
			int targetHeight;
			float scale = 1f;

			Bitmap dst;

			InputStream is;

			is = new ByteArrayInputStream(src);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			is.close();

			Log.d("CHECKS", "[CHECKS] Image Width : " + opts.outWidth + ", Height : " + opts.outHeight);
			
			// the target is the image's own size
			targetWidth = opts.outWidth;
			// With the target equal to the bounds, sx and sy are both 1. The sample size therefore
			// ends at 0 (decoded as 1), the else branch keeps the full height, and both crop
			// offsets come out 0.
			targetHeight = opts.outHeight;
			
			if ((targetWidth > opts.outWidth) && (targetHeight > opts.outHeight)) {
				return decodeUnchanged(src);
			}
			
			float sx = ((float) opts.outWidth / targetWidth);
			float sy = ((float) opts.outHeight / targetHeight);
			scale = (sx < sy) ? sx : sy;
			
			// def : sample size (largest power of two below the scale)
			int sz = 1;
			while (sz < scale) {
				sz *= 2;
			}
			sz = sz / 2;
			
			// def : down sampling
			is = new ByteArrayInputStream(src);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inSampleSize = sz;
			dst = BitmapFactory.decodeStream(is, null, o);
			
			if (dst == null)
				return null;
			is.close();
			
			int drawWidth;
			int drawHeight;

			if (sx < sy) {
				drawWidth = targetWidth;
				drawHeight = o.outHeight * drawWidth / o.outWidth;

				if (drawHeight < 1) {
					drawWidth = targetWidth;
					drawHeight = 1;
				}
			} else {
				drawHeight = targetHeight;
				drawWidth = o.outWidth * drawHeight / o.outHeight;

				if (drawWidth < 1) {
					drawWidth = 1;
					drawHeight = targetHeight;
				}
			}

			// down scaling
			Bitmap newDst = Bitmap.createScaledBitmap(dst, drawWidth, drawHeight, true);

			if (newDst == null)
				return null;

			// createScaledBitmap returns dst itself when it already has the draw size.
			if (newDst != dst)
				dst.recycle();
			dst = null;
			dst = newDst;
			newDst = null;

			// crop to the target size, centered
			Bitmap cropped = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(cropped);

			int dx;
			int dy;
			if (scale < sy) {
				dx = 0;
				dy = (drawHeight - targetHeight) / 2;
			} else {
				dx = (drawWidth - targetWidth) / 2;
				dy = 0;
			}
			canvas.drawBitmap(dst, new Rect(dx, dy, dx + targetWidth, dy + targetHeight),
					new Rect(0, 0, targetWidth, targetHeight), null);
			dst.recycle();
			dst = null;

			return cropped;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			Log.d("CHECKS", "OutOfMemoryError");
		}

		return null;

	}

	/**
	 * Full-size decode with default options; null when the bytes cannot be decoded or an exception
	 * is thrown.
	 */
	public static Bitmap decodeUnchanged(byte[] src) {
		try {
			InputStream is;
			is = new ByteArrayInputStream(src);
			Bitmap dst = BitmapFactory.decodeStream(is);
			is.close();
			return dst;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decodes a file path at full size. The finally block closes the stream on every path, and a
	 * missing file, any other exception or an out-of-memory error yields null.
	 */
	public static Bitmap decode(String src) {

		FileInputStream _in = null;

		try {

			_in = new FileInputStream(src);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;

			return BitmapFactory.decodeStream(_in, null, options);

		} catch (FileNotFoundException fe) {
			Log.d(TAG, "FileNotFoundException");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError ofme) {
			Log.d(TAG, "OutOfMemoryError");
		} finally {
			if (_in != null) {
				try {
					_in.close();
				} catch (IOException ieo) {
					Log.d(TAG, "IOException" + " - " + src);
				}
			}
		}

		return null;
	}

	/**
	 * Writes the bitmap to the dst path in the given format and quality. Returns Bitmap.compress's
	 * result, or false if opening or writing throws; finally closes the stream even after that
	 * early return.
	 */
	public static boolean compress(String dst, Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {

		FileOutputStream _out = null;

		boolean result;
		try {
			_out = new FileOutputStream(dst);
			result = image.compress(compressFormat, quality, _out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (_out != null) {
				try {
					_out.close();
				} catch (IOException e) {
					Log.d(TAG, "IOException" + " - " + dst);
				}
			}
		}

		return result;
	}

	/**
	 * Downloads and decodes the image in one blocking call, so Android's main-thread network rule
	 * applies. I/O failure or undecodable data gives null.
	 */
	public static Bitmap getRemoteImage(String url){

	    Bitmap bm = null;
	    try {
	    	URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }

	    return bm;
	}
	
	/**
	 * Takes the top-left region of at most width x height, clamped to the source size so the
	 * region never exceeds it; no scaling is done.
	 */
	public static Bitmap getCroppedBitmap(Bitmap bitmap, int width, int height) {
	    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth()<width?bitmap.getWidth():width, bitmap.getHeight()<height?bitmap.getHeight():height);
	}

	/**
	 * Decodes a file from the app's assets at full size. Any failure, including a missing asset,
	 * silently becomes null, and finally closes the stream.
	 */
	public static Bitmap loadBitmap( Context context, String filename ) {
		AssetManager assetManager = context.getResources().getAssets();	
		InputStream inputStream = null;
		
		try {
			inputStream = assetManager.open(filename);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;

			return BitmapFactory.decodeStream(inputStream, null, options);
		} catch(Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}
	
	/**
	 * Wraps a decoded file in a BitmapDrawable; decodeFile accepts any format BitmapFactory
	 * supports, not only JPEG.
	 */
	public Drawable loadJPEGImage( String fileName ) {
		Drawable d = null;

		try {
			Bitmap bitmap = BitmapFactory.decodeFile(fileName);
			d = new BitmapDrawable(bitmap);
		} catch( Exception e ) {
			e.getStackTrace();
		}

		return d;
	}
	
	/**
	 * Reads the file twice. The first pass picks an integer sample size from the EXIF-corrected
	 * dimensions. The second decodes with it, rotates, and stretches to exactly maxWidth x
	 * maxHeight, so the aspect ratio is not kept; null on failure.
	 */
	public static Bitmap GetBitmapSampleImage(String imageFilename, int maxWidth, int maxHeight) {
		int scale  = getBitmapSampleSize(imageFilename, maxWidth, maxHeight);
		return GetBitmapToSmallSize(imageFilename, scale, maxWidth, maxHeight);
	}

	/**
	 * Integer ratios are used, and the smaller one wins, so the sampled image stays at least as
	 * large as the limit on its tighter side; any ratio below 2 gives 1. Example: a 3000x4000
	 * image with limits 800x600 gives r1 3 and r2 6, so 3, which BitmapFactory then rounds down to
	 * 2.
	 */
	private static int getBitmapSampleSize(String imageFilename, int maxWidth, int maxHeight) {
		int sampleSize = 1;
		int width  = getBitmapOfWidth(imageFilename);
		int height = getBitmapOfHeight(imageFilename);
		
		// Zero limits become 1 so the divisions below cannot divide by zero.
		maxHeight = maxHeight == 0 ? 1 : maxHeight;
		maxWidth  = maxWidth == 0 ? 1 : maxWidth;
		
		int r1 = width / maxWidth;
		int r2 = height / maxHeight;
		
		if (r1 > r2) {
			if(r2 < 2) return sampleSize; 
			else return r2;
		} else if (r1 < 2) {
			return sampleSize;
		} else {
			return r1;
		}
	}

	/**
	 * Bounds-only decode, so no pixels are allocated and bitmap stays null. For EXIF rotations of
	 * 90 or 270 degrees the stored height is returned as the width, matching the image as
	 * displayed. Returns 0 if reading the file or its EXIF data throws.
	 */
	public static int getBitmapOfWidth(String imageFilename) {
		Bitmap bitmap = null;
		int orientation = 1;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(imageFilename, option);

			ExifInterface exif = new ExifInterface(imageFilename);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return option.outHeight;
			} else {
				return option.outWidth;
			}
		} catch (Exception e) {
			Log.e(TAG, "getBitmapOfWidth Fail!");
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			bitmap = null;
		}
		return 0;
	}

	/**
	 * Mirror of getBitmapOfWidth: the stored width is returned for 90 and 270 degree orientations,
	 * and 0 on failure.
	 */
	public static int getBitmapOfHeight(String imageFilename) {
		Bitmap bitmap = null;
		int orientation = 1;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(imageFilename, option);

			ExifInterface exif = new ExifInterface(imageFilename);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				return option.outWidth;
			} else {
				return option.outHeight;
			}
		} catch (Exception e) {
			Log.e(TAG, "getBitmapOfHeight Fail!");
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			bitmap = null;
		}
		return 0;
	}
	
	/**
	 * Decodes with the given sample size and applies the EXIF rotation of 90, 180 or 270 degrees;
	 * any other orientation leaves the image as stored. The result is scaled to maxWidth x
	 * maxHeight. A file that cannot be decoded leaves bitmap null, so the next bitmap call throws
	 * and null is returned.
	 */
	private static Bitmap GetBitmapToSmallSize(String imageFilename, int scale, int maxWidth, int maxHeight) {
		Bitmap bitmap = null;
		Bitmap rotate = null;
		BitmapFactory.Options option = null;
		int orientation = 0;

		try {
			option = new BitmapFactory.Options();
			option.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(imageFilename, option); // 디코딩

			ExifInterface exif = new ExifInterface(imageFilename);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);

				// A 90 or 270 degree turn swaps the width and height of the result.
				rotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				Matrix matrix = new Matrix();
				matrix.postRotate(180);

				rotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				Matrix matrix = new Matrix();
				matrix.postRotate(270);
				rotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}
			Bitmap sizeup = null;
			if (rotate == null) {
				sizeup = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
			} else {
				sizeup = Bitmap.createScaledBitmap(rotate, maxWidth, maxHeight, true);
			}

			// Intermediates are recycled only when they are not the returned bitmap, since
			// createScaledBitmap can return its source when the size already matches.
			if (bitmap != null && !bitmap.isRecycled() && bitmap != sizeup) {
				bitmap.recycle();
			}
			if (rotate != null && !rotate.isRecycled() && rotate != sizeup && rotate != bitmap) {
				rotate.recycle();
			}
			// Clearing both references keeps the finally block from recycling the returned bitmap
			// when it is one of them.
			bitmap = null;
			rotate = null;
			
			return sizeup;

		} catch (OutOfMemoryError e) {
			// Partial bitmaps are freed here and null is returned below.
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			if (rotate != null && !rotate.isRecycled()) rotate.recycle();
			bitmap = null;
			rotate = null;
			option = null;
		} catch (Exception ex) {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			if (rotate != null && !rotate.isRecycled()) rotate.recycle();
			bitmap = null;
			rotate = null;
			option = null;
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			if (rotate != null && !rotate.isRecycled()) rotate.recycle();
			
			bitmap = null;
			rotate = null;
			option = null;
		}
		
		return null;
	}
}
