package com.quarorel.validation;

/**
 * This interface allows for a certain feedback mechanism for validators. providers can create a feedback component
 * that connects to showing the feedback.
 */
public interface ValidationFeedbackProvider {

    /**
     * Returns a listener to register on validators. Each call may return a new instance.
     */
    public ValidationListener createListener();
}
