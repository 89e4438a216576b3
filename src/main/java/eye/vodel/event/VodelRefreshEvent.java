package eye.vodel.event;

import eye.vodel.Vodel;

import java.util.ArrayList;

/** A change of one property of a vodel, delivered to its refresh handlers by run. */
public class VodelRefreshEvent {
    public static final String DATA = "data";

    public final Vodel vodel;
    public final String propName;
    public final Object propValue;

    public VodelRefreshEvent(Vodel vodel, String propName, Object propValue) {
        this.vodel = vodel;
        this.propName = propName;
        this.propValue = propValue;
    }

    public void run() {
        for (VodelRefreshHandler h : new ArrayList<>(vodel.getRefreshHandlers())) {
            h.onRefresh(this);
        }
    }

    public interface VodelRefreshHandler {
        void onRefresh(VodelRefreshEvent e);
    }
}
