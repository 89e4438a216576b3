package com.quarorel.binding;

import com.quarorel.binding.mapper.BeanMapper;
import com.quarorel.validation.AbstractValidator;
import com.quarorel.validation.ValidationResult;
import com.quarorel.validation.ValidationResultList;
import com.quarorel.validation.Validator;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps mappers and validators in the order they were added. Every save and update goes through
 * the single map in props.
 */
public class MapBinder extends AbstractValidator implements Binder {

	protected Map props;
	protected ArrayList items = new ArrayList();
	protected ArrayList validators = new ArrayList();

	/**
	 * Initialzes a MapBinder with the given Map.
	 *
	 * The MapBinder uses this Map as data source for all the bound components or
	 * beans and saves the collected input to this Map.
	 */
	public MapBinder(Map props) {
		this();
		this.props = props;
	}

	/**
	 * Inititalizes a MapBinder.
	 *
	 * The MapBinder relies on a subsequent call to setMap() before using it.
	 */
	public MapBinder() {
	}

	/**
	 * Sets the Map used by the MapBinder.
	 *
	 * The MapBinder uses this Map as data source for all the bound components or
	 * beans and saves the collected input to this Map.
	 */
	public void setMap(Map props) {
		this.props = props;
	}

	/**
	 * Returns the Map used by the MapBinder.
	 *
	 * The MapBinder uses this Map as data source for all the bound components or
	 * beans and saves the collected input to this Map.
	 */
	public Map getMap() {
		return (props);
	}

	/**
	 * Binds an arbitrary Mapper binding an object to the MapBinder.
	 */
	public Mapper bind(Mapper mapper) {
		items.add(mapper);
		return (mapper);
	}

    /**
     * The mapper joins the bulk save/update list and also gets a listener for per-change saves.
     */
    public LiveMapper liveBind(LiveMapper s, PropertyChangeListener l) {
        bind(s);
        s.addPropertyChangeListener(l);
		return(s);
	}

	public LiveMapper liveBind(LiveMapper s) {
		return (liveBind(s, new DefaultPropertyChangeListener(this, s)));
	}

    public LiveMapper liveBind(LiveMapper s, String property) {
		return (liveBind(s, new DefaultPropertyChangeListener(this, s, property)));
	}

	/**
	 * Binds a bean.
	 */
	public Mapper bind(String name, Object bean, String property) {
		return (bind(new BeanMapper(name, bean, property)));
	}

    public void addValidator(Validator v) {
        validators.add(v);
    }

    public void save() {
        save(props);
    }

    /**
     * Saves just one mapper. props must already be set through the constructor or setMap.
     */
    public void save(Mapper mapper) {
        mapper.save(props);
    }

	/**
	 * Mappers save in the order they were bound.
	 */
	public void save(Map props) {
		Iterator it = items.iterator();
		while (it.hasNext()) {
			((Mapper)it.next()).save(props);
		}
	}

	public void update() {
		update(props);
	}

    public void update(Mapper mapper) {
        mapper.update(props);
    }


	public void update(Map props) {
		Iterator it = items.iterator();
		while (it.hasNext()) {
			((Mapper)it.next()).update(props);
		}
	}

    /**
     * Gathers every validator's result into one list and fires a single event for it. With no
     * validators the list is empty.
     */
    public ValidationResult validate() {
        ValidationResultList vrl = createValidationResultList();
        Iterator it = validators.iterator();
        while (it.hasNext()) {
            vrl.add(((Validator)it.next()).validate());
        }
        fireValidationEvent(vrl);
        return(vrl);
    }

    /**
     * Hook for subclasses to supply a different list type.
     */
    protected ValidationResultList createValidationResultList() {
        return(new ValidationResultList());
    }
}
