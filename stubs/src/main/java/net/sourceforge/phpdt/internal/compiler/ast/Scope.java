/*
 * Stand-in for the AST of a PHP parser library that no registry serves: the variables of a parsed
 * document by place. Each function body is a scope of its own; the rest of the file is the global
 * scope. Lines and columns count from 0.
 */
package net.sourceforge.phpdt.internal.compiler.ast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.phpdt.internal.compiler.ast.declarations.VariableUsage;

public class Scope extends AstNode {

    private final List<VariableUsage> usages = new ArrayList<VariableUsage>();
    private final List<Scope> functions = new ArrayList<Scope>();

    public Scope(int beginLine, int beginColumn) {
        super(beginLine, beginColumn);
    }

    /** A function body's scope, beginning at its "{". */
    public Scope addFunctionScope(int beginLine, int beginColumn) {
        Scope scope = new Scope(beginLine, beginColumn);
        functions.add(scope);
        return scope;
    }

    public void addUsage(VariableUsage usage) {
        usages.add(usage);
    }

    /**
     * The variables used up to the place in the scope around it, one per name. A name keeps the
     * last usage that knows its type, else its last usage.
     */
    public List<VariableUsage> getVariables(int line, int column) {
        for (Scope function : functions) {
            if (function.contains(line, column)) {
                return function.getVariables(line, column);
            }
        }
        Map<String, VariableUsage> byName = new LinkedHashMap<String, VariableUsage>();
        for (VariableUsage usage : usages) {
            boolean before = usage.getBeginLine() < line || usage.getBeginLine() == line && usage.getBeginColumn() <= column;
            VariableUsage known = byName.get(usage.getName());
            if (before && (usage.getType() != null || known == null || known.getType() == null)) {
                byName.put(usage.getName(), usage);
            }
        }
        return new ArrayList<VariableUsage>(byName.values());
    }

    /** The variable of that name (without "$") at the place, or null. */
    public VariableUsage getVariable(String name, int line, int column) {
        for (VariableUsage usage : getVariables(line, column)) {
            if (usage.getName().equals(name)) {
                return usage;
            }
        }
        return null;
    }
}
