package eye.prop;

import eye.swing.Sizes;
import eye.util.ExceptionUtil;
import eye.util.Hidable;
import eye.util.LabeledObject;
import eye.util.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A property. This is <i>not</i> seriesSet data, but it describes the seriesSet data. I used to call the
 * Prop a
 * "field", but because we have stock fields, too, I am trying to be more specific.
 * It is:
 *
 * - static (does not represent a value at some point in time, but rather a relation to a value)
 * - descriptive (is a property)
 * - datatype independent (may be Boolean, Number, or Date)
 *
 * TODOS:
 *
 * - add units, for scaling/formatting/checking
 * - add SSA/AAII filter
 */
public class Prop extends LabeledObject implements Hidable, Cloneable {

  /**
   * Hide the AAII entities?
   */
  public static boolean HIDE_AAII = true;
  public static final String AAII = "AAII";
  /**
   * always ':'.
   */
  public static final String SEP = ":";
  public static String institutionalPropRefText = "#018F91";

  public OpType opType;
  // where this the prop? All will have the same date schedule.
  public PropMap owner;
  /**
   * The actual units we use in our data.
   */
  private String unit;
  /**
   * Shorter description, used in the regressions.
   *
   */
  protected String shortLabel;
  /**
   * A list of words not in the primary label. For seach.
   */
  public String keywords;
  /**
   * This is used for formatting for display.
   *
   */
  private String unitLabel;
  public PropCat category;
  /**
   * Can be null
   */
  public String source;
  public boolean isInstitutional;

  /**
   * If this prop applies to something in a different date schedule, it will have a
   * timecode.
   *
   * TODO - this is really a label, not a timecode.
   */
  public String timeCode;
  /**
   * The editorial viewable time label, like "April", or "2Q 2012"
   */
  private String timeLabel;
  /**
   * If true, the prop is the same for all props.
   */
  public boolean global;

  /**
   * If this is not null, then it is retired and should not be used.
   */
  public String replacedWith;

  public Frequency frequency;

  public enum Frequency {
    important, standard, frequent, irregular, rare;

    /**
     * Only the first three frequencies count as common.
     */
    public boolean isCommon() {
      switch (this) {
        case important:
        case standard:
        case frequent:
          return true;
        case irregular:
        case rare:
          return false;
        default:
          throw new IllegalStateException(this + " isnot ranked correctly. Help!");
      }
    }

    /**
     * A lower rank means more important. Steps of 100 leave room between levels.
     */
    public int rank() {
      switch (this) {
        case important:
          return 100;
        case standard:
          return 200;
        case frequent:
          return 300;
        case irregular:
          return 400;
        case rare:
          return 500;
        default:
          throw new IllegalStateException(this + " isnot ranked correctly. Help!");
      }
    }
  }

  public Prop() {
  }

  public Prop(PropMap owner, String name, String label, String description, OpType type,
              PropCat category) {
    setName(name);
    opType = type;
    this.owner = owner;
    this.category = category;
    setLabel(label);
    setDescription(description);
  }

  public Prop(String name, OpType type) {
    assert name != null;
    setName(name);
    opType = type;
  }

  public Prop becomeGlobal() {
    this.global = true;
    return this;
  }

  /**
   * The clone is shallow, so category and other references are shared with the original. The new
   * name is "<owner>:<name>", such as "SPY:Sales".
   */
  public Prop copy(PropMap newOwner) {
    Prop newProp;
    try {
      newProp = (Prop) clone();
    } catch (CloneNotSupportedException e) {
      throw ExceptionUtil.wrap(e);
    }

    newProp.setName(newOwner.getOwner() + SEP + getName());
    newProp.owner = newOwner;
    newProp.register();
    newProp.setOwner(newOwner);
    return newProp;
  }

