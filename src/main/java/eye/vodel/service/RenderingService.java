/*
 * Abstract global rendering service that platform subclasses implement to draw, update and tear
 * down pages and to schedule work on an event thread or a rendering thread. The static
 * runOnEventThread overloads look up the registered service and pass the runnable, eagerness,
 * delay and a derived runOnDead flag to the subclass's doRunOnEventThread. Default ask,
 * canLeavePage and refresh act at once: ask reports and answers true, canLeavePage runs its
 * callback, refresh runs the event.
 */
package eye.vodel.service;

import eye.service.EyeService;
import eye.service.ServiceUtil;
import eye.util.Interupt;
import eye.util.TypedObject;
import eye.util.logging.Log;
import eye.vodel.Vodel;
import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;

public abstract class RenderingService extends EyeService {

    {
        // Instance initializer, so it runs for every subclass before the subclass constructor
        // body.
        setGlobalService(true);
    }

    public static RenderingService get () {
        return ServiceUtil.getService(RenderingService.class);
    }

    /**
     * Schedules the runnable on the event thread of the current rendering
     * service.
     */
    protected abstract void doRunOnEventThread (
	    final Runnable r , boolean eager , int delay , boolean runOnDead );
    public static void runOnEventThread (Runnable r) {
        runOnEventThread (r, false, 0);
    }

    public static void runOnEventThread (Runnable r, boolean eager) {
        runOnEventThread (r, eager, 0);
    }

    public static void runOnEventThread (
                    Runnable r,
                    boolean eager,
                    int delay,
                    boolean runOnDead) {
        RenderingService service = get ();
        // The assert is checked only when assertions are enabled; otherwise a missing service
        // fails with a NullPointerException on the next line.
        assert service != null;
        service.doRunOnEventThread (r, eager, delay, runOnDead);

    }

    public static void runOnEventThread (Runnable r, int mills) {
        runOnEventThread (r, false, mills);
    }

    /**
     * Derives runOnDead: it is true when eager is set, or when the page is not live. For example,
     * eager false on a live page gives false, and eager false on a page that is not live gives
     * true.
     */
    private static void runOnEventThread (Runnable r, boolean eager,
	                                  int delay) {
	boolean runOnDead = false;
	if (eager) {
	    runOnDead = true;
	}
	else if (!Env.isPageLive()) {
	    runOnDead = true;
	}
	runOnEventThread (r, eager, delay, runOnDead);
    }

    public boolean ask (String question) {
        report ("asked:" + question);
        return true;
    }

    public void canLeavePage (Runnable after) {
        after.run ();
    }

    public abstract void doKillPage ();

    public abstract void doMothballPage ();

    public abstract void doRestorePage ();

    public void emergencyReport (Object obj) {
        Log.warning (obj);
    }

    public void lazyReport (Throwable e) {
    }

    public void refresh (VodelRefreshEvent event) {
        event.run ();
    }

    public abstract void renderPage ();

    public abstract void report (CharSequence message);

    /**
     * Reports the message, then returns the throwable itself if it already is an Interupt, or else
     * wraps it in a new Interupt.
     */
    @Override
    public Interupt report (Throwable e) {
        report (e.getMessage ());
        if (e instanceof Interupt) {
            return (Interupt) e;
        }
        return new Interupt (e);
    }

    /**
     * Runs the runnable on the rendering thread.
     */
    public abstract void runOnRenderingThread (Runnable r, boolean eager);

    /**
     * Defaults eager to true.
     */
    public void runOnRenderingThread (Runnable r) {
        runOnRenderingThread (r, true);
    }

    public void sendToBack () {
    }

    public abstract void updatePage (boolean i_forceMessages);

    public abstract static class AbstractWidgetRenderer  <M extends Vodel> extends TypedObject
       {
    }
}
