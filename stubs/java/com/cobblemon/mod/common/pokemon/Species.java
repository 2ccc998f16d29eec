// Stand-in for Cobblemon's Species.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.drop.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;

public class Species {
	private final ResourceLocation resourceIdentifier;
	private final DropTable drops;

	public Species(ResourceLocation resourceIdentifier, DropTable drops) {
		this.resourceIdentifier = resourceIdentifier;
		this.drops = drops;
	}

	public ResourceLocation getResourceIdentifier() {
		return resourceIdentifier;
	}

	/**
	 * Gives the identifier path; Cobblemon's Species has its own name field.
	 */
	public String getName() {
		return resourceIdentifier.getPath();
	}

	public DropTable getDrops() {
		return drops;
	}

	public MutableComponent getTranslatedName() {
		return Component.translatable("cobblemon.species." + getName() + ".name");
	}
}
