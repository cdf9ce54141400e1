// Stand-in for a Bukkit server and its plugin manager.
package org.bukkit;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Scanner;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final ArrayList<Listener> listeners = new ArrayList<>();

	public static void main(String[] pArgs) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[]{new URL("file:" + pArgs[0])}));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
			server.join(new Player(in.nextLine()));
	}

	public void load(ClassLoader pLoader) throws Exception {
		Properties yml = new Properties();
		// Parsed as a Java properties file rather than YAML as Bukkit does, so only simple key:
		// value lines work.
		yml.load(pLoader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) pLoader.loadClass(yml.getProperty("main")).newInstance();
		plugin.server = this;
		plugin.onEnable();
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit checks it is enabled.
	 */
	public void registerEvents(Listener pListener, JavaPlugin pPlugin) {
		listeners.add(pListener);
	}

	public void join(Player pPlayer) throws Exception {
		PlayerJoinEvent event = new PlayerJoinEvent(pPlayer);
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0] == PlayerJoinEvent.class)
					method.invoke(listener, event);
	}
}
