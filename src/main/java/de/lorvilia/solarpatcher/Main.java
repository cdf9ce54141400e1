/*
 * Downloads a plugin jar and a set of replacement class files into the working directory, then
 * overwrites those classes inside the jar. The constructor runs three steps in order: fetch the
 * jar, fetch each class named in toPatch, then write each one into the jar. Patching reads the
 * downloaded files by name, so both downloads must finish first. The first IOException ends the
 * whole sequence and is printed, leaving the later steps unrun.
 */
package de.lorvilia.solarpatcher;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class Main {
	public static void main(String args[]) {
		new Main();
	}

	/**
	 * Each name serves as the download name, the local file name and the entry replaced inside the
	 * jar; in "GameListener$1" the $ is part of the class file name.
	 */
	private String[] toPatch = new String[]{"BlockChangeHandler", "ApocWorld", "Apoc_ComCore", "GameListener", "GameListener$1", "SolarApocalypse",
			"SnowBiome113","PlayerEfects"};

	public Main() {
		try {
			job();
		} catch (IOException e) {
			System.out.println("An error occurred");
			e.printStackTrace();
		}
	}

	private void job() throws IOException {
		System.out.println("Starting download of Solar Apocalypse");
		downloadSolar();
		System.out.println("Starting download of Patched Files");
		downloadPatchedFiles();
		System.out.println("Starting patching of SolarApocalypse.jar");
		patch();
		System.out.println("The file SolarApocalypse.jar was patched and will now run on Bukkit/Spigot 1.9 or higher. Have fun!");
	}

	private void downloadSolar() throws IOException {
		// The solar.url system property overrides the source; the jar is written to the working
		// directory, replacing any file of that name.
		URL website = new URL(System.getProperty("solar.url", "https://media.forgecdn.net/files/868/387/SolarApocalypse.jar"));
		ReadableByteChannel rbc = Channels.newChannel(website.openStream());
		try (FileOutputStream fos = new FileOutputStream("SolarApocalypse.jar")) {
			// Up to Long.MAX_VALUE bytes are requested from position 0, so no fixed size limit
			// applies.
			fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
		} finally {
			rbc.close();
		}
	}

	private void downloadPatchedFiles() throws IOException {
		for (String patch : toPatch)
			downloadPatchedFile(patch);
	}

	private void downloadPatchedFile(String pName) throws IOException {
		// The patches.url value is a prefix with its trailing slash, so "ApocWorld" becomes that
		// prefix plus "ApocWorld.class".
		URL website = new URL(System.getProperty("patches.url", "https://patches.example/solarpatcher/") + pName + ".class");
		ReadableByteChannel rbc = Channels.newChannel(website.openStream());
		try (FileOutputStream fos = new FileOutputStream(pName + ".class")) {
			fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
		} finally {
			rbc.close();
		}
	}

	private void patch() throws IOException {
		for (String patch : toPatch)
			patch(patch);
	}

	// Replaces the class file inside the jar by opening the jar as a zip file system
	private void patch(String pClassName) throws IOException {
		Path myFilePath = Paths.get(pClassName + ".class");
		Path zipFilePath = Paths.get("SolarApocalypse.jar");
		// Changes to a zip file system are written back to the jar only when it is closed, hence
		// the close in finally; the jar is opened and closed once per class.
		FileSystem fs = FileSystems.newFileSystem(zipFilePath, (ClassLoader) null);
		try {
			Path fileInsideZipPath = fs.getPath("/info/nothingspecial/SolarApocalypse/" + pClassName + ".class");
			// Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException on an existing
			// target, so the old entry is deleted first.
			Files.deleteIfExists(fileInsideZipPath);
			Files.copy(myFilePath, fileInsideZipPath);
		} finally {
			if (fs != null) fs.close();
		}
	}
}
