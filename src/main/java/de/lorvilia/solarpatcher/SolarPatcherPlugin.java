/*
 * Runs inside a Bukkit server as a plugin that only listens for joins and tells each joining
 * player that this jar is a patcher and how to run it.
 */
package de.lorvilia.solarpatcher;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SolarPatcherPlugin extends JavaPlugin implements Listener {
	@Override
	public void onEnable() {
		// The plugin is passed as both the listener and its owner, so the join handler is tied to
		// this plugin.
		getServer().getPluginManager().registerEvents(this, this);

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent pEvent) {
		// The §c prefix is the legacy color code that shows the message in red.
		pEvent.getPlayer().sendMessage("§cThis is not the acutal Solar Apocalypse. "
				+ "This is just a patcher to make it 1.12 compatible. To patch solar apocalypse just double click on SolarPatcher-1.0.5-SNAPSHOT.jar "
				+ "or execute it via command line on a computer with an internet connection. The original Solar apocalypse and all patches will be "
				+ "downloaded. When done copy and paste SolarApocalypse.jar into you servers plugins folder.");
	}

}
