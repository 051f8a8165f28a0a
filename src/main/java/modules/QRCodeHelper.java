package modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.common.common.UserAppHelper;
import com.common.common.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Makes a QR code picture (PNG in the app's cache) for a text and returns its path; "" when the
 * text is too long or the file cannot be written. The code uses byte mode, error correction
 * level M and versions 1 to 10 (up to 213 bytes), with the mask of lowest penalty.
 */
public class QRCodeHelper {
    private static final String TAG = "COM-QRCodeHelper";
    // Per version 1-10 at level M: EC codewords per block, blocks of group 1, data codewords per
    // group 1 block, blocks of group 2 (each one data codeword longer).
    private static final int[][] BLOCKS = {
            {10, 1, 16, 0}, {16, 1, 28, 0}, {26, 1, 44, 0}, {18, 2, 32, 0}, {24, 2, 43, 0},
            {16, 4, 27, 0}, {18, 4, 31, 0}, {22, 2, 38, 2}, {22, 3, 36, 2}, {26, 4, 43, 1}};
    private static final int[][] ALIGN = {
            {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34}, {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};

    public static String createQRCode(String content, int widthPix, int margin) {
        boolean[][] modules = encode(content.getBytes(StandardCharsets.UTF_8));
        if (modules == null || widthPix <= 0) {
            Logger.LogE(TAG, "cannot make a QR code for " + content);
            return "";
        }
        int size = modules.length;
        int quiet = Math.max(margin, 0);
        int scale = Math.max(1, widthPix / (size + 2 * quiet));
        int offset = (widthPix - size * scale) / 2;
        int[] pixels = new int[widthPix * widthPix];
        for (int y = 0; y < widthPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                int mx = (x - offset) / scale;
                int my = (y - offset) / scale;
                boolean dark = x >= offset && y >= offset && mx < size && my < size && modules[my][mx];
                pixels[y * widthPix + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, widthPix, Bitmap.Config.ARGB_8888);
        Context context = UserAppHelper.getApplication();
        File dir = new File(context.getCacheDir(), "qrcode");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(content.hashCode()) + "_" + widthPix + "_" + quiet + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.LogE(TAG, "write " + file + " failed: " + e);
            return "";
        }
        return file.getAbsolutePath();
    }

    /** The module matrix (true = dark), or null when the data does not fit version 10. */
    static boolean[][] encode(byte[] data) {
        for (int version = 1; version <= 10; version++) {
            int[] b = BLOCKS[version - 1];
            int dataCodewords = b[1] * b[2] + b[3] * (b[2] + 1);
            int countBits = version < 10 ? 8 : 16;
            if (4 + countBits + data.length * 8 <= dataCodewords * 8) {
                return draw(version, codewords(version, data, dataCodewords, countBits));
            }
        }
        return null;
    }

    private static byte[] codewords(int version, byte[] data, int dataCodewords, int countBits) {
        byte[] bytes = new byte[dataCodewords];
        int[] pos = {0};
        appendBits(bytes, pos, 4, 4);
        appendBits(bytes, pos, data.length, countBits);
        for (byte d : data) {
            appendBits(bytes, pos, d & 0xff, 8);
        }
        appendBits(bytes, pos, 0, Math.min(4, dataCodewords * 8 - pos[0]));
        for (int i = (pos[0] + 7) / 8, pad = 0xEC; i < dataCodewords; i++, pad ^= 0xEC ^ 0x11) {
            bytes[i] = (byte) pad;
        }
        int[] b = BLOCKS[version - 1];
        int blockCount = b[1] + b[3];
        byte[][] blocks = new byte[blockCount][];
        byte[][] ecc = new byte[blockCount][];
        byte[] divisor = rsDivisor(b[0]);
        for (int i = 0, k = 0; i < blockCount; i++) {
            int len = b[2] + (i < b[1] ? 0 : 1);
            blocks[i] = java.util.Arrays.copyOfRange(bytes, k, k + len);
            ecc[i] = rsRemainder(blocks[i], divisor);
            k += len;
        }
        byte[] result = new byte[dataCodewords + blockCount * b[0]];
        int n = 0;
        for (int i = 0; i <= b[2]; i++) {
            for (byte[] block : blocks) {
                if (i < block.length) {
                    result[n++] = block[i];
                }
            }
        }
        for (int i = 0; i < b[0]; i++) {
            for (byte[] e : ecc) {
                result[n++] = e[i];
            }
        }
        return result;
    }

    private static void appendBits(byte[] bytes, int[] pos, int value, int len) {
        for (int i = len - 1; i >= 0; i--, pos[0]++) {
            if (((value >>> i) & 1) != 0) {
                bytes[pos[0] >>> 3] |= (byte) (0x80 >>> (pos[0] & 7));
            }
        }
    }

    private static boolean[][] draw(int version, byte[] codewords) {
        int size = version * 4 + 17;
        boolean[][] m = new boolean[size][size];
        boolean[][] fixed = new boolean[size][size];
        for (int i = 0; i < size; i++) {
            set(m, fixed, 6, i, i % 2 == 0);
            set(m, fixed, i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] f : finders) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int dist = Math.max(Math.abs(dx), Math.abs(dy));
                    int x = f[0] + dx;
                    int y = f[1] + dy;
                    if (x >= 0 && x < size && y >= 0 && y < size) {
                        set(m, fixed, x, y, dist != 2 && dist != 4);
                    }
                }
            }
        }
        int[] align = ALIGN[version - 1];
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                if (!corner) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            set(m, fixed, align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        drawFormatBits(m, fixed, 0);
        if (version >= 7) {
            int r = version;
            for (int i = 0; i < 12; i++) {
                r = (r << 1) ^ ((r >>> 11) * 0x1F25);
            }
            int vbits = version << 12 | r;
            for (int i = 0; i < 18; i++) {
                int a = size - 11 + i % 3;
                int b = i / 3;
                set(m, fixed, a, b, bit(vbits, i));
                set(m, fixed, b, a, bit(vbits, i));
            }
        }
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!fixed[y][x]) {
                        m[y][x] = i < codewords.length * 8 && bit(codewords[i >>> 3], 7 - (i & 7));
                        i++;
                    }
                }
            }
        }
        int best = 0;
        int bestPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < 8; mask++) {
            applyMask(m, fixed, mask);
            drawFormatBits(m, fixed, mask);
            int penalty = penalty(m);
            if (penalty < bestPenalty) {
                best = mask;
                bestPenalty = penalty;
            }
            applyMask(m, fixed, mask);
        }
        applyMask(m, fixed, best);
        drawFormatBits(m, fixed, best);
        return m;
    }

    /** Format bits of level M (00) and the mask, in both copies. */
    private static void drawFormatBits(boolean[][] m, boolean[][] fixed, int mask) {
        int size = m.length;
        int rem = mask;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (mask << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(m, fixed, 8, i, bit(bits, i));
        }
        set(m, fixed, 8, 7, bit(bits, 6));
        set(m, fixed, 8, 8, bit(bits, 7));
        set(m, fixed, 7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(m, fixed, 14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(m, fixed, size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(m, fixed, 8, size - 15 + i, bit(bits, i));
        }
        set(m, fixed, 8, size - 8, true);
    }

    /** Flips the data modules where the mask's condition holds (applying it twice undoes it). */
    private static void applyMask(boolean[][] m, boolean[][] fixed, int mask) {
        for (int y = 0; y < m.length; y++) {
            for (int x = 0; x < m.length; x++) {
                boolean flip;
                switch (mask) {
                    case 0: flip = (x + y) % 2 == 0; break;
                    case 1: flip = y % 2 == 0; break;
                    case 2: flip = x % 3 == 0; break;
                    case 3: flip = (x + y) % 3 == 0; break;
                    case 4: flip = (x / 3 + y / 2) % 2 == 0; break;
                    case 5: flip = x * y % 2 + x * y % 3 == 0; break;
                    case 6: flip = (x * y % 2 + x * y % 3) % 2 == 0; break;
                    default: flip = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                }
                if (!fixed[y][x] && flip) {
                    m[y][x] = !m[y][x];
                }
            }
        }
    }

    /** The standard penalty of a masked symbol: runs, 2x2 blocks, finder-like runs, dark balance. */
    private static int penalty(boolean[][] m) {
        int size = m.length;
        int result = 0;
        int dark = 0;
        for (int pass = 0; pass < 2; pass++) {
            for (int a = 0; a < size; a++) {
                int run = 0;
                boolean last = false;
                int bitsRow = 0;
                for (int b = 0; b < size; b++) {
                    boolean v = pass == 0 ? m[a][b] : m[b][a];
                    if (b > 0 && v == last) {
                        run++;
                        if (run == 5) {
                            result += 3;
                        } else if (run > 5) {
                            result++;
                        }
                    } else {
                        run = 1;
                        last = v;
                    }
                    if (pass == 0 && v) {
                        dark++;
                    }
                }
                // Finder-like runs 1011101 with four light modules on one side; outside the
                // symbol counts as light.
                for (int b = -4; b < size + 4; b++) {
                    boolean v = b >= 0 && b < size && (pass == 0 ? m[a][b] : m[b][a]);
                    bitsRow = ((bitsRow << 1) | (v ? 1 : 0)) & 0x7ff;
                    if (b >= 6 && (bitsRow == 0x5d0 || bitsRow == 0x05d)) {
                        result += 40;
                    }
                }
            }
        }
        for (int y = 0; y + 1 < size; y++) {
            for (int x = 0; x + 1 < size; x++) {
                boolean v = m[y][x];
                if (v == m[y][x + 1] && v == m[y + 1][x] && v == m[y + 1][x + 1]) {
                    result += 3;
                }
            }
        }
        int total = size * size;
        result += Math.abs(dark * 20 - total * 10) / total * 10;
        return result;
    }

    private static void set(boolean[][] m, boolean[][] fixed, int x, int y, boolean dark) {
        m[y][x] = dark;
        fixed[y][x] = true;
    }

    private static boolean bit(int value, int i) {
        return ((value >>> i) & 1) != 0;
    }

    private static byte[] rsDivisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) multiply(result[j] & 0xff, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    private static byte[] rsRemainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xff;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) multiply(divisor[i] & 0xff, factor);
            }
        }
        return result;
    }

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
