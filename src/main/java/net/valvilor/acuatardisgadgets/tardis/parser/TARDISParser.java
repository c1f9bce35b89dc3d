/*
 * Bundles a command argument type, a getter that reads a raw value of type O out of a command
 * context by argument name, a wrapper that turns that value into a TARDIS, and optional
 * suggestions. getTARDIS runs the getter and then the wrapper on the same context, so a
 * CommandSyntaxException from either one reaches the command. The contextless wrapper implements
 * the two-argument form by ignoring the context, which lets the extra constructors accept it
 * through a cast.
 */
package net.valvilor.acuatardisgadgets.tardis.parser;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.valvilor.acuatardisgadgets.tardis.TARDIS;
import net.minecraft.class_2168;

import org.jetbrains.annotations.Nullable;

/**
 * A parser for TARDISes, which handles the platform logic around where to fetch the tardis from.
 *
 * Use {@link #getTARDIS(CommandContext, String)} to get the TARDIS.
 */
public record TARDISParser<T, O>(ArgumentType<T> argumentType,
						PlatformTARDISGetter<O> getter,
						PlatformTARDISWrapper<O> wrapper,
						@Nullable SuggestionProvider<class_2168> suggestions) {

	public TARDISParser(ArgumentType<T> argumentType, PlatformTARDISGetter<O> getter, PlatformTARDISWrapper<O> wrapper) {
		// Leaves suggestions null, and the suggestions accessor returns that null as is.
		this(argumentType, getter, wrapper, null);
	}

	public TARDISParser(ArgumentType<T> argumentType, PlatformTARDISGetter<O> getter, PlatformTARDISWrapperContextless<O> wrapper) {
		// The cast to the super-interface picks the three-argument constructor above; without it,
		// overload resolution would pick this same constructor and call itself.
		this(argumentType, getter, (PlatformTARDISWrapper<O>) wrapper);
	}

	public TARDISParser(ArgumentType<T> argumentType,
					PlatformTARDISGetter<O> tardisFetcher,
					PlatformTARDISWrapperContextless<O> tardisWrapper,
					@Nullable SuggestionProvider<class_2168> suggestions) {
		// The cast picks the canonical constructor; without it, this call would resolve back to
		// this more specific constructor.
		this(argumentType, tardisFetcher, (PlatformTARDISWrapper<O>) tardisWrapper, suggestions);
	}

	/**
	 * Parses a TARDIS out of the argument with the given name in the context.
	 */
	public TARDIS getTARDIS(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		return wrapper.wrapTARDIS(context, getter.getTARDIS(context, name));
	}

	@Override
	public @Nullable SuggestionProvider<class_2168> suggestions() {
		return this.suggestions;
	}

	@FunctionalInterface
	public interface PlatformTARDISGetter<T> {
		T getTARDIS(CommandContext<class_2168> context, String name) throws CommandSyntaxException;
	}

	@FunctionalInterface
	public interface PlatformTARDISWrapper<T> {
		TARDIS wrapTARDIS(CommandContext<class_2168> context, T t) throws CommandSyntaxException;
	}

	@FunctionalInterface
	public interface PlatformTARDISWrapperContextless<T> extends PlatformTARDISWrapper<T> {
		TARDIS wrapTARDIS(T t) throws CommandSyntaxException;

		@Override
		default TARDIS wrapTARDIS(CommandContext<class_2168> context, T t) throws CommandSyntaxException {
			return wrapTARDIS(t);
		}
	}
}
