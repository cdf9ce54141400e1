// Stand-in for Bukkit's Player.
package org.bukkit.entity;

public class Player {
	private final String name;

	public Player(String pName) {
		name = pName;
	}

	public void sendMessage(String pMessage) {
		// Prints to standard output, whereas Bukkit sends the message to the client.
		System.out.println(name + ": " + pMessage);
	}
}
