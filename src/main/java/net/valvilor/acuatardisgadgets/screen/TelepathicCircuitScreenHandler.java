/*
 * Runs the telepathic circuit menu: one scanner slot, the player inventory, and two synced
 * properties for the selected target index and the scanning flag. Button ids dispatch to scan,
 * select and cancel. Ids from SELECT_START upward pick an entry of currentTargets. A scan clears
 * and resyncs the list, needs both a TARDIS and a circuit block entity, stops any scan already
 * running, then starts every registered TargetFinder whose item predicate matches the scanner
 * item, each with its own ThreadSafeAppender reporting to the block entity. Select sets the TARDIS
 * destination when the chosen target's dimension is reachable. Target lists go to the player as
 * SyncCircuitTargetsS2C and errors as AddErrorS2C.
 */
package net.valvilor.acuatardisgadgets.screen;

import com.google.common.base.Suppliers;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.block.entity.TelepathicCircuitBlockEntity;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit.AddErrorS2C;
import net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit.SyncCircuitTargetsS2C;
import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.targets.TargetFinder;
import net.valvilor.acuatardisgadgets.util.helpers.InventoryHelper;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;
import net.minecraft.class_3738;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_3914;
import net.minecraft.class_3915;
import net.minecraft.class_3917;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_243;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TelepathicCircuitScreenHandler extends class_1703{

	/**
	 * Memoized, so each key is computed on the first get() and then cached.
	 */
	public static final Supplier<String> ERROR_NO_TARDIS_TK = getTK("no_tardis");
	public static final Supplier<String> ERROR_CANNOT_SCAN_TK = getTK("cannot_scan");

	protected final class_1661 inv;

	protected final class_3914 ctx;

	protected final class_1735 scannerSlot;

	protected final class_1263 input;

	/**
	 * Will be called every time the searching state is set.
	 */
	protected BooleanConsumer scanToggleCallback = b -> {
	};


	public static final int SCAN_BUTTON = 0;
	public static final int SELECT_BUTTON = 1;
	public static final int CANCEL_BUTTON = 2;

	/**
	 * Id 16 selects index 0. For example, with three targets, ids 16 to 18 are accepted and id 19
	 * returns false.
	 */
	public static final int SELECT_START = 16;

	/**
	 * The currently selected target in the list.
	 */
	final class_3915 selectedTarget = class_3915.method_17403();
	/**
	 * Whether the server is currently scanning.
	 */
	final class_3915 isSearching = new class_3915(){

		// Only the value 1 reads as true. Every set calls scanToggleCallback, even when the value
		// does not change.
		private boolean isSearching;

		@Override
		public int method_17407(){
			return isSearching ? 1 : 0;
		}

		@Override
		public void method_17404(int value){
			this.isSearching = value == 1;
			scanToggleCallback.accept(isSearching);
		}
	};

	/**
	 * The targets that can be currently selected.
	 */
	private List<NamedTARDISTarget> currentTargets;

	/**
	 * Resolved once in the constructor. It stays empty unless the context's world is a class_3218
	 * and TARDISHelper finds a TARDIS at the circuit position.
	 */
	private final Optional<TARDIS> tardis;

	public TelepathicCircuitScreenHandler(int syncId, class_1661 playerInventory,
	                                      class_3914 context, class_1263 inv){
		this(GadgetScreenHandlers.TELEPATHIC_CIRCUIT.get(), syncId,
				playerInventory, context, inv);
	}

	public TelepathicCircuitScreenHandler(int syncId, class_1661 playerInventory){
		// With no block context, a one-slot class_1277 stands in as the input container.
		this(syncId, playerInventory, class_3914.field_17304, new class_1277(1));
	}


	protected TelepathicCircuitScreenHandler(@Nullable class_3917<?> type, int syncId,
	                                         class_1661 inv, class_3914 ctx,
	                                         class_1263 inputs){
		super(type, syncId);

		method_17359(inputs, 1);

		this.inv = inv;
		this.input = inputs;
		this.ctx = ctx;

		// Paired with the method_5432 call in method_7595, so the block entity's container sees
		// both the open and the close.
		ctx.method_17393((level, pos) -> {
			class_2586 blockEntity = level.method_8321(pos);
			if(blockEntity instanceof class_1263 c)
				c.method_5435(inv.field_7546);
		});

		// Added first, so the scanner slot is menu index 0. Quick-move and the finder predicates
		// both read it.
		scannerSlot = method_7621(new class_1735(inputs, 0, 22, 25));
		// Starts from the block entity's own target list, or from a new empty list when the
		// context is empty or holds no circuit.
		this.currentTargets = ctx.method_17395((world, pos) -> {
				   class_2586 e = world.method_8321(pos);
				   if(e instanceof TelepathicCircuitBlockEntity telepathic)
					   return telepathic.getCurrentTargets();
				   return new ArrayList<NamedTARDISTarget>();
			   }
		).orElseGet(ArrayList::new);

		// Schedules the initial sync for tick method_3780. The send happens only if the player's
		// field_7512 is still this handler when the task runs.
		MinecraftServer server = inv.field_7546.method_5682();
		if(server != null && inv.field_7546 instanceof class_3222 player){
			server.method_18858(new class_3738(server.method_3780(),
					() -> {
						if(player.field_7512 == this)
							AcuaGadgetsNetwork.sendToPlayer(player, new SyncCircuitTargetsS2C(currentTargets));
					}));
		}

		// Validates the selection against the list loaded above.
		autoSelect();

		this.tardis = ctx.method_17395((world, pos) -> {
			if(world instanceof class_3218 sw)
				return TARDISHelper.getSingleTARDIS(sw, class_243.method_24953(pos));
			return Optional.<TARDIS>empty();
		}).orElse(Optional.empty());

		// Main inventory indices 9 to 35 sit at x 36+18m and y 137+18l. The hotbar indices 0 to 8
		// follow at y 195.
		for(int l = 0; l < 3; ++l){
			for(int m = 0; m < 9; ++m){
				this.method_7621(new class_1735(inv, m + l * 9 + 9, 36 + m * 18,
						137 + l * 18));
			}
		}

		for(int l = 0; l < 9; ++l){
			method_7621(new class_1735(inv, l, 36 + l * 18, 195));
		}

		// Registration order fixes the property indices: the selected target comes first, then the
		// scanning flag.
		method_17362(selectedTarget);
		method_17362(isSearching);

		// Copies the block entity's scanning state, which fires the callback. At this point that
		// is still the no-op default.
		ctx.method_17393((level, pos) -> {
			class_2586 blockEntity = level.method_8321(pos);
			if(blockEntity instanceof TelepathicCircuitBlockEntity e)
				setSearching(e.isScanning());
		});
	}

	public static Supplier<String> getTK(String suffix){
		return Suppliers.memoize(() -> GadgetScreenHandlers.TELEPATHIC_CIRCUIT.getId()
				.method_48747("gui", suffix));
	}

	public void setScanToggleCallback(BooleanConsumer scanToggleCallback){
		this.scanToggleCallback = scanToggleCallback;
	}

	/**
	 * Goes through the property setter so that scanToggleCallback runs.
	 */
	private void setSearching(boolean searching){
		isSearching.method_17404(searching ? 1 : 0);
	}

	public boolean isSearching(){
		return isSearching.method_17407() == 1;
	}


	public int getSelectedTarget(){
		return selectedTarget.method_17407();
	}

	/**
	 * Keeps a selection that is still in range. Otherwise a list of exactly one picks index 0, and
	 * any other size picks -1. For example, selection 3 with a list of 2 is out of range, so it
	 * becomes -1.
	 */
	private void autoSelect(){
		if(selectedTarget.method_17407() == -1 ||
				selectedTarget.method_17407() >= currentTargets.size()){
			if(currentTargets.size() == 1)
				selectedTarget.method_17404(0); // Only one
			else
				selectedTarget.method_17404(-1); // Force no selection
		}
	}

	/**
	 * Replaces the current targets and syncs them to the player.
	 */
	public void setTargets(List<NamedTARDISTarget> targets){
		// Stores the list as given, with no copy made here.
		this.currentTargets = targets;
		onTargetUpdate();
	}

	/**
	 * Sends only when the owner is a class_3222, but reselects on both sides.
	 */
	public void onTargetUpdate(){
		if(inv.field_7546 instanceof class_3222 p)
			AcuaGadgetsNetwork.sendToPlayer(p, new SyncCircuitTargetsS2C(currentTargets));
		autoSelect();
	}

	/**
	 * Returns false when the context is empty.
	 */
	public boolean isThisOne(class_1937 world, class_2338 pos){
		return ctx.method_17396((w, p) -> w == world &&
				p.equals(pos), false);
	}

	/**
	 * Casts the context world to class_3218, or falls back to the player's method_51469 when the
	 * context is empty.
	 */
	public class_3218 getInteriorWorld(class_3222 player){
		return ctx.method_17396((world, pos) -> (class_3218) world, player.method_51469());
	}


	/**
	 * Falls back to the player's own method_24515 position when the context is empty.
	 */
	public class_2338 getCircuitPos(class_3222 player){
		return ctx.method_17396((world, pos) -> pos, player.method_24515());
	}

	public Optional<class_3218> getOutsideWorld(){
		return tardis.flatMap(TARDIS::getExteriorDimension);
	}

	public Optional<class_243> getOutsidePos(){
		return tardis.flatMap(t -> t.getExteriorPos().map(p -> p.getPos(0)));
	}


	/**
	 * Each method reads the handler or player at the moment it is called, so finders running later
	 * see current values rather than a snapshot.
	 */
	public TargetFinder.TargetContext create(class_3222 player){
		return new TargetFinder.TargetContext(){
			@Override
			public MinecraftServer server(){
				return player.method_5682();
			}

			@Override
			public Optional<class_3218> outsideWorld(){
				return getOutsideWorld();
			}

			@Override
			public Optional<class_243> outsidePos(){
				return getOutsidePos();
			}

			@Override
			public class_1799 item(){
				// Use the circuit's own item when the player no longer has this menu open
				if(player.method_14239() || player.method_31481() || player.field_7512 != TelepathicCircuitScreenHandler.this)
					return ctx.method_17395((level, pos) -> {
						class_2586 entity = level.method_8321(pos);
						if(entity instanceof TelepathicCircuitBlockEntity be)
							return be.method_5438(0);
						// Also yields field_8037 when the context is empty or holds no circuit
						// block entity.
						return class_1799.field_8037;
					}).orElse(class_1799.field_8037);
				return scannerSlot.method_7677();
			}

			@Override
			public Optional<class_3222> player(){
				return Optional.of(player);
			}

			@Override
			public class_3218 interiorWorld(){
				return getInteriorWorld(player);
			}

			@Override
			public class_2338 circuitPos(){
				return getCircuitPos(player);
			}

			@Override
			public class_5819 random(){
				return player.method_6051();
			}
		};
	}

	/**
	 * Wraps the error in a single-entry list for AddErrorS2C.
	 */
	public void onError(class_2561 error){
		if(inv.field_7546 instanceof class_3222 p)
			AcuaGadgetsNetwork.sendToPlayer(p, new AddErrorS2C(List.of(error)));
	}


	/**
	 * Only clears the scanning flag and leaves the target list as it is.
	 */
	public void onDone(){
		setSearching(false);
	}

	/**
	 * Acts only for a class_3222. For other players nothing happens, although method_7604 still
	 * returns true.
	 */
	private void scan(class_1657 player){
		if(player instanceof class_3222 p){
			// The list is cleared and synced before any finder starts, so the client drops the old
			// targets first.
			currentTargets = new ArrayList<>();
			onTargetUpdate();

			List<class_2561> errorsToSend = new ArrayList<>();
			// Both world and position fall back to the player's own values when the context is
			// empty.
			class_3218 world = ctx.method_17395((w, scanPos) -> w instanceof class_3218 sw ?
					sw : p.method_51469()).orElse(p.method_51469());
			class_2338 pos = ctx.method_17395((w, scanPos) -> scanPos).orElse(p.method_23312());

			// When either the TARDIS or the circuit block entity is absent, the no_tardis error is
			// reported.
			if(tardis.isPresent() && world.method_8321(pos) instanceof TelepathicCircuitBlockEntity telepathic){
				// Called before canScan, so the block entity is notified even when scanning is
				// refused.
				telepathic.onPressScanButton();
				// canScan may add its own specific errors through errorsToSend::add.
				if(tardis.get().canScan(world, pos, errorsToSend::add)){
					TargetFinder.TargetContext targetContext = create(p);
					// A scan already running is stopped first, once, so the finders of this press
					// all run.
					if(telepathic.isScanning())
						telepathic.getCurrentScan().ifPresent(
								TargetFinder.Appender::stopTasks);

					p.method_37908().method_30349().method_46762(TargetFinderRegistry
									.REGISTRY_KEY).method_42017()
							.forEach(finder -> {
								// Every finder whose item predicate matches the scanner item runs.
								if(finder.comp_349().item().test(scannerSlot.method_7677())){

									// Each matching finder gets its own appender. Targets, errors
									// and completion are routed to the circuit block entity.
									TargetFinder.ThreadSafeAppender appender =
											TargetFinder.ThreadSafeAppender.create(
													target -> {
														telepathic.onTarget(target, finder, tardis);
													},
													telepathic::onError, telepathic::onDone,
													targetContext.server(), false);
									// Set only when at least one finder matches. If none match,
									// the flag is left unchanged and no error is added.
									setSearching(true);
									telepathic.setCurrentScan(appender);
									finder.comp_349().target().addTargets(targetContext, appender);
								}
							});
				}else{
					// If there isn't anything more specific to say, just say something that represents the TARDIS can't scan
					if(errorsToSend.isEmpty())
						errorsToSend.add(class_2561.method_43471(ERROR_CANNOT_SCAN_TK.get()));
				}
			}else{
				errorsToSend.add(class_2561.method_43471(ERROR_NO_TARDIS_TK.get()));
			}

			// Sent even when the list is empty.
			AcuaGadgetsNetwork.sendToPlayer(p, new AddErrorS2C(errorsToSend));

			// Automatically select a target if possible
			autoSelect();
		}
	}

	/**
	 * Stops only the scan stored on the block entity. The scanning flag is not changed here.
	 */
	private void cancel(){
		ctx.method_17393((level, pos) -> {
			class_2586 blockEntity = level.method_8321(pos);
			if(blockEntity instanceof TelepathicCircuitBlockEntity telepathic){
				telepathic.getCurrentScan().ifPresent(TargetFinder.Appender::stopTasks);
			}
		});
	}

	/**
	 * Returns silently without a TARDIS, or when the selection is out of range, including -1.
	 */
	private void select(class_1657 player){
		if(tardis.isEmpty()) return;
		int targetID = selectedTarget.method_17407();
		if(targetID < 0 || targetID >= currentTargets.size())
			return;
		NamedTARDISTarget target = currentTargets.get(targetID);
		class_1937 w = ctx.method_17396((world, pos) -> world, player.method_37908());
		// Double check that the target can be reached. Only need to check on the server.
		if(!w.method_8608()){
			// The target's dimension must resolve to a loaded world through method_3847 before
			// travel is considered.
			if(w.method_8503().method_3847(target.target().dim()) != null){
				// shouldTravel receives the reachability check as a supplier: the target counts as
				// reachable if the exterior already sits in that dimension or
				// isDimensionAccessible allows it.
				if(target.accessibility().shouldTravel(() ->
						// The dimension the exterior is already in is always reachable
						tardis.get().getExteriorDimension().map(d -> d.method_27983() ==
								target.target().dim()).orElse(false) ||
						tardis.get().isDimensionAccessible(target.target().dim())))
					tardis.get().setDestination(target.target());
			}
		}
	}

	@Override
	public boolean method_7604(class_1657 player, int id){
		// Returns true for any handled id. A selection id is checked against the current list
		// size, so ids past the end return false.
		if(id == SCAN_BUTTON){
			scan(player);
			return true;
		}else if(id == SELECT_BUTTON){
			select(player);
			return true;
		}else if(id == CANCEL_BUTTON){
			cancel();
			return true;
		}else if(id >= SELECT_START && id < SELECT_START + currentTargets.size()){
			selectedTarget.method_17404(id - SELECT_START);
			return true;
		}
		return false;
	}

	@Override
	public boolean method_7597(class_1657 player){
		// Delegates the distance and block check to method_17695, using the telepathic circuit
		// block.
		return method_17695(ctx, player, GadgetBlocks.TELEPATHIC_CIRCUIT.get());
	}

	@Override
	public void method_7606(int id, int value){
		super.method_7606(id, value);
		method_7623();
	}

	/**
	 * Shift-moves go through InventoryHelper, with the scanner slot as the special slot.
	 */
	@Override
	public @NotNull class_1799 method_7601(class_1657 player, int slot){
		return InventoryHelper.quickMoveSingleSlot(player, slot,
				field_7761, scannerSlot, this::method_7616);
	}

	@Override
	public void method_7595(class_1657 player){
		super.method_7595(player);
		ctx.method_17393((level, pos) -> {
			class_2586 blockEntity = level.method_8321(pos);
			if(blockEntity instanceof class_1263 c)
				c.method_5432(player);
		});
	}

}
