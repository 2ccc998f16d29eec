// Stand-in for Minecraft 1.21.1's BiomeGenerationSettings.
package net.minecraft.world.level.biome;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.placement.*;

public class BiomeGenerationSettings {
	private final List<HolderSet<PlacedFeature>> features;

	BiomeGenerationSettings(List<HolderSet<PlacedFeature>> features) {
		this.features = features;
	}

	public List<HolderSet<PlacedFeature>> features() {
		return features;
	}

	public static class PlainBuilder {
		private final List<List<Holder<PlacedFeature>>> features = new ArrayList<>();

		// Lists are indexed by step ordinal; skipped steps get empty lists, as in vanilla.
		public PlainBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
			while (features.size() <= step.ordinal()) {
				features.add(new ArrayList<>());
			}
			features.get(step.ordinal()).add(feature);
			return this;
		}

		public BiomeGenerationSettings build() {
			// This stub keeps no carvers, while vanilla also builds carver lists and a
			// flower-feature list.
			return new BiomeGenerationSettings(features.stream().<HolderSet<PlacedFeature>>map(HolderSet::direct).toList());
		}
	}
}
