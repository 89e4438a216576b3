/*
 * Loads icons from class-path resources and fails with IllegalArgumentException when a name has no
 * resource.
 */
package eye.util.swing;

import java.awt.Image;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Icons from eye/images on the class path; a name without extension means a .png. */
public class ImageUtil {

    private static URL find(String name) {
        // "logo" looks up /eye/images/logo.png, while "logo.gif" is used as given.
        URL url = ImageUtil.class.getResource("/eye/images/" + (name.contains(".") ? name : name + ".png"));
        if (url == null) {
            throw new IllegalArgumentException("No image " + name + " in eye/images");
        }
        return url;
    }

    public static Icon getIcon(String name) {
        return new ImageIcon(find(name));
    }

    public static ImageIcon getScaledIcon(String name, int width, int height) {
        Image image = new ImageIcon(find(name)).getImage();
        // Stretched to exactly width by height, so the aspect ratio is not kept.
        return new ImageIcon(image.getScaledInstance(width, height, Image.SCALE_SMOOTH));
    }
}
