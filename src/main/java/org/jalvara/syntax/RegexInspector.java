/*
 * Marks each line containing a match of a regular expression. Each run scans the full text and
 * places a coloured marker, with the matched text as its tooltip, on the line where each match
 * starts. If the list holds any markers afterward, the inspection eye is raised to at least the
 * configured mode.
 */
package org.jalvara.syntax;

import java.awt.Color;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexInspector extends AbstractLineMarkerInspector
{

	private Pattern pattern;

	private Color color;

	private InspectionEye.Mode mode;

	/**
	 * Uses INFO as the mode.
	 */
	public RegexInspector(JSyntaxArea syntaxArea, Pattern pattern, Color color)
	{
		this(syntaxArea, pattern, color, InspectionEye.Mode.INFO);
	}

	public RegexInspector(JSyntaxArea syntaxArea, Pattern pattern, Color color, InspectionEye.Mode mode)
	{
		super(syntaxArea);
		this.pattern = pattern;
		this.color = color;
		this.mode = mode;
	}

	@Override
	protected void addMarkers(List<LineMarker> markers)
	{
		JSyntaxArea syntaxArea = getSyntaxArea();
		Matcher m = pattern.matcher(syntaxArea.getText());
		SyntaxDocument doc = (SyntaxDocument) syntaxArea.getDocument();
		while(m.find())
		{
			LinePosition line = doc.createLinePosition(syntaxArea.getLineOfOffset(m.start()));
			LineMarker marker = new LineMarker(line, color);
			marker.setToolTipText(m.group(0));
			syntaxArea.addMarker(marker);
			markers.add(marker);
		}
		// Checks the whole list, so markers already in it when it was passed in also raise the
		// mode.
		if(markers.size() != 0)
		{
			syntaxArea.getInspectionEye().requireMinimumMode(mode);
		}
	}
}
