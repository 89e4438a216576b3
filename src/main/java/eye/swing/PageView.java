package eye.swing;

import eye.vodel.page.PageVodel;

/** The view of a page: renders its docks and asks the service to update the page. */
public abstract class PageView<V extends PageVodel> extends AbstractView<V> {
    public boolean blockUpdate;
    public final Concierge concierge = new Concierge();

    public V getVodel() {
        return vodel;
    }

    public void updatePage(boolean forceMessages) {
        if (!blockUpdate) {
            SwingRenderingService.get().updatePage(forceMessages);
        }
    }

    /** The user went from one dock to another. */
    public void onTabSwitch(EyeDock lastFrame, EyeDock nextFrame) {
    }

    /** Renders the page's docks; the service calls it once the page has data. */
    public final void render() {
        doRenderWithData();
        vodel.setRendered(true);
    }

    protected void doNullifyFields() {
        concierge.dock = null;
    }

    protected void doRenderWithData() {
    }

    /** The Tools dock of the page. */
    public static class Concierge {
        public EyeDock dock;
    }
}
