// Stand-in for Minecraft 1.21.1's FireworkExplosion.
package net.minecraft.world.item.component;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.*;
import io.netty.buffer.*;
import it.unimi.dsi.fastutil.ints.*;
import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.*;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
	public static final FireworkExplosion DEFAULT = new FireworkExplosion(Shape.SMALL_BALL, IntList.of(), IntList.of(), false, false);
	private static final Codec<IntList> COLOR_LIST_CODEC = Codec.INT.listOf().xmap(IntArrayList::new, colors -> colors);
	private static final StreamCodec<ByteBuf, IntList> COLOR_LIST_STREAM_CODEC = ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()).map(IntArrayList::new, colors -> colors);
	public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Shape.CODEC.fieldOf("shape").forGetter(FireworkExplosion::shape),
			COLOR_LIST_CODEC.optionalFieldOf("colors", IntList.of()).forGetter(FireworkExplosion::colors),
			COLOR_LIST_CODEC.optionalFieldOf("fade_colors", IntList.of()).forGetter(FireworkExplosion::fadeColors),
			Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
			Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
	).apply(instance, FireworkExplosion::new));
	public static final StreamCodec<ByteBuf, FireworkExplosion> STREAM_CODEC = StreamCodec.composite(
			Shape.STREAM_CODEC, FireworkExplosion::shape,
			COLOR_LIST_STREAM_CODEC, FireworkExplosion::colors,
			COLOR_LIST_STREAM_CODEC, FireworkExplosion::fadeColors,
			ByteBufCodecs.BOOL, FireworkExplosion::hasTrail,
			ByteBufCodecs.BOOL, FireworkExplosion::hasTwinkle,
			FireworkExplosion::new);

	public enum Shape {
		SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;

		/**
		 * Here any letter case is accepted and an unknown name throws, while vanilla's string
		 * codec needs an exact name and returns an error result.
		 */
		public static final Codec<Shape> CODEC = Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), Shape::getSerializedName);
		/**
		 * An id out of range throws here, while vanilla falls back to SMALL_BALL.
		 */
		public static final StreamCodec<ByteBuf, Shape> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(id -> values()[id], Shape::ordinal);

		public String getSerializedName() {
			return name().toLowerCase(Locale.ROOT);
		}

		public MutableComponent getName() {
			return Component.translatable("item.minecraft.firework_star.shape." + getSerializedName());
		}
	}
}
