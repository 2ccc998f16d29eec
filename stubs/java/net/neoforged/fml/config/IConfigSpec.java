// Stand-in for NeoForge's IConfigSpec.
package net.neoforged.fml.config;

import java.util.*;

public interface IConfigSpec {
	/** Takes the values read from the config file, by dotted path. */
	void acceptConfig(Map<String, String> values);
}
