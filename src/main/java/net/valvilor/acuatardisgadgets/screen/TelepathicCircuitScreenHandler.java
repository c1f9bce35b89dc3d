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
import net.valvilor.acuatardisgadgets.util.InventoryHelper;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.TARDISHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu for the telepathic circuit: one scanner item slot, a synced list of found targets, and a
 * selected target index.
 */
public class TelepathicCircuitScreenHandler extends AbstractContainerMenu{

	public static final Supplier<String> ERROR_NO_TARDIS_TK = getTK("no_tardis");
	public static final Supplier<String> ERROR_CANNOT_SCAN_TK = getTK("cannot_scan");

	protected final Inventory inv;

	protected final ContainerLevelAccess ctx;

	protected final Slot scannerSlot;

	protected final Container input;

	/**
	 * Will be called every time the searching state is set.
	 */
	protected BooleanConsumer scanToggleCallback = b -> {
	};


	public static final int SCAN_BUTTON = 0;
	public static final int SELECT_BUTTON = 1;
	public static final int CANCEL_BUTTON = 2;

	/**
	 * Button ids from 16 upward select a target, so id 16 + n picks target n.
	 */
	public static final int SELECT_START = 16;

	/**
	 * The currently selected target in the list.
	 */
	final DataSlot selectedTarget = DataSlot.m_39401_();
	/**
	 * Whether the server is currently scanning.
	 */
	final DataSlot isSearching = new DataSlot(){

		private boolean isSearching;

		@Override
		public int m_6501_(){
			return isSearching ? 1 : 0;
		}

		@Override
		public void m_6422_(int value){
			// Any value other than 1 means not searching. The callback runs on every set,
			// including client-side syncs.
			this.isSearching = value == 1;
			scanToggleCallback.accept(isSearching);
		}
	};

	/**
	 * The targets that can be currently selected.
	 */
	private List<NamedTARDISTarget> currentTargets;

	private final Optional<TARDIS> tardis;

	public TelepathicCircuitScreenHandler(int syncId, Inventory playerInventory,
	                                      ContainerLevelAccess context, Container inv){
		this(GadgetScreenHandlers.TELEPATHIC_CIRCUIT.get(), syncId,
				playerInventory, context, inv);
	}

	public TelepathicCircuitScreenHandler(int syncId, Inventory playerInventory){
		// Client-side constructor with no level access and a one-slot dummy container.
		this(syncId, playerInventory, ContainerLevelAccess.f_39287_, new SimpleContainer(1));
	}


	protected TelepathicCircuitScreenHandler(@Nullable MenuType<?> type, int syncId,
	                                         Inventory inv, ContainerLevelAccess ctx,
	                                         Container inputs){
		super(type, syncId);

		m_38869_(inputs, 1);

		this.inv = inv;
		this.input = inputs;
		this.ctx = ctx;

		// Opens the block entity's container for this player, matched by the close call in the
		// remove override.
		ctx.m_39292_((level, pos) -> {
			BlockEntity blockEntity = level.m_7702_(pos);
			if(blockEntity instanceof Container c)
				c.m_5856_(inv.f_35978_);
		});

		// The scanner slot is added first, so it is slot 0 for quick-move.
		scannerSlot = m_38897_(new Slot(inputs, 0, 22, 25));
		this.currentTargets = ctx.m_6721_((world, pos) -> {
				   BlockEntity e = world.m_7702_(pos);
				   if(e instanceof TelepathicCircuitBlockEntity telepathic)
					   return telepathic.getCurrentTargets();
				   return new ArrayList<NamedTARDISTarget>();
			   }
		).orElseGet(ArrayList::new);

		MinecraftServer server = inv.f_35978_.m_20194_();
		if(server != null && inv.f_35978_ instanceof ServerPlayer player){
			// Target sync is delayed to the next tick so the client menu exists. It is skipped if
			// the player has since switched to a different menu.
			server.m_6937_(new TickTask(server.m_129921_(),
					() -> {
						if(player.f_36096_ == this)
							AcuaGadgetsNetwork.sendToPlayer(player, new SyncCircuitTargetsS2C(currentTargets));
					}));
		}

		// Must run after the current targets are loaded, since it checks the index against the
		// list size.
		autoSelect();

		// The TARDIS is looked up only on a server level, so on the client it is always empty.
		this.tardis = ctx.m_6721_((world, pos) -> {
			if(world instanceof ServerLevel sw)
				return TARDISHelper.getSingleTARDIS(sw, Vec3.m_82512_(pos));
			return Optional.empty();
		}).orElse(Optional.empty());

		for(int l = 0; l < 3; ++l){
			for(int m = 0; m < 9; ++m){
				this.m_38897_(new Slot(inv, m + l * 9 + 9, 36 + m * 18,
						137 + l * 18));
			}
		}

		for(int l = 0; l < 9; ++l){
			m_38897_(new Slot(inv, l, 36 + l * 18, 195));
		}

		m_38895_(selectedTarget);
		m_38895_(isSearching);

		// Reflects a scan that is still running on the block entity when the menu opens.
		ctx.m_39292_((level, pos) -> {
			BlockEntity blockEntity = level.m_7702_(pos);
			if(blockEntity instanceof TelepathicCircuitBlockEntity e)
				setSearching(e.isScanning());
		});
	}

