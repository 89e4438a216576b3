/*
 * Creates and registers a fixed set of time operators: plain series (days, months, quarters,
 * years, custom) and timely ones (week, month, quarter and year starts and midpoints). initTimeOps
 * must run before any static field here is read. Each creation registers the op with OpService
 * under its key and maps its comma-separated short codes in SHORT_CODES; series ops and timely ops
 * are also put in OPS. The short codes are then joined into the two regex patterns.
 * createTimeVodel builds a days term from a token, and getToolTip fills the X placeholder in an
 * op's description from the term's numeric first child.
 */
package eye.vodel.term;

import eye.prop.OpType;
import eye.prop.Prop;
import eye.swing.Styles;
import eye.util.EyeMap;
import eye.util.HtmlUtil;
import eye.util.NamedMap;
import eye.util.StringUtil;
import eye.util.logging.Log;

import java.util.regex.Pattern;

public class TimeOp extends MinionOp {
	
	/**
	 * All of these stay null until initTimeOps assigns them.
	 */
	public static TimeOp DAYS, QUARTERS, YEARS, MONTHS, QUARTER_STARTS,
			YEAR_STARTS, MONTH_STARTS, WEEK_STARTS, QUARTER_MIDPOINTS, YEAR_MIDPOINTS, MONTH_MIDPOINTS;
	public static Pattern TIME_PATTERN, TIME_PATTERN_WITH_CODE;
	public static NamedMap<TimeOp> OPS;
	public static EyeMap<TimeOp> SHORT_CODES;
	
	public TimeOp(String name, String template, String htmlLabel) {
		// The superclass gets the plain-text form of the label, while htmlLabel keeps the markup
		// for display.
		super(name, OpType.timeOp, template, HtmlUtil.convertToText(htmlLabel));
		this.
				htmlLabel = htmlLabel;
	}

	/**
	 * Always builds a DAYS term whatever the token says; the token is handed to the first child's
	 * coded formatter, which createValueArg sets to a TimeFormatter for non-custom ops.
	 */
	public static TermVodel createTimeVodel(String token) {
		TermVodel timeVodel = new TermVodel(DAYS);
		ValueTermVodel child = (ValueTermVodel) timeVodel.getChild(0);
		assert child.codedFormatter instanceof TimeFormatter : child.toHandle() +" should have a coded formateer";
		child.codedFormatter.setValue(child, token);
		return timeVodel;
	}

	/**
	 * Truncates a numeric first child to int, so 2.7 gives 2; a missing or non-numeric child gives
	 * null.
	 */
	public static Integer getAmmountFor(TermVodel times) {
		TermVodel valVodel = times.getChild(0);
		if (valVodel != null && valVodel.getValue() instanceof Number)
			return ((Number) valVodel.getValue()).intValue();
		else
			return null;
	}

	public static void initTimeOps() {
		OPS = new NamedMap<>();
		SHORT_CODES = new EyeMap<>();

		DAYS = createTimeSeries("days", "days", "D,d,days,Days,day,Day",
				"the last X trading days");
		DAYS.frequency = Prop.Frequency.important;
		MONTHS = createTimeSeries("months", "months", "mo,MO,Mo,month,months",
						"Approx. X months ago. <br>(1 month is 21 trading days)");
		QUARTERS = createTimeSeries("quarters", "quarters","q,Q,quarter,quarters,Quarter,Quarters",
				"Approx. X quarters ago");
		YEARS = createTimeSeries("years", "years", "y,Y,year,years,Year,Years",
				"the last X trading days");
		
		WEEK_STARTS = createTimely("week", "weekly start",
				"the first trading day of the week.");
		MONTH_STARTS = createTimely("month", "monthly start,monthly starts,ms",
				"the first trading day of the last X months");
		QUARTER_STARTS = createTimely("quarter",
				"quarterly start,quarterly starts,qs",
				"the first trading day of the last X quarters");
		YEAR_STARTS = createTimely("year", "yearly start,yearly starts, ys",
				"the first trading day of the last X years");
		
		// The custom series has no short codes, so neither pattern can match it.
		TimeOp op = createTimeSeries("custom", "custom periods where is_included:bool", null,
				"the last X times is_included is true");
		op.frequency = Prop.Frequency.rare;
				
		MONTH_MIDPOINTS = createTimely("mid-month", "monthly midpoint",
				"the trading day closest to the middle of the last X months");
		YEAR_MIDPOINTS = createTimely("mid-year", "yearly midpoints",
				"the trading day closest to the middle of the last X years");
		QUARTER_MIDPOINTS = createTimely("mid-quarter",
				"quarterly midpoints",
				"the trading day closest to the middle of the last X quarters");
		
		// matches an amount followed by any of the registered short codes
		StringBuilder pattern = new StringBuilder("([0-9]+)[ ]?(");
		
		// Puts a "|" between codes but not before the first, e.g. "D|d|days".
		boolean first = true;
		for (String key : SHORT_CODES.keySet()) {
			if (first)
				first = false;
			else
				pattern.append("|");
			pattern.append(key);
		}
		pattern.append(")");
		// The trailing "?" makes the code group optional, so "12" alone matches TIME_PATTERN while
		// TIME_PATTERN_WITH_CODE needs a code; "3 mo" matches both with group 1 "3" and group 2
		// "mo". Codes are inserted as raw regex text, not quoted.
		TIME_PATTERN = Pattern.compile(pattern.toString() + "?");
		TIME_PATTERN_WITH_CODE = Pattern.compile(pattern.toString());
	}
	
