package org.talvofen.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * This annotation is used to mark methods as actions
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( {ElementType.METHOD} ) 
public @interface ActionMethod {
    /**
     * The ID for the action.
     * 
     * @return
     */
    String id();

    /**
     * The default icon for the action.
     * 
     * @return
     */
    String icon() default "";

    /**
     * The default label for the action.
     * 
     * @return
     */
    String label() default "";

    /**
     * Defines if the method is a event method (the event is passed as parameter) or not.
     * 
     * @return
     */
    boolean event() default false;
}
