/*
 * Base view for data editor pages that keeps result docks in step with tab changes and with the
 * page's out-of-date state. Tab switches that arrive during a render are dropped.
 * checkIfWeWantToAutoUpdate queues maybeUpdate when the user moves onto a results or overview tab.
 * A refresh handler added at render time passes the page's out-of-date flag to setOutOfDate and
 * gives focus back to the editor once the data is current.
 */
package eye.swing.stock;

import eye.page.stock.DataEditorPage;
import eye.swing.EyeDock;
import eye.swing.LazyAction;
import eye.swing.S;
import eye.util.logging.Log;
import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;

import javax.swing.SwingUtilities;

public abstract class DataEditorView<G extends DataEditorPage> extends EditorView<G> {


	/**
	 * Dock that shows results; while it is null, maybeShowResults and restoreKeyboardFocus do
	 * nothing.
	 */
	public  EyeDock resultDock;
	public EyeFileMenu fileMenu;
	public ResultsMenu resultMenu;

	/**
	 * If the Tools tab is selected:
	 * .. if we have selected another edit tab, we don't want to show the results
	 */
	public final void maybeShowResults(final EyeDock dock) {
		EyeDock.Type resultType = dock.getResultType();
		if (resultDock==null)
			return;
		boolean showTools = S.root.concierge.dock.isShowing();
		showTools = false;
		if (showTools && resultType ==EyeDock.Type.Results) {
			boolean showResults = resultDock.isShowing();
			boolean sameParent = S.root.concierge.dock.getParent().equals(dock.getParent());
			if (sameParent && showTools && !showResults ) {
				S.docker.showFrame(resultDock);
			}
		} else if (! S.docker.isShowing(resultType)) {
			if (dock.vodel!=null && dock.vodel.isDead()) {
				Log.severe(new Exception("Why are we asking "+dock+" to be shown when it's vodel "+dock.vodel+" is dead?"));
				return;
			}
			// The show call is handed to a LazyAction instead of running inline.
			new LazyAction(){ public void run() { 
				S.docker.showFrame(dock);
			}};
		}
	} 
	
	/** switched from one tab to another */
	@Override
	public void onTabSwitch(EyeDock lastFrame, EyeDock nextFrame) {
		assert SwingUtilities.isEventDispatchThread();
		// Tab switches reported while a render is in progress are dropped, not queued.
		if (S.inRender()) {
			Log.config("Not switching as currently rendering", "control.flow");
			return;
		}
		Log.config("Switching now to "+nextFrame, "control.flow");
		super.onTabSwitch(lastFrame, nextFrame);
	}
	
	protected void checkIfWeWantToAutoUpdate(final EyeDock lastFrame,
			final EyeDock nextFrame) {
		// nextFrame must not be null, since its key is read below; lastFrame may be null.
		if (lastFrame == nextFrame)
			return;
		
		// Nothing is updated while the root view or the current page is missing, dead, killed or
		// not yet rendered.
		if (S.root==null || S.root.isDead() || S.root.vodel==null) 
			return;
		if (Env.getPage()==null || Env.getPage().killed || !Env.getPage().isRendered())
			return;
		
		String nextKey = nextFrame.getKey();
		// Any of three cases triggers the update: a next key containing Results (e.g. Results 2),
		// an Overview key reached from another frame, or leaving the concierge dock.
		boolean check = false;
		if (nextKey.contains("Results"))
			check = true;
		if (lastFrame!=null && "Overview".equals(nextKey))
			check = true;
		if (lastFrame== S.root.concierge.dock)
			check = true;
				
		if (check) {
			new LazyAction(){
			 public void run() { 
				 maybeUpdate();
			 }
			};
		}
	}
	@Override
	protected void doNullifyFields() {
		super.doNullifyFields();
		// Clears this view's own references after super has cleared its fields.
		resultDock=null;
		fileMenu=null;
		resultMenu=null;		
		
	}
	
	@Override
	protected void doRenderWithData() {
		((DataEditorPage) vodel).addVodelRefreshHandler((VodelRefreshEvent e) -> {
				if (e.propName == "out_of_date") {
					setOutOfDate(((DataEditorPage) vodel).isOutOfDate());
					if (!((DataEditorPage) vodel).isOutOfDate()) {
						restoreKeyboardFocus();
					}
				}
		});
		
		super.doRenderWithData();
	}

	/** Gives keyboard focus back to the current editor dock, if there is one. */
	protected void restoreKeyboardFocus() {
		// Focus is restored only when a result dock exists and the active dock is an editor;
		// otherwise the method does nothing.
		if (resultDock!=null && S.docker!=null) {
			EyeDock current = S.docker.current;
			if (current!=null) {
				if (current.type == EyeDock.Type.Editor) {
					Log.config("restore keyboard focus", "focus");
					current.focusOnDefault();
					return;
				}
			}
		}
		return;
	} 
	
	/**
	 * Subclasses display the out-of-date state; the refresh handler calls this on each out_of_date
	 * event.
	 */
	protected abstract void setOutOfDate(boolean value);


}
