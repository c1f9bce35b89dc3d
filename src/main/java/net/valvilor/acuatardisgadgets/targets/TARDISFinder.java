/*
 * Singleton finder offering the landed exterior position of each TARDIS that
 * TARDISHelper.getTARDIS returns for the context's server and item. It has no settings, so its
 * codec always decodes to the same instance.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.valvilor.acuatardisgadgets.util.helpers.TARDISHelper;
import net.minecraft.class_2561;

public class TARDISFinder implements TargetFinder {
    private static final TARDISFinder INSTANCE = new TARDISFinder();
    public static TARDISFinder getInstance() {
        return INSTANCE;
    }

    private TARDISFinder() {}

    /**
     * Translation keys for the two error messages this finder can add.
     */
    public static final String NO_TARDIS_TK = AcuaTARDISGadgets.getID("key.no_tardis").method_42093("finder");
    public static final String TARDIS_IN_FLIGHT_TK = AcuaTARDISGadgets.getID("key.tardis_in_flight").method_42093("finder");

    @Override
    public void addTargets(TargetContext ctx, Appender appender) {
        List<TARDIS> tardisList = TARDISHelper.getTARDIS(ctx.server(), ctx.item()).toList();
        if (tardisList.isEmpty()) {
            appender.addError(class_2561.method_43471(NO_TARDIS_TK));
            return;
        }
        // Each TARDIS in flight adds one error. Landed ones still add targets, so a mixed list
        // gives both.
        tardisList.forEach(tardis -> {
            Optional<TARDISTarget> pos = tardis.getExteriorPosIfLanded();
            if (pos.isEmpty()) {
                appender.addError(class_2561.method_43471(TARDIS_IN_FLIGHT_TK));
            }
            // A TARDIS with no name uses the text from TARDIS.TARDIS_NAME_TK.
            pos.ifPresent(target -> appender.addTarget(NamedTARDISTarget.get(tardis.getName().orElse(class_2561.method_43471(TARDIS.TARDIS_NAME_TK)), target)));
        });
    }
    public static final MapCodec<TARDISFinder> CODEC = MapCodec.unit(TARDISFinder.INSTANCE);

    @Override
    public MapCodec<? extends TargetFinder> getCodec() {
        return TARDISFinder.CODEC;
    }
}
