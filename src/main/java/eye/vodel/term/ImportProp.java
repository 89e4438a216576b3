package eye.vodel.term;

import eye.prop.Prop;

/** A prop of another entity used in this strategy. */
public class ImportProp extends Prop {
}
