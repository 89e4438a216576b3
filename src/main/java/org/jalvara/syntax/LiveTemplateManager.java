package org.jalvara.syntax;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.jalvara.syntax.templates.SimpleLiveTemplate;

/**
 * The live templates by name. A name that was not put is looked up as the Velocity template file
 * templates/NAME.vm beside this class, shipped with the code.
 */
public class LiveTemplateManager {

	private static LiveTemplateManager instance;

	private Map<String, LiveTemplate> templates = new HashMap<String, LiveTemplate>();

	public static synchronized LiveTemplateManager getInstance() {
		if (instance == null) {
			instance = new LiveTemplateManager();
		}
		return instance;
	}

	public synchronized void put(String name, LiveTemplate template) {
		templates.put(name, template);
	}

	/**
	 * The template of that name, or null if there is none.
	 */
	public synchronized LiveTemplate get(String name) {
		LiveTemplate template = templates.get(name);
		if (template == null && name != null) {
			String text = readTemplate(name);
			if (text != null) {
				template = new SimpleLiveTemplate(text);
				templates.put(name, template);
			}
		}
		return template;
	}

	private static String readTemplate(String name) {
		InputStream in = LiveTemplateManager.class.getResourceAsStream("templates/" + name + ".vm");
		if (in == null) {
			return null;
		}
		try (in) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
