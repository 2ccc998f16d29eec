// Stand-in for Minecraft 1.21.1's LootItemBlockStatePropertyCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;

public record LootItemBlockStatePropertyCondition(Holder<Block> block, Optional<StatePropertiesPredicate> properties) implements LootItemCondition {
	@Override
	public boolean test(LootContext context) {
		return context.getParamOrNull(LootContextParams.BLOCK_STATE) instanceof BlockState state && state.getBlock() == block.value() && (properties.isEmpty() || properties.get().matches(state));
	}
}