	public static Supplier<String> getTK(String suffix){
		// Memoized, because the menu type id may not be resolved when static fields are set up.
		return Suppliers.memoize(() -> GadgetScreenHandlers.TELEPATHIC_CIRCUIT.getId()
				.m_269108_("gui", suffix));
	}

	public void setScanToggleCallback(BooleanConsumer scanToggleCallback){
		this.scanToggleCallback = scanToggleCallback;
	}

	private void setSearching(boolean searching){
		isSearching.m_6422_(searching ? 1 : 0);
	}

	public boolean isSearching(){
		return isSearching.m_6501_() == 1;
	}


	public int getSelectedTarget(){
		return selectedTarget.m_6501_();
	}

	private void autoSelect(){
		// The selection is kept while it is valid. Otherwise a lone target is chosen
		// automatically, or the selection is cleared to -1.
		if(selectedTarget.m_6501_() == -1 ||
				selectedTarget.m_6501_() >= currentTargets.size()){
			if(currentTargets.size() == 1)
				selectedTarget.m_6422_(0); // Only one
			else
				selectedTarget.m_6422_(-1); // Force no selection
		}
	}

	/**
	 * Replaces the current targets and syncs them to the player.
	 */
	public void setTargets(List<NamedTARDISTarget> targets){
		this.currentTargets = targets;
		onTargetUpdate();
	}

	public void onTargetUpdate(){
		if(inv.f_35978_ instanceof ServerPlayer p)
			AcuaGadgetsNetwork.sendToPlayer(p, new SyncCircuitTargetsS2C(currentTargets));
		autoSelect();
	}

	public boolean isThisOne(Level world, BlockPos pos){
		return ctx.m_39299_((w, p) -> w == world &&
				p.equals(pos), false);
	}

	public ServerLevel getInteriorWorld(ServerPlayer player){
		// Falls back to the player's level, or below to the player's position, when there is no
		// level access.
		return ctx.m_39299_((world, pos) -> (ServerLevel) world, player.m_284548_());
	}


	public BlockPos getCircuitPos(ServerPlayer player){
		return ctx.m_39299_((world, pos) -> pos, player.m_20183_());
	}

	public Optional<ServerLevel> getOutsideWorld(){
		return tardis.flatMap(TARDIS::getExteriorDimension);
	}

	public Optional<Vec3> getOutsidePos(){
		return tardis.flatMap(t -> t.getExteriorPos().map(p -> p.getPos(0)));
	}


	public TargetFinder.TargetContext create(ServerPlayer player){
		return new TargetFinder.TargetContext(){
			@Override
			public MinecraftServer server(){
				return player.m_20194_();
			}

			@Override
			public Optional<ServerLevel> outsideWorld(){
				return getOutsideWorld();
			}

			@Override
			public Optional<Vec3> outsidePos(){
				return getOutsidePos();
			}

			@Override
			public ItemStack item(){
				// Use the circuit's own item when the player no longer has this menu open
				if(player.m_9232_() || player.m_213877_() || player.f_36096_ != TelepathicCircuitScreenHandler.this)
					return ctx.m_6721_((level, pos) -> {
						BlockEntity entity = level.m_7702_(pos);
						if(entity instanceof TelepathicCircuitBlockEntity be)
							return be.m_8020_(0);
						return ItemStack.f_41583_;
					}).orElse(ItemStack.f_41583_);
				return scannerSlot.m_7993_();
			}

			@Override
			public Optional<ServerPlayer> player(){
				return Optional.of(player);
			}

			@Override
			public ServerLevel interiorWorld(){
				return getInteriorWorld(player);
			}

			@Override
			public BlockPos circuitPos(){
				return getCircuitPos(player);
			}

			@Override
			public RandomSource random(){
				return player.m_217043_();
			}
		};
	}

	public void onError(Component error){
		if(inv.f_35978_ instanceof ServerPlayer p)
			AcuaGadgetsNetwork.sendToPlayer(p, new AddErrorS2C(List.of(error)));
	}


