package eye.service;

/** The link to the research server. No server exists here, so this is never production. */
public class ConnectionService extends EyeService {
    private boolean prod;

    public ConnectionService() {
        setGlobalService(true);
    }

    public static ConnectionService get() {
        return ServiceUtil.requireService(ConnectionService.class);
    }

    public boolean isProd() {
        return prod;
    }
}
