/*
 * Renders a QR code through the game bridge's static helper and reads the written PNG back with
 * ImageIO. It then decodes the PNG with ZXing to check that the text survives, non-ASCII
 * characters included.
 */
package modules;

import static org.junit.Assert.assertEquals;

import com.common.game.GameActHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The game asks the bridge for a QR code picture: the PNG it gets the path of reads back as the text.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeHelperTest {

    @Test
    public void qrCodePictureReadsBackAsTheText() throws Exception {
        String path = GameActHelper.createQRcodeSyncStatic("https://play.example/游戏?id=7", 240, 240, 2);
        BufferedImage png = ImageIO.read(new File(path));
        // The file has the requested width of 240 pixels.
        assertEquals(240, png.getWidth());
        int[] pixels = png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth());
        // RGBLuminanceSource takes the packed ARGB ints that getRGB returns, and HybridBinarizer
        // turns them to black and white before QRCodeReader decodes.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)));
        assertEquals("https://play.example/游戏?id=7", new QRCodeReader().decode(bitmap).getText());
    }
}
