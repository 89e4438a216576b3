package eye.swing;

import eye.util.logging.Log;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Runs itself on the event thread once the current event is done, or after a delay in ms. */
public abstract class LazyAction implements Runnable {

    public LazyAction() {
        this(0);
    }

    public LazyAction(int delay) {
        Runnable safe = () -> {
            try {
                run();
            } catch (Throwable t) {
                Log.severe(t);
            }
        };
        if (delay <= 0) {
            SwingUtilities.invokeLater(safe);
        } else {
            Timer timer = new Timer(delay, e -> safe.run());
            timer.setRepeats(false);
            timer.start();
        }
    }
}
