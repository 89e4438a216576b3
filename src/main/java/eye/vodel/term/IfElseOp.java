/*
 * Defines the "if-else" operator, whose children are "else if" clauses built from ifElseItemOp and
 * end with one else clause built from elseOp. onBecome rebuilds a term's children when it switches
 * to this operator, turning ONLYIF arguments, ELSE_IF items, switch case and default items or
 * plain arguments into clauses. It ends with at least one clause and an else as the last child.
 * addArg and removeChild keep the else last and replace it rather than leave the term without one.
 */
package eye.vodel.term;

import eye.prop.OpType;
import eye.util.logging.Log;
import eye.vodel.Vodel;

import java.util.ArrayList;

public class IfElseOp extends AbstractBossOp {

    /**
     * Operator for each "else if" clause, holding a bool condition and a wildcard result.
     */
    public MinionItemOp ifElseItemOp;
    /**
     * Operator for the final else clause, holding one wildcard result.
     */
    public MinionItemOp elseOp;

    public IfElseOp () {
        super ("if-else" , OpType.wildcardOp, OpType.wildcardOp, "else", "if");
        setLabel ("if");
        setSignature ("if X then y");
        setDescription ("A series of if/then statements. Each is evaluted in order. If none match, "
                        + "then it returns undefined");
        defaultVarName = "clause";
        mustBeLocal = Boolean.FALSE;
        isInstitutional = false;
        minArgs = 2;
        setVerticalThreshold (3);
        ifElseItemOp = new MinionItemOp (
         "if-else-item" , OpType.wildcardOp, "if-else cond:bool then a:wildcard");
        ifElseItemOp.syn = null;
        ifElseItemOp.setLabel ("else if");
        ifElseItemOp.aliases = null;
        ifElseItemOp.setDescription ("Clause for else if");
        ifElseItemOp.setBoss (this);
        elseOp = new MinionItemOp ("else-item", OpType.wildcardOp,
                                   "else a:wildcard");
        elseOp.setBoss (this);
        elseOp.setDescription ("else clause");
    }

    @Override
    public TermVodel addArg (TermVodel parent, TermVodel addAfter) {
        // Inserting after the else clause is redirected to the clause before it, so the new
        // argument lands ahead of the else, which stays last.
        if (addAfter.op == elseOp) {
            addAfter =
                (TermVodel) parent.getChildren ().getPreviousSibling (addAfter);
        }
        return super.addArg (parent, addAfter);
    }

    @Override
    public TermVodel createChild (int childIndex) {
        TermVodel child = new TermVodel ();
        child.becomeOp (ifElseItemOp);
        return child;
    }

    public TermVodel removeChild (TermVodel parent, TermVodel child) {
        // Removing the else replaces it with a fresh empty else clause, which is returned.
        if (child.op == elseOp) {
            child.removeFromParent ();
            return createElseClause (parent, false);
        }
        else if (parent.getChildCount () == 2) {
            assert child.op == ifElseItemOp;
            int index = parent.getChildren ().indexOf (child);
            if (index == 0) {
                return parent.deleteTerm ();
            }
            else if (index == 1) {
                throw new IllegalStateException ("How did I get here?");
            }
        }
        else if (parent.getChildCount () > 2) {
            child.removeFromParent ();
            return parent;
        }
        // Reached with fewer than two children, or when a two-child removal does not find the
        // child; the term is left unchanged.
        Log.warning ("Could not remove " + child + " from " + parent + ":"
                     + parent.getChildCount ());
        return parent;
    }

