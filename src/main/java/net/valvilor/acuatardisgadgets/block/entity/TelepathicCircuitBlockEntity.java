/*
 * Collects named TARDIS targets from a scan and holds them in a one-slot inventory entity. A
 * TargetFinder.Appender is stored with setCurrentScan and reports back through onTarget, onError
 * and onDone. Each callback forwards its change to every player in playersObserving whose open
 * TelepathicCircuitScreenHandler matches this level and position. onPressScanButton clears the
 * target list. After each add, the list is re-sorted by the TARDIS distance comparator when one
 * exists. The list is saved and loaded under the "targets" key, and method_11012 stops a scan that
 * has not finished. All container methods forward to inv.
 */
package net.valvilor.acuatardisgadgets.block.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.NBTHelper;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_6880;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TelepathicCircuitBlockEntity extends class_2586 implements class_1263, class_3908 {
    public static final String CURRENT_TARGETS = "targets";
    /**
     * Null until setCurrentScan is called; isScanning and method_11012 treat a finished scan the
     * same as no scan.
     */
    private TargetFinder.Appender currentScan = null;
    /**
     * Filled by method_5435 and emptied by method_5432. Membership alone is not enough, so each
     * callback still checks the player's open handler with isThisOne.
     */
    private final Set<class_1657> playersObserving = new HashSet<>();
    /**
     * The validity check is passed to class_1263.method_49105 with the outer entity, so it is
     * judged against this block rather than the bare inner inventory.
     */
    protected final class_1277 inv = new class_1277(1) {
        @Override
        public boolean method_5443(class_1657 player) {
            return class_1263.method_49105(TelepathicCircuitBlockEntity.this, player);
        }
    };
    /**
     * getCurrentTargets returns this same list object and setTargets receives it, so later adds,
     * clears and sorts act on it.
     */
    protected List<NamedTARDISTarget> currentTargets = new ArrayList<>();
    public TelepathicCircuitBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }
    public TelepathicCircuitBlockEntity(class_2338 pos, class_2680 state) {
        this(GadgetBlocks.Entity.TELEPATHIC_CIRCUIT.get(), pos, state);
    }

    @Override
    public void method_5435(class_1657 player) {
        class_1263.super.method_5435(player);
        playersObserving.add(player);
    }

    @Override
    public void method_5432(class_1657 player) {
        class_1263.super.method_5432(player);
        playersObserving.remove(player);
    }

    @Override
    public void method_11012() {
        super.method_11012();
        // A scan that reports isDone needs no stopping, and a null scan has nothing to stop.
        if(currentScan != null && !currentScan.isDone()) {
            currentScan.stopTasks();
        }
    }

    public void onPressScanButton() {
        // Only empties the list; method_5431 follows, as it does after each add in onTarget.
        currentTargets.clear();
        this.method_5431();
    }

    public void onTarget(NamedTARDISTarget target, class_6880<TargetFinder.Finder> finder, Optional<TARDIS> tardis) {
        // Results that arrive after method_11015 reports true are dropped and no menu is told.
        if(method_11015()) return;
        // The finder's allowed and denied dimension collections are copied into new HashSets
        // before they are attached to the target.
        currentTargets.add(target.withAllowedAndDeniedDimensions(new HashSet<>(finder.comp_349().allowedDimensions()), new HashSet<>(finder.comp_349().deniedDimensions())));
        // The whole list is re-sorted after each add. If there is no TARDIS or no comparator, the
        // targets stay in arrival order.
        tardis.flatMap(TARDIS::getDistanceComparator).ifPresent(comparator -> {
            currentTargets.sort(Comparator.comparing(NamedTARDISTarget::target, comparator));
        });
        for(class_1657 observer : playersObserving) {
            if(observer.field_7512 instanceof TelepathicCircuitScreenHandler menu) {
                // Matches on level and position, so a player with another circuit's screen open is
                // skipped.
                if(menu.isThisOne(field_11863, field_11867)) {
                    menu.setTargets(currentTargets);
                }
            }
        }
        this.method_5431();
    }
    public void onError(class_2561 error) {
        if(method_11015()) return;
        for(class_1657 observer : playersObserving) {
            if(observer.field_7512 instanceof TelepathicCircuitScreenHandler menu) {
                if(menu.isThisOne(field_11863, field_11867)) {
                    menu.onError(error);
                }
            }
        }
    }
    public void onDone() {
        if(method_11015()) return;
        // A stack used up by the scan stays in its slot with nothing left; it is replaced by the
        // empty stack (method_5441 leaves an empty slot as it is).
        for(int i = 0; i < inv.method_5439(); i++) {
            if(inv.method_5438(i).method_7960()) {
                inv.method_5447(i, class_1799.field_8037);
            }
        }
        for(class_1657 observer : playersObserving) {
            if(observer.field_7512 instanceof TelepathicCircuitScreenHandler menu) {
                if(menu.isThisOne(field_11863, field_11867)) {
                    menu.onDone();
                }
            }
        }
    }

    public List<NamedTARDISTarget> getCurrentTargets() {
        return currentTargets;
    }

    @Override
    public int method_5439() {
        return inv.method_5439();
    }

    @Override
    public boolean method_5442() {
        return inv.method_5442();
    }

    @Override
    public @NotNull class_1799 method_5438(int slot) {
        return inv.method_5438(slot);
    }

    @Override
    public @NotNull class_1799 method_5434(int slot, int amount) {
        return inv.method_5434(slot, amount);
    }

    @Override
    public @NotNull class_1799 method_5441(int slot) {
        return inv.method_5441(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        inv.method_5447(slot, stack);
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return inv.method_5443(player);
    }

    @Override
    public void method_5448() {
        this.inv.method_5448();
    }

    public boolean isScanning() {
        return currentScan != null && !this.currentScan.isDone();
    }

    public Optional<TargetFinder.Appender> getCurrentScan() {
        return Optional.ofNullable(currentScan);
    }
    /**
     * Replaces the reference only; a scan that was stored earlier is not stopped here.
     */
    public void setCurrentScan(TargetFinder.Appender currentScan) {
        this.currentScan = currentScan;
    }

    @Override
    public void method_11007(class_2487 tag) {
        super.method_11007(tag);
        class_1262.method_5427(tag, inv.field_5828, false);
        // An empty list writes no "targets" entry. On load the list is cleared first, so a missing
        // entry gives an empty list.
        if(!currentTargets.isEmpty()) {
            NBTHelper.write(tag, CURRENT_TARGETS, NamedTARDISTarget.LIST_CODEC, currentTargets);
        }
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        class_1262.method_5429(tag, inv.field_5828);
        currentTargets.clear();
        NBTHelper.read(tag, CURRENT_TARGETS, NamedTARDISTarget.LIST_CODEC).ifPresent(currentTargets::addAll);
    }

    @Override
    public @NotNull class_2561 method_5476() {
        return GadgetBlocks.TELEPATHIC_CIRCUIT.get().method_9518();
    }

    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        // The menu gets a context built from this level and position, plus this entity itself.
        return new TelepathicCircuitScreenHandler(syncId, playerInventory, class_3914.method_17392(field_11863, field_11867), this);
    }
}
