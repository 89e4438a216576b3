/*
 * Builds the editor's property entities on top of PropLookupService. init first runs
 * setupConstants, which fills the ticker pattern, text macros, global category prefixes and auto
 * suffixes. It then loads the fundamental field table through TsvLoader, builds the global "This"
 * entity with create, adds calendar props and installs the entity with setThis. create runs
 * createEntity and then the addProgramatic and addAAII hooks, which are empty here and can be
 * overridden. matchesTicker and isAuto read state that only setupConstants assigns, so they need
 * init to have run.
 */
package eye.prop;

import eye.data.stock.StockData;
import eye.service.EyeService;
import eye.transfer.EyeTable;
import eye.transfer.TsvLoader;
import eye.util.DataEntryException;
import eye.util.NamedObject;
import eye.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The core tree just handles the logic of exploring entities, and does not compose all the
 * different kinds of properties you can see.
 */
public abstract class EditorPropService extends PropLookupService {
  /**
   * Are we loading the old AAII data?
   */
  public static final boolean LOAD_AAII = false;
  /**
   * Static, yet assigned by the instance method setupConstants; until then it is null and
   * matchesTicker throws NullPointerException.
   */
  private static Pattern TICKER_PATTERN;

  public static boolean matchesTicker(String propName) {
    // Uppercasing first lets "aapl" pass. matches() needs the whole string to fit: letters only,
    // or B plus one digit such as "B7", so "BRK.B" fails on the dot.
    propName = propName.toUpperCase();
    return TICKER_PATTERN.matcher(propName).matches();
  }
  protected EyeTable fieldTable;
  /**
   * Are we using the automatically loaded props?
   */
  public boolean useAuto;
  private final Map<String, String> textMacro = new HashMap<>();
  /**
   * cat description macro names, mapped to their full names
   */
  protected final Map<String, String> globalCats = new HashMap<>();
  private final String[] qsMapping = "2Q 3Q 4Q 5Q 6Q 7Q 8Q".split(" ");
  private final String[] yearMapping = "2Y 3Y 4Y 5Y 6Y 7Y 8Y".split(" ");
  private ArrayList<String> autoSuffixes;

  public EditorPropService() {
    useLazyInit = true;
  }

  public void addAAII(boolean global, PropMap entity) {
  }

  public void addProgramatic(PropMap entity) {
  }

  /**
   * Non-global names are uppercased and must be tickers or a DataEntryException is thrown; global
   * names keep their case and get no owner.
   */
  public PropMap createEntity(String entityName, boolean global) {
    if (!global) {
      entityName = entityName.toUpperCase();
      if (!matchesTicker(entityName)) {
        throw new DataEntryException(entityName + " is not a valid security ticker");
      }
    }
    PropMap entity = new PropMap<>();
    if (!global) {
      entity.setOwner(entityName);
    }
    entity.setName(entityName);
    return entity;
  }

  /**
   * Handle all the '#' macros. Macro. This is now kind of pointless.
   */
  public String formatDescription(String catDescription) {
    catDescription = StringUtil.removeExcelFormatting(catDescription);
    // Keys are used as regular expressions and values as replacement templates; the check skips
    // the loop for text with no '#'.
    if (catDescription.contains("#")) {
      for (Map.Entry<String, String> e : textMacro.entrySet()) {
        catDescription = catDescription.replaceAll(e.getKey(), e.getValue());
      }
    }
    return catDescription;
  }

  public List<NamedObject> getOverview() {
    List<NamedObject> overview = new ArrayList<>();
    HashSet<Prop.PropCat> cats = new HashSet<>();
    // Walks props alphabetically and skips hidden ones, so a category shows once, where its first
    // visible prop falls, and a category whose props are all hidden is left out.
    for (Prop p : getThisEntity().allProps.getAlphabeticalList()) {
      if (p.isHidden()) {
        continue;
      }
      if (p.category != null) {
        if (cats.contains(p.category)) {
          continue;
        }
        overview.add(p.category);
        cats.add(p.category);
      } else {
        overview.add(p);
      }
    }
    return overview;
  }

  public Prop.PropCat getPropCat(String key) {
    return getThisEntity().cats.get(key);
  }

