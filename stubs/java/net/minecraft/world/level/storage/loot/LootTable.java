// Stand-in for Minecraft 1.21.1's LootTable (with NeoForge's table id).
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.functions.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.neoforge.common.*;

public class LootTable {
	public static final Codec<ResourceKey<LootTable>> KEY_CODEC = ResourceLocation.CODEC.xmap(id -> ResourceKey.create(Registries.LOOT_TABLE, id), ResourceKey::location);
	public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of(), List.of());
	private final LootContextParamSet paramSet;
	public final List<LootPool> pools;
	public final List<LootItemFunction> functions;
	private ResourceLocation lootTableId;

	public LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools, List<LootItemFunction> functions) {
		this.paramSet = paramSet;
		this.pools = pools;
		this.functions = functions;
	}

	public LootContextParamSet getParamSet() {
		return paramSet;
	}

	/** Without global loot modifiers; a table already rolling adds nothing. */
	public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
		if (context.visited.add(this)) {
			pools.forEach(pool -> pool.addRandomItems(LootItemFunction.decorate(functions, output, context), context));
			context.visited.remove(this);
		}
	}

	public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
		// The table's random sequence is dropped here, where Minecraft passes it on. Stacks above
		// their maximum size are also not split, unlike Minecraft.
		LootContext context = new LootContext.Builder(params).create(Optional.empty());
		ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
		getRandomItemsRaw(context, items::add);
		return CommonHooks.modifyLoot(lootTableId, items, context);
	}

	public void setLootTableId(ResourceLocation id) {
		lootTableId = id;
	}

	public ResourceLocation getLootTableId() {
		return lootTableId;
	}
}
