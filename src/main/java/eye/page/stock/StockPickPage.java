package eye.page.stock;

/** A page that picks stocks by a strategy. */
public class StockPickPage extends DataEditorPage {
    public StockPickPage(String label) {
        super(label);
    }
}
