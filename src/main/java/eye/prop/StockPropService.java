package eye.prop;

/**
 * The property catalogue of the stock client: the This entity holds a prop for each row of the
 * fundamental-field table (name, label, unit, category, description); a ticker entity holds a
 * copy of each of them, named TICKER:name.
 */
public class StockPropService extends EditorPropService {

    @Override
    public void addProgramatic(PropMap entity) {
        if (!entity.isThis()) {
            for (Prop p : getThisEntity().allProps.getAlphabeticalList()) {
                if (!p.global) {
                    p.copy(entity);
                }
            }
            return;
        }
        int name = fieldTable.findColumn("name");
        int label = fieldTable.findColumn("label");
        int unit = fieldTable.findColumn("unit");
        int category = fieldTable.findColumn("category");
        int description = fieldTable.findColumn("description");
        for (int row = 0; row < fieldTable.getRowCount(); row++) {
            String catName = getCode(fieldTable.getValueAt(row, category));
            Prop.PropCat cat = null;
            if (catName != null) {
                cat = (Prop.PropCat) entity.cats.get(catName);
                if (cat == null) {
                    cat = new Prop.PropCat();
                    cat.setName(catName);
                    cat.setLabel(catName);
                    entity.cats.put(catName, cat);
                }
            }
            Prop p = new Prop(entity, getCode(fieldTable.getValueAt(row, name)),
                    (String) fieldTable.getValueAt(row, label),
                    formatDescription((String) fieldTable.getValueAt(row, description)), null, cat);
            p.setTreeName(p.getLabel());
            p.setMUnit((String) fieldTable.getValueAt(row, unit));
            p.register();
        }
    }
}
