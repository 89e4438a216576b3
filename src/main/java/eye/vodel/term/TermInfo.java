package eye.vodel.term;

import eye.prop.NameInfo;
import eye.util.DataEntryException;
import eye.util.logging.Log;
import eye.vodel.Vodel;
import eye.vodel.page.Env;

/**
 * context specific for Terms
 *
 */
public class TermInfo extends NameInfo{

	public static void checkDuplicate(String name, Vodel vodel) {
		// Registered to another vodel: a live one on the page, or any live non-term vodel, is a
		// conflict. A dead one, or a term vodel off the page, loses its name, which frees the
		// name.
		Vodel v = Env.get(name);
		if(v != null && v != vodel){
			//make sure it's not a dead user var
			if(v.isDescendantOf(Env.getPage()) || !(v instanceof TermVodel)){
				if (!v.isDead()) {
					throw new DataEntryException("'"
							+ name + "' is already used, so please pick a different name");
				} else {
					Log.severe("Why do we still have dead " + v + " registered?");
					v.setName(null);
				}
			}else{
				// v is not a part of the page, so lets make sure we remove it
				// as a duplicate
				v.setName(null);
			}
		}else if(NameInfo.isPlotted(name)){
			// need to see if it's been plotted
			/**
			 * drill down to search for alpha_i earlier alpha here would return a
			 * math error This logic should be a part of TERM, not page or vodel
			 */
			String simple = getBaseName(name);
			// Recursion stops once the base name equals the name.
			if(!name.equals(simple)){
				checkDuplicate(simple, vodel);
			}

		}else{
			// now see if it exists with any plotted items
			for (Vodel plotted : Env.getByPrefix("plot")) {
				if(vodel == plotted){
					continue;
				}
				// contains() is only a prefilter; a conflict needs an exact match with the plotted
				// item's base name.
				if(plotted.getName().contains(name)){
					String base = getBaseName(plotted.getName());
					if (name.equals(base)) {
						throw new DataEntryException("'" + name
								+ "' is already used with the plotted variable "
								+ plotted.getName()
								+ ", so please pick a different name");
					}
				}
			}
		}
	}

	public static void checkUserName(String name, Vodel vodel) {
		// Only the base name has to match the variable pattern; the duplicate check uses the full
		// name.
		if (!NameInfo.var.matches(TermVodel.getBaseName(name))) {
			throw new DataEntryException(
					"Variables must start with a lower case letter "
							+ "and may contain only letters, numbers, or underscores, so "
							+ name + " is not legal");
		}

		checkDuplicate(name, vodel);
	}

}
