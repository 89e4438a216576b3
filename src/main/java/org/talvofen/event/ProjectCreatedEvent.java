package org.talvofen.event;

import org.talvofen.project.Project;

/**
 * A project was created or loaded and is now the current project.
 */
public class ProjectCreatedEvent extends ApplicationEvent {

    public ProjectCreatedEvent(Project project) {
        super(project);
    }

    public Project getProject() {
        return (Project) getSource();
    }
}
