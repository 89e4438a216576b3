package eye.transfer;

import org.jsoup.nodes.Document;

/** A whole HTML page from a parsed body, with its style sheet in the head. */
public class HtmlRepresenter {
    private final Document doc;
    private final boolean addScale;

    public HtmlRepresenter(Document doc, boolean addScale) {
        this.doc = doc;
        this.addScale = addScale;
    }

    protected String createCss(boolean addScale) {
        return addScale ? "body { zoom: 1.25; }" : "";
    }

    public String toHtml() {
        doc.head().appendElement("meta").attr("charset", "UTF-8");
        doc.head().appendElement("style").appendText(createCss(addScale));
        return doc.outerHtml();
    }
}
