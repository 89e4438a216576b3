package eye.prop;

import eye.service.ServiceEnv;
import eye.util.StringUtil;
import eye.util.logging.Log;

import jregex.Pattern;
import jregex.Replacer;

/**
 * Misc info about a var name.
 *
 * This is for naming a formula, rather than property.
 *
 * We allow optional commas to make formulas easier to read.
 *
 * BIG THINGS:
 * 1. If this contains whitespace, the thing is not a var.
 * name. It is almost certainly a description.
 * 2. However, if a name starts with 'detail_' or 'plot..' etc., then it will
 * contain spaces after those prefixes. We do that so we can have an explicit name,
 * that can be copy and pasted.
 */
public class NameInfo {

  public static final int MAX_AUTO_SUGGEST = 100;
  public static Pattern numberPart;
  public static Pattern var;
  public static Pattern varRef;
  public static Pattern varBody;
  public static Pattern prop;
  public static Pattern number;
  public static Pattern bool;
  public static Pattern date;
  public static Pattern percent;
  public static Pattern basePoints;
  public static Replacer varModifier;
  /**
   * Since vars cannot have spaces, we replace with underbars. Text translations, though,
   * will have spaces.
   */
  private static String varContent;

  static {
    init();
  }

  public static String getAdminPrefix(String text) {
    // For example, getAdminPrefix("plot") gives "(plot-[A-Za-z0-9_%]*)". varContent must already
    // be set.
    return "(" + text + "-" + varContent + ")";
  }

  /**
   * Given "plot_k3" or "detail_k3" returns k3 all by itsself.
   */
  public static String getBaseName(String newName) {
    // Names with spaces are descriptions and come back unchanged. Otherwise "detail_" is stripped
    // first, then a "plot-x_" prefix up to its first underscore, or else "plot_detail_"/"plot_".
    // For example, "plot-red_k3-score" becomes "k3".
    if (newName.contains(" ")) {
      // these characters should not exist in variable names.
      assert !newName.contains("plot_") : newName + " should not have spaces";
      return newName;
    }

    if (newName.startsWith("detail_")) {
      newName = newName.substring("detail_".length());
    }

    if (newName.startsWith("plot-")) {
      int start = newName.indexOf("_");
      if (start == -1) {
        ServiceEnv.get().report("Bad variable:" + newName + " needs an _");
        return newName;
      }
      newName = newName.substring(start + 1);
    } else {
      newName = newName.replace("plot_detail_", "").replace("plot_", "");
    }
    newName = newName.replace("-score", "").replace("-filter", "");
    return newName;
  }

  /**
   * Makes a label, by removing all the vars, and replacing
   * variable names with labels.
   * We then strip off the plot_ or detail_RetMaxDrawDown_row1Off 
   */
  public static String getLabel(String label) {
    return getLabel(label, 1000);
  }

  /**
   * Any exception is logged and the raw label is returned, cut to trim. Since && binds tighter
   * than ||, a var match alone is enough to try a lookup.
   */
  public static String getLabel(String label, int trim) {
    try {
      if (label.contains(" ") && label.contains("plot_")) {
        return replaceNamesWithLabels(label);
      }

      String base = getBaseName(label);
      // let's see if we can find a prop for this.
      if (StringUtil.isJavaNormalForm(base) && prop.matches(base) || var.matches(base)) {
        Prop p = PropLookupService.get().getProp(base);
        if (p != null) {
          return StringUtil.cutOff(p.getLabel(), trim);
        }
      }

      // If no prop is found, underscores become spaces: "Sales_Growth" becomes "Sales Growth".
      base = base.replace("_", " ");
      return StringUtil.cutOff(base, trim);
    } catch (Throwable e) {
      Log.severe(e);
      return StringUtil.cutOff(label, trim);
    }
  }

  public static void init() {
    /**
     * Pretty loose, just has to start with a letter.
     */
    varContent = "[A-Za-z0-9_%]*";
    String pattern = "([a-z]" + varContent + ")|" + getAdminPrefix("plot") + "|" + getAdminPrefix("assert") + "|" +
            getAdminPrefix("plot-[a-z0-9]");
    var = new Pattern(pattern);
    varBody = new Pattern(varContent);
    // Optional minus, then digits, dots or commas, then an optional scale letter, as in
    // "-1,200.5k".
    number = new Pattern("[-]?([.]|[0-9]|[,])+[kmbtq]?");
    percent = new Pattern("[0-9,]+[%]");
    basePoints = new Pattern("[0-9,]+bp");
    numberPart = new Pattern("(-|[,]|[0-9]|[.])*");
    // entities have a colon in them. Weird.
    prop = new Pattern("(([A-Z]*)[:]|(B[1-9])[:])?[A-Z]+[A-Za-z0-9.a_]*");
    bool = new Pattern("(true)|(false)");
    // Two groups of one or two digits, then a year from 1900 to 2099, separated by "/" or "-", as
    // in "3/14/2015".
    date = new Pattern("[0-9]{1,2}[/-][0-9]{1,2}[/-](19|20)\\d\\d");
    // "plot_detail_" is listed before "plot_", so the longer prefix is removed whole.
    varModifier = new Pattern("plot_detail_|plot_|plot[-][A-Za-z]+_").replacer("");
  }

  public static boolean isDetail(String key) {
    return key.startsWith("detail_") || key.startsWith("plot_detail_") ||
            key.startsWith("plot-red") || key.startsWith("plot-green_");
  }

  public static boolean isPlotted(String name) {
    return name.startsWith("plot_") || name.startsWith("plot-") || name.startsWith("monte-");
  }

  /**
   * Is this specifying a reference to an old value? We can have both
   * values and their reference values in charts, so we have to
   * visually convey which is which.
   */
  public static boolean isRef(String key) {
    return key.startsWith("ref-") || key.startsWith("meta-ref-");
  }

  public static String replaceNamesWithLabels(String description) {
    return varModifier.replace(description).replace("_", " ");
  }

  /**
   * Everything up to the first underscore is dropped. A plotted name with no underscore, such as
   * "plot-red", comes back unchanged because indexOf returns -1.
   */
  public static String stripPlot(String name) {
    if (isPlotted(name)) {
      return name.substring(name.indexOf("_") + 1);
    }
    return name;
  }
}
