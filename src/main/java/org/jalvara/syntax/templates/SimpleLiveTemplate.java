/*
 * Expands a template at the caret: the word under the caret is replaced by the template text, the
 * affected lines are reindented, and the first '|' in them marks where the caret ends up and is
 * then deleted. The words overload first renders the text through Velocity with a context shared
 * by every instance, and falls back to plain $n substitution if rendering throws.
 */
package org.jalvara.syntax.templates;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.regex.Matcher;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;
import org.talvofen.Lookup;

public class SimpleLiveTemplate implements LiveTemplate
{
	private String text;

	/**
	 * Shared by all instances; keys are only overwritten, never removed, so a support object from
	 * an earlier expansion stays visible when a later lookup finds none.
	 */
	private static VelocityContext context;
	static
	{
		try
		{
			Velocity.init();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		context = new VelocityContext();
	}

	public SimpleLiveTemplate(String text)
	{
		this.text = text;
	}

	public static VelocityContext getContext()
	{
		return context;
	}

	public void expandText(JSyntaxArea textarea)
	{
		// Taken before the replacement so that indenting spans from the original line to the line
		// where the caret lands after inserting multi-line text.
		int startLine = textarea.getCaretLine();
		// Text before and after change
		textarea.selectWord();
		textarea.setSelectedText(text);
		int endLine = textarea.getCaretLine();
		textarea.indentLinesBetween(startLine, endLine);
		// Select all changed lines
		textarea.setSelectionStart(textarea.getLineStartOffset(startLine));
		textarea.setSelectionEnd(textarea.getLineEndOffset(endLine) - 1);
		// Setup cursor to last position
		int caretMoveBack = textarea.getSelectedText().indexOf('|');
		if (caretMoveBack == -1)
		{
			textarea.setCaretPosition(textarea.getSelectionEnd());
		} else
		{
			textarea.setSelectionStart(textarea.getSelectionStart()
					+ caretMoveBack);
			textarea.setSelectionEnd(textarea.getSelectionStart() + 1);
			textarea.setSelectedText("");
		}
	}

	public void expandText(JSyntaxArea textarea, String[] words)
	{
		String temp = text;
		StringWriter tempWriter = new StringWriter();

		try
		{
			// set all possible variables
			context.put("textArea", textarea);
			context.put("args", Arrays.asList(words));
			context.put("mode", textarea.getTokenMarker().getName());

			// set smart template support if is any
			SmartTemplateSupport support = Lookup.getDefault().lookup (SmartTemplateSupport.class, this);
			if (support != null)
			{
				support.initialize(textarea, words);
				context.put("support", support);
			}

			Velocity.evaluate(context, tempWriter, "", text);
			temp = tempWriter.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
			for (int i = 0; i < words.length; i++)
			{
				// temp still holds the raw text here; the lookahead keeps $1 from matching inside
				// $10, and quoteReplacement keeps any '$' or '\' in a word literal.
				temp = temp.replaceAll("\\$" + i + "(?!\\d)", Matcher.quoteReplacement(words[i]));
			}
		}

		int startLine = textarea.getCaretLine();
		// Text before and after change
		textarea.selectWord("_#");
		textarea.setSelectedText(temp);
		int endLine = textarea.getCaretLine();
		textarea.indentLinesBetween(startLine, endLine);
		// Select all changed lines
		textarea.setSelectionStart(textarea.getLineStartOffset(startLine));
		textarea.setSelectionEnd(textarea.getLineEndOffset(endLine) - 1);
		// Setup cursor to last position
		int caretMoveBack = textarea.getSelectedText().indexOf('|');
		if (caretMoveBack == -1)
		{
			textarea.setCaretPosition(textarea.getSelectionEnd());
		} else
		{
			textarea.setCaretPosition(textarea.getSelectionStart()
					+ caretMoveBack);
			textarea.setSelectionEnd(textarea.getCaretPosition() + 1);
			textarea.setSelectedText("");
		}
	}
}
