/*
 * Replaces the area's entire text with the output of a CodeFormatter chosen through the
 * application lookup.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;
import org.talvofen.Lookup;
import org.talvofen.beautifier.CodeFormatter;

public class ReformatCodeAction extends AbstractTextEditorAction {

    public ReformatCodeAction() {
        super("editor.reformat");
    }

    @Override
    public void performAction(final JSyntaxArea area) {
        // The lookup takes the area as context, so the formatter can differ from one area to
        // another.
        CodeFormatter form = Lookup.getDefault().lookup(
                CodeFormatter.class, area);
        area.setText(form.formatCode(area.getText()));
    }
}
