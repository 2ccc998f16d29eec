package cy.jdkdigital.jeistuff.compat;

import com.cobblemon.mod.common.api.drop.DropEntry;
import com.cobblemon.mod.common.api.drop.DropTable;
import com.cobblemon.mod.common.api.drop.ItemDropEntry;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import cy.jdkdigital.jeistuff.JeiStuff;
import cy.jdkdigital.jeistuff.loot.LootDrop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/*
 * Reads the drops of the loaded pokemon species from their DropTable. The selection
 * odds are expanded over the table's pick budget, keeping each entry's percentage,
 * max selections and quantity. A table too large for the exact search falls back to
 * estimated odds.
 */
final class CobblemonCompat implements LootSources {
    /*
     * One nibble per entry carries the selections left, so the table's entry count
     * is bounded by MAX_ENTRIES and the picks per entry by MAX_PICKS.
     */
    private static final int MAX_ENTRIES = 15;
    private static final int MAX_PICKS = 15;
    // Largest budget that is searched exactly.
    private static final int MAX_AMOUNT = 64;

    private static boolean warnedTooBig = false;

    @Override
    public List<Source> mobLoot(ServerLevel level) {
        List<Source> sources = new ArrayList<>();
        int failed = 0;
        long started = System.currentTimeMillis();
        for (Species species : PokemonSpecies.getSpecies()) {
            try {
                List<LootDrop> drops = dropsOf(species.getDrops());
                if (!drops.isEmpty()) {
                    sources.add(new Source(species.getResourceIdentifier(), drops));
                }
            } catch (Exception e) {
                // A broken entry must not cost the rest of the tables, only the first failure is logged in full
                if (failed++ == 0) {
                    JeiStuff.LOGGER.warn("JEIStuff could not read the drops of {}", species.getResourceIdentifier(), e);
                }
            }
        }
        JeiStuff.LOGGER.info("JEIStuff read drops for {} of {} pokemon in {}ms",
            sources.size(), PokemonSpecies.getSpecies().size(), System.currentTimeMillis() - started);
        if (failed > 0) {
            JeiStuff.LOGGER.warn("JEIStuff could not read the drops of {} pokemon", failed);
        }
        return sources;
    }

    @Override
    public Optional<Component> sourceName(ResourceLocation source) {
        Species species = PokemonSpecies.getByIdentifier(source);
        return species == null ? Optional.empty() : Optional.of(species.getTranslatedName());
    }

