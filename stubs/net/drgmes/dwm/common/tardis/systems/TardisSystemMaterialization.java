// Stand-in for the Doctor Who Mod: TardisSystemMaterialization, the exterior fading out (demat) or in (remat) over ticks.
package net.drgmes.dwm.common.tardis.systems;

import net.drgmes.dwm.common.tardis.TardisStateManager;
import net.minecraft.class_2487;

public class TardisSystemMaterialization extends TardisSystem {
    public static final int DEMAT_TICKS = 40, REMAT_TICKS = 40;
    private boolean materialized = true;
    private int demat, remat;

    public TardisSystemMaterialization(TardisStateManager tardis) {
        super(tardis);
    }

    public boolean isMaterialized() {
        return materialized;
    }

    public boolean inDematProgress() {
        return demat > 0;
    }

    public boolean inRematProgress() {
        return remat > 0;
    }

    // Starts to rematerialize (true) at the current exterior place, or to dematerialize (false) from it.
    public boolean setMaterializationState(boolean materialize) {
        if (!isEnabled() || demat > 0 || remat > 0 || materialize == materialized) return false;
        if (materialize) remat = REMAT_TICKS;
        else {
            demat = DEMAT_TICKS;
            tardis.setExteriorPlaced(false);
        }
        return true;
    }

    @Override
    public void write(class_2487 nbt) {
        nbt.method_10556("materialized", materialized);
        nbt.method_10569("demat", demat);
        nbt.method_10569("remat", remat);
    }

    @Override
    public void read(class_2487 nbt) {
        materialized = nbt.method_10577("materialized");
        demat = nbt.method_10550("demat");
        remat = nbt.method_10550("remat");
    }

    @Override
    public void tick() {
        if (demat > 0 && --demat == 0) materialized = false;
        if (remat > 0 && --remat == 0) {
            materialized = true;
            tardis.setExteriorPlaced(true);
        }
    }
}
