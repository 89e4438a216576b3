package eye.vodel.term;

import eye.prop.OpType;
import eye.swing.Styles;
import eye.util.StringUtil;
import eye.util.logging.Log;
import eye.vodel.term.userparser.ValueParserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A fixed set of rules for transforming one set of children into another set
 * 
 * TODO - will this handle breaking a top level op into a sub-operator?
 */
public class TemplateOp extends SubRoutineOp {

	/** the actual template for what it looks like */
	public List<Object> template;

	/** TODO - consider supporting OpArg instead */
	public List<Arg> childArgs;

	public TemplateOp() {

	}

	/**
	 * The super call must come first because setTemplate reads the handle from the name. The op is
	 * registered only after its template and arguments are built, and the label is the handle, not
	 * the full name.
	 */
	public TemplateOp(String name, OpType returnType, String template,
			String signature) {
		super(name, returnType, null);
		setTemplate(template);
		OpService.register(this);
		setSignature(signature);
		setLabel(getOpHandle());
	}

	public TemplateOp(String name, OpType returnType, String template,
			String signature, String syn) {
		this(name, returnType, template, signature);
		setAlias(syn);
	}

	@Override
	public boolean acceptsChild(TermVodel child) {
		// An arg at any position may accept the child; its position is not checked here.
		for (Arg arg : childArgs) {
			if (arg.accepts(child)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * how many leading positions are reserved for arguments. A helper method
	 * used to determine where arguments should be inserted
	 */
	public int leadingArgs;
	/**
	 * Counts arguments written after the op's handle in the template; leadingArgs counts those
	 * before it.
	 */
	public int trailingArgs;

	public void createChildForArg(TermVodel vodel, int argIndex) {
		childArgs.get(argIndex).doCreateChildForArg(vodel);
	}

	/**
	 * the type of the argument at the given position
	 * */
	public OpType getChildType(int index) {
		Arg arg = childArgs.get(index);
		return arg.argType;
	}

	/**
	 * used for as_of which can be of the underlying opType
	 */
	public OpType getCurrentType(TermVodel termVodel) {
		// Only AS_OF takes the type of its first child. With no children it falls back to the
		// declared opType.
		if (this.equals(Ops.AS_OF)) {
			if (termVodel.getChildCount() > 0) {
				return termVodel.getChild(0).getCurrentType();
			}
		}
		return opType;
	}

	/**
	 * by convention, the handle is the name up to the last "-", or up to
	 * "-item" if the name contains it
	 */
	public String getOpHandle() {
		// Examples: "corr-sum" gives "corr", and "ratio-item-x" gives "ratio". A name with no "-",
		// or with its last "-" at position 0, is returned whole.
		int index = getName().lastIndexOf("-");
		if (index < 1) {
			return getName();
		}
		int checkForItem = getName().indexOf("-item");
		if (checkForItem > -1) {
			index = checkForItem;
		}
		return getName().substring(0, index);
	}

	/**
	 * @return true if the new type is a subset of this type
	 */
	@Override
	public boolean isCompatibleSignature(Operator newOp, TermVodel vodel) {

		// The new op's type must accept this op's type before any argument is compared.
		if (!newOp.opType.accepts(opType)) {
			return false;
		}

		// A two-argument op can be promoted to a sequence op with a numeric argType only if both
		// of its args are numeric. Other sequence ops fall through and fail the TemplateOp check
		// below.
		if (childArgs.size() == 2 && newOp instanceof AbstractSeqOp) {
			//check for promotion to type
			AbstractSeqOp seq = (AbstractSeqOp) newOp;
			if (seq.argType == OpType.numOp) {
				for (int i = 0; i < childArgs.size(); i++) {
					Arg me = childArgs.get(i);
					if (me.argType != OpType.numOp) {
						return false;
					}
				}
				return true;
			}
		}


		if (!(newOp instanceof TemplateOp)) {
			return false;
		}

		TemplateOp op = (TemplateOp) newOp;

		// Same arity, and each position of the new op must be accepted by the matching position
		// here.
		if (op.childArgs.size() != childArgs.size()) {
			return false;
		}

		for (int i = 0; i < childArgs.size(); i++) {
			Arg me = childArgs.get(i);
			Arg other = op.childArgs.get(i);

			if (!me.argType.accepts(other.argType)) {
				return false;
			}
		}
		return true;
	}

	public boolean isFunction() {
		// True when the template starts with the handle itself, i.e. there are no leading args.
		// Assumes a non-empty template.
		return template.get(0) instanceof TemplateOp;
	}
	
	@Override
	public boolean matchesAnyAvailableChild(OpType t, TermVodel child,
			TermVodel parent) {
		// Starts at the parent's current child count, so only positions not yet filled are
		// considered.
		for (int i = parent.getChildCount(); i < childArgs.size(); i++) {
			Arg arg = childArgs.get(i);
			if (arg.accepts(child)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Find a core component and muck with the template, add, multiply, subtract
	 * appropriately
	 * 
	 * TODO - consider removing the "-sum" from final argument and passing it in
	 * the ARG vodel
	 *
	 * @param templateString
	 *            - a new template expressed as a string,
	 *            "CORR days:n chart:t:-myop -table"
	 */
	public void setTemplate(String templateString) {
		// Parses space-separated tokens. The handle token becomes this op; "days" turns the
		// preceding argument into a TimeArg. Other single words stay as literal strings, and
		// name:type or name:type:default become value args. For example, "fill_down n:num days"
		// gives template [this, TimeArg] with leadingArgs 0 and trailingArgs 1.
		String name = getOpHandle();

		// Both lists and both counters are reset, so calling this again replaces the previous
		// template entirely.
		template = new ArrayList<Object>();
		childArgs = new ArrayList<Arg>();

		String[] parts = templateString.split(" ");
		boolean hasOp = false;
		leadingArgs = 0;
		trailingArgs = 0;
		for (String part : parts) {

			String[] subParts = part.split(":");
			if (subParts.length == 1) {
				String text = subParts[0];
				if (text.trim().equals(name)) {
					hasOp = true;
					template.add(this);
				} else if (isTimeOp(text)) {
					// "days" must directly follow a numeric value argument. It replaces that
					// argument in place in both lists, so positions and the leading/trailing
					// counts stay unchanged.
					int previousIndex = childArgs.size() - 1;
					ValueArg previous = (ValueArg) childArgs.get(previousIndex);
					assert previous.argType == OpType.numOp;
					// I need to locate the old one and replace it in one shot
					TimeArg timeArg = new TimeArg("days", previous);
					// locate the previous one replace it in the childArg
					childArgs.set(previousIndex, timeArg);
					//locate the previous one and replace it in the template
					int index = template.indexOf(previous);
					template.set(index, timeArg);

				} else {
					// it's a sub-operator (one_of, CORR, etc)
					template.add(subParts[0]);
				}

			} else if (subParts.length == 2 || subParts.length == 3) {
				// it's a argument --- n:num or  t:num:days
				String typeArg = subParts[1];
				// The third part is the default. The old form "n:num-5" is split at "-" into type
				// "num" and default "5".
				String defaultValue = null;
				if (subParts.length > 2) {
					defaultValue = subParts[2];
				} else if (typeArg.contains("-")) {
					Log.info("Handling old style " + typeArg);
					String[] oldStyle = typeArg.split("-");
					typeArg = oldStyle[0];
					defaultValue = oldStyle[1];
				}

				// The type word gets "Op" appended, so "num" becomes numOp. A word with no such
				// constant makes valueOf throw.
				OpType type = OpType.valueOf(typeArg + "Op");
				assert type.canBeValue() : part + " is not parsing correctly";

				ValueArg arg = createValueArg(subParts[0], defaultValue, type);
				addArgToTemplate(hasOp, arg);
			} else {
				// TODO -consider sending mail to admin
				throw new IllegalArgumentException(
						"Unrecognized type of template argument" );
			}
		}
		// With assertions on, every template must contain the op's own handle.
		assert hasOp : templateString + " did not include '" + name + "'";
	}

	@Override
	// need to override for ops
	// * (ops, such as CORR which have internal substructure, which have sub-ops
	// like n and sum)
	public void toPrettyString(TermVodel vodel, String prefix,
							   StringBuilder accum, Stack<TermVodel> vars) {
		boolean first = true;
		for (Object obj : template) {
			if (first) {
				first = false;
			} else {
				accum.append(" ");
			}

			if (obj instanceof String) {
				// it's sort of an op --- like alt_average
				// TODO - see if some formattings make sense
				if (TermVodel.USE_HTML_PRETTY_PRINT) {
					// if it's a string
					// it's actually an internal op so it gets rendered in
					// a second color
					accum.append(Styles.Fonts.emitFont(2));
				}
				accum.append(obj);
				if (TermVodel.USE_HTML_PRETTY_PRINT) {
					//go back to regular coloring
					accum.append("</font>");
				}
			} else if (obj instanceof Arg) {
				Arg arg = (Arg) obj;
				// An arg is rendered from the child at the arg's position. Positions without a
				// child yet show "<missing>".
				int childIndex = childArgs.indexOf(arg);
				if (vodel.getChildCount() <= childIndex) {
					accum.append("<missing>");
				} else {
					TermVodel child = vodel.getChild(childIndex);
					child.toPrettyString(prefix, accum, vars);
				}
			} else {
				// Any other entry is this op, rendered by its label.
				Operator op = ((Operator) obj);
				accum.append(op.getLabel());
			}
		}
	}

	@Override
	public String toString() {
		return StringUtil.pad(getSignature(), 20);
	}

	/**
	 * checks each child against the type of the argument at its position
	 * */
	@Override
	public void typeCheck(TermVodel termVodel) {
		// Each child is checked against the arg at the same position. This assumes there are no
		// more children than args.
		for (int i = 0; i < termVodel.getChildCount(); i++) {
			TermVodel child = termVodel.getChild(i);
			Arg childArg = childArgs.get(i);
			child.checkType(childArg.argType);
		}
	}

	/**
	 * The defaults "All", "Industry" and "Sector" produce an AcrossArg; any other default produces
	 * a plain ValueArg.
	 */
	protected ValueArg createValueArg(String name, String defaultValue,
			OpType type) {
		// handle __all specially
		if ("All".equals(defaultValue) || "Industry".equals(defaultValue)
				|| "Sector".equals(defaultValue)) {
			return new AcrossArg(name, type, defaultValue);
		} else {
			return new ValueArg(name, type, defaultValue);
		}
	}

	@Override
	protected String getTypesForPrettyString() {
		return super.getTypesForPrettyString() + ", args:" + childArgs;
	}

	/**
	 * for the Time operator, this is magically different so we handle this
	 * specially
	 */
	protected boolean isTimeOp(String text) {
		return text.trim().equals("days");
	}

	@Override
	protected TermVodel onBecome(TermVodel vodel, Operator oldOp) {
		// there is a handle and there are arg positions
		// i.e. fill_down PROXY d:sum chart values
		//
		// by convention, ops get orphaned when converted to other, so let's
		// handle this

		int argIndex = 0;
		int maxArgs = childArgs.size();

		// gather up the set from the previous op
		ArrayList<TermVodel> children = vodel.getChildren().copyList();
		// The list is copied before the children are detached, so re-adding children cannot
		// disturb the list being consumed.
		vodel.getChildren().removeAll(false);

		// now assess the children state as best as possible
		for (; argIndex != maxArgs && children.size() != 0; argIndex++) {
			// This is a greedy positional match. If the first remaining child does not fit, a
			// default child is created for that position and the same child is tried at the next
			// position. Children that fit nowhere are dropped.
			TermVodel child = children.get(0);
			Arg arg = childArgs.get(argIndex);
			if (arg.accepts(child)) {
				// it's good , keep it.
				vodel.add(child);
				children.remove(0);
				// Normalizing runs after the add because TimeArg replaces the child in its parent
				// with a wrapper.
				arg.normalizeChild(child);
			} else {
				// doesn't work to make a new one for it.
				createChildForArg(vodel, argIndex);
			}
		}

		// bad news, not enough children.
		if (maxArgs > vodel.getChildCount()) {
			// build them until we have enough
			for (; argIndex < childArgs.size(); argIndex++) {
				// Fewer children than args: defaults fill every remaining position.
				createChildForArg(vodel, argIndex);
			}
		} else {
			// HACK
			while (maxArgs != vodel.getChildCount()) {
				// Otherwise trailing children are removed until the count equals the number of
				// args.
				vodel.remove(argIndex);
			}

		}
		assert vodel.getChildCount() == childArgs.size();
		return vodel;
	}

	/**
	 * counts the arg as leading or trailing depending on whether the op has
	 * been seen yet
	 */
	private void addArgToTemplate(boolean hasOp, Arg arg) {
		// Args seen before the handle are leading; args seen after it are trailing.
		if (hasOp) {
			trailingArgs++;
		} else {
			leadingArgs++;
		}
		template.add(arg);
		childArgs.add(arg);
	}

	/**
	 * mostly for alt_average; but citizen can do it using TemplateOp.Arg
	 */
	public class ValueArg extends Arg {
		public ValueOp defaultOp;
		public Object defaultValue;
		public ValueFormatter formatter;

		public ValueArg(String name, OpType type, String defaultText) {
			super(name, type);
			// A null defaultText leaves defaultValue null, so created children get the value op
			// but no value.
			this.defaultOp = Ops.getValueFor(type);
			// TODO - set value vodel
			if (defaultText != null) {
				this.defaultValue = ValueParserService.parse(defaultText, type);
			}
		}

		public boolean accepts(TermVodel child) {
			assert child.op.opType != null:"All term vodels should have a return type"
					+ child + " does not";
			boolean result = argType.accepts(child);
			return result;
		}

		public TermVodel doCreateChildForArg(TermVodel vodel) {
			ValueTermVodel child = new ValueTermVodel();
			child.op = defaultOp;
			// Inserted at this arg's own position in the parent. The value is set only when there
			// is a default.
			vodel.add(getIndex(), child);
			if (formatter != null && child instanceof ValueTermVodel) {
				child.codedFormatter = formatter;
			}
			if (defaultValue != null) {
				child.setValue(defaultValue, false);
			}
			return child;
		}

		/**
		 * slave if there's a formatter
		 */
		protected boolean isSlave() {
			return formatter != null;
		}

		/**
		 * Only value-op children are retyped to the value op for argType; any other child is left
		 * as is.
		 */
		protected void normalizeChild(TermVodel child) {
			// it might already have the right op and formatter
			if (child.op instanceof ValueOp) {
				ValueTermVodel vodel = (ValueTermVodel) child;
				// the child could have the wrong value op, such as setting dob
				// to 1
				child.op = Ops.getValueFor(argType);
				// No that's not so great
				// this needs to be the new acrossFormatter
				ValueFormatter formatter = ValueArg.this.formatter;
				if (formatter != null) {
					TermVodel parent = child.getParent();
					vodel.setCodedFormatter(ValueArg.this.formatter);
					// Setting the formatter must not move the child to another parent.
					assert parent == child.getParent();
				}
			}
		}
	}

	/**
	 * An inner class bound to its TemplateOp; its index comes from that op's childArgs.
	 */
	public abstract class Arg {
		public String argName;
		public OpType argType;
		// TODO - use this
		public boolean optional;

		/**
		 * which it can takes
		 */
		public Arg(String name, OpType type) {
			this.argName = name;
			this.argType = type;
		}

		public boolean accepts(TermVodel child) {
			assert child.op.opType != null:"All term vodels should have a return type"
					+ child + " does not";
			boolean result = argType.accepts(child);
			return result;
		}

		public abstract TermVodel doCreateChildForArg(TermVodel parent);

		public int getIndex() {
			// Arg does not override equals, so this is an identity lookup, and it gives -1 for an
			// arg not in childArgs.
			return childArgs.indexOf(this);
		}

		public String toString() {
			return argName + ":" + argType.getLabel();
		}

		/**
		 * slave inner operators, such as time or neutral sets
		 */
		protected abstract boolean isSlave();

		/**
		 * children can wander about and can get wrapped with groups
		 */
		protected abstract void normalizeChild(TermVodel child);

	}

	/**
	 * an argument that indicates the time, such as 50 days; a plain number
	 * gets wrapped into a time op
	 */
	public class TimeArg extends Arg {

		private ValueArg value;
		private Operator defaultOp;

		public TimeArg(String name, ValueArg value) {
			super(name, OpType.timeOp);
			this.value = value;
			defaultOp = TimeOp.DAYS;
			assert argType.accepts(defaultOp.getReturnType()) : argType
					+ " doesn't accept " + defaultOp.getReturnType();
		}

		@Override
		public boolean accepts(TermVodel child) {
			// Time values are always accepted, and bool, string and date never are. Value children
			// are accepted when null or numeric, and a nested vodel value is checked recursively.
			// Any other child is accepted and later wrapped by normalizeChild.
			OpType childOp = child.getCurrentType();

			if (childOp == OpType.timeOp) {
				return true;
			} else if (childOp == OpType.boolOp || childOp == OpType.stringOp
					|| childOp == OpType.dateOp) {
				return false;
			} else {
				if (child instanceof ValueTermVodel) {
					Object value = child.getValue();
					if (value == null) {
						return true;
					} else if (value instanceof Number) {
						return true;
					} else if (value instanceof TermVodel) {
						return accepts((TermVodel) value);
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
		}

		@Override
		public TermVodel doCreateChildForArg(TermVodel parent) {
			// The wrapped ValueArg supplies the default number. Its child is detached and re-added
			// so it ends up as the only child of the time wrapper, and the wrapper then takes this
			// arg's position.
			TermVodel target = new TermVodel();
			ValueTermVodel child = (ValueTermVodel) value
					.doCreateChildForArg(target);
			child.removeFromParent();
			assert child.getParent() == null;
			target.add(child);
			target.becomeOp(defaultOp);
			assert child.codedFormatter instanceof TimeFormatter;
			parent.add(getIndex(), target);
			return target;
		}

		@Override
		protected boolean isSlave() {
			return true;
		}

		/**
		 * for time wrap anything that isn't a time op into a time op
		 */
		@Override
		protected void normalizeChild(TermVodel child) {
			if (child.op instanceof TimeOp) {
				return;
			}
			TermVodel wrapper = new TermVodel();
			// The op is set before replaceWith so the wrapper already has one when it enters the
			// tree. becomeOp runs once the child is inside.
			wrapper.op = defaultOp;
			child.replaceWith(wrapper, false);
			wrapper.add(child);
			wrapper.becomeOp(defaultOp);
			if (child instanceof ValueTermVodel) {
				assert ((ValueTermVodel) child).codedFormatter instanceof TimeFormatter;
			}
			assert child.getParent() == wrapper;

		}

	}

	/**
	 * a citizen version does not show up in widget above it for items below
	 */
	public class AcrossArg extends ValueArg {

		/**
		 * specialized logic for working across
		 *
		 */
		public AcrossArg(String name, OpType type, String defaultText) {
			// null out the text for now
			super(name, type, null);
			// but set our own default value correctly
			if (defaultText.equals("All")) {
				// "All" is stored as Boolean true rather than parsed; accepts() takes a true bool
				// value.
				this.defaultValue = true;
			} else {
				this.defaultValue = ValueParserService.parse(defaultText, type);
			}
			// Having a formatter makes this arg a slave.
			this.formatter = new AcrossCode.AcrossFormatter();
		}

		/**
		 * accepts any number or wildcard; a pure bool value only if it is true
		 */
		public boolean accepts(TermVodel child) {
			OpType value = child.getCurrentType();
			if (value != OpType.numOp && value != OpType.wildcardOp) {
				if (value == OpType.boolOp && child instanceof ValueTermVodel) {
					// having a bool False in a citizen is not AcrossOp
					return Boolean.TRUE.equals(child.getValue());
				}
				return false;
			}
			return true;
		}
	}

}
