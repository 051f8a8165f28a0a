/*
 * Encodes the text with ZXing into a module matrix, paints it pixel by pixel into an ARGB bitmap
 * and writes it as PNG under cache/qrcode, returning the absolute path. A failure in either
 * encoding or writing is logged and gives "".
 */
package modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes a QR code picture (PNG in the app's cache) for a text and returns its path; "" when the
 * code cannot be made or the file cannot be written. ZXing makes the modules.
 */
public class QRCodeHelper {
    private static final String TAG = "COM-QRCodeHelper";

    public static String createQRCode(String content, int widthPix, int margin) {
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A negative margin is clamped to 0 quiet-zone modules.
            hints.put(EncodeHintType.MARGIN, Math.max(margin, 0));
            // Width and height are both widthPix, so the picture is square; ZXing enlarges the
            // matrix when widthPix is smaller than the code needs, so the bitmap can be bigger
            // than asked.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, widthPix, hints);
        } catch (Exception e) {
            Logger.LogE(TAG, "cannot make a QR code for " + content + ": " + e);
            return "";
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 200, pixel (3, 2) is at 2*200+3 = 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        Context context = UserAppHelper.getApplication();
        File dir = new File(context.getCacheDir(), "qrcode");
        // The result of mkdirs is ignored; if the folder cannot be made, the write below fails and
        // returns "".
        dir.mkdirs();
        // The name comes from the text's hash, the size and the margin as passed, so a repeated
        // request overwrites the same file.
        File file = new File(dir, Integer.toHexString(content.hashCode()) + "_" + widthPix + "_" + margin + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.LogE(TAG, "write " + file + " failed: " + e);
            return "";
        }
        return file.getAbsolutePath();
    }
}
