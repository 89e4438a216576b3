package org.jalvara.syntax;

public abstract class SyntaxAreaCrawler
{

	private int currentLine;

	private int maximalLine;

	private boolean stopCrawling;

	private JSyntaxArea syntaxArea;

	public void crawlBackward(JSyntaxArea syntaxArea, int startLine)
	{
		this.syntaxArea = syntaxArea;
		stopCrawling = false;
		currentLine = startLine;
		while(!stopCrawling && (currentLine >= 0))
		{
			crawl(syntaxArea.getLineText(currentLine));
			currentLine--;
		}
	}

	public void crawlForward(JSyntaxArea syntaxArea, int startLine)
	{
		this.syntaxArea = syntaxArea;
		stopCrawling = false;
		// Only forward crawls set this, so during a backward crawl getMaximalLine returns whatever
		// an earlier crawl left.
		maximalLine = syntaxArea.getLineCount() - 1;
		currentLine = startLine;
		while(!stopCrawling && (currentLine <= maximalLine))
		{
			crawl(syntaxArea.getLineText(currentLine));
			currentLine++;
		}
	}

	protected abstract void crawl(String lineText);

	protected int getCurrentLine()
	{
		return currentLine;
	}

	protected int getMaximalLine()
	{
		return maximalLine;
	}

	protected boolean isCrawlingStoped()
	{
		return stopCrawling;
	}

	protected void stopCrawling()
	{
		this.stopCrawling = true;
	}

	protected JSyntaxArea getSyntaxArea()
	{
		return syntaxArea;
	}
}
