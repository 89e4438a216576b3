package org.jalvara.syntax.templates;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Controller for memory and smart suggestions for templates instances.
 * 
 */
public interface SmartTemplateSupport
{
	/**
	 * Called immediately once for each instance of template. You can provide some configurations for
	 * yours smart capabilities.
	 * 
	 * @param args
	 *            arguments passed to template instance
	 */
	void initialize(JSyntaxArea textArea, String[] args);

	/**
	 * Suggest your variable name.
	 * @param index 
	 *          of the suggested variable in the template 
	 * @return the best suggested name of variable;
	 */
	String suggestVariableName(String preopName, int index);

	/**
	 * Allows the user to try to find its own name.
	 * 
	 * @param what
	 *            arguments used to suggestion
	 * @return suggested your own unique word
	 */
	String suggest(String... what);
}
