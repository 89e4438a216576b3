package org.talvofen;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;

import org.talvofen.vfs.VFSConverter;
import org.talvofen.vfs.VFSDirectory;
import org.talvofen.vfs.VFSFile;
import org.talvofen.vfs.file.LocalDirectory;

/**
 * Registry, die ihre Einträge als XML in einer Konfigurationsdatei ablegt.
 * 
 */
public class Registry implements Map {

	/**
	 * Pfad des Wurzelverzeichnis für die  Konfigurationsdatein
	 */
	public static VFSDirectory configDirectory =
			new LocalDirectory(SimpleEdit.getFileFromHome("config"));

	/**
	 * (Temporär zugegriffene) Registry-Instanzen
	 */
	private static Map<VFSFile, Registry> cache = new HashMap<VFSFile, Registry>();

	/**
	 * eine Instanz der Xtream Klasse
	 */
	private static XStream xstream;

	/**
	 * Map, an welche alle Zugriffe weitergeleitet werden
	 */
	private Map delegate;

	/**
	 * Konfigurationsdatei der Registry
	 */
	private VFSFile configFile;

	/**
	 * Ermöglicht Listener des EventListener Modells vom Registry zu verwenden
	 */
	private EventListenerList listeners;

	/**
	 * Getter für Variabel xstream
	 * 
	 * Wenn xstream Variabel null ist, wird ein neues Objekt der XStream Klasse erzeugt
	 */
	public static XStream getXStream() {
		if (xstream == null) {
			xstream = new XStream();
			xstream.registerConverter(new VFSConverter());
			xstream.allowTypesByWildcard(new String[] {"org.talvofen.**", "org.jalvara.**"});
		}
		return xstream;
	}

	/*
	 * Liest die Registry aus der angegebenen Konfigurationsdatei ein
	 */
	public static Registry getInstance(VFSFile configFile) {
		Registry reg = new Registry(configFile);
		if (configFile.exists()) {
			Reader config = null;
			try {
				config = new StringReader(configFile.getContent("UTF-8"));
				reg.delegate = (Map) getXStream().fromXML(config);
				config.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				reg.delegate = new HashMap();
			}
		}
		else {
			reg.delegate = new HashMap();
		}

		return reg;
	}
	/*
	 * Liefert die zwischengespeicherte Registry zur ID oder liest sie aus der Konfigurationsdatei ein
	 */
	public static Registry getInstance(String id) {
		VFSFile configFile = (VFSFile) configDirectory.getChild(id + ".xml");
		Registry cachedRegistry = cache.get(configFile);
		if (cachedRegistry != null)
			return cachedRegistry;

		Registry reg = getInstance(configFile);
		cache.put(configFile, reg);

		return reg;
	}

	/**
	 * Erzeugt eine Registry für die angegebene Konfigurationsdatei
	 */
	protected Registry(VFSFile configFile) {
		this.configFile = configFile;
		listeners = new EventListenerList();
	}

