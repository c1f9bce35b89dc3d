/*
 * Reads targets stored in the item's NBT. Every tag matched by "nbt_path" is tried against four
 * decodings in turn. These are a full TargetFinder, which is run with the same context; a set of
 * named targets; TARDISTarget entries; and global positions. Unnamed entries get the fallback
 * name. The decodings are independent, so a tag that fits several of them adds targets from each
 * one. A tag that fits none adds nothing and reports no error.
 */
package net.valvilor.acuatardisgadgets.targets;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.valvilor.acuatardisgadgets.registry.TargetFinderRegistry;
import net.valvilor.acuatardisgadgets.util.AcuaCodecs;
import net.valvilor.acuatardisgadgets.util.NamedTARDISTarget;
import net.valvilor.acuatardisgadgets.util.TARDISTarget;
import net.minecraft.class_2203;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_4208;
import net.minecraft.class_6903;

/**
 * Item -> Named TARDIS Targets
 */
public record ItemReadingFinder(class_2203.class_2209 tagPath, Optional<class_2561> fallbackName) implements TargetFinder {
	
	public static final MapCodec<ItemReadingFinder> CODEC = RecordCodecBuilder.mapCodec(i ->
        i.group(
        		AcuaCodecs.NBT_PATH_CODEC.fieldOf("nbt_path").forGetter(ItemReadingFinder::tagPath),
        		AcuaCodecs.COMPONENT_CODEC.optionalFieldOf("fallback_name").forGetter(ItemReadingFinder::fallbackName)
        ).apply(i, ItemReadingFinder::new)
 	);
	
	/**
	 * These keys are resolved through suppliers from the registry and are only read when an error
	 * or a fallback name is needed.
	 */
	public static final Supplier<String> NO_DATA_TK = TargetFinderRegistry.getTK(ItemReadingFinder.CODEC, "no_data");
	public static final Supplier<String> UNKNOWN_TK = TargetFinderRegistry.getTK(ItemReadingFinder.CODEC, "unknown");
	private static final Codec<List<class_4208>> GLOBAL_POSITIONS = AcuaCodecs.listOrSingle(class_4208.field_25066);
	private static final Codec<List<TARDISTarget>> TARDIS_TARGETS = AcuaCodecs.listOrSingle(TARDISTarget.CODEC.codec());
	
	public static void addFromTag(TargetContext ctx, class_2520 tag, Appender appender, class_2561 fallbackName) {
		// The ops combine NBT ops with ctx.server().method_30611(), and all four parses below use
		// them.
		class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, ctx.server().method_30611());
		List<String> errors = new ArrayList<>();
		
		// Errors from a decoding are reported only when that decoding still produced a result. If
		// a parse fails outright, its errors are dropped, because the tag may belong to another
		// form.
		Optional<TargetFinder> finder = TargetFinder.REGISTRY_CODEC.parse(ops, tag).resultOrPartial(errors::add);
		if (finder.isPresent()) {
			errors.forEach(err -> appender.addError(class_2561.method_43470(err)));
			// A stored finder can itself read item data, so tags can nest recursively.
			finder.get().addTargets(ctx, appender);
		}
		
		// Cleared between attempts so that each decoding reports only its own errors.
		errors.clear();
		
		Optional<Set<NamedTARDISTarget>> namedTARDISTargets = NamedTARDISTarget.SET_OR_SINGLE_CODEC.parse(ops, tag).resultOrPartial(errors::add);
		if (namedTARDISTargets.isPresent()) {
			namedTARDISTargets.get().forEach(appender::addTarget);
			errors.forEach(err -> appender.addError(class_2561.method_43470(err)));
		}
		
		errors.clear();
		
		Optional<List<TARDISTarget>> tardisTargets = TARDIS_TARGETS.parse(ops, tag).resultOrPartial(errors::add);
		if (tardisTargets.isPresent()) {
			tardisTargets.get().forEach(target -> appender.addTarget(NamedTARDISTarget.get(fallbackName, target)));
			errors.forEach(err -> appender.addError(class_2561.method_43470(err)));
		}
		
		errors.clear();
		
		Optional<List<class_4208>> globalPositions = GLOBAL_POSITIONS.parse(ops, tag).resultOrPartial(errors::add);
		if (globalPositions.isPresent()) {
			globalPositions.get().forEach(target -> appender.addTarget(NamedTARDISTarget.get(fallbackName, target)));
			errors.forEach(err -> appender.addError(class_2561.method_43470(err)));
		}
	}
	
	@Override
	public void addTargets(TargetContext ctx, Appender appender) {
		class_2487 itemTag = ctx.item().method_7969();
		if (itemTag == null) {
			appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
			return;
		}
		try {
			List<class_2520> tags = tagPath.method_9366(itemTag);
			// The fallback name is built once for each tag; when "fallback_name" is absent, it
			// defaults to the UNKNOWN_TK translation.
			tags.forEach(tag -> addFromTag(ctx, tag, appender, fallbackName.orElse(class_2561.method_43471(UNKNOWN_TK.get()))));
			// An existing tag with no match at the path is reported the same way as a missing tag.
			if (tags.isEmpty()) {
				appender.addError(class_2561.method_43471(NO_DATA_TK.get()));
			}
		} catch (CommandSyntaxException e) {
			appender.addError(class_2561.method_43470(e.getMessage()));
		}
	}
	
	@Override
	public MapCodec<? extends TargetFinder> getCodec() {
		return CODEC;
	}
	
}
