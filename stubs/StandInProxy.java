// A plain stand-in for the BungeeCord proxy, which no registry serves: it loads the plug-ins in plugins/
// through the API's PluginManager, then reads lines from standard input.
import static org.mockito.Mockito.*;

import java.io.File;
import java.util.Scanner;
import java.util.logging.Logger;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
	public static void main(String[] args) throws Exception {
		ProxyServer proxy = mock(ProxyServer.class);
		when(proxy.getLogger()).thenReturn(Logger.getGlobal());
		when(proxy.getPluginsFolder()).thenReturn(new File("plugins"));
		ProxyServer.setInstance(proxy);
		PluginManager pm = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(pm);
		int[] online = {0};
		// The online count comes from a counter that ping lines set and join lines change, unlike
		// BungeeCord, which counts connected players.
		when(proxy.getOnlineCount()).thenAnswer(i -> online[0]);
		pm.detectPlugins(proxy.getPluginsFolder());
		pm.loadPlugins();
		pm.enablePlugins();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] w = in.nextLine().split(" ");
			if (w.length < 2) continue;
			if (w[0].equals("ping")) {
				ServerPing r = new ServerPing();
				r.setPlayers(new ServerPing.Players(0, online[0] = Integer.parseInt(w[1]), null));
				pm.callEvent(new ProxyPingEvent(null, r, (e, t) -> {}));
				System.out.println(r.getPlayers().getOnline() + "/" + r.getPlayers().getMax() + "\n" + r.getDescriptionComponent().toLegacyText());
			} else if (w[0].equals("join")) {
				online[0]++;
				pm.callEvent(new PostLoginEvent(mock(ProxiedPlayer.class, inv -> {
					String m = inv.getMethod().getName();
					if (m.equals("hasPermission")) return w.length > 2 && w[2].equals("premium") && inv.getArgument(0).equals("premiumjoin.join");
					// Disconnect here only lowers the counter and prints; no connection closes.
					if (m.equals("disconnect")) online[0]--;
					if (m.equals("sendMessage") || m.equals("disconnect")) System.out.println(w[1] + " " + m + ": " + inv.getArgument(0));
					return RETURNS_DEFAULTS.answer(inv);
				}), null, (e, t) -> {}));
			}
		}
	}
}