  /**
   * Make a copy for productin. This will change the name, label, etc.
   */
  public Prop copy(String newTimeCode, String newTimeLabel) {
    Prop newProp;

    try {
      newProp = (Prop) clone();
    } catch (CloneNotSupportedException e) {
      throw ExceptionUtil.wrap(e);
    }

    // For example, "Sales" with code "2Q" becomes "Sales_2Q", labelled from shortLabel as
    // "<shortLabel> 2Q".
    newProp.setName(getName() + "_" + newTimeCode);
    newProp.setLabel(newProp.shortLabel + " " + newTimeCode);
    newProp.setTimeLabel(newTimeLabel);
    newProp.timeCode = newTimeCode.intern();
    newProp.frequency = frequency;
    // A retired prop points to the time-coded replacement, so "SalesNew" becomes "SalesNew_2Q".
    if (replacedWith != null) {
      newProp.replacedWith = newProp.replacedWith + "_" + newTimeCode;
    }
    newProp.register();
    return newProp;
  }

  public String getFormattedValue() {
    if (isThisOwner()) {
      return getLabel();
    } else {
      return owner.getName() + SEP +
              getLabel();
    }
  }

  public String getRootName() {
    if (isTimeCoded()) {
      // This assumes the name ends with "_" plus timeCode, as copy builds it: "Sales_2Q" gives
      // "Sales".
      return getName().substring(0, getName().length() - (timeCode.length() + 1));
    }
    return getName();
  }

  public String getTimeLabel() {
    return timeLabel;
  }

  public String getToolTip() {
    StringBuilder accum = new StringBuilder();
    accum.append("<h4>");
    // The owner label is shown only for non-global props owned by an entity other than This.
    if (!global && owner != null && !owner.isThis()) {
      accum.append(owner.getLabel() + ":");
    }
    if (getTimeLabel() != null) {
      accum.append(shortLabel);
      if (getTimeLabel() != null) {
        accum.append(", " + getTimeLabel());
      }
    } else {
      accum.append(getLabel());
    }
    accum.append("</h4>");
    accum.append(getDescription());
    return Sizes.wrapInHtml(400, accum);
  }

  /**
   * The short label if there is one, otherwise the full label.
   */
  public String getTreeName() {
    if (shortLabel == null) {
      return getLabel();
    }
    return shortLabel;
  }

  /**
   * This is used for seriesSet crunching.
   * We use both label and unit to get a reasonable text formatting.
   *
   */
  public String getUnit() {
    return unit;
  }

  /**
   * Gets label unit (used for formatting)
   *
   */
  public String getUnitLabel() {
    return unitLabel;
  }

  /**
   * Taken from a bunch of different, older services which local users do not now have.
   */
  public boolean isAAII() {
    return source != null && source.equals(AAII);
  }

  @Override
  public boolean isHidden() {
    // Retired props are always hidden. AAII props are hidden only while HIDE_AAII is set.
    return isRetired() || (HIDE_AAII && isAAII());
  }

  /**
   * Import will show up at owner, even if they are different..
   */
  public boolean isImport() {
    return false;
  }

  public boolean isOutOf100() {
    // When a unitLabel is set, only it decides. The " rank" label suffix is checked only when
    // unitLabel is null.
    if (unitLabel != null) {
      switch (unitLabel) {
        case "X%":
        case "X of 100":
          return true;
        default:
          break;
      }
    } else if (StringUtils.endsWithIgnoreCase(getLabel(), " rank")) {
      return true;
    }
    return false;
  }

  /**
   * Retired actually means it is still viewable. Replaced means it is.. replaced.
   */
  public boolean isReplaced() {
    // A replacedWith starting with "#" marks a prop as retired but not replaced.
    return replacedWith != null && !replacedWith.startsWith("#");
  }

  /**
   * If we are being removed or replaced, we are retired.
   */
  public boolean isRetired() {
    return replacedWith != null;
  }

  public boolean isThisOwner() {
    return owner == null || owner.isThis();
  }

  public boolean isTimeCoded() {
    return timeCode != null;
  }

  /**
   * todo make this an edit when we roll out.
   */
  public void register() {
    // make sure we don't have duplicates!
    Prop other = (Prop) owner.allProps.get(getName());
    // A duplicate is overwritten, never rejected; this only logs. Props with auto-suffixed names
    // are overwritten without a warning. owner must be set before calling.
    if (other != null) {
      if (other.isAAII() || isAAII() || source == null) {
        Log.warning("Why do we still have aaii prop " + other);
      } else {
        if (!PropLookupService.get().isAuto(other.getName())) {
          Log.warning("Why are we overwriting prop " + other.toPrettyString() + "? (source=" + other.source + ") with " + toPrettyString() + source,
                  "controlTree");
        }
      }
    }

    owner.put(this);
    if (category != null) {
      category.add(this);
    }
  }

