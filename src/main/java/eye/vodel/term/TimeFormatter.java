package eye.vodel.term;

import eye.service.ServiceEnv;
import eye.util.NumberUtil;
import eye.util.StringUtil;
import eye.util.UserException;
import eye.util.logging.Log;

import java.util.regex.Matcher;

/**
 * logic for setting time values such as 30 days or 4 quarters
 *
 * TODO - repair replaceWith for the case of errors
 */
public class TimeFormatter implements ValueFormatter<Number> {

	public boolean addSuggestions(TermSuggestor termSuggestor, String text) {
		// Canned suggestions are offered only for empty text; returns true when they were added.
		if(StringUtil.isEmpty(text)){

			//please help out user with canned messages
			termSuggestor.add("1 day");
			termSuggestor.add("1 month");
			termSuggestor.add("1 quarter");
			termSuggestor.add("1 year");

			termSuggestor.add("1 monthly start");
			termSuggestor.add("1 quarterly start");
			termSuggestor.add("1 yearly start");

			return true;
		}
		return false;
	}

	@Override
	public String getFormattedValue(Object value) {
		return NumberUtil.formatAsInteger(value);
	}

	@Override
	public String getLabel() {
		return "time unit";
	}

	@Override
	public boolean handles(Object obj) {

		if (obj instanceof String) {
			Matcher matcher = TimeOp.TIME_PATTERN.matcher(((String) obj));
			return matcher.matches();
		} else if (obj instanceof Number) {
			return true;
		}
		return false;
	}

	@Override
	public TermVodel setValue(ValueTermVodel vodel, Object value) {
		//a premature assertion
		if (vodel.getParent() != null
				&& !(vodel.getParent().op instanceof TimeOp)) {
			ServiceEnv.adminReport("How did we end up with a time formmater, but no time op for "
					+ vodel.toPrettyString() + " with parent "
					+ vodel.getParent());
			vodel.codedFormatter = null;
			vodel.setValue(value, false);
			return vodel;
		}

		if (value instanceof String) {
			doSetValue(vodel, (String) value);
		} else if (value instanceof Number) {
			doSetValue(vodel, ((Number) value).doubleValue());
		} else {
			// Anything other than a String or a Number is rejected.
			throw new UserException("Sorry, we cannot the time encoded in  "
					+ value, true);
		}
		return vodel;
	}

	public String toString() {
		return TimeFormatter.class.getSimpleName();
	}

	private void convert(ValueTermVodel vodel, double num, TimeOp op) {
		// The unit lives on the parent op and the number on this child, so a conversion changes
		// both.
		vodel.getParent().op = op;
		vodel.setRawValue(num, NumberUtil.formatAsInteger(num));
	}

	private ValueTermVodel doSetValue(ValueTermVodel vodel, double value) {
		boolean shouldBeTrue = vodel.getParent().op instanceof TimeOp;
		if (!shouldBeTrue) {
			assert false :"Time Formatter should always have time ops as parents not: "
					+ vodel.getParent().toPrettyString();
			vodel.setValue(value, false);
			vodel.codedFormatter = null;
			return vodel;
		}

		// if we are still a day, convert to years or quarters
		// only if it's a round number without a remainder
		TimeOp parentOp = (TimeOp) vodel.getParent().op;
		if (parentOp == TimeOp.DAYS) {
			// In DAYS, multiples of 252 become years and multiples of 63 become quarters. For
			// example, 504 gives 2 years, 126 gives 2 quarters and 100 stays in days. Years are
			// tested first, so 252 gives 1 year, and 0 gives 0 years.
			if (value % 252 == 0) {
				convert(vodel, value / 252, TimeOp.YEARS);
				return vodel;
			} else if (value % 63 == 0) {
				convert(vodel, value / 63, TimeOp.QUARTERS);
				return vodel;
			}
		}
		vodel.setRawValue(value, NumberUtil.formatAsInteger(value));
		return vodel;
	}

	/**
	 * the user typed "5weekly" where 5 is number and weekly is the code
	 */
	private void doSetValue(ValueTermVodel vodel, String key) {
		Matcher matcher = TimeOp.TIME_PATTERN.matcher(key);
		if (matcher.matches()) {
			String numberText = matcher.group(1);
			int number = NumberUtil.parseInt(numberText);
			// see if there is a time code
			String code = matcher.group(2);
			// With an explicit code, the number is stored under that op as typed, without
			// converting days.
			if (code != null) {
				// there is a time code
				Log.config(() -> code + " for "
						+ key, "vodel");
				String timeCode = matcher.group(2);
				TimeOp op = TimeOp.requirebyShortCode(timeCode);
				convert(vodel, number, op);
			} else {
				doSetValue(vodel, number);
			}
		} else {
			// Text that does not match the time pattern is rejected here; handles() applies the
			// same pattern.
			throw new IllegalStateException("How did we get here with " + vodel
					+ " and " + key);
		}
	}

}
