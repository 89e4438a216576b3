/*
 * Layered declaration store: its own maps hold what was added to it, and lookups and listings fall
 * through to an optional parent. Single-name lookups check this layer first, so a local
 * declaration hides a parent one with the same name. Listings put this layer's entries before the
 * parent's, so a name declared in both layers appears twice. createLocal stacks another layer on
 * this one, so chains can be any depth; through PHPIndex.createLocal they end at the shared index.
 */
package org.talvofen.php;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;

class PHPInformationStorageImpl implements PHPInformationStorage {

    /**
     * May be null, in which case the store answers only from its own maps.
     */
    private PHPInformationStorage parent;
    private Map<String, ClassDeclaration> classes;
    private Map<String, InterfaceDeclaration> interfaces;
    private Map<String, MethodDeclaration> methods;

    public PHPInformationStorageImpl(PHPInformationStorage parent) {
        this.parent = parent;

        classes = new HashMap<String, ClassDeclaration>();
        interfaces = new HashMap<String, InterfaceDeclaration>();
        methods = new HashMap<String, MethodDeclaration>();
    }

    @Override
    public void add(PHPDocument doc) {
        // Same keying as the index: lowercase names, with a later declaration of a name replacing
        // an earlier one within this layer.
        for (int i = 0; i < doc.size(); i++) {
            Outlineable o = doc.get(i);
            if (o instanceof ClassDeclaration) {
                ClassDeclaration decl = (ClassDeclaration) o;
                classes.put(decl.getClassHeader().getNameLowerCase(), decl);

            } else if (o instanceof InterfaceDeclaration) {
                InterfaceDeclaration decl = (InterfaceDeclaration) o;
                interfaces.put(decl.getNameLowerCase(), decl);

            } else if (o instanceof MethodDeclaration) {
                MethodDeclaration decl = (MethodDeclaration) o;
                methods.put(decl.getName().toLowerCase(), decl);
            }
        }
    }

    @Override
    public ClassDeclaration getClass(String name) {
        ClassDeclaration classDeclaration = classes.get(name.toLowerCase());
        // Example: with class foo here and Foo in the parent, getClass("FOO") lowercases to foo
        // and returns the local one; only a local miss consults the parent, again with the
        // lowercased name.
        return classDeclaration == null && parent != null ? parent.getClass(name.toLowerCase()) : classDeclaration;
    }

    @Override
    public InterfaceDeclaration getInterface(String name) {
        InterfaceDeclaration interfaceDeclaration = interfaces.get(name.toLowerCase());
        return interfaceDeclaration == null && parent != null ? parent.getInterface(name.toLowerCase()) : interfaceDeclaration;
    }

    @Override
    public MethodDeclaration getMethod(String name) {
        MethodDeclaration methodDeclaration = methods.get(name.toLowerCase());
        return methodDeclaration == null && parent != null ? parent.getMethod(name.toLowerCase()) : methodDeclaration;
    }

    @Override
    public Collection<MethodDeclaration> getMethods() {
        // Builds a new list on each call, this layer's functions first and then the parent's. If
        // both hold a function a, it appears twice.
        List<MethodDeclaration> result = new ArrayList<MethodDeclaration>();
        result.addAll(methods.values());
        if (parent != null) {
            result.addAll(parent.getMethods());
        }
        return result;
    }

    @Override
    public Collection<ClassDeclaration> getClasses() {
        List<ClassDeclaration> result = new ArrayList<ClassDeclaration>();
        result.addAll(classes.values());
        if (parent != null) {
            result.addAll(parent.getClasses());
        }
        return result;
    }

    @Override
    public Collection<InterfaceDeclaration> getInterfaces() {
        List<InterfaceDeclaration> result = new ArrayList<InterfaceDeclaration>();
        result.addAll(interfaces.values());
        if (parent != null) {
            result.addAll(parent.getInterfaces());
        }
        return result;
    }

    @Override
    public List<Outlineable> getTopLevelElements() {
        // Order is this layer's classes, interfaces and functions, followed by the parent's whole
        // top-level list.
        List<Outlineable> result = new ArrayList<Outlineable>();
        result.addAll(classes.values());
        result.addAll(interfaces.values());
        result.addAll(methods.values());
        if (parent != null) {
            result.addAll(parent.getTopLevelElements());
        }
        return result;
    }

    @Override
    public PHPInformationStorage createLocal() {
        // The child falls back to this layer, so its lookups see this layer's additions and then
        // this layer's parent.
        return new PHPInformationStorageImpl(this);
    }
}