	public void onDone(){
		setSearching(false);
	}

	private void scan(Player player){
		if(player instanceof ServerPlayer p){
			// Clears the old targets and tells the client before starting the new scan.
			currentTargets = new ArrayList<>();
			onTargetUpdate();

			List<Component> errorsToSend = new ArrayList<>();
			ServerLevel world = ctx.m_6721_((w, scanPos) -> w instanceof ServerLevel sw ?
					sw : p.m_284548_()).orElse(p.m_284548_());
			BlockPos pos = ctx.m_6721_((w, scanPos) -> scanPos).orElse(p.m_20097_());

			if(tardis.isPresent() && world.m_7702_(pos) instanceof TelepathicCircuitBlockEntity telepathic){
				telepathic.onPressScanButton();
				if(tardis.get().canScan(world, pos, errorsToSend::add)){
					TargetFinder.TargetContext ctx = create(p);

					p.m_9236_().m_9598_().m_255025_(TargetFinderRegistry
									.REGISTRY_KEY).m_214062_()
							.forEach(finder -> {
								// Every finder whose item predicate matches the scanner item runs.
								// A scan already running is stopped first.
								if(finder.m_203334_().item().test(scannerSlot.m_7993_())){

									if(telepathic.isScanning())
										telepathic.getCurrentScan().ifPresent(
												TargetFinder.Appender::stopTasks);
									TargetFinder.ThreadSafeAppender appender =
											TargetFinder.ThreadSafeAppender.create(
													target -> {
														telepathic.onTarget(target, finder, tardis);
													},
													telepathic::onError, telepathic::onDone,
													ctx.server(), false);
									setSearching(true);
									telepathic.setCurrentScan(appender);
									finder.m_203334_().target().addTargets(ctx, appender);
								}
							});
				}else{
					// If there isn't anything more specific to say, just say something that represents the TARDIS can't scan
					if(errorsToSend.isEmpty())
						errorsToSend.add(Component.m_237115_(ERROR_CANNOT_SCAN_TK.get()));
				}
			}else{
				errorsToSend.add(Component.m_237115_(ERROR_NO_TARDIS_TK.get()));
			}

			// Sent even when the list is empty.
			AcuaGadgetsNetwork.sendToPlayer(p, new AddErrorS2C(errorsToSend));

			// Automatically select a target if possible
			autoSelect();
		}
	}

	private void cancel(){
		ctx.m_39292_((level, pos) -> {
			BlockEntity blockEntity = level.m_7702_(pos);
			if(blockEntity instanceof TelepathicCircuitBlockEntity telepathic){
				telepathic.getCurrentScan().ifPresent(TargetFinder.Appender::stopTasks);
			}
		});
	}

	private void select(Player player){
		if(tardis.isEmpty()) return;
		int targetID = selectedTarget.m_6501_();
		// Ignores a missing or stale selection.
		if(targetID < 0 || targetID >= currentTargets.size())
			return;
		NamedTARDISTarget target = currentTargets.get(targetID);
		Level w = ctx.m_39299_((world, pos) -> world, player.m_9236_());
		// Double check that the target can be reached. Only need to check on the server.
		if(!w.m_5776_()){
			// Skips targets whose dimension is not loaded on this server.
			if(w.m_7654_().m_129880_(target.target().dim()) != null){
				if(target.accessibility().shouldTravel(() ->
						// The dimension the exterior is already in is always reachable
						tardis.get().getExteriorDimension().map(d -> d.m_46472_() ==
								target.target().dim()).orElse(false) ||
						tardis.get().isDimensionAccessible(target.target().dim())))
					tardis.get().setDestination(target.target());
			}
		}
	}

	@Override
	public boolean m_6366_(Player player, int id){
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
			selectedTarget.m_6422_(id - SELECT_START);
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6875_(Player player){
		return m_38889_(ctx, player, GadgetBlocks.TELEPATHIC_CIRCUIT.get());
	}

	@Override
	public void m_7511_(int id, int value){
		super.m_7511_(id, value);
		m_38946_();
	}

	@Override
	public @NotNull ItemStack m_7648_(Player player, int slot){
		return InventoryHelper.quickMoveSingleSlot(player, slot,
				f_38839_, scannerSlot, this::m_38903_);
	}

	@Override
	public void m_6877_(Player player){
		// Closes the block entity's container, matching the open call in the constructor.
		super.m_6877_(player);
		ctx.m_39292_((level, pos) -> {
			BlockEntity blockEntity = level.m_7702_(pos);
			if(blockEntity instanceof Container c)
				c.m_5785_(player);
		});
	}

}
