/*
 * Each trigger constructs a new QualityAgent and makes it visible, so repeated triggers create
 * separate instances.
 */
package org.talvofen.action.core;

import java.awt.event.ActionEvent;

import org.talvofen.action.SystemAction;
import org.talvofen.qagent.QualityAgent;

public class ShowQualityAgentAction extends SystemAction {
    public ShowQualityAgentAction() {
        super("core.show.qagent");
    }

    public void actionPerformed(ActionEvent e) {
        QualityAgent qagent = new QualityAgent();
        qagent.setVisible(true);
    }
}
