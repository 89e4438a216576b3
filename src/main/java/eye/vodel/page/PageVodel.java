package eye.vodel.page;

import eye.vodel.Vodel;
import eye.vodel.service.RenderingService;

/** A page of the client: the root of the vodels a window shows. */
public class PageVodel extends Vodel {
    private boolean outOfDate;
    private String label;

    /** Creating a page makes it the current page of a new Env. */
    public PageVodel(String label) {
        this.label = label;
        Env.setPage(this);
    }

    /** No record is kept on a server, so every page is new. */
    public boolean isNewRecord() {
        return true;
    }

    public String getHtmlOverview() {
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** The label without a "type:" prefix. */
    public String getSimpleLabel() {
        return label == null ? null : label.substring(label.indexOf(':') + 1).trim();
    }

    public boolean isOutOfDate() {
        return outOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
        refresh("out_of_date");
    }

    /** Nothing marks a page as changed since it was saved. */
    public boolean isDirty() {
        return false;
    }

    /** Renders the page again. */
    public void reload() {
        RenderingService r = RenderingService.get();
        if (r != null) {
            r.renderPage();
        }
    }
}
