/*
 * Records where a docking frame sits so it can later be put back. createPreviousState stores the
 * current mode and dock id, then either the auto-hide side and group position, or the chain of
 * enclosing containers plus the bounds of the enclosing container. That chain is built by walking
 * up the component tree from the frame, one GroupSnapshot per DockContainer level. Each snapshot
 * is linked to the level below it by dock id. disposePreviousState empties the stored lists and
 * nulls the fields. findComponentByDockID searches a component tree for a Dockable with a given
 * id.
 */
package com.jidesoft.docking;

import com.jidesoft.utils.SystemInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class stores the previous state of a DockableFrame.
 */
class FrameState {
	/**
	 * One level of the container chain. dockID is this container's id, and index holds the dock id
	 * of the child level it was reached from, not a position.
	 */
	static class GroupSnapshot {
		int index;
		int dockID;
		int orientation;
		ArrayList indices;
	}

	/**
	 * In the two modes tested below it returns early with only mode, id, side and group index set.
	 * Otherwise it fills the container chain and bounds.
	 */
	public static FrameState createPreviousState(DockableFrame frame) {
		FrameState frameState = new FrameState();
		frameState.dockingMode = frame.getContext().getCurrentMode();
		frameState.dockID = frame.getDockID();

		// in these modes only the dock side and the index in the auto-hide group are recorded
		if (frameState.dockingMode == 2 || frameState.dockingMode == 3) {
			frameState.dockSide = frame.getContext().getCurrentDockSide();
			if (frameState.dockSide == 4
				|| frameState.dockSide == 8
				|| frameState.dockSide == 1
				|| frameState.dockSide == 2) {
				if (frame.getDockingManager() != null
					&& frame.getDockingManager().getAutoHideContaner(frameState.dockSide) != null) {
					// The index comes from the auto-hide container on that side, and falls back to
					// 0 when there is no manager or no container.
					frameState.groupIndex = frame.getDockingManager().getAutoHideContaner(frameState.dockSide).getGroupIndex(frame);
				}
				else {
					frameState.groupIndex = 0;
				}
			}
			else {
				frameState.groupIndex = 0;
			}
			return frameState;
		}

		// If the frame is tabbed, the pane's id becomes the first child id of the chain and the
		// walk resumes at the pane's parent. Otherwise parentDockID stays 0 and parentDockIds
		// stays null.
		Component c = frame.getParent();
		if (c instanceof DockTabbedPane) {
			DockTabbedPane tabbedPane = (DockTabbedPane) c;
			frameState.parentDockID = tabbedPane.getDockID();
			frameState.parentDockIds = DockingLayoutUtils.collectTabDockIds(tabbedPane);
			c = tabbedPane.getParent();
		}
		frameState.groups = new ArrayList();

		// walk up the nested containers, taking a snapshot of each group
		int childDockID = frameState.parentDockID;
		// After each level, childDockID takes this container's id so the next level's index points
		// back to it. For example, a tab pane 7 inside container 12 inside container 3 yields
		// snapshots (12, index 7) then (3, index 12).
		while (c instanceof DockContainer) {
			DockContainer dockContainer = (DockContainer) c;

			// get a snapshot of the whole group
			GroupSnapshot gs = new GroupSnapshot();
			gs.dockID = dockContainer.getDockID();
			gs.index = childDockID;
			gs.orientation = dockContainer.getOrientation();
			gs.indices = DockingLayoutUtils.collectDockIds(dockContainer);
			frameState.groups.add(gs);

			// The walk ends at a level whose collected ids contain -1, and that level is still
			// recorded.
			if (gs.indices.contains(new Integer(-1))) {
				break;
			}
			childDockID = gs.dockID;
			c = c.getParent();
			// The walk also stops below a root pane or top-level container, so these never become
			// snapshots.
			if (c instanceof DockableRootPane || c instanceof TopLevelDockContainer) {
				break;
			}
		}

		// Bounds come from a separately found enclosing container, not the last one walked. If
		// none is found, bounds stays null and anchorType 0.
		c = DockingLayoutUtils.findEnclosingContainer((Component) frame);

		if (c != null) {
			// getBounds returns a new Rectangle, so the trimming below changes only this stored
			// copy.
			frameState.bounds = c.getBounds();
			if (c instanceof DockableRootPane) {
				DockableRootPane rootPane = (DockableRootPane) c;
				frameState.anchorType = rootPane.getDockID();
				// The resize border's insets are cut from every side. With insets of 4 all round,
				// 300x200 at (10,10) becomes 292x192 at (14,14).
				Insets in = UIManager.getBorder("DockableFrame.resizeBorder").getBorderInsets(new JPanel());
				frameState.bounds.x += in.left;
				frameState.bounds.y += in.top;
				frameState.bounds.height -= in.top + in.bottom;
				frameState.bounds.width -= in.left + in.right;

				// below JDK 1.4 the 22 pixel title bar is also taken off
				if (!SystemInfo.isJdk14Above()) {
					frameState.bounds.y += 22;
					frameState.bounds.height -= 22;
				}
			}
			else {
				frameState.dockSide = frame.getContext().getCurrentDockSide();
				frameState.anchorType = 2;
			}
		}
		return frameState;
	}

	/**
	 * Accepts null; afterwards bounds and groups are null, so readers of a disposed state must
	 * check for null.
	 */
	public static void disposePreviousState(FrameState frameState) {
		if (frameState == null) {
			return;
		}
		frameState.bounds = null;

		if (frameState.parentDockIds != null) {
			frameState.parentDockIds.clear();
		}

		if (frameState.groups != null) {
			// Each snapshot's id list is cleared before the group list itself.
			for (int i = 0; i < frameState.groups.size(); i++) {
				GroupSnapshot snapshot = (GroupSnapshot) frameState.groups.get(i);
				clearGroupIndices(snapshot);
			}
			if (frameState.groups != null) {
				frameState.groups.clear();
			}
		}
		frameState.groups = null;
	}

	private static void clearGroupIndices(GroupSnapshot snapshot) {
		if (snapshot == null) {
			return;
		}

		if (snapshot.indices != null) {
			snapshot.indices.clear();
		}
	}

	int dockingMode;
	int dockSide;
	int anchorType;
	Rectangle bounds;
	int dockID;
	int parentDockID;
	/**
	 * Ids collected from the frame's tabbed pane, or null if the frame was not tabbed.
	 */
	ArrayList parentDockIds;
	/**
	 * GroupSnapshot entries, innermost container first.
	 */
	ArrayList groups;

	int groupIndex;

	/**
	 * Find the component in the container and all its children that has the given docking ID.
	 *
	 * @param container the container to start looking
	 * @param dockID    the dock id
	 * @return the component if found.
	 */
	public static Component findComponentByDockID(Container container, int dockID) {
		// Depth-first and pre-order: a component is tested before its children, and the first
		// match in child order wins. Returns null when nothing matches.
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component instanceof Dockable) {
				if (((Dockable) component).getDockID() == dockID) {
					return component;
				}
			}
			if (component instanceof Container) {
				Component found = findComponentByDockID((Container) component, dockID);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
