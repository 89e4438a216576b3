package eye.vodel.service.naming;

import eye.util.TypedObject;
import eye.vodel.Vodel;
import eye.vodel.page.Env;

/** Names a vodel of any kind: its class name in lower case, with a number if taken. */
public class VodelNamer<T extends Vodel> extends TypedObject {

    public void createName(T vodel) {
        String base = vodel.getClass().getSimpleName().toLowerCase();
        String name = base;
        for (int i = 2; Env.get().contains(name); i++) {
            name = base + "_" + i;
        }
        vodel.setName(name);
    }
}
