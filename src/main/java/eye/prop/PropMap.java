package eye.prop;

import eye.util.LabeledObject;
import eye.util.NamedMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The props of one entity: "This" (the stock being screened, owner null) or a ticker such as SPY.
 */
public class PropMap<T> extends LabeledObject {
    public final NamedMap<Prop> allProps = new NamedMap<>();
    public final NamedMap<Prop> boolProps = new NamedMap<>();
    public final NamedMap<Prop> numProps = new NamedMap<>();
    public final NamedMap<Prop> dateProps = new NamedMap<>();
    public final Map<String, Prop.PropCat> cats = new HashMap<>();
    private String owner;

    public void setOwner(String ticker) {
        this.owner = ticker;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isThis() {
        return owner == null;
    }

    /** Adds the prop to all props and to the map of its type. */
    public void put(Prop p) {
        allProps.put(p);
        if (p.opType == OpType.boolOp) {
            boolProps.put(p);
        } else if (p.opType == OpType.numOp) {
            numProps.put(p);
        } else if (p.opType == OpType.dateOp) {
            dateProps.put(p);
        }
    }

    /** A numeric prop of this entity, registered. */
    public Prop create(String name, String label, String description, Prop.PropCat category) {
        Prop p = new Prop(this, name, label, description, OpType.numOp, category);
        p.register();
        return p;
    }
}