    private static List<LootDrop> dropsOf(DropTable table) {
        List<DropEntry> entries = table.getEntries();
        if (entries.isEmpty()) {
            return List.of();
        }
        int lo = Math.max(1, table.getAmount().getFirst());
        int hi = Math.max(lo, table.getAmount().getLast());
        // Selection odds are summed over every budget in the amount range, then averaged.
        double[] chance = new double[entries.size()];
        for (int budget = lo; budget <= hi; budget++) {
            accumulate(entries, budget, chance);
        }
        int draws = hi - lo + 1;
        Map<Item, LootDrop> drops = new LinkedHashMap<>();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) instanceof ItemDropEntry item) {
                add(drops, item, chance[i] / draws);
            }
        }
        List<LootDrop> out = new ArrayList<>(drops.values());
        out.sort(Comparator.comparingDouble(LootDrop::chance).reversed());
        return List.copyOf(out);
    }

    private static void add(Map<Item, LootDrop> drops, ItemDropEntry entry, double chance) {
        Item item = BuiltInRegistries.ITEM.getOptional(entry.getItem()).orElse(null);
        if (item == null || chance <= 0) {
            return;
        }
        int lo = entry.getQuantityRange() == null ? Math.max(1, entry.getQuantity()) : entry.getQuantityRange().getFirst();
        int hi = entry.getQuantityRange() == null ? Math.max(1, entry.getQuantity()) : entry.getQuantityRange().getLast();
        if (hi < 1 || hi < lo) {
            return;
        }
        // Counts below one give nothing, so only that share of the range drops an item
        double reachable = hi - lo + 1;
        double returned = hi - Math.max(lo, 1) + 1;
        chance *= returned / reachable;
        double count = (Math.max(lo, 1) + hi) / 2.0;
        ItemStack stack = new ItemStack(item);
        if (entry.getComponents() != null) {
            stack.applyComponents(entry.getComponents());
        }
        LootDrop known = drops.get(item);
        if (known == null) {
            drops.put(item, new LootDrop(stack, (float) chance, (float) count, Optional.empty()));
            return;
        }
        // Several entries give one item, combine them as independent chances and weight the counts
        float chanceSum = (float) (1 - (1 - known.chance()) * (1 - chance));
        float countSum = (float) ((known.chance() * known.expectedCount() + chance * count) / (known.chance() + chance));
        drops.put(item, new LootDrop(known.stack(), chanceSum, countSum, Optional.empty()));
    }

    /*
     * Exact search over (remaining budget, packed selections left) states, one nibble per
     * entry. Entries are tried in order, each taking its percentage of what the earlier ones
     * missed; a full miss spends one point of the budget.
     */
    private static void accumulate(List<DropEntry> entries, int budget, double[] chance) {
        int n = entries.size();
        if (n > MAX_ENTRIES || budget > MAX_AMOUNT) {
            approximate(entries, budget, chance);
            return;
        }
        long full = 0;
        for (int i = 0; i < n; i++) {
            full |= (long) Math.clamp(entries.get(i).getMaxSelectableTimes(), 1, MAX_PICKS) << (i * 4);
        }
        Map<State, Double> frontier = new HashMap<>();
        frontier.put(new State(budget, full), 1.0);
        while (!frontier.isEmpty()) {
            Map<State, Double> next = new HashMap<>();
            for (Map.Entry<State, Double> at : frontier.entrySet()) {
                State state = at.getKey();
                double probability = at.getValue();
                double miss = 1;
                boolean fit = false;
                for (int i = 0; i < n; i++) {
                    DropEntry entry = entries.get(i);
                    int quantity = Math.max(1, entry.getQuantity());
                    int times = picks(state.picks(), i);
                    if (times == 0 || quantity > state.remaining()) {
                        continue;
                    }
                    fit = true;
                    double weight = Math.clamp(entry.getPercentage() / 100.0, 0, 1);
                    double success = miss * weight;
                    miss -= success;
                    if (success <= 0) {
                        continue;
                    }
                    // Counted only on the entry's first selection
                    if (times == picks(full, i)) {
                        chance[i] += probability * success;
                    }
                    advance(next, new State(state.remaining() - quantity, state.picks() - (1L << (i * 4))), probability * success, entries);
                }
                if (fit && miss > 0) {
                    advance(next, new State(state.remaining() - 1, state.picks()), probability * miss, entries);
                }
            }
            frontier = next;
        }
    }

    private static void advance(Map<State, Double> next, State state, double probability, List<DropEntry> entries) {
        if (state.remaining() <= 0 || probability <= 0) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (picks(state.picks(), i) > 0 && Math.max(1, entries.get(i).getQuantity()) <= state.remaining()) {
                next.merge(state, probability, Double::sum);
                return;
            }
        }
    }

    private static void approximate(List<DropEntry> entries, int budget, double[] chance) {
        if (!warnedTooBig) {
            warnedTooBig = true;
            JeiStuff.LOGGER.warn("JEIStuff a pokemon drop table has {} entries over a budget of {}, its odds are estimated", entries.size(), budget);
        }
        double miss = 1;
        for (int i = 0; i < entries.size(); i++) {
            double weight = Math.clamp(entries.get(i).getPercentage() / 100.0, 0, 1);
            double success = miss * weight;
            miss -= success;
            chance[i] += 1 - Math.pow(1 - success, budget);
        }
    }

    private static int picks(long packed, int i) {
        return (int) ((packed >>> (i * 4)) & 0xF);
    }

    private record State(int remaining, long picks) {
    }
}
