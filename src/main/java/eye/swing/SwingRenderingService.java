/*
 * renderPage makes the frame and docker once, then builds a strategy editor view for the current
 * page and renders it while S.rendering is set. updatePage redraws each time chart from the tables
 * in memory and clears the out-of-date flag. The kill, mothball and restore methods dispose, hide
 * or show the frame. Event-thread work goes through doRunOnEventThread, which drops tasks once the
 * page is no longer live, and widgets of vodels are cached by identity.
 */
package eye.swing;

import com.jidesoft.docking.DefaultDockableHolder;

import eye.swing.common.DateRangeView;
import eye.swing.stock.StrategyEditorView;
import eye.util.Interupt;
import eye.util.logging.Log;
import eye.util.swing.ScreenshotUtil;
import eye.vodel.Vodel;
import eye.vodel.common.graph.TimeChartVodel;
import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;
import eye.vodel.page.PageVodel;
import eye.vodel.service.RenderingService;

import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Renders pages in Swing: the frame with its docks, the page view, and the widgets of vodels.
 * Messages go to a dialog that does not block.
 */
public class SwingRenderingService extends RenderingService {
    public ScreenshotUtil.Options screenshotOptions;
    /**
     * IdentityHashMap, so two vodels that are equal by equals still get separate widgets.
     */
    private final Map<Vodel, Component> widgets = new IdentityHashMap<>();

    public static SwingRenderingService get() {
        return (SwingRenderingService) RenderingService.get();
    }

    @Override
    protected void doRunOnEventThread(Runnable r, boolean eager, int delay, boolean runOnDead) {
        Runnable guarded = () -> {
            // Liveness is checked when the task runs, not when it is queued, so a page killed in
            // between drops the task unless runOnDead is set.
            if (runOnDead || Env.isPageLive()) {
                r.run();
            }
        };
        // Delay takes precedence over eager: a delayed task always goes through a one-shot Swing
        // Timer, which fires on the event thread.
        if (delay > 0) {
            Timer t = new Timer(delay, e -> guarded.run());
            t.setRepeats(false);
            t.start();
        } else if (eager && SwingUtilities.isEventDispatchThread()) {
            guarded.run();
        } else {
            SwingUtilities.invokeLater(guarded);
        }
    }

    @Override
    public void runOnRenderingThread(Runnable r, boolean eager) {
        // runOnDead is true, so rendering work runs even when no page is live.
        doRunOnEventThread(r, eager, 0, true);
    }

    /** The widget of a vodel, made on first use: a DateRangeView for a date range. */
    public Component ensureWidget(Vodel vodel) {
        Component c = widgets.get(vodel);
        if (c == null) {
            if (vodel instanceof TimeChartVodel.DateRange) {
                c = new DateRangeView((TimeChartVodel.DateRange) vodel);
            } else {
                // Only date ranges have widgets; any other vodel throws, and nothing is cached for
                // it.
                throw new IllegalArgumentException("No widget for " + vodel);
            }
            widgets.put(vodel, c);
        }
        return c;
    }

    /** Shows the current page in the frame, making the frame and its docker the first time. */
    @Override
    public void renderPage() {
        PageVodel page = Env.getPage();
        if (S.frame == null) {
            DefaultDockableHolder holder = new DefaultDockableHolder("Eye");
            holder.setDefaultCloseOperation(DefaultDockableHolder.DISPOSE_ON_CLOSE);
            S.frame = holder;
            S.docker = new EyeDocker(holder.getDockingManager());
        }
        // The finally clears the flag even if rendering throws, so S.inRender doesn't stay true.
        S.rendering = true;
        try {
            // Each call builds a new view and replaces S.root, which EyeDocker then notifies of
            // tab switches.
            PageView view = new StrategyEditorView(page);
            S.root = view;
            view.render();
        } finally {
            S.rendering = false;
        }
        // The size is set on every call, so a frame the user resized goes back to 1100 by 800 each
        // time the page is rendered.
        S.frame.setSize(1100, 800);
        S.frame.setVisible(true);
    }

    /**
     * No server computes results here: the tables in memory are current, so the charts are
     * redrawn from them and the page is up to date again.
     */
    @Override
    public void updatePage(boolean forceMessages) {
        PageVodel page = Env.getPage();
        for (Vodel v : page) {
            if (v instanceof TimeChartVodel) {
                v.refresh(VodelRefreshEvent.DATA);
            }
        }
        // The flag is cleared only after all charts were asked to refresh.
        page.setOutOfDate(false);
    }

    @Override
    public void doKillPage() {
        // The page is killed first; nulling S.frame and S.docker makes the next renderPage build a
        // new frame and docker.
        Env.getPage().kill(false);
        if (S.frame != null) {
            S.frame.dispose();
            S.frame = null;
            S.docker = null;
            S.root = null;
        }
    }

    @Override
    public void doMothballPage() {
        if (S.frame != null) {
            // The frame is only hidden, so doRestorePage shows the same frame with its docks
            // intact.
            S.frame.setVisible(false);
        }
    }

    @Override
    public void doRestorePage() {
        if (S.frame != null) {
            S.frame.setVisible(true);
        }
    }

    @Override
    public void refresh(VodelRefreshEvent event) {
        // Events always run on the event thread: at once when already there, else queued.
        if (SwingUtilities.isEventDispatchThread()) {
            event.run();
        } else {
            SwingUtilities.invokeLater(event::run);
        }
    }

    @Override
    public void report(CharSequence message) {
        String text = String.valueOf(message);
        Log.info(text);
        Runnable show = () -> {
            // Not modal, so neither the user nor the caller is blocked while the message is open.
            JDialog d = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE).createDialog(S.frame, "Eye");
            d.setModal(false);
            d.setVisible(true);
        };
        // With no frame yet, the message only reaches the log written above.
        if (S.frame != null) {
            SwingUtilities.invokeLater(show);
        }
    }

    @Override
    public Interupt report(Throwable e) {
        Log.severe(e);
        return super.report(e);
    }
}
