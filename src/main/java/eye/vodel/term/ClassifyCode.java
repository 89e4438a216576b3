package eye.vodel.term;

import eye.util.LabeledObject;

/** An industry or sector classification, such as "Energy". */
public class ClassifyCode extends LabeledObject {
    public ClassifyCode(String code, String label) {
        setName(code);
        setLabel(label);
    }
}