  public void registerUsingOldName(String oldName) {
    // Adds an alias in allProps only. The typed maps and category are not touched.
    owner.allProps.getMap().put(oldName, this);
  }

  /**
   * AAII, etc
   */
  public void setMUnit(String rawUnit) {
    assert rawUnit != null;
    rawUnit = rawUnit.trim();
    // Every unit is numeric except "T/F", which is boolean, and "Date", which is a date.
    opType = OpType.numOp;
    switch (rawUnit) {
      case "%":
        unitLabel = "X%";
        unit = "1 to 100";
        return;
      case "$":
        unitLabel = "$X";
        unit = "dollars";
        return;
      case "T/F":
        unitLabel = "X?";
        unit = "True/False";
        opType = OpType.boolOp;
        return;
      case "Number Of Days":
        unitLabel = "X days";
        unit = "days";
        return;
      case "Ratio":
      case "Code":
      case "*":
        unit = rawUnit;
        return;
      case "Date":
        opType = OpType.dateOp;
        unit = "date";
        return;
      // Unknown units are kept as given with a warning and get no unitLabel.
      default:
        Log.warning(rawUnit + " not handled");
        unit = rawUnit;
        assert unit != null;
        return;
    }
  }

  /**
   * This is the viewable label.
   *
   */
  public void setTimeLabel(String timeLabel) {
    this.timeLabel = timeLabel;
  }

  public void setTreeName(String shortLabel) {
    this.shortLabel = shortLabel;
  }

  /**
   * Change the unit mode.
   */
  public void setUnit(String unit) {
    this.unit = unit;
    // A null unit throws NullPointerException in the switch. Unmatched units leave the previous
    // unitLabel in place.
    switch (unit) {
      case "percent":
      case "percent to sales":
      case "percent of sales":
        unitLabel = "X%";
        return;
      case "dollars per share":
      case "dollars":
        unitLabel = "$X";
        return;
      case "millions of shares":
      case "shares in millions":
        unitLabel = "Xm";
        return;
      case "dollars in millions":
        unitLabel = "Xm";
        return;
      case "0-100, 100 being best":
        unitLabel = "X of 100";
        return;

    }
  }

  public String toHtml() {
    if (isThisOwner()) {
      return "<HTML>" +
              getLabel();
    } else {
      return "<HTML><b>" + owner.getName() + "</b>" + SEP +
              getLabel();
    }
  }

  @Override
  public void toPrettyString(String prefix, StringBuilder b) {
    b.append(getName() + ":" + opType + ", " + source);

  }

  @Override
  public String toString() {
    return getName();
  }

  /**
   * The type of our prop.
   *
   */
  @Override
  protected String getTypeSuffix() {
    return "Prop";
  }

  protected void setOwner(PropMap owner) {
    this.owner = owner;
    owner.allProps.put(this);
    // opType must be set before the owner. The prop goes into allProps and exactly one typed map;
    // any other opType throws.
    assert opType != null;
    switch (opType) {
      case boolOp:
        owner.boolProps.put(this);
        return;
      case numOp:
        owner.numProps.put(this);
        return;
      case dateOp:
        owner.dateProps.put(this);
        return;
      default:
        throw ExceptionUtil.throwUnsupported(opType);
    }
  }

  public static class PropCat extends LabeledObject {
    public List<Prop> children;
    /**
     * Our categories in order of importance. So, for example, our classification
     * might be "Ratios", "Valuation", "Financial Ratios", "PE", and let's hope the classification
     * makes sense to the viewer, if there is not both importance and left-right clarity.
     */
    public String classifications;

    public PropCat() {
      children = new ArrayList<>();
    }


    public void add(Prop prop) {
      children.add(prop);
    }

    @Override
    public void toPrettyString(String prefix, StringBuilder buf) {
      super.toPrettyString(prefix, buf);
      buf.append(children);
    }

    @Override
    public String toString() {
      return getLabel();
    }

    @Override
    protected String getTypeSuffix() {
      return "PropCat";
    }
  }
}
