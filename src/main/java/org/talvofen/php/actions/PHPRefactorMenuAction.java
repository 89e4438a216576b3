/*
 * Builds the PHP refactoring menu container from five action classes, added in the listed order.
 * It also registers a DefaultEditorChangedHandler, built with this container and PHPTokenMarker,
 * for editor-selection and token-marker change events.
 */
package org.talvofen.php.actions;

import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SimpleActionContainer;
import org.talvofen.event.SelectedEditorChangedEvent;
import org.talvofen.event.TokenMarkerChangedEvent;
import org.talvofen.util.DefaultEditorChangedHandler;

/**
 * Container class for the PHP refactor menu
 */
public class PHPRefactorMenuAction extends SimpleActionContainer {

    public PHPRefactorMenuAction() {
        super("menu.refactor.php");
        add(IntroduceVariableAction.class);
        add(IntroduceConstantFieldAction.class);
        add(MoveSelectionAction.class);
        add(SurroundWithTryCatchAction.class);
        add(GeneratePopupMenuAction.class);
        // Both event types go to the same handler, so it is notified whether the editor or its
        // token marker changes.
        SimpleEdit.addApplicationListener(new DefaultEditorChangedHandler(this, PHPTokenMarker.class),
                SelectedEditorChangedEvent.class, TokenMarkerChangedEvent.class);
    }
}
