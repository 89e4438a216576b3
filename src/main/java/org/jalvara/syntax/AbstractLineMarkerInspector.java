package org.jalvara.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * An inspector that shows its findings as line markers. Each run removes the markers of the run
 * before and adds new ones through {@link #addMarkers(List)}.
 */
public abstract class AbstractLineMarkerInspector implements CodeInspector {

	private JSyntaxArea syntaxArea;

	private List<LineMarker> markers = new ArrayList<LineMarker>();

	public AbstractLineMarkerInspector(JSyntaxArea syntaxArea) {
		this.syntaxArea = syntaxArea;
	}

	protected JSyntaxArea getSyntaxArea() {
		return syntaxArea;
	}

	public void inspect() {
		removeMarkers();
		List<LineMarker> added = new ArrayList<LineMarker>();
		addMarkers(added);
		markers = added;
		syntaxArea.repaint();
	}

	void removeMarkers() {
		for (LineMarker marker : markers) {
			syntaxArea.removeMarker(marker);
		}
		markers.clear();
	}

	/**
	 * Adds the markers of this run to the area and to the list.
	 */
	protected abstract void addMarkers(List<LineMarker> markers);
}
