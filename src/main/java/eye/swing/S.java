package eye.swing;

import javax.swing.JFrame;

/** The Swing context of the client: its frame, docker and the view of the current page. */
public class S {
    public static JFrame frame;
    public static EyeDocker docker;
    public static PageView root;
    static boolean rendering;

    /** True while a page is being rendered. */
    public static boolean inRender() {
        return rendering;
    }
}
