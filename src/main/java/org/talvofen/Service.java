package org.talvofen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation mit der einem Dienst eine Schnittstelle zugeordnet werden kann.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Service {

	/**
	 * Schnittstelle oder Klasse, die von dieser Klasse implementiert wird.
	 */
	public abstract Class value();

}
