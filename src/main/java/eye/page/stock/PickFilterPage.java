package eye.page.stock;

/** A page that filters the stocks of a pick. */
public class PickFilterPage extends DataEditorPage {
    public PickFilterPage(String label) {
        super(label);
    }
}
