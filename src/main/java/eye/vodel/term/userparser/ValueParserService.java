/*
 * Tries fixed text formats in order and returns the first typed value that fits, or null. parse
 * checks for a date op first, then boolean, percent, basis points, number, prop name, date, Quandl
 * and FRED permalinks, and compact amounts such as "5years". parseValue wraps it for a term: it
 * drops empty or "null" text, returns raw text for string-returning ops, tries parse, then an Env
 * variable bound to a term, and finally hailMaryParse. hailMaryParse tries an exact prop name, the
 * first term suggestion, a classify term and a phrase lookup. The service is global and fetched
 * through ServiceUtil.
 */
package eye.vodel.term.userparser;

import eye.prop.FredProp;
import eye.prop.NameInfo;
import eye.prop.OpType;
import eye.prop.Prop;
import eye.prop.PropLookupService;
import eye.service.EyeService;
import eye.service.ServiceEnv;
import eye.service.ServiceUtil;
import eye.util.DataEntryException;
import eye.util.DateUtil;
import eye.util.NumberUtil;
import eye.util.collection.ListUtil;
import eye.util.logging.Log;
import eye.vodel.Vodel;
import eye.vodel.page.Env;
import eye.vodel.term.ClassifyCode;
import eye.vodel.term.ClassifyService;
import eye.vodel.term.Ops;
import eye.vodel.term.TermSuggestor;
import eye.vodel.term.TermVodel;
import eye.vodel.term.UserParseException;
import eye.vodel.term.ValueTermVodel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.CharUtils;

/** Parses user-entered text into values such as numbers, dates, props and terms. */
public class ValueParserService extends EyeService {

	/**
	 * Used with matches(), so the whole text must fit with no space: "5years" matches, "5 years"
	 * or "5Years" do not.
	 */
	private static final Pattern numberYearPattern = Pattern
			.compile("([0-9]+)(year|years|y)");
	private static final Pattern numberDayPattern = Pattern
			.compile("([0-9]+)(day|days)");

	public ValueParserService() {
		setGlobalService(true);
	}

	/**
	 * Builds one value child per classify code, each formatted by Ops.CLASSIFY; returns null when
	 * the classifier finds nothing.
	 */
	public static TermVodel checkForClassify(String text) {
		List<ClassifyCode> answers = ClassifyService.get().parse(text, false);
		if (ListUtil.hasContent(answers)) {
			TermVodel classify = new TermVodel();
			classify.op = Ops.CLASSIFY;
			for (ClassifyCode value : answers) {
				ValueTermVodel vodel = new ValueTermVodel();
				vodel.codedFormatter = Ops.CLASSIFY;
				vodel.setValue(value, true);
				classify.add(vodel);
			}
			return classify;
		}

		return null;
	}

	public static ValueParserService get() {
		return ServiceUtil.requireService(ValueParserService.class);
	}

