/*
 * Loads the plugin through the stub Server, joins one player whose sendMessage records into
 * messages, and checks the recorded text.
 */
package de.lorvilia.solarpatcher;

import static org.junit.Assert.assertTrue;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class SolarPatcherPluginTest {
	private String messages = "";

	@Test
	public void joiningPlayerGetsTheNotice() throws Exception {
		Server server = new Server();
		server.load(getClass().getClassLoader());
		server.join(new Player("Steve") {
			@Override
			public void sendMessage(String pMessage) {
				messages += pMessage + "\n";
			}
		});
		// matches needs the whole string, so exactly one red notice line is allowed.
		assertTrue(messages.matches("§cThis is not the acutal[^\n]*\n"));
	}
}
