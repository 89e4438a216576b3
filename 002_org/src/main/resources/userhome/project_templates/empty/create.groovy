// Creates the project directory from the wizard's name and location and hands it to the wizard.
def map = binder.getMap()
def dir = new File(map.get("project-location"), map.get("project-name"))
statusLabel.setText("Creating " + dir)
dir.mkdirs()
map.put("configFile", org.talvofen.vfs.FileSystem.getEntry(dir.toURI()))
