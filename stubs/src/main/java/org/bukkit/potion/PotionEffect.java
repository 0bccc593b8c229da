// Stand-in for the Bukkit API, which no registry reachable here serves.
package org.bukkit.potion;

public class PotionEffect {
	
	private final PotionEffectType type;
	private final int duration;
	private final int amplifier;
	
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}
	
	public PotionEffectType getType() {
		return this.type;
	}
	
	public int getDuration() {
		return this.duration;
	}
	
	public int getAmplifier() {
		return this.amplifier;
	}
	
	@Override
	public String toString() {
		// Unlike this, Bukkit's toString prints the type name, then duration, then amplifier.
		return this.type + " amplifier " + this.amplifier + ", " + this.duration + " ticks left";
	}
}
