/*
 * Contract for a store of PHP declarations. It adds parsed documents, looks up a single class,
 * interface or function by name, lists each kind or all top-level elements, and creates a child
 * storage layered over itself.
 */
package org.talvofen.php;

import java.util.Collection;
import java.util.List;

import net.sourceforge.phpdt.internal.compiler.ast.ClassDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.InterfaceDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.MethodDeclaration;
import net.sourceforge.phpdt.internal.compiler.ast.PHPDocument;
import net.sourceforge.phpdt.internal.compiler.parser.Outlineable;

public interface PHPInformationStorage {

    void add(PHPDocument doc);

    ClassDeclaration getClass(String className);

    InterfaceDeclaration getInterface(String name);

    MethodDeclaration getMethod(String name);

    Collection<MethodDeclaration> getMethods();

    Collection<ClassDeclaration> getClasses();

    Collection<InterfaceDeclaration> getInterfaces();

    List<Outlineable> getTopLevelElements();

    PHPInformationStorage createLocal();
}
