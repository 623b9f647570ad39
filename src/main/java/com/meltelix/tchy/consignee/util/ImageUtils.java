/*
 * Helpers for decoding, downsampling, rotating, re-encoding and caching Android bitmaps. The
 * gallery path, loadBitmapFromIntent, reads a content URI's bytes and decodes the bounds first. It
 * then picks a sample size with calculateInSampleSize, rotates by the MediaStore orientation from
 * queryOrientation and round-trips the result through JPEG quality 40. The file path,
 * loadRotatedBitmap, does the same with a fixed 1/4 sample and the EXIF rotation from
 * readExifRotation. createDecodeOptions caps the pixel count through computePowerOfTwoSampleSize.
 * Most methods catch their own exceptions and return null or an empty string instead of throwing.
 */
package com.meltelix.tchy.consignee.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.exception.MessageTypeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * Returns the ORIENTATION column of the photo's MediaStore row. Returns 0 when the query gives
	 * no cursor or a row count other than one.
	 */
	public static int queryOrientation(Context context, Uri photoUri) {
		int orientation = -1;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
				null, null, null);

		if (cursor != null) {
			if (cursor.getCount() != 1) {
				cursor.close();
				return 0;
			}
			cursor.moveToFirst();
			orientation = cursor.getInt(0);
			cursor.close();
		} else {
			orientation = 0;
		}

		return orientation;
	}

	/**
	 * Divides the decoded bounds by the target, rounds each ratio and keeps the larger; returns 1
	 * when the image already fits. Example: 3000 wide by 4000 high against 480x800 gives
	 * round(6.25)=6 and round(5.0)=5, so 6. `options` must already hold outWidth/outHeight from a
	 * bounds-only decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
	    int heightRatio, widthRatio;

	    int height = options.outHeight;
	    int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth)
	    {
	        heightRatio = Math.round((float) height / reqHeight);
	        widthRatio = Math.round((float) width / reqWidth);
	        inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
	    }

	    return inSampleSize;
	}

	/**
	 * Rotates by `angle` degrees with filtering and prints the angle to standard output. Unlike
	 * rotateBitmapIfNonZero, it has no shortcut for 0.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		return Bitmap.createBitmap(
				bitmap,
				0,
				0,
				bitmap.getWidth(),
				bitmap.getHeight(),
				matrix,
				true);
	}

	/**
	 * Returns null if any step throws, including when the intent carries no data URI.
	 */
	public static Bitmap loadBitmapFromIntent(Context context , Intent intent){
		Bitmap bitmap = null;

		ContentResolver resolver = context.getContentResolver();
		try {
			Uri uri = intent.getData();
			// readAllBytes closes this stream once it has read it.
			InputStream is = resolver.openInputStream(Uri.parse(uri.toString()));
			byte[] data = readAllBytes(is);

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only decode fills outWidth/outHeight and returns null. That is why the
			// branch below runs and performs the real decode, sampled toward 480x800.
			options.inJustDecodeBounds = true;

			Bitmap decoded = decodeBytes(data, options);

			if(decoded == null){
				options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);

				options.inJustDecodeBounds = false;
				decoded = decodeBytes(data, options);
			}

			// The orientation comes from the MediaStore query on the same URI, not from EXIF data.
			Bitmap rotated = rotateBitmapIfNonZero(decoded, queryOrientation(context, uri));

			ByteArrayOutputStream outputStream = null;
			ByteArrayInputStream inputStream = null;
			try {
				outputStream = new ByteArrayOutputStream();
				// Re-encoding at JPEG quality 40 and decoding back hands the caller a compressed
				// copy. If this inner step fails, `bitmap` stays null.
				rotated.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);

				inputStream = new ByteArrayInputStream(outputStream.toByteArray());

				bitmap = BitmapFactory.decodeStream(inputStream, null, null);


			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (outputStream != null) {
					try {
						outputStream.flush();
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Returns the same bitmap when angle is 0; otherwise returns a rotated, filtered copy.
	 */
	public static Bitmap rotateBitmapIfNonZero(Bitmap bitmap, int angle) {
		if (angle != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			bitmap = Bitmap.createBitmap(
					bitmap,
					0,
					0,
					bitmap.getWidth(),
					bitmap.getHeight(),
					matrix,
					true);
		}
		return bitmap;
	}
	
	/**
	 * The EXIF rotation is read before decoding. The fixed sample size of 4 turns a 4000x3000
	 * image into about 1000x750, whatever the screen. If decodeFile returns null, compress throws,
	 * the exception is caught and null is returned.
	 */
	public static Bitmap loadRotatedBitmap(String path) {
		int angle = readExifRotation(path);
		ByteArrayInputStream inputStream = null;
		ByteArrayOutputStream os = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		try {
			os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);

			inputStream = new ByteArrayInputStream(os.toByteArray());

			bitmap = BitmapFactory.decodeStream(inputStream, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// rotateBitmap runs even when the angle is 0.
		return bitmap == null ? null : rotateBitmap(angle, bitmap);
	}

	/**
	 * Null data gives null; null opts falls back to the default decode.
	 */
	public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts){
		return data == null ? null : opts != null ?
				BitmapFactory.decodeByteArray(data, 0,  data.length, opts) : BitmapFactory.decodeByteArray(data, 0,  data.length) ;
	}
	
	/**
	 * Runs a bounds pass, then picks a power-of-two sample that keeps the result near or under
	 * 800*480 = 384000 pixels. Example: 1920x1080 is 2073600 pixels; sqrt(2073600/384000) is about
	 * 2.32, ceil gives 3, rounded up to 4. `tempStorageCapacity` sizes the decoder's scratch
	 * buffer, and a negative value throws.
	 */
	public static BitmapFactory.Options createDecodeOptions(byte[] data, int tempStorageCapacity) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decodeBytes(data, opts);
		opts.inSampleSize = computePowerOfTwoSampleSize(opts, -1, 800*480);
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inTempStorage = new byte[tempStorageCapacity];

		return opts;
	}
	
	/** 调用系统函数，保存图片文件至媒体库 */
    public static synchronized String insertImageToMediaStore(Context context , String uncompressPath ,final ContentResolver resolver ,File file) {
    	try {
	    	try {
	    		 /** 第一次解析将inJustDecodeBounds设置为true，来获取图片大小*/
	    		final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				 BitmapFactory.decodeFile(uncompressPath, options);

			      //设置合理的缩放比例
				 options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);

				options.inJustDecodeBounds = false;
				BitmapFactory.decodeFile(uncompressPath, options);

                // The file goes into the media library under its own name, used as both title and
                // description.
                MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), file.getName(), file.getName());
				
			} catch (FileNotFoundException e) {
				System.out.println("getImageUri-图片不存在");
			}catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
    	} catch (Throwable ex) {
    	}
        
        // The path is logged and returned even when the insert failed, because every Throwable
        // above is swallowed.
        LogUtil.Logger.log("图片地址:" + file.getAbsolutePath());
		return file.getAbsolutePath();
    }
    
    /**
     * Encodes at JPEG quality 100 with Base64.DEFAULT, which wraps lines. Returns an empty string
     * on failure.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
    	ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] byteArray = baos.toByteArray();


			String imageB64 = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
			if(baos != null) {
				baos.flush();
				baos.close();
			}
			return imageB64;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (baos !=null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return "";
	}
    
    /**
     * Saves into the App image loader's disc cache under `key`. An IOException is logged and never
     * reaches the caller.
     */
    public static void cacheBitmap(String key, Bitmap data) {
		try {
			App.getImageLoader().getDiscCache().save(key, data);
		} catch (IOException e1) {
			e1.printStackTrace();
			try {
				throw new MessageTypeException(2 , "内存溢出");
			} catch (MessageTypeException ex) {
				ex.printStackTrace();
			}
		}
	}

    /**
     * Reads to end of stream in 1 KB chunks. It closes the given stream, so the caller must not
     * reuse it.
     */
    public static byte[] readAllBytes(InputStream is) throws Exception {
    	byte[] buffer = new byte[1024];
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	int len = -1;
    	while ((len = is.read(buffer)) != -1) {
    		os.write(buffer, 0, len);
    	}
    	byte[] bytes = os.toByteArray();
    	os.close();
    	is.close();
    	return bytes;
    }
    
    /**
     * A value of -1 for either limit means no limit. lowerBound is the smallest factor that brings
     * w*h under maxNumOfPixels, and upperBound is the largest that keeps both sides at least
     * minSideLength, or 128. When the two cross, the pixel cap wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    
    /**
     * Rounds up to the next power of two up to 8, and to the next multiple of 8 above that. So 3
     * becomes 4, 8 stays 8, 9 and 13 become 16, and 17 becomes 24.
     */
    public static int computePowerOfTwoSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(
                options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Mirrored orientations, a missing
     * tag and read errors all give 0.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (ori) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        	
            e.printStackTrace();
        }
        return degree;
    }
    
    // Names that CollectMyInformationActivity uses for the methods above and below.
    public static Bitmap getBitmapFromIntent(Context context, Intent intent) {
        return loadBitmapFromIntent(context, intent);
    }

    public static Bitmap loadBitmap(String path) {
        return loadRotatedBitmap(path);
    }

    /**
     * Writes nothing to storage; it returns the Base64 JPEG string from bitmapToBase64, or "" on
     * failure.
     */
    public static String saveBitmap(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }

    public static Bitmap getCachedBitmap(String key) {
        return loadCachedBitmap(key);
    }

    /**
     * Reads the disc-cache file for `key` and decodes it. Returns null when the file is missing,
     * unreadable or not a decodable image.
     */
    public static Bitmap loadCachedBitmap(String key) {
		Bitmap bitmap = null;
		try {
			try {
				InputStream inputStream = new FileInputStream(App.getImageLoader().getDiscCache().get(key));
				byte[] buffer = IoUtils.readStream(inputStream);

				bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			} catch (FileNotFoundException e) {
				try {
					throw new MessageTypeException(3, "图片不存在");
				} catch (MessageTypeException e1) {
					System.out.println("getCacheImage-图片不存在");
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable ex) {
		}
		return bitmap;
	}
}
