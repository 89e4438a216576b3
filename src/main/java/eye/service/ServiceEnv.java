package eye.service;

import eye.util.logging.Log;
import eye.vodel.service.RenderingService;

/** Messages to the user (through the rendering service) and to the admin (the log). */
public class ServiceEnv {

    public static RenderingService get() {
        return RenderingService.get();
    }

    public static void report(String message) {
        RenderingService r = get();
        if (r != null) {
            r.report(message);
        } else {
            Log.info(message);
        }
    }

    public static void adminReport(Object problem) {
        Log.severe(problem);
    }
}
