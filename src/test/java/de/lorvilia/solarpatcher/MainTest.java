/*
 * Runs Main with the jar and patch locations given as local file URLs, then opens the
 * SolarApocalypse.jar left in the working directory as a zip file system and checks its contents
 * against the downloads folder.
 */
package de.lorvilia.solarpatcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;

public class MainTest {
	@Test
	public void replacesTheEightClassesInsideTheJar() throws Exception {
		// These paths resolve against the working directory, so the test has to run from a folder
		// beside stubs.
		System.setProperty("solar.url", "file:../stubs/downloads/SolarApocalypse.jar");
		System.setProperty("patches.url", "file:../stubs/downloads/");
		new Main();
		// A null class loader lets newFileSystem use the installed zip provider.
		try (FileSystem jar = FileSystems.newFileSystem(Paths.get("SolarApocalypse.jar"), (ClassLoader) null)) {
			Path classes = jar.getPath("info/nothingspecial/SolarApocalypse");
			// The glob restricts the check to class files, each of which must match its jar entry
			// byte for byte.
			for (Path patch : Files.newDirectoryStream(Paths.get("../stubs/downloads"), "*.class"))
				assertArrayEquals(Files.readAllBytes(patch), Files.readAllBytes(classes.resolve(patch.getFileName().toString())));
			// An entry that is not replaced must keep its own contents.
			assertEquals("unpatched\n", new String(Files.readAllBytes(classes.resolve("Unpatched.class"))));
		}
	}
}
