/*
 * Loads config.yml when the plugin is enabled, writing defaults when Slots is missing, and exposes
 * the slot limit, the kick message and a two-line MOTD as static fields that the listener reads.
 * onEnable sets instance first because onloadConfig reaches the data folder through it, and
 * registers the listener only after those fields are filled.
 */
package me.Nortevan.PremiumJoin;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {

	public static Main instance;
	
	public static int Slots = 0;
	public static int OnlinePlayers = 0;
	
	public static String KickMSG = "";
	public static String Motd = "";
	
	
	@Override
	public void onEnable() {
		instance = this;
		onloadConfig();
		ProxyServer.getInstance().getPluginManager().registerListener(this, new Join_Event());
	}
	
	
	private static void onloadConfig() {
		try {
			if(!instance.getDataFolder().exists()) {
				instance.getDataFolder().mkdir();
			}
			File file = new File(instance.getDataFolder().getPath(), "config.yml");
			if(!file.exists()) {
				file.createNewFile();
			}
			Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
			// Defaults are written only when Slots is absent; other missing keys are not
			// backfilled.
			if(cfg.get("Slots") == null) {
				cfg.set("Slots", 50);
				cfg.set("FullServerKickMessage", "&cLehrZeile = \\n");
				cfg.set("Motd1", "&3Minecraft-Server");
				cfg.set("Motd2", "&5Minecraft-Server");
			}
			// Saving back keeps any new defaults; existing values are written out again unchanged.
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
			Slots = cfg.getInt("Slots");
			// Translate '&' colour codes into Minecraft's section sign
			KickMSG = cfg.getString("FullServerKickMessage").replaceAll("&", "§");
			Motd = cfg.getString("Motd1").replaceAll("&", "§") + "\n" + cfg.getString("Motd2").replaceAll("&", "§");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("[CoinsAPI] Die Config wurde nicht richtig geladen!");
		}
	}

}
