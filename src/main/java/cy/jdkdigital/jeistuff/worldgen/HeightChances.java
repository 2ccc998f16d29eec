/*
 * Converts a height provider into an array of weights, one per block height, with slot i standing
 * for y = minY + i. The method of allocates the array and hands it to accumulate. That method
 * resolves the provider's anchors against the generation context and dispatches on the provider
 * type to a filler that adds its share of the weight. Weighted lists recurse into the same array
 * with scaled weights. Weight landing outside the array is dropped. An unsupported provider or an
 * empty range anywhere turns the whole result into null.
 */
package cy.jdkdigital.jeistuff.worldgen;

import net.minecraft.util.random.WeightedEntry;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.BiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.heightproviders.TrapezoidHeight;
import net.minecraft.world.level.levelgen.heightproviders.UniformHeight;
import net.minecraft.world.level.levelgen.heightproviders.VeryBiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.WeightedListHeight;

import org.jetbrains.annotations.Nullable;

/**
 * Turns a {@link HeightProvider}'s probability density into something a chart can draw.
 */
public final class HeightChances
{
    private HeightChances()
    {
    }

    /**
     * Per block height chances, counted from {@code minY}. Returns null when the provider is one
     * this does not know; the analyser reports those once.
     */
    @Nullable
    public static float[] of(HeightProvider heights, WorldGenerationContext ctx, int minY, int height)
    {
        float[] chances = new float[height];
        // A top-level weight of 1.0 makes each slot the chance that a single vein lands at that
        // height.
        return accumulate(heights, ctx, minY, chances, 1.0f) ? chances : null;
    }