  public Prop getQuandlFromPermalink(String url) {
    int labelStart = url.indexOf("-", url.lastIndexOf("/"));
    String code;
    if (labelStart <= 0) {
      code = url;
    } else {
      code = url.substring(0, labelStart);
    }

    code = code.replace("https://www.quandl.com/data/", "Qd_");
    code = code.replace("/", ".");
    Prop p = PropLookupService.get().getProp(code);
    return p;
  }

  public final boolean isAuto(String entityName) {
    // "Sales_3Q" gives suffix "3Q", which is listed, so true. "Sales_1Q" is false because the
    // mappings start at 2. A name without '_' is false.
    int end = entityName.lastIndexOf("_");
    if (end == -1) {
      return false;
    }
    String suffix = entityName.substring(entityName.lastIndexOf("_") + 1);
    if (autoSuffixes.contains(suffix)) {
      return true;
    }

    return false;
  }

  @Override
  protected void addLocks() {
    super.addLocks();
    new EyeService.MyLock("Quandl");
  }

  @Override
  protected PropMap create(String entityName, boolean global) {
    PropMap entity = createEntity(entityName, global);
    addProgramatic(entity);
    addAAII(global, entity);
    watch.report("Finished. We have " + entity.allProps.getSize() + " properties");
    return entity;
  }

  protected String getCode(Object object) {
    if (object == null) {
      return null;
    }

    // Non-String input throws ClassCastException. Blank text maps to null, and interning makes
    // equal codes share one instance.
    String key = (String) object;
    key = key.trim();
    if (StringUtil.isEmpty(key)) {
      return null;
    }

    return key.intern();
  }

  protected <T> T getValue(T curValue, Object rowObj) {
    if (rowObj == null) {
      return curValue;
    }

    // Unchecked cast: a row of the wrong type only fails where the caller uses the result. A null
    // row keeps the current value.
    T row = (T) rowObj;
    return row;
  }

  @Override
  protected void init() {
    // Must come before create so the ticker pattern and auto suffixes exist for any later checks.
    setupConstants();

    watch.mark();

    String fundamentalFields = StockData.getProps();
    watch.report("Loaded fundemental fields");
    fieldTable = TsvLoader.load(fundamentalFields, false);
    watch.report("Loaded table");
    PropMap entity = create("This", true);

    Prop p = entity.create("Day_of_Week", "Day of the week",
            "Days of the week 0==Sunday, 1 == Monday,...",
            null).becomeGlobal();
    // A non-null replacedWith makes the prop retired and so hidden, while the old name still
    // resolves.
    p.replacedWith = "DayOfWeek";

    Prop dayOfMonth = entity.create("Day_of_Month", "Day of the month",
            "Days of the month, 1-31 depending upon the month",
            null).becomeGlobal();
    dayOfMonth.replacedWith = "DayOfMonth";

    Prop month = entity.create("Month_of_Year", "Month of the year",
            "1-12, where 1 == January, 2 == Febuary,...",
            null).becomeGlobal();
    month.replacedWith = "MonthOfYear";
    entity.create("Undefined", "An undefined value", "A value which does not exist<br><b>SPY.Employees = Undefined<b> <br/>.<br/>"
            + " Use Undefined in an if-then-else to remove unwanted values from sequences.)",
            null).becomeGlobal();
    setThis(entity);

    entityNames = new HashSet<>();
    watch.report("Finished init");
  }

  protected void setupConstants() {
    TICKER_PATTERN = Pattern.compile("([A-Z]+)|(B[0-9])");

    /**
     * Macros used in text
     */
    textMacro.put("#LAG#", "<br><br>Note:In order to avoid fortune-telling, these results are indexed by their publishing date."
            + "  So, for example, if December's CPI was published January 5th, that CPI is only available as of January 5th.");

    // globals, such as econ data, are given special names.
    // what you see may be different from the prop root.
    globalCats.put("Fred_", "Fred: ");
    globalCats.put("Fed_", "Fed: ");
    globalCats.put("Sentiment_", "Sentiment: ");
    globalCats.put("Qd_", "Quandle: ");

    
    // Rebuilt on every call so repeated setup doesn't duplicate entries; it holds 14 suffixes,
    // 2Q–8Q and 2Y–8Y.
    autoSuffixes = new ArrayList<>();
    autoSuffixes.addAll(Arrays.asList(qsMapping));
    autoSuffixes.addAll(Arrays.asList(yearMapping));
  }
}
