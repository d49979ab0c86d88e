/*
 * Runs Main's onEnable against a mocked ProxyServer and a real PluginManager, then fires
 * ProxyPingEvent and PostLoginEvent through that manager to check what the plugin's listeners
 * change. The static block installs the mock as the proxy singleton once for the whole class. Each
 * test must call enable first, since ping and join use the pm field it sets, and enable also
 * points getPluginManager at it.
 */
package me.Nortevan.PremiumJoin;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.nio.file.*;

import org.junit.Test;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.PluginManager;

public class JoinEventTest {

	static ProxyServer proxy = mock(ProxyServer.class);
	static {
		ProxyServer.setInstance(proxy);
		when(proxy.getLogger()).thenReturn(java.util.logging.Logger.getGlobal());
	}
	PluginManager pm;

	Path enable(String config) throws Exception {
		Path dir = Files.createTempDirectory("pj");
		if (config != null) Files.write(dir.resolve("config.yml"), config.getBytes());
		pm = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(pm);
		// A partial mock runs Main's real code but lets getDataFolder return the temp directory.
		Main main = mock(Main.class, CALLS_REAL_METHODS);
		doReturn(dir.toFile()).when(main).getDataFolder();
		main.onEnable();
		return dir.resolve("config.yml");
	}

	ServerPing ping(int online) {
		ServerPing r = new ServerPing();
		r.setPlayers(new ServerPing.Players(0, online, null));
		pm.callEvent(new ProxyPingEvent(null, r, (e, t) -> {}));
		return r;
	}

	ProxiedPlayer join(int online, boolean premium) {
		when(proxy.getOnlineCount()).thenReturn(online);
		ProxiedPlayer p = mock(ProxiedPlayer.class);
		when(p.hasPermission("premiumjoin.join")).thenReturn(premium);
		pm.callEvent(new PostLoginEvent(p, null, (e, t) -> {}));
		return p;
	}

	@Test
	public void enableWritesDefaultsThatThePingShows() throws Exception {
		String cfg = new String(Files.readAllBytes(enable(null)));
		// (?s) lets .+ cross newlines, so this checks the default keys and their order.
		assertTrue(cfg, cfg.matches("(?s)Slots: 50\nFullServerKickMessage: .+Motd1: .+Motd2: .+"));
		ServerPing r = ping(3);
		assertEquals(50, r.getPlayers().getMax());
		assertEquals("Minecraft-Server\nMinecraft-Server", r.getDescriptionComponent().toPlainText());
	}

	@Test
	public void fullServerKicksPlayersWithoutPermission() throws Exception {
		enable("Slots: 2\nFullServerKickMessage: '&cVoll'\nMotd1: a\nMotd2: b\n");
		ping(2);
		// With Slots 2, a login at 2 online keeps the player, while at 3 a player lacking
		// premiumjoin.join is told the count and kicked.
		verify(join(2, false), never()).disconnect(anyString());
		ProxiedPlayer p = join(3, false);
		verify(p).sendMessage("Es sind gerade 2 Online!");
		verify(p).disconnect("§cVoll");
		verify(join(3, true), never()).disconnect(anyString());
	}
}