    /**
     * Returns false on an unknown provider or an invalid range. By then part of the array may
     * already be written, which is why of discards it and returns null instead.
     */
    private static boolean accumulate(HeightProvider heights, WorldGenerationContext ctx, int minY, float[] chances, float weight)
    {
        if (heights instanceof ConstantHeight constant) {
            // A constant height puts the whole weight on one block.
            add(chances, constant.value.resolveY(ctx) - minY, weight);
            return true;
        }
        if (heights instanceof UniformHeight uniform) {
            return uniform(chances, minY, uniform.minInclusive.resolveY(ctx), uniform.maxInclusive.resolveY(ctx), weight);
        }
        if (heights instanceof TrapezoidHeight trapezoid) {
            return trapezoid(chances, minY, trapezoid.minInclusive.resolveY(ctx), trapezoid.maxInclusive.resolveY(ctx), trapezoid.plateau, weight);
        }
        if (heights instanceof BiasedToBottomHeight biased) {
            return biasedToBottom(chances, minY, biased.minInclusive.resolveY(ctx), biased.maxInclusive.resolveY(ctx), biased.inner, weight);
        }
        if (heights instanceof VeryBiasedToBottomHeight veryBiased) {
            return veryBiasedToBottom(chances, minY, veryBiased.minInclusive.resolveY(ctx), veryBiased.maxInclusive.resolveY(ctx), veryBiased.inner, weight);
        }
        if (heights instanceof WeightedListHeight weighted) {
            // The child weights are summed first so that each child's share can be normalised. An
            // empty or all-zero list cannot be normalised and fails.
            int total = weighted.distribution.unwrap().stream().mapToInt(entry -> entry.getWeight().asInt()).sum();
            if (total <= 0) {
                return false;
            }
            for (WeightedEntry.Wrapper<HeightProvider> entry : weighted.distribution.unwrap()) {
                // Each child gets its fraction of the incoming weight. With child weights 3 and 1
                // and an incoming weight of 1.0, the children receive 0.75 and 0.25.
                if (!accumulate(entry.data(), ctx, minY, chances, weight * entry.getWeight().asInt() / total)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static boolean uniform(float[] chances, int minY, int min, int max, float weight)
    {
        if (min > max) {
            return false;
        }
        // Example: min 10 and max 13 give four blocks of weight/4 each.
        float each = weight / (max - min + 1);
        for (int y = min; y <= max; y++) {
            add(chances, y - minY, each);
        }
        return true;
    }

    private static boolean trapezoid(float[] chances, int minY, int min, int max, int plateau, float weight)
    {
        if (min > max) {
            return false;
        }
        int span = max - min;
        // A plateau as wide as the span leaves no slopes, so the shape is just uniform.
        if (plateau >= span) {
            return uniform(chances, minY, min, max, weight);
        }
        // The trapezoid is built as the sum of two uniform draws, x over 0..rise and f over
        // 0..slope. For span 10 and plateau 4, slope is 3, rise is 7 and area is 32. Block weights
        // then climb from 1/32 to 4/32 over blocks 0..3, stay flat up to block 7 and fall back to
        // 1/32 at block 10.
        int slope = (span - plateau) / 2;
        int rise = span - slope;
        float area = (rise + 1.0f) * (slope + 1.0f);
        for (int x = 0; x <= rise; x++) {
            for (int f = 0; f <= slope; f++) {
                add(chances, min + x + f - minY, weight / area);
            }
        }
        return true;
    }

    private static boolean biasedToBottom(float[] chances, int minY, int min, int max, int inner, float weight)
    {
        // Each of the `ranges` upper bounds is equally likely. Choice i spreads its share evenly
        // over min..min+i+inner-1, so low heights collect weight from every choice. Example: min
        // 0, max 3 and inner 1 give ranges 4, and y 0 receives (1 + 1/2 + 1/3 + 1/4)/4 of the
        // weight.
        int ranges = max - min - inner + 1;
        if (ranges <= 0) {
            return false;
        }
        for (int i = 0; i < ranges; i++) {
            float each = weight / (ranges * (i + inner));
            for (int x = 0; x < i + inner; x++) {
                add(chances, min + x - minY, each);
            }
        }
        return true;
    }

    private static boolean veryBiasedToBottom(float[] chances, int minY, int min, int max, int inner, float weight)
    {
        if (max - min - inner + 1 <= 0) {
            return false;
        }
        float slots = max - (min + inner) + 1;
        float each = weight / slots;

        float[] difference = new float[chances.length + 1];  // Difference array: ranges are marked at their ends and summed up below
        // Three nested uniform draws are involved. The first is x over min+inner..max. The second
        // is a over min..x-1. The height is then uniform over min..b, where b = a-1+inner.
        for (int x = min + inner; x <= max; x++) {
            // An x equal to min would leave an empty range for a and a zero divisor in x - min.
            if (x - 1 < min) {
                continue;
            }
            float w = each / (x - min);
            for (int a = min; a <= x - 1; a++) {
                int b = a - 1 + inner;
                if (b < min) {
                    continue;
                }
                // Each run marks only its two ends in the difference array rather than touching
                // every block. This keeps the work linear in the number of (x, a) pairs.
                addRun(difference, min - minY, b - minY, w / (b - min + 1), chances.length);
            }
        }
        // A prefix sum turns the marked ends back into per-block weights, which are then added
        // onto whatever the array already holds.
        float running = 0;
        for (int i = 0; i < chances.length; i++) {
            running += difference[i];
            chances[i] += running;
        }
        return true;
    }

    /**
     * Mark a range given in chart indices; the range is clipped to the chart limits.
     */
    private static void addRun(float[] difference, int startMin, int endMax, float value, int outputSize)
    {
        // Example: marking 2..4 with v sets difference[2] += v and difference[5] -= v, so the
        // running sum is v at 2, 3 and 4 only.
        final int a = Math.max(0, startMin);
        // The range is clipped to outputSize-1. The difference array has one extra slot so that
        // b+1 stays in bounds.
        final int b = Math.min(outputSize - 1, endMax);
        if (a <= b) {
            difference[a] += value;
            difference[b + 1] -= value;
        }
    }

    private static void add(float[] chances, int index, float weight)
    {
        // Heights outside the array are dropped silently, so a provider reaching beyond the level
        // contributes less than its full weight.
        if (index >= 0 && index < chances.length) {
            chances[index] += weight;
        }
    }
}
