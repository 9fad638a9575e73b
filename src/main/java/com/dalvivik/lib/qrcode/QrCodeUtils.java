/*
 * Renders text into square black-and-white QR bitmaps, optionally with a logo painted over the
 * centre, and reads barcode text back out of image files. Both encoders ask ZXing's QRCodeWriter
 * for a matrix with high error correction, UTF-8 and no margin, then copy it row by row into an
 * ARGB pixel array. Decoding loads a downsampled bitmap, turns its pixels into a luminance source
 * and tries two binarizers in turn against a hint map built once at class load. Failures at any
 * step are swallowed and come back as a null result.
 */
package com.dalvivik.lib.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class QrCodeUtils {


    /**
     * Half the side of the logo square in pixels; encodeWithLogo overwrites it with qrWidth / 14
     * before reading it, so the initial 50 is never used by the code shown.
     */
    private static int logoSize = 50;

    public static Bitmap encode(String str, int qrWidth) {
        try {
            // Null or empty text returns null before ZXing is called.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            //指定纠错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //指定编码格式
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //指定白边距的宽度
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, qrWidth, qrWidth, hints);

            // Row-major layout: pixel (x, y) sits at y * qrWidth + x, matching the stride given to
            // setPixels below; set modules become opaque black and the rest opaque white.
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Bitmap encodeWithLogo(String text, int qrWidth, Bitmap logo) {
        try {
            // Example: qrWidth 700 gives logoSize 50, so the logo is scaled to about 100 x 100
            // pixels and sits over the centre.
            logoSize = qrWidth / 14;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符串编码
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错性
            hints.put(EncodeHintType.MARGIN, 0);
            // Unlike encode, empty text is not screened here; ZXing rejects it and the catch below
            // returns null.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrWidth, qrWidth, hints);

            int halfW = matrix.getWidth() / 2;
            int halfH = matrix.getHeight() / 2;
            Matrix scaleMatrix = new Matrix();
            //设置二维码中图片占二维码比例
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            //设置图片缩放倍数
            scaleMatrix.setScale(sx, sy);
            Bitmap bm = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), scaleMatrix, false);

            // 二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[qrWidth * qrWidth];
            for (int y = 0; y < qrWidth; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    //读取图片
                    if (x > halfW - logoSize && x < halfW + logoSize && y > halfH - logoSize
                            && y < halfH + logoSize) {
                        pixels[y * qrWidth + x] = bm.getPixel(x - halfW + logoSize, y - halfH
                                + logoSize);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrWidth);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A file that cannot be loaded gives a null bitmap, which decodeBitmap turns into a null
     * result.
     */
    public static String decodeFile(String path) {
        Bitmap bitmap = loadSampledBitmap(path);
        return decodeBitmap(bitmap);
    }

    private static Bitmap loadSampledBitmap(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            // Aims for a height near 400: a 1000-pixel-tall image gives 2, a 300-pixel one gives 0
            // and is clamped to 1; an unreadable file reports height -1, which also ends at 1, and
            // the second decode then returns null.
            int sampleSize = (int) (options.outHeight / (float) 400);
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Shared by both decode attempts; filled once in the static block below and only read
     * afterwards.
     */
    private static final Map<DecodeHintType, Object> decodeHints = new EnumMap<DecodeHintType, Object>
            (DecodeHintType
                    .class);

    static {
        // Seventeen formats, so one-dimensional and other two-dimensional codes are accepted, not
        // only QR.
        List<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.AZTEC);
        decodeFormats.add(BarcodeFormat.CODABAR);
        decodeFormats.add(BarcodeFormat.CODE_39);
        decodeFormats.add(BarcodeFormat.CODE_93);
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        decodeFormats.add(BarcodeFormat.EAN_8);
        decodeFormats.add(BarcodeFormat.EAN_13);
        decodeFormats.add(BarcodeFormat.ITF);
        decodeFormats.add(BarcodeFormat.MAXICODE);
        decodeFormats.add(BarcodeFormat.PDF_417);
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.RSS_14);
        decodeFormats.add(BarcodeFormat.RSS_EXPANDED);
        decodeFormats.add(BarcodeFormat.UPC_A);
        decodeFormats.add(BarcodeFormat.UPC_E);
        decodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        // ZXing checks only whether TRY_HARDER is present, which turns on its slower, more
        // thorough search; the QR_CODE value is not what enables it.
        decodeHints.put(DecodeHintType.TRY_HARDER, BarcodeFormat
                .QR_CODE);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }


    /**
     * Decodes with HybridBinarizer first and again with GlobalHistogramBinarizer; returns null only when both fail or the pixels could
     * not be read.
     */
    private static String decodeBitmap(Bitmap bitmap) {
        // Declared outside the try so the catch can reuse the same luminance source; it stays null
        // when the bitmap is null or its pixels cannot be read, which skips the retry.
        RGBLuminanceSource dyBmp = null;
        try {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            bitmap.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            dyBmp = new RGBLuminanceSource(bmpWidth, bmpHeight, pixels);
            // A code that cannot be found throws here and falls through to the second attempt.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(dyBmp)), decodeHints).getText();
        } catch (Exception e) {
            e.printStackTrace();
            if (dyBmp != null) {
                // Retry with the other binarizer
                try {
                    // GlobalHistogramBinarizer thresholds the image from one global histogram, so
                    // it can succeed where HybridBinarizer's local thresholds fail.
                    return new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(dyBmp)), decodeHints).getText();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return null;
    }
}
