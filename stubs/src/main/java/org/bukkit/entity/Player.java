// Stand-in for the Bukkit API, which no registry reachable here serves: an online player of the
// stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
	
	private final String name;
	private final UUID uniqueId;
	private boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	
	/**
	 * Every message the player was sent, for tests to read.
	 */
	public final List<String> messages = new ArrayList<>();
	
	public Player(String name) {
		this.name = name;
		// The UUID an offline-mode server derives from the name, so it is the same after a restart.
		this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}
	
	public String getName() {
		return this.name;
	}
	
	public UUID getUniqueId() {
		return this.uniqueId;
	}
	
	public boolean isOp() {
		return this.op;
	}
	
	public void setOp(boolean op) {
		this.op = op;
	}
	
	/**
	 * Stands in for a permissions plug-in granting the node.
	 */
	public void grant(String name) {
		this.permissions.add(name);
	}
	
	@Override
	public boolean hasPermission(String name) {
		// Ops hold every node here; in Bukkit, a node that plugin.yml declares with default false
		// is not granted by op alone.
		return this.op || this.permissions.contains(name);
	}
	
	@Override
	public void sendMessage(String message) {
		System.out.println("[" + this.name + "] " + message);
		this.messages.add(message);
	}
	
	/**
	 * Adds the effect only when none of its type is active.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		return this.effects.putIfAbsent(effect.getType(), effect) == null;
	}
	
	public void removePotionEffect(PotionEffectType type) {
		this.effects.remove(type);
	}
	
	public boolean hasPotionEffect(PotionEffectType type) {
		return this.effects.containsKey(type);
	}
	
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(this.effects.values());
	}
	
	/**
	 * One server tick: each active effect counts down, and runs out at 0.
	 */
	public void tickEffects() {
		this.effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.getAmplifier()));
		this.effects.values().removeIf(effect -> effect.getDuration() <= 0);
	}
}
