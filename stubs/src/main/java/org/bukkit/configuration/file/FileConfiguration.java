// Stand-in for the Bukkit API, which no registry reachable here serves: a tree of sections
// addressed by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	
	protected Map<String, Object> root = new LinkedHashMap<>();
	
	/**
	 * The value at the path, or null when it is absent.
	 */
	public Object get(String path) {
		Object value = this.root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
	
	/**
	 * 0 when the value is absent or not a number.
	 */
	public int getInt(String path) {
		Object value = this.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	
	/**
	 * Creates the sections on the way to the path.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = this.root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		// A null value stays as a key here; Bukkit removes the entry.
		section.put(keys[keys.length - 1], value);
	}
	
	public abstract void save(File file) throws IOException;
	
	public abstract void load(File file) throws IOException;
}
