package eye.vodel.term;

import eye.vodel.Vodel;
import eye.vodel.VodelVisitor;

import java.util.LinkedList;

// TODO Needs to be in a page. Cannot be in a section
// If we want it to be general, we need a clipboard for each user environment
public class TermClipboardVodel extends Vodel{

	/**
	 * Used as a stack: push, peek and pop all work at the head, so the newest clip comes first.
	 */
	private final LinkedList<TermVodel> clips = new LinkedList<TermVodel>();

	public void addClip(TermVodel termVodel){
		// A clip is detached from its tree when stored; peek asserts that clips have no parent.
		termVodel.checkDead();
		termVodel.removeFromParent();
		clips.push(termVodel);
	}

	public void clearAll(){
		clips.clear();
	}

	public boolean isClipped(Vodel vodel) {
		return clips.contains(vodel);
	}

	/**
	 * peek at the first live clip on the stack; dead clips on top are
	 * discarded
	 */
	public TermVodel peek() {
		// An empty clipboard gives null. Dead clips on top are popped, recursing until a live clip
		// or an empty stack.
		if(clips.size() ==0){
			return null;
		}
		TermVodel answer = clips.peek();
		//just in case someone else has removed it from the tree, so lets fixup
		if (!answer.isLive()) {
			clips.pop();
			return peek();
		}
		assert !isAChildDead(answer): answer
				+ " should not have dead children";

		answer.checkDead();
		assert answer.getParent() == null : answer
				+ " is already attached to " + answer.getParent()
				+ " so why is it in the cut buffer?";
		return answer;
	}

	public TermVodel popClip() {
		TermVodel v = clips.poll();
		if(v == null){
			return null;
		}
		if(v.strategy == null || !v.strategy.isLive()){
			// A clip whose strategy is gone is rebound to the current strategy before it is
			// repaired for pasting.
			v.strategy = StrategyVodel.get();
		}

		assert v.isLive(): v.toPrettyString()
		+ " is dead and should not be";
		v.repairAfterPaste();
		return v;
	}

	public boolean removeClip(TermVodel clip) {
		return clips.remove(clip);
	}

	private boolean isAChildDead(TermVodel answer) {
		CheckForDeadChild visitor = new CheckForDeadChild();
		answer.getChildren().visit(visitor);
		return visitor.deadChild;
	}

	public final class CheckForDeadChild extends VodelVisitor<Vodel> {
		boolean deadChild;
		@Override
		public boolean beginVisit(Vodel vodel) {
			if (!vodel.isLive()) {
				deadChild = true;
			}
			// Returning true keeps descending. Once set, the flag stays set for the rest of the
			// walk.
			return true;
		}
	}
}
