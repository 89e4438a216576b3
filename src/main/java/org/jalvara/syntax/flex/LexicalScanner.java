/*
 * Abstract scanner contract: yyreset points it at a Reader, nextToken returns token codes, and
 * yybegin switches lexical state.
 */
package org.jalvara.syntax.flex;

import java.io.IOException;
import java.io.Reader;

public abstract class LexicalScanner
{
  public abstract int yyeof();
  public abstract int nextToken() throws IOException;
  public abstract void yyreset(Reader reader);
  public abstract int yylength();
  public abstract int yystate();
  public abstract void yybegin(int lexicalState);
}
