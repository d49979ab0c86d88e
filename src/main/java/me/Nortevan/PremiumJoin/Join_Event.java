/*
 * Handles two proxy events: after each login it tells the player how many others are online and
 * disconnects them when the slots are full, unless they hold premiumjoin.join; on each ping it
 * shows the configured slot limit and MOTD. Both handlers write the shared static online count
 * kept on Main.
 */
package me.Nortevan.PremiumJoin;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Join_Event implements Listener{
	
	@EventHandler
	public void onPostLogin(PostLoginEvent e){
		ProxiedPlayer p = e.getPlayer();
		// The live count, less this player, whom the proxy already counts.
		Main.OnlinePlayers = ProxyServer.getInstance().getOnlineCount() - 1;
		
		p.sendMessage("Es sind gerade " + Main.OnlinePlayers +  " Online!");
	
		// With Slots 50 and 50 others online, 50 <= 50, so the newcomer is kicked.
		if (Main.Slots <= Main.OnlinePlayers){
			if (!(p.hasPermission("premiumjoin.join"))){
				p.disconnect(Main.KickMSG);
			}
		}
	}
	
	@EventHandler
	public void onPing(ProxyPingEvent e){
		ServerPing ping = e.getResponse();
		ServerPing.Players players = ping.getPlayers();
		
		players.setMax(Main.Slots);
	
		ping.setDescription(Main.Motd);
		
		// The next login overwrites this figure with its own count.
		Main.OnlinePlayers = players.getOnline();
		
	}
}
