// Stand-in for a Bukkit server and its console, as no registry reachable here serves one: it
// loads the plug-in that plugin.yml on the class path names, ticks 20 times a second and reads
// console lines. Started by `mvn -q compile exec:java`; the first argument is the version.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private final File pluginsFolder;
	private final String version;
	private final Map<String, Object> description;
	private final List<Player> players = new ArrayList<>();
	// Each timer task with its next tick and its period.
	private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
	private JavaPlugin plugin;
	private long currentTick;
	
	/**
	 * The console holds every permission and prints what it is sent.
	 */
	public final Console console = new Console();
	
	public Server(File pluginsFolder, String version) throws IOException {
		this.pluginsFolder = pluginsFolder;
		this.version = version;
		try (InputStream in = this.getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			this.description = new Yaml().load(in);
		}
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args.length > 0 ? args[0] : "1.9.4");
		server.start();
		
		// Typed lines run on the tick thread, between ticks.
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread ticks = new Thread(() -> {
			try {
				while (true) {
					for (String line = lines.poll(); line != null; line = lines.poll()) {
						if (!server.runLine(line)) {
							server.stop();
							return;
						}
					}
					server.tick();
					Thread.sleep(50);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ticks.start();
		
		// The end of input stops the server as "stop" does.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			lines.add(line);
		}
		lines.add("stop");
		ticks.join();
	}
	
	/**
	 * Becomes Bukkit's server, creates the plug-in's main class and enables it.
	 */
	public JavaPlugin start() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		this.plugin = (JavaPlugin) Class.forName((String) this.description.get("main")).getDeclaredConstructor().newInstance();
		this.plugin.onEnable();
		System.out.println("Enabled " + this.description.get("name") + " on a " + this.version + " server");
		return this.plugin;
	}
	
	public void stop() {
		this.plugin.onDisable();
	}
	
	/**
	 * One tick: timer tasks that are due run, then players' effects count down.
	 */
	public void tick() {
		this.currentTick++;
		for (Map.Entry<Runnable, long[]> timer : this.timers.entrySet()) {
			if (timer.getValue()[0] <= this.currentTick) {
				timer.getValue()[0] += timer.getValue()[1];
				timer.getKey().run();
			}
		}
		for (Player player : this.players) {
			player.tickEffects();
		}
	}
	
	public void scheduleTimer(Runnable task, long delay, long period) {
		this.timers.put(task, new long[] { this.currentTick + delay, period });
	}
	
	/**
	 * Runs a console line, and returns false for "stop".
	 */
	public boolean runLine(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? this.getPlayer(words[1]) : null;
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("join") && words.length == 2) {
			if (player == null) {
				this.players.add(new Player(words[1]));
				System.out.println(words[1] + " joined the game");
			}
		} else if (words[0].matches("op|perm|as|effects") && words.length > 1 && player == null) {
			System.out.println(words[1] + " is not online");
		} else if (words[0].equals("op") && words.length == 2) {
			player.setOp(true);
		} else if (words[0].equals("perm") && words.length == 3) {
			player.grant(words[2]);
		} else if (words[0].equals("as") && words.length > 2) {
			this.dispatch(player, line.trim().split("\\s+", 3)[2]);
		} else if (words[0].equals("effects") && words.length == 2) {
			for (PotionEffect effect : player.getActivePotionEffects()) {
				System.out.println(effect);
			}
		} else if (!words[0].isEmpty()) {
			this.dispatch(this.console, line);
		}
		return true;
	}
	
	/**
	 * Runs a command line, with or without its leading slash, for the sender.
	 */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = this.plugin.getCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}
	
	public Collection<Player> getOnlinePlayers() {
		return this.players;
	}
	
	/**
	 * Exact names only, ignoring case; Bukkit's getPlayer also matches the start of a name.
	 */
	public Player getPlayer(String name) {
		for (Player player : this.players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}
	
	/**
	 * In a Bukkit server's form, which names the Minecraft version last.
	 */
	public String getVersion() {
		return "stand-in (MC: " + this.version + ")";
	}
	
	public File getPluginsFolder() {
		return this.pluginsFolder;
	}
	
	public Map<String, Object> getDescription() {
		return this.description;
	}
	
	public static class Console implements CommandSender {
		
		/**
		 * Every message the console was sent, for tests to read.
		 */
		public final List<String> messages = new ArrayList<>();
		
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
			this.messages.add(message);
		}
		
		@Override
		public boolean hasPermission(String name) {
			// Every node is granted here; Bukkit's console, an op, lacks nodes declared with
			// default false.
			return true;
		}
	}
}
