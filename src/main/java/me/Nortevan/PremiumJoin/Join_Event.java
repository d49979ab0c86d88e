package me.Nortevan.PremiumJoin;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Join_Event implements Listener{
	
	@EventHandler
	public void PostloginE(PostLoginEvent e){
		ProxiedPlayer p = e.getPlayer();
		
		p.sendMessage("Es sind gerade " + Main.OnlinePlayers +  " Online!");
	
		// Uses the count cached at the last ping; before any ping it is 0, so only a Slots of 0 or
		// less triggers a kick.
		if (Main.Slots <= Main.OnlinePlayers){
			// Permission holders may join past the limit.
			if (!(p.hasPermission("premiumjoin.join"))){
				p.disconnect(Main.KickMSG);
			}
		}
	}
	
	@EventHandler
	public void onjoin(ProxyPingEvent e){
		ServerPing ping = e.getResponse();
		ServerPing.Players players = ping.getPlayers();
		
		players.setMax(Main.Slots);
	
		ping.setDescription(Main.Motd);
		
		// The online count is only refreshed when the server list is pinged
		Main.OnlinePlayers = players.getOnline();
		
	}
}
