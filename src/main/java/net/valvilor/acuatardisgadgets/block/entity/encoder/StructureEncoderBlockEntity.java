/*
 * Encoder block entity that bases its destination search on the structures recorded in the chunk
 * holding a given position. getStructures gathers those structures as registry holders,
 * createFinder turns them into a target finder with a capped number of targets, and
 * getDisplayMessage joins their names into one text. Both callers run getStructures separately, so
 * each reads the chunk's current data. canEncodeInTARDIS returns false, which refuses encoding
 * from inside a TARDIS.
 */
package net.valvilor.acuatardisgadgets.block.entity.encoder;

import java.util.function.Supplier;
import java.util.stream.Stream;

import net.valvilor.acuatardisgadgets.GadgetBlocks;
import net.valvilor.acuatardisgadgets.targets.LimitedTargetsFinder;
import net.valvilor.acuatardisgadgets.targets.StructureFinder;
import net.valvilor.acuatardisgadgets.util.helpers.RegistryHelper;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class StructureEncoderBlockEntity extends DestinationEncoderBlockEntity {
	/**
	 * Translation key for the message shown when the chunk yields no structures, used as the
	 * fallback in getDisplayMessage.
	 */
	public static final Supplier<String> NO_STRUCTURE = RegistryHelper.getTK(() -> GadgetBlocks.STRUCTURE_ENCODER, "no_structure");
	
	public StructureEncoderBlockEntity(class_2591<?> type, class_2338 pos, class_2680 blockState) {
		super(type, pos, blockState);
	}
	
	public StructureEncoderBlockEntity(class_2338 pos, class_2680 state) {
		this(GadgetBlocks.Entity.STRUCTURE_ENCODER.get(), pos, state);
	}
	
	/**
	 * Joins the key sets of two structure maps from the chunk (method_12179 and method_12016) and
	 * wraps each key as a holder from the registry found under class_7924.field_41246. distinct
	 * keeps a structure that sits in both maps from being listed twice.
	 */
	public Stream<class_6880<class_3195>> getStructures(class_3218 level, class_2338 pos) {
		var chunk = level.method_22350(pos);
		var structureRegistry = level.method_30349().method_30530(class_7924.field_41246);
		
		return Stream.concat(chunk.method_12179().keySet().stream(), chunk.method_12016().keySet().stream())
				.map(structureRegistry::method_47983)
				.distinct();
	}
	
	@Override
	protected boolean canEncodeInTARDIS() {
		// the structure encoder can't encode from inside a TARDIS
		return false;
	}
	
	@Override
	@Nullable
	protected FinderEntry createFinder(class_3218 level, class_2338 pos) {
		// The target cap grows with the number of structures: two distinct structures give 5 * 2 =
		// 10 targets, while a chunk with none gives an empty set and a cap of 0. The value 4000 is
		// passed unchanged as FinderEntry's second argument.
		var structures = getStructures(level, pos).toList();
		// allow five targets per structure found in the chunk
		return new FinderEntry(
				new LimitedTargetsFinder(StructureFinder.fromStructures(class_6885.method_40242(structures)), 5 * structures.size()), 
				4000);
	}
	
	@Override
	protected class_2561 getDisplayMessage(class_3218 level, class_2338 pos) {
		// Each holder's key is turned into a name through StructureFinder; a holder with no key
		// becomes the literal "missingno". The reduce folds left, so the names A, B and C become
		// "A, B, C". If nothing was found, the NO_STRUCTURE translation is returned.
		return getStructures(level, pos)
				.map(str ->  str.method_40230().map(key -> StructureFinder.getStructureName(key.method_29177())).orElse(class_2561.method_43470("missingno")))
				.reduce((lhs, rhs) -> lhs.method_27661().method_27693(", ").method_10852(rhs))
				.orElse(class_2561.method_43471(NO_STRUCTURE.get()));
	}
}
