package eye.vodel.service;

import eye.service.EyeService;

/** A service whose state belongs to the current page. */
public abstract class PageService extends EyeService {
}
