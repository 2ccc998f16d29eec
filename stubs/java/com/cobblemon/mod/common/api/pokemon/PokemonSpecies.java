// Stand-in for Cobblemon's PokemonSpecies.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.*;
import java.util.*;
import net.minecraft.resources.*;
import org.jetbrains.annotations.*;

public final class PokemonSpecies {
	private static final Map<ResourceLocation, Species> SPECIES = new LinkedHashMap<>();

	private PokemonSpecies() {
	}

	public static Collection<Species> getSpecies() {
		return SPECIES.values();
	}

	@Nullable
	public static Species getByIdentifier(ResourceLocation identifier) {
		return SPECIES.get(identifier);
	}

	/** Loads the species, as Cobblemon does from its data; the ones loaded before are replaced. */
	public static void reload(Collection<Species> species) {
		SPECIES.clear();
		species.forEach(one -> SPECIES.put(one.getResourceIdentifier(), one));
	}
}
