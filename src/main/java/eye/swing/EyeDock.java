package eye.swing;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;

import eye.util.swing.ScreenshotUtil;
import eye.vodel.Vodel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.function.Supplier;

import javax.swing.JComponent;

/** A dock of the client's frame holding one view. */
public class EyeDock extends DockableFrame {
    public enum Type {
        Editor, Tools, Results, Backtest;

        public boolean isEditor() {
            return this == Editor || this == Tools;
        }

        public boolean isBacktest() {
            return this == Backtest;
        }
    }

    public Vodel vodel;
    public Type type;
    public Component view;
    public boolean includedInExport = true;
    /** What a screenshot shows: the view unless a view sets it up itself. */
    public Supplier<JComponent> screenshot;
    private DockableFrameAdapter defaultListener;
    private final String title;

    public EyeDock(String key, String title, Type type, Component view) {
        super(key);
        this.title = title;
        this.type = type;
        this.view = view;
        setName(key);
        setTitle(title);
        setTabTitle(title);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(view, BorderLayout.CENTER);
    }

    public Type getResultType() {
        return type;
    }

    public void focusOnDefault() {
        view.requestFocusInWindow();
    }

    public String getFullTitleText() {
        return title;
    }

    /** Whether the page's HTML overview already shows this dock; none does here. */
    public boolean isInOverview() {
        return false;
    }

    /** Writes the dock's screenshot; false when there was nothing to capture. */
    public boolean callScreenshot(File jpg, boolean unused) {
        JComponent c = screenshot != null ? screenshot.get()
                : view instanceof JComponent ? (JComponent) view : (JComponent) getContentPane();
        return ScreenshotUtil.capture(c, jpg, SwingRenderingService.get().screenshotOptions);
    }

    /** The one listener the view gives this dock; a new one replaces it. */
    public void setDefaultListener(DockableFrameAdapter listener) {
        if (defaultListener != null) {
            removeDockableFrameListener(defaultListener);
        }
        defaultListener = listener;
        addDockableFrameListener(listener);
    }

    public void setOutOfDate(boolean outOfDate) {
        setTabTitle(outOfDate ? title + " *" : title);
    }
}
