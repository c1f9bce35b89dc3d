package net.valvilor.acuatardisgadgets.block;

import net.valvilor.acuatardisgadgets.block.entity.TelepathicCircuitBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Short block with a single-slot inventory, opened as a container menu.
 */
public class TelepathicCircuitBlock extends BaseEntityBlock {
    public TelepathicCircuitBlock(Properties settings) {
        super(settings);
    }

    @Override
    public @NotNull RenderShape m_7514_(BlockState blockState) {
        return RenderShape.MODEL;
    }

    /**
     * Full width but 6 of 16 pixels tall, so 0.375 of a block.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 6.0, 16.0);

    @Override
    public @NotNull VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TelepathicCircuitBlockEntity(pos, state);
    }

    @Override
    public @NotNull InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        // On the client nothing opens, but SUCCESS still lets the hand swing.
        if (!world.f_46443_ && world.m_7702_(pos) instanceof TelepathicCircuitBlockEntity blockEntity)
            player.m_5893_(blockEntity);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Items drop only when the block itself is replaced, not on a same-block state change.
        // This must run before super, which removes the block entity.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof Container) {
                Containers.m_19002_(level, pos, (Container) blockEntity);
                // Lets comparators and neighbours see that the emptied inventory changed.
                level.m_46717_(pos, this);
            }
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