	public static TimeOp requirebyShortCode(String key) {
		return SHORT_CODES.require(key);
	}
	
	private static TimeOp createTimely(String name, String shortCodes,
			String toolTip) {
		String single, target;
		// Names with "mid" become midpoint ops and the rest become start ops. For "week": single
		// "week", base "weekly", key "weekly-starts", op name "weekly-starts-series", label
		// "weekly starts", syn "weekly start".
		if (name.contains("mid")) {
			single = StringUtil.substring(name, "-",null);
			target = "midpoints";
		}else {
			single = name;
			target = "starts";
		}
		String base = single + "ly";
		String key = base + "-" + target;
		String color = "#bd850b";


		String label = "<HTML>"
				+ Styles.Fonts.emitHtml(
						7,
						base + "<br/>"
								+ Styles.Fonts.emitHtml(target,
										color));
		TimeOp op = doCreateTimeSeries(key, key, label, shortCodes, toolTip);
		op.setLabel(base + " " + target);
		// Dropping the target's last character gives the singular, "starts" becoming "start".
		op.syn = base + " " + target.substring(0, target.length() - 1);
		op.frequency = Prop.Frequency.irregular;
		OPS.put(op);
		return op;
	}

	private static TimeOp createTimeSeries(String key, String template,
			String shortCodes, String toolTip) {
		// The label is the bare key, and frequency is standard unless initTimeOps overrides it
		// afterwards, as it does for DAYS and custom.
		TimeOp op = doCreateTimeSeries(key, template, key, shortCodes, toolTip);
		op.frequency = Prop.Frequency.standard;
		OPS.put(op);
		return op;
	}

	private static TimeOp doCreateTimeSeries(String key, String template,
			String label, String shortCodes, String toolTip) {
		// Every time op takes a numeric value argument first, e.g. "days-series" with template
		// "value:num days".
		TimeOp op = new TimeOp(key + "-series", "value:num " + template, label);
		op.frequency = Prop.Frequency.irregular;
		op.opType = OpType.timeOp;
		op.setDescription("applies to " + toolTip);
		op.syn = key;
		OpService.register(key, op);
		if (shortCodes != null)
			for (String shortCode : shortCodes.split(", *")) {
				SHORT_CODES.put(shortCode, op);
			}
		return op;
	}

	@Override
	public boolean canWorkFor(Operator boss) {
		return true;
	}

	/**
	 * The description is used only when the parent term's op is a TemplateOp and this op is not
	 * custom. For value 5, "applies to the last X trading days" becomes "applies to the last 5
	 * trading days". For value 1, the last character is cut and " X" removed, giving "the last
	 * trading day". Any Throwable is logged, and the method falls back to the superclass tooltip.
	 */
	public String getToolTip(TermVodel timeVodel) {
		try {
		TermVodel boss = (TermVodel) timeVodel.getParent();
		if (boss != null)
			if (boss.op instanceof TemplateOp ) {
				if (!isCustom()) {
					String text = boss.op.getLabel() + " " + timeVodel.op.getDescription();
					Integer value = getAmmountFor(timeVodel);
					if (value != null) {
						if (value == 1 && !(timeVodel.op.getLabel().contains("custom"))) {
							text= text.substring(0, text.length()-1);
							text = text.replace(" X", "");
						}else {
							text = text.replace("X", value + "");
						}
					}
					
					return text;
				}
			}
		}catch (Throwable t) {
			Log.severe(t);
		}
			return super.getToolTip();
	}

	public boolean isCustom() {
		return getName().equals("custom-series");
	}

	@Override
	public boolean verify(TermVodel termVodel) {
		// The checks are assertions only; the result is true either way.
		assert termVodel.op instanceof TimeOp;
		assert termVodel.getChildCount() > 0;
		return true;
	}
	
	@Override
	protected ValueArg createValueArg(String name, String defaultValue, OpType type) {
		ValueArg valueArg = super.createValueArg(name, defaultValue, type);
		// The custom op keeps the superclass formatter.
		if (!isCustom()) {
			valueArg.formatter = new TimeFormatter();
		}
		return valueArg;
	}
	
	@Override
	protected String getTypesForPrettyString() {
		return "time";
	}
}
