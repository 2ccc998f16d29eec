/*
 * Mod entry point that sets up registration and the recipe sync from server to client. The
 * constructor hooks the deferred registers, the payload, the trade hint data pack registry and the
 * client config onto the mod bus, and adds two game bus listeners. Each reload invalidates the
 * recipe caches built from the old data. Each data pack sync rebuilds loot, ore and trade recipes
 * on the server and sends them to the relevant players in batches, which the client passes to
 * ClientRecipeCache on its main thread.
 */
package cy.jdkdigital.jeistuff;

import cy.jdkdigital.jeistuff.client.ClientRecipeCache;
import cy.jdkdigital.jeistuff.loot.LootAnalyzer;
import cy.jdkdigital.jeistuff.loot.LootModifiers;
import cy.jdkdigital.jeistuff.network.JeiStuffRecipesPayload;
import cy.jdkdigital.jeistuff.recipe.LootRecipe;
import cy.jdkdigital.jeistuff.recipe.LootRecipes;
import cy.jdkdigital.jeistuff.recipe.OreRecipe;
import cy.jdkdigital.jeistuff.recipe.OreRecipes;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipe;
import cy.jdkdigital.jeistuff.recipe.VillagerTradeRecipes;
import cy.jdkdigital.jeistuff.trade.TradeHint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(JeiStuff.MODID)
public class JeiStuff {
    public static final String MODID = "jeistuff";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Both deferred registers are hooked to the mod bus in the constructor; the holders below
     * resolve only after registration has run.
     */
    private static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MODID);

    public static final DeferredHolder<RecipeSerializer<?>, LootRecipe.Serializer> LOOT = RECIPE_SERIALIZERS.register("loot", LootRecipe.Serializer::new);
    /**
     * Each type id is jeistuff plus its name, for example jeistuff:loot.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<LootRecipe>> LOOT_TYPE = RECIPE_TYPES.register("loot", () -> RecipeType.simple(id("loot")));
    public static final DeferredHolder<RecipeSerializer<?>, OreRecipe.Serializer> ORE = RECIPE_SERIALIZERS.register("ore", OreRecipe.Serializer::new);
    public static final DeferredHolder<RecipeType<?>, RecipeType<OreRecipe>> ORE_TYPE = RECIPE_TYPES.register("ore", () -> RecipeType.simple(id("ore")));
    public static final DeferredHolder<RecipeSerializer<?>, VillagerTradeRecipe.Serializer> TRADE = RECIPE_SERIALIZERS.register("trade", VillagerTradeRecipe.Serializer::new);
    public static final DeferredHolder<RecipeType<?>, RecipeType<VillagerTradeRecipe>> TRADE_TYPE = RECIPE_TYPES.register("trade", () -> RecipeType.simple(id("trade")));

    // Recipes are sent to the client in batches of this many
    private static final int BATCH_SIZE = 256;

    public JeiStuff(IEventBus modEventBus, ModContainer modContainer) {
        RECIPE_SERIALIZERS.register(modEventBus);
        RECIPE_TYPES.register(modEventBus);

        modEventBus.addListener(RegisterPayloadHandlersEvent.class, JeiStuff::registerPayloads);
        modEventBus.addListener(DataPackRegistryEvent.NewRegistry.class, event -> event.dataPackRegistry(TradeHint.REGISTRY, TradeHint.CODEC));
        modEventBus.addListener(ModConfigEvent.Loading.class, Config::onLoad);
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);

        NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class, JeiStuff::addReloadListeners);
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, JeiStuff::syncRecipes);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Protocol version 1. The handler hands the payload to the main thread with enqueueWork,
        // so the cache is changed only there.
        event.registrar("1").playToClient(JeiStuffRecipesPayload.TYPE, JeiStuffRecipesPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientRecipeCache.receive(payload)));
    }

    /* The loot modifiers are read with the rest of the data, and what was worked out from the old data is dropped. */
    private static void addReloadListeners(AddReloadListenerEvent event) {
        // The modifier manager is itself a reload listener and reads the loot modifiers from the
        // data.
        event.addListener(LootModifiers.MANAGER);
        // Clears every cache worked out from the previous data, so the next sync rebuilds from
        // what just loaded.
        event.addListener((ResourceManagerReloadListener) resourceManager -> {
            LootRecipes.invalidate();
            OreRecipes.invalidate();
            VillagerTradeRecipes.invalidate();
            LootAnalyzer.invalidate();
            LootModifiers.invalidate();
        });
    }

    /* Sent on join to the new player, and after a reload to everyone. */
    private static void syncRecipes(OnDatapackSyncEvent event) {
        MinecraftServer server = event.getPlayerList().getServer();

        List<RecipeHolder<?>> recipes = new ArrayList<>();
        // Loot and trade recipes are built from the overworld level, ore recipes from the whole
        // server.
        recipes.addAll(LootRecipes.getAllLootRecipes(server.overworld()));
        recipes.addAll(OreRecipes.getAllOreRecipes(server));
        recipes.addAll(VillagerTradeRecipes.getAllTradeRecipes(server.overworld()));

        // Ceiling division, kept at one or more: 600 recipes give 3 batches of 256, 256 and 88,
        // and 0 recipes still give one empty batch, so the client replaces its old set.
        int batches = Math.max(1, (recipes.size() + BATCH_SIZE - 1) / BATCH_SIZE);
        event.getRelevantPlayers().forEach(player -> {
            for (int batch = 0; batch < batches; batch++) {
                // subList is a view of the shared list, so each part is copied before it goes into
                // a payload; every player gets the same batches.
                List<RecipeHolder<?>> part = recipes.subList(batch * BATCH_SIZE, Math.min(recipes.size(), (batch + 1) * BATCH_SIZE));
                PacketDistributor.sendToPlayer(player, new JeiStuffRecipesPayload(batch, batches, List.copyOf(part)));
            }
        });
    }
}