	public static Object parse(String text, OpType opType) {
		// Date ops skip every other format, including the empty-text check below.
		if (opType == OpType.dateOp) {
			return DateUtil.parseUserDate(text);
		}

		// Later steps, including the charAt(0) test, rely on the text being non-empty.
		if (text.length() == 0)
			return null;
		if (NameInfo.bool.matches(text)) {
			Boolean bool = Boolean.parseBoolean(text);
			return bool;
		}
		if (NameInfo.percent.matches(text)) {
			// Drops the last character and thousands commas, then scales: "1,250%" becomes 1250
			// and then 12.5.
			text = text.substring(0, text.length() - 1);
			text = text.replace(",", "");
			double parseDouble = Double.parseDouble(text);
			parseDouble /= 100;
			return parseDouble;
		}
		if (NameInfo.basePoints.matches(text)) {
			// Drops the two-character suffix, so "25bp" gives 25 / 10000 = 0.0025.
			text = text.substring(0, text.length() - 2);
			text = text.replace(",", "");
			double parseDouble = Double.parseDouble(text);
			// one basis point is a hundredth of a percent
			parseDouble /= 10000;
			return parseDouble;
		}

		if (NameInfo.number.matches(text)) {
			try {
				Double num = NumberUtil.parseWithUnits(text);
				return num.doubleValue();
			} catch (NumberFormatException e) {
				// A number-shaped string that still fails conversion is reported to the user
				// instead of falling through to the later checks.
				throw new UserParseException(text
						+ " cannot be parsed as a number");
			}
		}

		// The checks below are chained with else-if, so text matching the prop pattern never
		// reaches the date or permalink checks.
		if (NameInfo.prop.matches(text)) {
			Prop prop = PropLookupService.get().guessProp(text);
			if (prop != null) {
				// a retired prop may name its replacement, or a reason prefixed with '#'
				if (prop.isRetired() && prop.replacedWith != null) {
					// A '#' marks a retirement reason, not a replacement name; the user is told
					// the reason and still gets the retired prop.
					if (prop.replacedWith.startsWith("#")) {

						ServiceEnv.report(
								prop.getName() + " was retired due to: "
										+ prop.replacedWith.substring(1));
						return prop;
					}
					Prop replacedWith = PropLookupService.get().getProp(
							prop.replacedWith);
					if (replacedWith != null)
						return replacedWith;
					// A named replacement that cannot be found is reported to admins, and the
					// retired prop is returned.
					ServiceEnv
							.adminReport(
									prop.replacedWith
											+ " should be a known prop, as it's listed as the replacement for "
											+ prop);
				}
				return prop;
			} else {
				// An unknown prop with no props loaded at all is treated as a loading failure
				// rather than a user typo; otherwise control falls through to the checks at the
				// end.
				if (PropLookupService.get().getThisEntity().allProps.getMap()
						.size() == 0) {
					Log.warning("No properties loaded");
					throw new DataEntryException(
							"Sorry, we had a problem. Can you restart me?");
				}
			}
		} else if (NameInfo.date.matches(text)) {
			try {
				return DateUtil.parseUserDate(text);

			} catch (Exception e) {
				throw new DataEntryException(text
						+ " cannot be parsed as a valid date:" + e.getMessage());
			}
		} else if (text.startsWith("https://www.quandl.com")) {
			Prop quandlProp = PropLookupService.get()
					.getQuandlFromPermalink(text);
			if (quandlProp != null)
				return quandlProp;
			else
				throw new DataEntryException(
						"Could not parse the quandl code you provided");
		} else if (text.startsWith("https://fred.stlouisfed.org/series/")
				|| text.startsWith("https://alfred.stlouisfed.org")) {
			Prop quandlProp = FredProp.getFromPermalink(text);
			if (quandlProp != null)
				return quandlProp;
			else
				throw new DataEntryException(
						"Could not parse the quandl code you provided");
		}

		// "3years" goes through parseWithTradingDays as "3y", while "10days" returns the Integer
		// 10.
		if (CharUtils.isAsciiNumeric(text.charAt(0))) {
			Matcher numYears = numberYearPattern.matcher(text);

			if (numYears.matches()) {
				return NumberUtil.parseWithTradingDays(numYears.group(1) + "y");
			}
			Matcher numDays = numberDayPattern.matcher(text);
			if (numDays.matches()) {
				String group = numDays.group(1);
				return NumberUtil.parseInt(group);
			}
		}
		return null;
	}

	/**
	 * @param repairing
	 *            -- whether to try the term suggestions for the text.
	 */
	public Object hailMaryParse(TermVodel termVodel, String text,
			boolean repairing) {

		// A case-insensitive exact name match wins over every other guess.
		Prop exactMatchProp = PropLookupService.get().guessProp(text);
		if (exactMatchProp != null
				&& exactMatchProp.getName().equalsIgnoreCase(text))
			return exactMatchProp;
		// Text starting with ":" is never repaired or guessed.
		if (text.startsWith(":")) {
			return null;
		}
		if (repairing) {
			// The overridden addClassify keeps classify codes out of the suggestions, since
			// checkForClassify handles them below.
			List<Object> suggestions = new TermSuggestor(text, termVodel, 1) {
				@Override
				protected void addClassify(String text) {
					// We don't want to do this.
				}
			};
			if (suggestions.size() > 0) {
				Object suggest = suggestions.get(0);
				// A string suggestion is parsed again through parseValue, which can call back into
				// this method.
				if (suggest instanceof String)
					return parseValue(termVodel,
							(String) suggest);
				else
					return suggest;
			}
		}
		TermVodel maybeClassify = checkForClassify(text);
		if (maybeClassify != null)
			return maybeClassify;
		// The phrase lookup runs only for text that isProbablyProp accepts.
		if (PropLookupService.isProbablyProp(text)) {
			Prop maybeProp = PropLookupService.get().getByPhrase(text);
			if (maybeProp != null)
				return maybeProp;
		}
		return null;
	}

	@Override
	protected void init() {

	}

	/**
	 * Empty text and the literal "null" both mean no value.
	 */
	public Object parseValue(TermVodel termVodel, String text) {

		if (text.length() == 0 || text.equals("null"))
			return null;

		if (termVodel.op.getReturnType() == OpType.stringOp) {
			return text;
		}
		Object value = parse(text, termVodel.op.opType);

		if (value != null)
			return value;
		
		// A variable name counts only when Env binds it to a TermVodel; other bindings fall
		// through to the guessing step.
		if ( NameInfo.var.matches(text)) {
			Vodel ref = Env.get(text);
			if (ref instanceof TermVodel) {
				TermVodel term = (TermVodel) ref;
				return term;
			}
		}
		// Always runs with repairing enabled, so term suggestions are tried.
		Object result = get()
				.hailMaryParse(termVodel,
						text, true);

		return result;
	}
}
