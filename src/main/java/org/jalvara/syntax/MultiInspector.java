package org.jalvara.syntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of inspectors in order; the editor reads one per mode from its registry.
 */
public class MultiInspector implements CodeInspector {

	private List<CodeInspector> inspectors = new ArrayList<CodeInspector>();

	public void inspect() {
		if (inspectors != null) {
			for (CodeInspector inspector : inspectors) {
				inspector.inspect();
			}
		}
	}
}
