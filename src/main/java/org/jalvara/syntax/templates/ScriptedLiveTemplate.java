/*
 * Expands a template by evaluating one script in a caller-supplied ScriptEngine, after binding the
 * text area as textarea and, in the words overload, the word array as words.
 */
package org.jalvara.syntax.templates;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;

public class ScriptedLiveTemplate implements LiveTemplate
{
	private String script;
	private ScriptEngine engine;

	public ScriptedLiveTemplate(String script, ScriptEngine engine)
	{
		this.script = script;
		this.engine = engine;	
	}

	public void expandText(JSyntaxArea textarea)
	{
		engine.put("textarea", textarea);
		try
		{
			// Script errors are only printed, so the caller gets no sign that the expansion
			// failed.
			engine.eval(script);
		} catch (ScriptException e)
		{
			e.printStackTrace();
		}
	}

	public void expandText(JSyntaxArea textarea, String[] words)
	{
		engine.put("textarea", textarea);
		engine.put("words", words);
		try
		{
			engine.eval(script);
		} catch (ScriptException e)
		{
			e.printStackTrace();
		}
	}
}
