/*
 * Declares two client options that hide JEI's grindstone recipes, and copies their values into
 * public static fields when the config loads.
 */
package cy.jdkdigital.jeistuff;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The client config, read into static fields when it loads.
 */
public class Config
{
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue HIDE_GRINDSTONE_DISENCHANTING = BUILDER
            .comment("Hide JEI's grindstone disenchanting recipes")
            .define("hideGrindstoneDisenchanting", false);

    private static final ModConfigSpec.BooleanValue HIDE_GRINDSTONE_REPAIR = BUILDER
            .comment("Hide JEI's grindstone repair recipes")
            .define("hideGrindstoneRepair", false);

    /**
     * Built after both defines, so both options belong to SPEC.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean hideGrindstoneDisenchanting;
    public static boolean hideGrindstoneRepair;

    static void onLoad(final ModConfigEvent event)
    {
        // Only this mod's own spec updates the fields; until it loads, both stay false.
        if (event.getConfig().getSpec() == SPEC) {
            hideGrindstoneDisenchanting = HIDE_GRINDSTONE_DISENCHANTING.get();
            hideGrindstoneRepair = HIDE_GRINDSTONE_REPAIR.get();
        }
    }
}
