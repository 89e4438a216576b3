/*
 * Binds Swing components to map keys by wrapping each one in a matching Mapper and registering it
 * with MapBinder, which saves and updates all of them together. The liveBind variants also attach
 * a listener, so a change in the component saves that mapper at once. Text components can be bound
 * with a regular expression validator or a required-text validator. Their results are re-fired as
 * this binder's own validation events, and if feedback was enabled beforehand, they also reach the
 * feedback provider.
 */
package com.quarorel.binding;

import com.quarorel.binding.mapper.BoundedRangeMapper;
import com.quarorel.binding.mapper.ButtonModelMapper;
import com.quarorel.binding.mapper.ComboBoxMapper;
import com.quarorel.binding.mapper.ComponentMapper;
import com.quarorel.binding.mapper.DocumentMapper;
import com.quarorel.binding.mapper.SpinnerMapper;
import com.quarorel.validation.AbstractComponentValidator;
import com.quarorel.validation.RegularExpressionValidator;
import com.quarorel.validation.RequiredTextFieldValidator;
import com.quarorel.validation.SwingValidationResultList;
import com.quarorel.validation.ValidationFeedbackGlasspane;
import com.quarorel.validation.ValidationFeedbackProvider;
import com.quarorel.validation.ValidationListener;
import com.quarorel.validation.ValidationResult;
import com.quarorel.validation.ValidationResultList;
import com.quarorel.validation.Validator;

import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.RootPaneContainer;
import javax.swing.text.JTextComponent;

public class SwingBinder extends MapBinder {
    /**
     * One proxy is shared by every validator this class creates, so each individual result reaches
     * listeners registered on the binder.
     */
    private ValidationListener validationListenerProxy = new ValidationListenerProxy();
    private ValidationFeedbackProvider validationFeedbackProvider;

    public SwingBinder(Map props) {
        super(props);
    }

    public SwingBinder() {
        super();
    }

    public void enableValidationFeedback(RootPaneContainer rpc) {
        enableValidationFeedback(new ValidationFeedbackGlasspane(rpc));
    }

    /**
     * Only validators added after this call get a feedback listener, because earlier ones are not
     * revisited. Each one gets its own listener from createListener.
     */
    public void enableValidationFeedback(ValidationFeedbackProvider vfp) {
        this.validationFeedbackProvider = vfp;
    }

    public void addValidator(Validator v) {
        super.addValidator(v);
        if (validationFeedbackProvider != null) {
            v.addValidationListener(validationFeedbackProvider.createListener());
        }
    }

	public Mapper bind(String name, JComponent target, String property) {
		return(bind(new ComponentMapper(name, target, property)));
	}

	/**
	 * Binds through the component's current Document rather than through the component itself.
	 */
	public Mapper bind(String name, JTextComponent target) {
		return(bind(new DocumentMapper(name, target.getDocument())));
	}

	public Mapper bind(String name, AbstractButton target) {
		return(bind(new ButtonModelMapper(name, target.getModel())));
	}

	public Mapper bind(String name, JComboBox target) {
		return(bind(new ComboBoxMapper(name, target)));
	}

	public Mapper bind(String name, JSpinner target) {
		return(bind(new SpinnerMapper(name, target.getModel())));
	}

	/**
	 * Scroll bars, sliders and progress bars share BoundedRangeMapper because each exposes a
	 * BoundedRangeModel.
	 */
	public Mapper bind(String name, JScrollBar target) {
		return(bind(new BoundedRangeMapper(name, target.getModel())));
	}

    public Mapper bind(String name, JSlider target) {
		return(bind(new BoundedRangeMapper(name, target.getModel())));
	}

	public Mapper bind(String name, JProgressBar target) {
		return(bind(new BoundedRangeMapper(name, target.getModel())));
	}

    /**
     * Passing the property makes the listener save only on events with that property name. The
     * other liveBind variants save on any event.
     */
    public LiveMapper liveBind(String name, JComponent target, String property) {
        return(liveBind(new ComponentMapper(name, target, property), property));
    }

    public LiveMapper liveBind(String name, JTextComponent target) {
        return(liveBind(new DocumentMapper(name, target.getDocument())));
    }

    public LiveMapper liveBind(String name, AbstractButton target) {
        return(liveBind(new ButtonModelMapper(name, target.getModel())));
    }

    public LiveMapper liveBind(String name, JComboBox target) {
        return(liveBind(new ComboBoxMapper(name, target)));
    }

    public LiveMapper liveBind(String name, JSpinner target) {
        return(liveBind(new SpinnerMapper(name, target.getModel())));
    }

    public LiveMapper liveBind(String name, JScrollBar target) {
        return(liveBind(new BoundedRangeMapper(name, target.getModel())));
    }

    public LiveMapper liveBind(String name, JSlider target) {
        return(liveBind(new BoundedRangeMapper(name, target.getModel())));
    }

    public LiveMapper liveBind(String name, JProgressBar target) {
        return(liveBind(new BoundedRangeMapper(name, target.getModel())));
    }

    /**
     * Goes through addValidator so feedback applies if enabled, then binds the text component
     * normally. The returned mapper is not live.
     */
    public Mapper bind(String name, JTextComponent target, Pattern p) {
        AbstractComponentValidator v = new RegularExpressionValidator(target, p);
        v.addValidationListener(validationListenerProxy);
        addValidator(v);
        return(bind(name, target));
    }

    public Mapper bindAndRequire(String name, JTextComponent target) {
        AbstractComponentValidator v = new RequiredTextFieldValidator(target);
        v.addValidationListener(validationListenerProxy);
        addValidator(v);
        return(bind(name, target));
    }

    /**
     * The regex is compiled on each call, and an invalid one throws PatternSyntaxException before
     * anything is registered.
     */
    public Mapper bind(String name, JTextComponent target, String regex) {
        return(bind(name, target, Pattern.compile(regex)));
    }

    /**
     * MapBinder.validate collects every validator's result into this list, so this binder produces
     * the Swing-specific list type.
     */
    protected ValidationResultList createValidationResultList() {
        return(new SwingValidationResultList());
    }

	/**
	 * Relays each single result to this binder's listeners, while MapBinder.validate separately
	 * fires the combined list.
	 */
	private class ValidationListenerProxy implements ValidationListener {
        public void validated(ValidationResult vr) {
            fireValidationEvent(vr);
        }
    }

}
