/*
 * Generates variable names for non-local terms. A raw name comes from the operator's default name,
 * the term's value, a named child or the operator label, and normalize turns it into a unique
 * identifier not yet used in the Env. When no raw name is found or generation throws, a counter
 * gives "var0", "var1" and so on; nonLocalCount is the counter shared by createName and
 * createNameHelper.
 */
package eye.vodel.service.naming;

import eye.prop.NameInfo;
import eye.prop.Prop;
import eye.util.logging.Log;
import eye.vodel.Vodel;
import eye.vodel.page.Env;
import eye.vodel.term.ImportProp;
import eye.vodel.term.Operator;
import eye.vodel.term.TermVodel;
import eye.vodel.term.ValueTermVodel;

public class TermNamer extends VodelNamer <TermVodel> {
    public int nonLocalCount;

    public static TermNamer get () {
	return (TermNamer) Env.getNamingService ().namers.require ("Term");
    }

    /**
     * Lowercases, collapses each run of characters outside a-z, 0-9 and underscore into one "_",
     * and drops "_q" or "_y" with a digit 0-8 and "_t12m". A result that fails NameInfo.var
     * becomes "var1". Then, while the Env holds the name, suffixes are tried from "_2" upward,
     * because i starts at 1 and is pre-incremented: "Moving Avg" gives "moving_avg", or
     * "moving_avg_2" if that is taken.
     */
    public static String normalize (String attempt) {
	attempt = attempt.toLowerCase ();
	attempt = attempt.replaceAll ("[^a-z0-9_]+", "_");
	attempt = attempt.replaceAll ("_q[0-8]" , "");
	attempt = attempt.replace ("_t12m" , "");
	attempt = attempt.replaceAll ("_y[0-8]" , "");
	if (!NameInfo.var.matches (attempt)) {
	    attempt = "var1";
	}
	int i = 1;
	String name = attempt;
	Env env = Env.get ();
	while (env.contains (name)) {
	    name = attempt + "_" + ++i;
	}
	return name;
    }

    public String createName () {
	// Reset to -1 so the helper's increment makes the first candidate "var0".
	nonLocalCount = -1;
	String name = createNameHelper ();
	assert name != null;
	return name;
    }

    @Override
    public void createName (TermVodel vodel) {
	// Local terms get no name.
	if (vodel.isLocal ()) {
	    return;
	}

	String name = genName (vodel);
	vodel.setName (name);
    }

    /**
     * Recurses once for each candidate already in the Env, each call advancing the shared counter.
     */
    public String createNameHelper () {
	nonLocalCount++;
	String name = "var" + nonLocalCount;
	if (Env.get ().contains (name)) {
	    return createNameHelper ();
	}
	return name;
    }

    public String genName (TermVodel vodel) {
	try {
	    String raw = genRawName (vodel);
	    if (raw != null) {
		String name = normalize (raw);
		return name;
	    }
	}
	catch (Throwable e) {
	    Log.severe (e);
	}
	return createNameHelper ();
    }

    private String genNameFromValueTerm (ValueTermVodel vodel) {
	Object value = vodel.getValue ();

	if (value instanceof ImportProp) {
	    return vodel.getHandle () + "_ref";
	}

	if (value instanceof Prop) {
	    return vodel.getHandle ();
	}

	if (value instanceof Number) {
	    return "num";
	}

	if (value instanceof Boolean) {
	    return "bool";
	}
	return null;
    }

    /**
     * Tries sources in order: the operator's defaultVarName, a value term's value, then the label
     * combined with a named child as "label_for_target", a hyphenated label, the first alias, and
     * finally "label_term".
     */
    private final String genRawName (TermVodel vodel) {
	Operator op = vodel.op;

	if (op.defaultVarName != null) {
	    return op.defaultVarName;
	}

	if (vodel instanceof ValueTermVodel) {
	    return genNameFromValueTerm ((ValueTermVodel) vodel);
	}

	String opName = op.getLabel ();

	// A one-character label is replaced by the first alias when the operator has aliases.
	if (opName.length () == 1 && op.getAliases () != null) {
	    opName = op.getAliases ()[0];
	}

	String target = genTargetFromChildren (vodel);
	if (target != null) {
	    return opName + "_for_" + target;
	}

	if (opName.contains ("-")) {
	    return opName;
	}

	if (op.getAliases () != null) {
	    return op.getAliases ()[0];
	}

	return opName + "_term";
    }

    /**
     * The first child that has a name, or that holds a Prop or a named TermVodel, supplies the
     * target, with "plot_" removed.
     */
    private String genTargetFromChildren (TermVodel vodel) {
	String target = null;
	for (Vodel child : vodel) {
	    // A child's own name wins over any value it holds.
	    if (child.getName () != null) {
		return child.getName ().replace ("plot_" , "");
	    }

	    if (child instanceof ValueTermVodel) {
		Object value = ((ValueTermVodel) child).getValue ();
		if (value instanceof Prop) {
		    return ((Prop) value).toHandle ();
		}
		else if (value instanceof TermVodel
			&& ((TermVodel) value).getName () != null) {
		    return ((TermVodel) value).getName ().replace (
			    "plot_" , "");
		}
	    }
	    if (target != null) {
		break;
	    }

	}
	return target;
    }

}