	/**
	 * 
	 * Speichert die Registry, Fehler werden nur ausgegeben
	 */
	public void store() {
		try {
			save();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * speichert Registrydatei
	 */
	public void save() throws IOException {
		Writer out = new StringWriter();
		getXStream().toXML(delegate, out);
		out.close();
		if (!configFile.exists())
			configFile.create();
		configFile.setContent(out.toString(), "UTF-8");
	}

	/**
	 * schließt die aktuelle Registry und entfernt sie aus dem Cache
	 */
	public void close() {
		cache.remove(configFile);
		this.delegate = null;
		this.configFile = null;
	}

	/**
	 * 
	 * im Eventliste kann ein Listener registriert werden
	 */
	public void addRegistryListener(RegistryListener l) {
		listeners.add(RegistryListener.class, l);
	}

	/**
	 * 
	 * aus der Eventliste kann ein Listener entfernt werden
	 */
	public void removeRegistryListener(RegistryListener l) {
		listeners.remove(RegistryListener.class, l);
	}

	/**
	 * Benachrichtigt alle Registry-Listener über eine Änderung eines Eintrags
	 */
	protected void firePropertyChangedEvent(RegistryEvent e) {
		RegistryListener[] regs =
				listeners.getListeners(RegistryListener.class);
		for (int i = regs.length - 1; i >= 0; i--) {
			regs[i].propertyChanged(e);
		}
	}

	/**
	 * 
	 * Benachrichtigt alle Registry-Listener über das Löschen eines Eintrags
	 */
	protected void firePropertyRemovedEvent(RegistryEvent e) {
		RegistryListener[] regs =
				listeners.getListeners(RegistryListener.class);
		for (int i = regs.length - 1; i >= 0; i--) {
			regs[i].propertyRemoved(e);
		}
	}

	/**
	 * 
	 * Liefert den Eintrag als Liste
	 */
	public <T> List<T> getList(Object key) {
		return (List<T>) get(key);
	}

	/**
	 * Liefert den Eintrag als Map
	 */
	public <K, V> Map<K, V> getMap(Object key) {
		return (Map<K, V>) get(key);
	}

	/**
	 * Um auf den aktuellen INt Wert des Eintrags zuzugreifen
	 */
	public int getInt(Object key) {
		return ((Integer) get(key)).intValue();
	}

	/**
	 * boolischen-Wert
	 */
	public boolean is(Object key) {
		return ((Boolean) get(key)).booleanValue();
	}

	/**
	 * Der aktuelle String-Wert wird über das Objekt abgefragt
	 */
	public String getString(Object key) {
		return (String) get(key);
	}

	/**
	 * Liefert den Int-Wert oder den Standardwert, falls kein Eintrag existiert
	 */
	public int getInt(Object key, int defaultInt) {
		Integer result = (Integer) get(key);
		return result != null ? result.intValue() : defaultInt;
	}

	/**
	 * 
	 * Liefert den boolischen Wert oder den Standardwert, falls kein Eintrag existiert
	 */
	public boolean is(Object key, boolean defaultValue) {
		Boolean result = (Boolean) get(key);
		return result != null ? result.booleanValue() : defaultValue;
	}

	/**
	 * 
	 * Liefert den String-Wert oder den Standardwert, falls kein Eintrag existiert
	 */
	public String getString(Object key, String defaultString) {
		String result = getString(key);
		return result != null ? result : defaultString;
	}

	/**
	 * Liefert den Eintrag oder den Standardwert, falls kein Eintrag existiert
	 */
	public <T> T get(Object key, T defaultResult) {
		Object result = get(key);
		return result != null ? (T) result : defaultResult;
	}

	/**
	 * 
	 * Methode zum Löschen aller Einträge aus der Registry
	 */
	public void clear() {
		delegate.clear();
	}

	/**
	 * Anhand des Key kann geschaut werden ob dieser gefüllt ist
	 */
	public boolean containsKey(Object key) {
		return delegate.containsKey(key);
	}

	/**
	 * Um zu schauen ob der wert noch exisiert in der Registry
	 */
	public boolean containsValue(Object value) {
		return delegate.containsValue(value);
	}

	/**
	 * Liefert alle Einträge
	 */
	public Set entrySet() {
		return delegate.entrySet();
	}

	/**
	 * Vergleicht die zugrunde liegende Map mit dem Objekt
	 */
	public boolean equals(Object o) {
		return delegate.equals(o);
	}

	/**
	 * Über Objeke kann auf den Wert zugegriffen werden
	 */
	public Object get(Object key) {
		return delegate.get(key);
	}

	/**
	 * Hashcode der zugrunde liegenden Map
	 */
	public int hashCode() {
		return delegate.hashCode();
	}

	/**
	 * Ist die Registry leer
	 */
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	/**
	 * Alle Key's zurückgeben 
	 */
	public Set keySet() {
		return delegate.keySet();
	}

	/**
	 * Setzt einen Eintrag und benachrichtigt die Listener
	 */
	public Object put(Object key, Object value) {
		Object result = delegate.put(key, value);
		firePropertyChangedEvent(new RegistryEvent(this, key));
		return result;
	}

	/**
	 * 
	 * Übernimmt alle Einträge der Map und benachrichtigt die Listener für jeden Key
	 */
	public void putAll(Map map) {
		delegate.putAll(map);
		Set keys = map.keySet();
		for (Object key : keys) {
			firePropertyChangedEvent(new RegistryEvent(this, key));
		}
	}

	/**
	 * Methode zum Löschen des Eintrags aus der Registry
	 */
	public Object remove(Object key) {
		firePropertyRemovedEvent(new RegistryEvent(this, key));
		return delegate.remove(key);
	}

	/**
	 * Gibt die Anzahl der Einträge zurück
	 */
	public int size() {
		return delegate.size();
	}

	/**
	 * 
	 * Liefert alle Werte der Registry
	 */
	public Collection values() {
		return delegate.values();
	}

}
