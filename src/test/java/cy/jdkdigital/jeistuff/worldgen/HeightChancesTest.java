/*
 * Checks HeightChances.of, which gives, for each level of a chart starting at a given level, the
 * chance that a height provider picks that level, against hand-worked numbers. All tests share
 * CONTEXT, so anchors resolve in a world from y=0 that is 20 levels high. Small ranges are
 * compared level by level, and larger ones by sums and ordering. A sum below 1 measures the part
 * of the provider's range that falls outside the chart.
 */
package cy.jdkdigital.jeistuff.worldgen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.HolderSet;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.CheckerboardColumnBiomeSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.BiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.ConstantHeight;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.heightproviders.TrapezoidHeight;
import net.minecraft.world.level.levelgen.heightproviders.UniformHeight;
import net.minecraft.world.level.levelgen.heightproviders.VeryBiasedToBottomHeight;
import net.minecraft.world.level.levelgen.heightproviders.WeightedListHeight;

import org.junit.jupiter.api.Test;

class HeightChancesTest {
    // A world from y=0, 20 high
    private static final WorldGenerationContext CONTEXT = new WorldGenerationContext(
            new NoiseBasedChunkGenerator(new CheckerboardColumnBiomeSource(HolderSet.direct(), 1), 0, 20),
            new LevelHeightAccessor() {
                @Override
                public int getMinBuildHeight() {
                    return 0;
                }

                @Override
                public int getHeight() {
                    return 20;
                }
            });

    /**
     * The tests expect 1 when the provider's whole range lies inside the chart, and less when part
     * of it falls outside.
     */
    private static float sum(float[] chances) {
        float total = 0;
        for (float chance : chances) {
            total += chance;
        }
        return total;
    }

    @Test
    void uniformSpreadsItsWeightEvenlyAndClipsAtTheChartsEnds() {
        float[] chances = HeightChances.of(UniformHeight.of(VerticalAnchor.aboveBottom(2), VerticalAnchor.absolute(5)), CONTEXT, 0, 10);
        // aboveBottom(2) resolves to y=2 here, so the four levels 2 to 5 share the weight at 1/4
        // each.
        assertArrayEquals(new float[] {0, 0, 0.25F, 0.25F, 0.25F, 0.25F, 0, 0, 0, 0}, chances, 1e-6F);

        // Half of the range lies below the chart
        assertEquals(0.5F, sum(HeightChances.of(UniformHeight.of(VerticalAnchor.absolute(-4), VerticalAnchor.absolute(3)), CONTEXT, 0, 10)), 1e-6F);
    }

    @Test
    void trapezoidRisesToItsPlateauAndSumsToOne() {
        float[] triangle = HeightChances.of(TrapezoidHeight.of(VerticalAnchor.absolute(0), VerticalAnchor.absolute(4)), CONTEXT, 0, 5);
        // With no plateau over the span 0 to 4, the expected counts 1, 2, 3, 2 and 1 come from 9
        // equally likely outcomes.
        assertArrayEquals(new float[] {1 / 9F, 2 / 9F, 3 / 9F, 2 / 9F, 1 / 9F}, triangle, 1e-6F);

        // belowTop(0) is y=19, so the range is 0 to 19 with a plateau of 10: 80 equally likely
        // outcomes, five on each plateau level, which is why levels 9 and 10 match.
        float[] plateau = HeightChances.of(TrapezoidHeight.of(VerticalAnchor.absolute(0), VerticalAnchor.belowTop(0), 10), CONTEXT, 0, 20);
        assertEquals(1F, sum(plateau), 1e-5F);
        assertEquals(plateau[9], plateau[10], 1e-6F);
        // The three lowest levels lie below a chart starting at 3
        assertEquals(0.925F, sum(HeightChances.of(TrapezoidHeight.of(VerticalAnchor.absolute(0), VerticalAnchor.belowTop(0), 10), CONTEXT, 3, 20)), 1e-5F);
    }

    @Test
    void weightedListSharesTheWeightByEntry() {
        var distribution = SimpleWeightedRandomList.<HeightProvider>builder()
                .add(ConstantHeight.of(VerticalAnchor.absolute(1)), 1)
                .add(UniformHeight.of(VerticalAnchor.absolute(4), VerticalAnchor.absolute(5)), 3)
                .build();
        float[] chances = HeightChances.of(new WeightedListHeight(distribution), CONTEXT, 0, 6);
        // Weights 1 and 3 give the constant y=1 a quarter and split the other three quarters
        // evenly over y=4 and y=5.
        assertArrayEquals(new float[] {0, 0.25F, 0, 0, 0.375F, 0.375F}, chances, 1e-6F);
    }

    @Test
    void biasedProvidersLeanToTheBottom() {
        float[] biased = HeightChances.of(BiasedToBottomHeight.of(VerticalAnchor.absolute(0), VerticalAnchor.absolute(3), 1), CONTEXT, 0, 4);
        // With inner 1, a bound of 1, 2 or 3 is picked evenly, then a level below it, so y=0 gets
        // 1/3 of (1 + 1/2 + 1/3) and y=3 is never reached.
        assertArrayEquals(new float[] {1 / 3F + 1 / 6F + 1 / 9F, 1 / 6F + 1 / 9F, 1 / 9F, 0}, biased, 1e-6F);
        float[] veryBiased = HeightChances.of(VeryBiasedToBottomHeight.of(VerticalAnchor.absolute(0), VerticalAnchor.absolute(8), 2), CONTEXT, 0, 9);
        assertEquals(1F, sum(veryBiased), 1e-5F);
        assertTrue(veryBiased[1] > veryBiased[2] && veryBiased[2] > veryBiased[5] && veryBiased[5] > veryBiased[8]);
        // belowTop(17) is y=2 in this 20-high world, so the whole weight falls on the last of
        // three levels.
        assertArrayEquals(new float[] {0, 0, 1}, HeightChances.of(ConstantHeight.of(VerticalAnchor.belowTop(17)), CONTEXT, 0, 3), 1e-6F);
    }
}
