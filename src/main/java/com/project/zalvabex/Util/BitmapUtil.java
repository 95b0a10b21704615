/*
 * Bitmap helpers reached through one shared instance: saving PNG files, loading, Base64
 * round-trips and downscaling. convertToBitmap decodes twice, first for bounds and then with an
 * inSampleSize from the ratio to the requested size. The static decodeBitmap shrinks a file to
 * about 128,000 pixels: computeSampleSize picks a coarse decode step, getScaling fine-tunes the
 * size, and the result is JPEG bytes. getPicture builds its bitmap from those bytes.
 */
package com.project.zalvabex.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.zalvabex.common.utils.utils.CloseUtils;
import com.zalvabex.common.utils.utils.FileUtils;
import com.zalvabex.common.utils.utils.RSDCardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class BitmapUtil {
    /**
     * 图片格式
     */
    public static final String IMG_PNG = ".png";

    /**
     * 缩小bitmap的比例
     */
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * rs模糊度，可以理解为alpha
     */
    private static final float BLUR_RADIUS = 25f;


    private static BitmapUtil instance;


    /**
     * Every call takes the class lock, so the first caller creates the single instance and all
     * later callers get that same one.
     */
    public static BitmapUtil getBitmapUtil(){
        synchronized (BitmapUtil.class){
            if (instance == null) {
                synchronized (BitmapUtil.class) {
                    if (instance == null) {
                        instance = new BitmapUtil();
                    }
                }
            }
            return instance;
        }
    }


    /**
     * 保存图片到相对于SD卡根目录的文件中
     * @param bitmap 要保存的bitmap
     * @param path 路径
     * @param picName 图片名
     */
    public void savePicture(Bitmap bitmap, final String path, final String picName){
        String filePath = RSDCardUtils.getSDCardPath() + path;
        File fileDir = new File(filePath);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            // With a null picName the directory itself is opened as the output, which throws
            // FileNotFoundException and is only printed.
            outputStream = new FileOutputStream(picName == null ? fileDir : new File(fileDir, picName));
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            // Failures are only printed; the method returns normally whether or not the file was
            // written.
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(outputStream);
        }
    }

    /**
     * 保存图片到绝对路径文件中
     * @param bitmap 要保存的bitmap
     * @param absolutePath 路径
     */
    public void  savePicture(Bitmap bitmap, final String absolutePath) {
        File file = new File(absolutePath);
        // Returns silently when the file does not exist and FileUtils cannot create it.
        if (!file.exists() && !FileUtils.createOrExistsFile(file)) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(outputStream);
        }
    }

    /**
     * 获取相对于SD卡根目录的文件下的bitmap
     * @param path 文件路径
     * @return bitmap
     */
    public Bitmap getPicture(final String path) {
        // path is used as given, not joined to the SD-card root. A null path throws on equals; an
        // empty path or a disabled card gives null.
        if (!RSDCardUtils.isSDCardEnable()||path.equals("")){
            return null;
        }
        File file = new File(path);
        if (file.exists()) {// has pic
            // Both arguments come from decodeBitmap, so the result is the downscaled JPEG copy of
            // about 128,000 pixels, not the original image.
            return  BitmapFactory.decodeByteArray(decodeBitmap(path), 0, decodeBitmap(path).length);
        }
        return null;
    }

    /**
     * bitmap转base64 string
     * @return
     */
    public  String convertIconToString(final Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Base64.DEFAULT breaks the output into lines of 76 characters; convertStringToIcon
        // decodes with the same flag, so it accepts them.
        return Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * Base64转化为bitmap
     * @param iconString
     * @return
     */
    public  Bitmap convertStringToIcon(final String iconString) {
        try {
            byte[] bitmapArray;
            bitmapArray = android.util.Base64.decode(iconString,android.util.Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            // Invalid Base64 throws IllegalArgumentException and ends here as null;
            // decodeByteArray itself returns null for bytes that are not an image.
            return null;
        }
    }

    /**
     * 根据指定的图像路径和大小来获取缩略图
     * 第一次获取的bitmap实际上为null，只是为了读取宽度和高度，
     * 第二次读取的bitmap是根据比例压缩过的图像
     * @param imagePath 图像的路径
     * @param width 指定输出图像的宽度
     * @param height 指定输出图像的高度
     * @return 生成的缩略图
     */
    public final Bitmap convertToBitmap(final String imagePath, final int width, final int height) {
        Bitmap bitmap;
        try {
            // 获取这个图片的宽和高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight, so bitmap stays null here.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(imagePath, options);

            // 默认不缩放
            float widthScale = 0f;
            float heightScale = 0f;
            // 图片超出指定大小时，按宽、高分别计算缩放比，取较大者
            if (options.outWidth > width || options.outHeight > height) {
                widthScale = (float) options.outWidth / width;
                heightScale = (float) options.outHeight / height;
            }

            options.inJustDecodeBounds = false;
            // The cast truncates, so a ratio of 1.6 becomes 1 and the decoded image can stay
            // larger than the target.
            options.inSampleSize = (int) Math.max(widthScale, heightScale);
            WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(imagePath, options));
            // If the second decode returns null, weak.get() throws NullPointerException, and the
            // catch below turns that into a null result.
            bitmap = Bitmap.createBitmap(weak.get(), 0, 0, weak.get().getWidth(), weak.get().getHeight(), null, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (null != bitmap) {
            return bitmap;
        }
        return null;
    }

    /**
     * 将指定文件解析成字节数组(适用于网络图片已形成本地文件)
     *
     * @param path 文件路径
     * @return
     */
    public static byte[] decodeBitmap(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, op); // 获取尺寸信息
        // 计算缩放比例
        op.inSampleSize = computeSampleSize(op, -1, 128 * 1000);
        op.inJustDecodeBounds = false;
        op.inPurgeable = true;

        op.inInputShareable = true;//。当系统内存不够时候图片自动被回收
        op.inDither = false;
        op.inPurgeable = true;
        op.inTempStorage = new byte[2048];
        FileInputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = new FileInputStream(path);
            Bitmap source = BitmapFactory.decodeFileDescriptor(is.getFD(), null, op);
            // After a real decode, outWidth and outHeight hold the sampled size. For 400x300 =
            // 120,000 pixels the scale is sqrt(128000/120000) ≈ 1.033, a slight upscale to
            // 413x309.
            double scale = getScaling(op.outWidth * op.outHeight, 128 * 1000);
            bmp = Bitmap.createScaledBitmap(source, (int) (op.outWidth * scale), (int) (op.outHeight * scale), true);
            if (bmp != source) {
                source.recycle();
            }
            baos = new ByteArrayOutputStream();
            // JPEG has no alpha channel, so any transparency in the source is lost here.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bmp.recycle();
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A garbage collection is requested on every call, whether it succeeds or fails.
            System.gc();
        }
        return baos != null ? baos.toByteArray() : new byte[0];
    }

    /**
     * 获取最适缩放比例
     *
     * @param actualSize
     *            真实大小
     * @param desireSize
     *            所需大小
     * */
    private static double getScaling(int actualSize, int desireSize) {
        // The square root of the area ratio gives a factor per side: an area four times too large,
        // 512,000 against 128,000, gives 0.5.
        return Math.sqrt((double) desireSize / (double) actualSize);
    }


    /**
     * 计算图片缩放比
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Values up to 8 round up to a power of two (3 gives 4, 5 gives 8); larger values round up
        // to a multiple of 8 (9 gives 16, 17 gives 24).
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
     * 计算初始的图片缩放比
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        // -1 turns off a bound: with no pixel limit lowerBound is 1, and with no side limit
        // upperBound is 128.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));

        // When the two bounds conflict, the pixel limit wins.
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

}
