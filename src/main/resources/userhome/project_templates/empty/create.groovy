// Creates the project directory from the wizard's name and location, stores the name in its
// project.sep (where the project reads it) and hands the directory to the wizard.
def map = binder.getMap()
def dir = new File(map.get("project-location"), map.get("project-name"))
statusLabel.setText("Creating " + dir)
dir.mkdirs()
def project = org.talvofen.vfs.FileSystem.getEntry(dir.toURI())
def registry = org.talvofen.Registry.getInstance(project.getChild("project.sep"))
registry.put("name", map.get("project-name"))
registry.store()
map.put("configFile", project)
