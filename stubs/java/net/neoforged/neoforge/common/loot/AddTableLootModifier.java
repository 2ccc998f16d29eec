// Stand-in for NeoForge 21.1's AddTableLootModifier.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.predicates.*;

public class AddTableLootModifier extends LootModifier {
	public static final MapCodec<AddTableLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
			.and(LootTable.KEY_CODEC.fieldOf("table").forGetter(m -> m.table)).apply(instance, AddTableLootModifier::new));
	public final ResourceKey<LootTable> table;

	public AddTableLootModifier(LootItemCondition[] conditions, ResourceKey<LootTable> table) {
		super(conditions);
		this.table = table;
	}

	/** The added rolls get no modifiers of their own. */
	@Override
	protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
		// Items are added as rolled, without the stack splitting NeoForge applies to oversized
		// stacks.
		context.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItemsRaw(context, generatedLoot::add);
		return generatedLoot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
}
