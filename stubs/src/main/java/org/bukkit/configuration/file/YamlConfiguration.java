// Stand-in for the Bukkit API, which no registry reachable here serves: the configuration read
// from and written to a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	
	private final Yaml yaml;
	
	public YamlConfiguration() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		this.yaml = new Yaml(options);
	}
	
	@Override
	public void save(File file) throws IOException {
		// A missing parent folder throws here; Bukkit creates it.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			this.yaml.dump(this.root, out);
		}
	}
	
	/**
	 * Replaces what is held with the file's contents; a missing file throws.
	 */
	@Override
	public void load(File file) throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Map<String, Object> loaded = this.yaml.load(in);
			this.root = loaded == null ? new LinkedHashMap<>() : loaded;
		}
	}
}
