/*
 * Page service that names vodels by passing each one to the namer the TypedMap returns for it;
 * init registers the base VodelNamer and the TermNamer and must run before createName.
 */
package eye.vodel.service.naming;

import eye.service.ServiceUtil;
import eye.util.TypedMap;
import eye.vodel.Vodel;
import eye.vodel.service.PageService;

public class NamingService extends PageService  {

    TypedMap <VodelNamer> namers;

    public static NamingService get () {
        return ServiceUtil.requireService (NamingService.class);
    }

    public void createName (Vodel vodel) {
        VodelNamer namer = namers.require (vodel);
        namer.createName (vodel);
    }

    @Override
    protected void init () {
        namers = new TypedMap <VodelNamer> ();
        namers.put (new VodelNamer ());
        namers.put (new TermNamer ());
    }
}
