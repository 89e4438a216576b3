package eye.util.swing;

import eye.util.ExceptionUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/** Writes what a component shows to a JPEG file. */
public class ScreenshotUtil {
    public enum Options {
        /** Half size, for editors, whose text stays readable. */
        halfAndUnscale
    }

    /** False when the component has no size yet, so there is nothing to capture. */
    public static boolean capture(JComponent c, File jpg, Options options) {
        int w = c.getWidth();
        int h = c.getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        BufferedImage full = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = full.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        c.printAll(g);
        g.dispose();
        BufferedImage out = full;
        if (options == Options.halfAndUnscale) {
            out = new BufferedImage(Math.max(1, w / 2), Math.max(1, h / 2), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = out.createGraphics();
            g2.drawImage(full, 0, 0, out.getWidth(), out.getHeight(), null);
            g2.dispose();
        }
        try {
            return ImageIO.write(out, "jpg", jpg);
        } catch (IOException e) {
            throw ExceptionUtil.wrap(e);
        }
    }
}