    @Override
    protected TermVodel onBecome (TermVodel vodel, Operator oldOp) {
        // Copies the children before clearing them so they can be re-added in the new shape.
        ArrayList <TermVodel> oldChildren = vodel.getChildren ().copyList ();
        vodel.getChildren ().removeAll (false);
        // Three ONLYIF arguments (cond, then, else) become an "else if" clause holding cond and
        // then, followed by an else clause holding else.
        if (oldOp == Ops.ONLYIF && oldChildren.size () == 3) {
            ArrayList <TermVodel> converted = new ArrayList <TermVodel> ();
            TermVodel ifClause = oldChildren.get (0);
            TermVodel thenClause = oldChildren.get (1);
            TermVodel elseClause = oldChildren.get (2);

            vodel.getChildren ().removeAll (false);
            TermVodel firstIf = new TermVodel ();
            firstIf.add (ifClause);
            firstIf.add (thenClause);
            firstIf.becomeOp (ifElseItemOp);
            converted.add (firstIf);

            TermVodel elseItem = new TermVodel ();
            elseItem.add (elseClause);
            elseItem.becomeOp (elseOp);
            converted.add (elseItem);
            oldChildren = converted;
        }
        // Rebuilding starts from an empty term.
        assert vodel.getChildren ().size () == 0;
        TermVodel elseCase = null;
        boolean convertingFrom = false;
        if (oldChildren.size () > 0) {
            for (int i = 0; i < oldChildren.size (); i++) {
                TermVodel oldChild = oldChildren.get (i);
                // ELSE_IF items and switch case items become "else if" clauses. A switch default
                // becomes the else. These conversions set convertingFrom so any newly created else
                // is filled with "Undefined".
                if (oldChild.op == Ops.ELSE_IF.item) {
                    oldChild.becomeOp (ifElseItemOp);
                    vodel.add (oldChild);
                    convertingFrom = true;
                }
                else if (oldChild.op == ifElseItemOp) {
                    vodel.add (oldChild);
                }
                else if (oldChild.op == elseOp) {
                    // An existing else is held back so it can be added after all clauses.
                    elseCase = oldChild;
                }
                else if (oldChild.op.getName ().equals (
                                "case-item-for-switch")) {
                    oldChild.becomeOp (ifElseItemOp);
                    vodel.add (oldChild);
                    convertingFrom = true;
                }
                else if (oldChild.op.getName ().equals (
                                "default-item-for-switch")) {
                    oldChild.becomeOp (elseOp);
                    elseCase = oldChild;
                    convertingFrom = true;
                }
                else {
                    // Plain arguments are read only from index 0: the first two become one clause
                    // and a third becomes the else. For example, (a, b, c) gives clause(a, b) plus
                    // else(c), and then the loop stops. Plain children at other positions are not
                    // added back.
                    if (i == 0 && !(oldChild.op instanceof MinionOp)) {
                        TermVodel wrapper = new TermVodel ();
                        wrapper.add (oldChild);
                        if (oldChildren.size () > 1) {
                            wrapper.add (oldChildren.get (1));
                        }
                        wrapper.becomeOp (ifElseItemOp);
                        vodel.add (wrapper);
                        if (oldChildren.size () == 3) {
                            elseCase = new TermVodel ();
                            elseCase.add (oldChildren.get (2));
                            elseCase.becomeOp (elseOp);
                        }
                        break;
                    }
                }
            }
        }
        // Guarantees at least one empty "else if" clause.
        if (vodel.getChildCount () < 1) {
            createChild (vodel);
        }
        // The else is always added last: either the one kept aside, or a newly created one.
        if (elseCase != null) {
            vodel.add (elseCase);
        }
        else {
            createElseClause (vodel, convertingFrom);
        }
        return vodel;
    }

    private void createChild (TermVodel parent) {
        TermVodel v = new TermVodel ();
        v.becomeOp (ifElseItemOp);
        parent.add (v);
    }

    /**
     * Builds an else clause around a new empty value term. When converting from another form, the
     * value is set to "Undefined", matching the operator's description of returning undefined when
     * nothing matches.
     */
    private TermVodel createElseClause (TermVodel vodel, boolean converting) {
        TermVodel elseCase = new TermVodel ();
        ValueTermVodel v = new ValueTermVodel ();
        if (converting) {
            v.callSetValue ("Undefined");
        }
        elseCase.add (v);
        elseCase.becomeOp (elseOp);
        vodel.add (elseCase);
        return elseCase;
    }

}
