package eye.service;

import eye.util.Interupt;
import eye.util.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A service of the client. ServiceUtil keeps the registered services and runs init once, at
 * registration or, with useLazyInit, at the first lookup.
 */
public abstract class EyeService {
    protected boolean useLazyInit;
    protected final Watch watch = new Watch();
    final List<MyLock> locks = new ArrayList<>();
    private boolean globalService;
    boolean initialized;

    public void setGlobalService(boolean global) {
        this.globalService = global;
    }

    protected void init() {
    }

    protected void addLocks() {
    }

    /** Runs addLocks and init the first time only. */
    final synchronized void ensureInit() {
        if (!initialized) {
            initialized = true;
            addLocks();
            init();
        }
    }

    public Interupt report(Throwable e) {
        Log.severe(e);
        return e instanceof Interupt ? (Interupt) e : new Interupt(e);
    }

    /** A named lock of this service. */
    public class MyLock extends ReentrantLock {
        public final String name;

        public MyLock(String name) {
            this.name = name;
            locks.add(this);
        }
    }

    /** Logs the time since the last mark with each report. */
    public class Watch {
        private long start = System.currentTimeMillis();

        public void mark() {
            start = System.currentTimeMillis();
        }

        public void report(String message) {
            Log.config(() -> EyeService.this.getClass().getSimpleName() + ": " + message + " ("
                    + (System.currentTimeMillis() - start) + " ms)", "service");
        }
    }
}
