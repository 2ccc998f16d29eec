// Stand-in for Minecraft 1.21.1's Ingredient.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public final class Ingredient {
	public static final Ingredient EMPTY = new Ingredient(Stream.empty());
	/**
	 * This codec reads and writes a list of bare item ids, while vanilla's ingredients are
	 * {"item"} or {"tag"} objects, or lists of them.
	 */
	public static final Codec<Ingredient> CODEC = BuiltInRegistries.ITEM.byNameCodec().listOf()
			.xmap(items -> of(items.stream().map(ItemStack::new)), ingredient -> Arrays.stream(ingredient.items).map(ItemStack::getItem).toList());
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ItemStack.STREAM_CODEC.apply(ByteBufCodecs.list())
			.map(items -> of(items.stream()), ingredient -> List.of(ingredient.items));

	private final ItemStack[] items;

	private Ingredient(Stream<ItemStack> items) {
		this.items = items.filter(stack -> !stack.isEmpty()).toArray(ItemStack[]::new);
	}

	public static Ingredient of(ItemLike... items) {
		return of(Arrays.stream(items).map(ItemStack::new));
	}

	public static Ingredient of(Stream<ItemStack> stacks) {
		return new Ingredient(stacks);
	}

	public ItemStack[] getItems() {
		return items;
	}

	public boolean isEmpty() {
		return items.length == 0;
	}
}
