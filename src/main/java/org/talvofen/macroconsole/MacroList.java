/*
 * Raw ArrayList subclass that adds no members.
 */
package org.talvofen.macroconsole;

import java.util.ArrayList;

public class MacroList extends ArrayList {

}
