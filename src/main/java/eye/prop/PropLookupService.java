package eye.prop;

import eye.service.EyeService;
import eye.service.ServiceUtil;

import java.util.Set;

/** Finds props by name, guess or phrase in the "This" entity. */
public abstract class PropLookupService extends EyeService {
    public Set<String> entityNames;
    private PropMap<?> thisEntity = new PropMap<>();

    public PropLookupService() {
        setGlobalService(true);
    }

    public static PropLookupService get() {
        return ServiceUtil.requireService(PropLookupService.class);
    }

    /** Text of one to four words starting with a letter may name a prop. */
    public static boolean isProbablyProp(String text) {
        String t = text.trim();
        return t.length() > 0 && Character.isLetter(t.charAt(0)) && t.split("\\s+").length <= 4;
    }

    public Prop getProp(String name) {
        return thisEntity.allProps.get(name);
    }

    /** The prop of that name, ignoring case, with spaces read as underscores. */
    public Prop guessProp(String text) {
        Prop p = getProp(text);
        if (p != null) {
            return p;
        }
        String wanted = text.trim().replace(' ', '_');
        for (Prop candidate : thisEntity.allProps.getMap().values()) {
            if (candidate.getName().equalsIgnoreCase(wanted)) {
                return candidate;
            }
        }
        return null;
    }

    /** The prop whose label is the phrase, else the first whose label holds all its words. */
    public Prop getByPhrase(String phrase) {
        String[] words = phrase.toLowerCase().trim().split("\\s+");
        Prop partial = null;
        for (Prop p : thisEntity.allProps.getAlphabeticalList()) {
            String label = p.getLabel() == null ? "" : p.getLabel().toLowerCase();
            if (label.equals(phrase.trim().toLowerCase())) {
                return p;
            }
            boolean all = true;
            for (String w : words) {
                all &= label.contains(w);
            }
            if (all && partial == null) {
                partial = p;
            }
        }
        return partial;
    }

    public PropMap<?> getThisEntity() {
        return thisEntity;
    }

    protected void setThis(PropMap entity) {
        this.thisEntity = entity;
    }

    public abstract Prop getQuandlFromPermalink(String url);

    public boolean isAuto(String name) {
        return false;
    }

    protected abstract PropMap create(String entityName, boolean global);
}
