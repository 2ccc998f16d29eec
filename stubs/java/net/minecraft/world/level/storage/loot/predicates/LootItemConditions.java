// Stand-in for Minecraft 1.21.1's LootItemConditions.
package net.minecraft.world.level.storage.loot.predicates;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import java.util.*;
import net.minecraft.advancements.critereon.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.level.storage.loot.providers.number.*;
import net.neoforged.neoforge.common.loot.*;

/** Each type with the parameters it reads, registered by class before any condition is read. */
public class LootItemConditions {
	static final Map<Class<?>, LootItemConditionType> TYPES = new HashMap<>();
	static final Map<Class<?>, Set<LootContextParam<?>>> PARAMS = new HashMap<>();
	static final Codec<LootItemCondition> TYPED_CODEC = BuiltInRegistries.LOOT_CONDITION_TYPE.byNameCodec().dispatch("condition", LootItemCondition::getType, LootItemConditionType::codec);

	static {
		// The game also has types such as location_check, weather_check, time_check, value_check,
		// entity_scores and reference, and reading those fails here.
		register("inverted", InvertedLootItemCondition.class, LootItemCondition.DIRECT_CODEC.fieldOf("term").xmap(InvertedLootItemCondition::new, c -> c.term()));
		register("any_of", AnyOfCondition.class, LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(AnyOfCondition::new, c -> c.terms));
		register("all_of", AllOfCondition.class, LootItemCondition.DIRECT_CODEC.listOf().fieldOf("terms").xmap(AllOfCondition::new, c -> c.terms));
		// In the game this condition reports its number provider's parameters, while here it
		// reports none.
		register("random_chance", LootItemRandomChanceCondition.class, NumberProviders.CODEC.fieldOf("chance").xmap(LootItemRandomChanceCondition::new, c -> c.chance()));
		register("random_chance_with_enchanted_bonus", LootItemRandomChanceWithEnchantedBonusCondition.class, RecordCodecBuilder.mapCodec(instance -> instance.group(
				Codec.FLOAT.fieldOf("unenchanted_chance").forGetter(c -> c.unenchantedChance()),
				LevelBasedValue.CODEC.fieldOf("enchanted_chance").forGetter(c -> c.enchantedChance()),
				Enchantment.CODEC.fieldOf("enchantment").forGetter(c -> c.enchantment())
		).apply(instance, LootItemRandomChanceWithEnchantedBonusCondition::new)), ATTACKING_ENTITY);
		register("entity_properties", LootItemEntityPropertyCondition.class, RecordCodecBuilder.mapCodec(instance -> instance.group(
				EntityPredicate.CODEC.optionalFieldOf("predicate").forGetter(c -> c.predicate()),
				LootContext.EntityTarget.CODEC.fieldOf("entity").forGetter(c -> c.entityTarget())
		).apply(instance, LootItemEntityPropertyCondition::new)));
		register("killed_by_player", LootItemKilledByPlayerCondition.class, MapCodec.unit(new LootItemKilledByPlayerCondition()), LAST_DAMAGE_PLAYER);
		register("block_state_property", LootItemBlockStatePropertyCondition.class, RecordCodecBuilder.mapCodec(instance -> instance.group(
				BuiltInRegistries.BLOCK.holderByNameCodec().fieldOf("block").forGetter(c -> c.block()),
				StatePropertiesPredicate.CODEC.optionalFieldOf("properties").forGetter(c -> c.properties())
		).apply(instance, LootItemBlockStatePropertyCondition::new)), BLOCK_STATE);
		register("match_tool", MatchTool.class, ItemPredicate.CODEC.optionalFieldOf("predicate").xmap(MatchTool::new, c -> c.predicate()), TOOL);
		register("table_bonus", BonusLevelTableCondition.class, RecordCodecBuilder.mapCodec(instance -> instance.group(
				Enchantment.CODEC.fieldOf("enchantment").forGetter(c -> c.enchantment()),
				Codec.FLOAT.listOf().fieldOf("chances").forGetter(c -> c.values())
		).apply(instance, BonusLevelTableCondition::new)), TOOL);
		register("survives_explosion", ExplosionCondition.class, MapCodec.unit(new ExplosionCondition()), EXPLOSION_RADIUS);
		register("damage_source_properties", DamageSourceCondition.class, DamageSourcePredicate.CODEC.optionalFieldOf("predicate").xmap(DamageSourceCondition::new, c -> c.predicate()), ORIGIN, DAMAGE_SOURCE);
		register("neoforge:loot_table_id", LootTableIdCondition.class, ResourceLocation.CODEC.fieldOf("loot_table_id").xmap(LootTableIdCondition::new, c -> c.targetLootTableId()));
	}

	private static <T extends LootItemCondition> void register(String name, Class<T> type, MapCodec<T> codec, LootContextParam<?>... params) {
		TYPES.put(type, Registry.register(BuiltInRegistries.LOOT_CONDITION_TYPE, ResourceLocation.parse(name), new LootItemConditionType(codec)));
		PARAMS.put(type, Set.of(params));
	}
}
