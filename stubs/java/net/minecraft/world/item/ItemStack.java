// Stand-in for Minecraft 1.21.1's ItemStack.
package net.minecraft.world.item;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import org.jetbrains.annotations.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	// {"id": "minecraft:x", "count": n (default 1), "components": {"minecraft:type": value, "!minecraft:removed": {}}}
	public static final Codec<ItemStack> CODEC = Codec.of((ops, stack) -> {
		if (stack.isEmpty()) {
			throw new IllegalArgumentException("Empty ItemStack not allowed");
		}
		// This stub builds Gson JSON whatever the ops are, while vanilla's record codec works with
		// any DynamicOps.
		JsonObject json = new JsonObject();
		json.addProperty("id", stack.item.toString());
		if (stack.count != 1) {
			json.addProperty("count", stack.count);
		}
		if (!stack.patch.isEmpty()) {
			JsonObject components = new JsonObject();
			stack.patch.forEach((type, value) -> components.add((value == null ? "!" : "") + type, value == null ? new JsonObject() : cast(type).codec().write(ops, value)));
			json.add("components", components);
		}
		return json;
	}, (ops, json) -> {
		JsonObject object = json.getAsJsonObject();
		Item item = BuiltInRegistries.ITEM.byNameCodec().read(ops, object.get("id"));
		if (item == Items.AIR) {
			throw new IllegalArgumentException("Item must not be minecraft:air");
		}
		// Any count is taken here, while vanilla's codec only accepts counts from 1 to 99.
		ItemStack stack = new ItemStack(item, object.has("count") ? object.get("count").getAsInt() : 1);
		if (object.has("components")) {
			object.getAsJsonObject("components").entrySet().forEach(entry -> {
				boolean removed = entry.getKey().startsWith("!");
				DataComponentType<Object> type = cast(BuiltInRegistries.DATA_COMPONENT_TYPE.byNameCodec().read(ops, new JsonPrimitive(entry.getKey().substring(removed ? 1 : 0))));
				stack.set(type, removed ? null : type.codec().read(ops, entry.getValue()));
			});
		}
		return stack;
	});
	// count (0 = empty), item id, then the patch: each component's type id, whether it is set, and its value.
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
		// Vanilla's STREAM_CODEC refuses empty stacks, which only OPTIONAL_STREAM_CODEC allows,
		// and it sends items and component types as registry ids with removed components listed
		// apart, so these bytes do not match vanilla's.
		ByteBufCodecs.VAR_INT.encode(buffer, stack.getCount());
		if (stack.isEmpty()) {
			return;
		}
		ResourceLocation.STREAM_CODEC.encode(buffer, BuiltInRegistries.ITEM.getKey(stack.item));
		ByteBufCodecs.VAR_INT.encode(buffer, stack.patch.size());
		stack.patch.forEach((type, value) -> {
			ResourceLocation.STREAM_CODEC.encode(buffer, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
			buffer.writeBoolean(value != null);
			if (value != null) {
				cast(type).streamCodec().encode(buffer, value);
			}
		});
	}, buffer -> {
		int count = ByteBufCodecs.VAR_INT.decode(buffer);
		if (count <= 0) {
			return EMPTY;
		}
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.STREAM_CODEC.decode(buffer)), count);
		for (int i = ByteBufCodecs.VAR_INT.decode(buffer); i > 0; i--) {
			DataComponentType<Object> type = cast(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.STREAM_CODEC.decode(buffer)));
			stack.set(type, buffer.readBoolean() ? type.streamCodec().decode(buffer) : null);
		}
		return stack;
	});

	private final @Nullable Item item;
	private int count;
	// Differences from the item's default components; a null value takes a default out.
	private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(Holder<Item> item, int count) {
		this(item.value(), count);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
	}

	@SuppressWarnings("unchecked")
	private static DataComponentType<Object> cast(DataComponentType<?> type) {
		return (DataComponentType<Object>) type;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean is(Item item) {
		return getItem() == item;
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = new ItemStack(item, count);
		copy.patch.putAll(patch);
		return copy;
	}

	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return patch.containsKey(type) ? (T) patch.get(type) : getItem().components().get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	/** Sets (or with null, takes out) a component and gives back the previous value. */
	@Nullable
	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
		T previous = (T) get(type);
		if (Objects.equals(value, getItem().components().get(type))) {
			patch.remove(type);
		} else {
			patch.put(type, value);
		}
		return previous;
	}

	public void applyComponents(DataComponentMap components) {
		components.keySet().forEach(type -> set(cast(type), components.get(type)));
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	public boolean isDamageableItem() {
		// Vanilla also requires that there is no UNBREAKABLE component, which this stub ignores.
		return get(DataComponents.MAX_DAMAGE) != null && get(DataComponents.DAMAGE) != null;
	}

	public int getDamageValue() {
		return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
	}

	public Component getHoverName() {
		// Vanilla first returns a CUSTOM_NAME or ITEM_NAME component if the stack has one; this
		// stub always gives the item's description.
		return getItem().getDescription();
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) {
		return a.is(b.getItem());
	}

	// The patch only holds differences from the item's defaults, so equal patches mean equal components.
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		return a.is(b.getItem()) && (a.isEmpty() || a.patch.equals(b.patch));
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
