/*
 * Holds a travel target made of a dimension key, x and z, and an optional y, yaw, pitch and roll.
 * The map codec and the encode/decode pair serialize the same fields, the factories build targets
 * with no rotation, and the with* methods return copies with one part changed. Comparators order
 * targets by a dimension rank first and by squared distance second, and the text getters build
 * display components for the coordinates.
 */
package net.valvilor.acuatardisgadgets.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Comparator;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.util.helpers.DimensionHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public record TARDISTarget(class_5321<class_1937> dim, double x, OptionalDouble y, double z, OptionalDouble yaw, OptionalDouble pitch, OptionalDouble roll) {
	/**
	 * Translation key whose component takes the x, y and z texts as its three arguments in
	 * getPositionText.
	 */
	public static final String POS_WRAPPER_TK = AcuaTARDISGadgets.getID("pos").method_42093("target");
	/**
	 * Translation key that getY shows when the target has no y.
	 */
	public static final String UNKNOWN_Y_TK = AcuaTARDISGadgets.getID("unknown_y").method_42093("target");
	/**
	 * The optional fields are read as Optional<Double>, so the apply lambda goes through the
	 * Optional constructor, and the getters box the OptionalDouble values back, which leaves
	 * absent ones out of the encoded map.
	 */
	public static final MapCodec<TARDISTarget> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
			class_1937.field_25178.fieldOf("dim").forGetter(TARDISTarget::dim),
			Codec.DOUBLE.fieldOf("x").forGetter(TARDISTarget::x),
			Codec.DOUBLE.optionalFieldOf("y").forGetter(t -> t.y.stream().boxed().findAny()),
			Codec.DOUBLE.fieldOf("z").forGetter(TARDISTarget::z),
			Codec.DOUBLE.optionalFieldOf("yaw").forGetter(t -> t.yaw.stream().boxed().findAny()),
			Codec.DOUBLE.optionalFieldOf("pitch").forGetter(t -> t.pitch.stream().boxed().findAny()),
			Codec.DOUBLE.optionalFieldOf("roll").forGetter(t -> t.roll.stream().boxed().findAny())
	).apply(instance, (dim, x, y, z, yaw, pitch, roll) -> new TARDISTarget(dim, x, y, z, yaw, pitch, roll)));

	public TARDISTarget(class_5321<class_1937> dim, double x, Optional<Double> y, double z, Optional<Double> yaw, Optional<Double> pitch, Optional<Double> roll) {
		this(dim, x, y.stream().mapToDouble(d -> d).findAny(), z, yaw.stream().mapToDouble(d -> d).findAny(), pitch.stream().mapToDouble(d -> d).findAny(), roll.stream().mapToDouble(d -> d).findAny());
	}

	/**
	 * Writes the fields in the fixed order dim, x, y, z, yaw, pitch, roll, with each optional
	 * going through method_37435; decode reads the same order, so the two must change together.
	 */
	public static void encode(class_2540 buf, TARDISTarget tardisTarget) {
		buf.method_44116(tardisTarget.dim);
		buf.writeDouble(tardisTarget.x);
		buf.method_37435(tardisTarget.y.stream().boxed().findAny(), class_2540::writeDouble);
		buf.writeDouble(tardisTarget.z);
		buf.method_37435(tardisTarget.yaw.stream().boxed().findAny(), class_2540::writeDouble);
		buf.method_37435(tardisTarget.pitch.stream().boxed().findAny(), class_2540::writeDouble);
		buf.method_37435(tardisTarget.roll.stream().boxed().findAny(), class_2540::writeDouble);
	}

	public static TARDISTarget decode(class_2540 buf) {
		class_5321<class_1937> dim = buf.method_44112(class_7924.field_41223);
		double x = buf.readDouble();
		Optional<Double> y = buf.method_37436(class_2540::readDouble);
		double z = buf.readDouble();
		Optional<Double> yaw = buf.method_37436(class_2540::readDouble);
		Optional<Double> pitch = buf.method_37436(class_2540::readDouble);
		Optional<Double> roll = buf.method_37436(class_2540::readDouble);
		return new TARDISTarget(dim, x, y, z, yaw, pitch, roll);
	}

	/**
	 * Rotation is left empty, and when includeYCoordinate is false the y of pos is dropped, so
	 * later lookups use the caller's fallback y.
	 */
	public static TARDISTarget get(class_5321<class_1937> dim, class_243 pos, boolean includeYCoordinate) {
		return new TARDISTarget(dim, pos.method_10216(), includeYCoordinate ? OptionalDouble.of(pos.method_10214()) : OptionalDouble.empty(), pos.method_10215(), OptionalDouble.empty(), OptionalDouble.empty(), OptionalDouble.empty());
	}

	public static TARDISTarget get(class_5321<class_1937> dim, class_243 pos) {
		return get(dim, pos, true);
	}

	public static TARDISTarget get(class_5321<class_1937> dim, class_2338 pos, boolean includeYCoordinate) {
		return get(dim, class_243.method_24955(pos), includeYCoordinate);
	}

	public static TARDISTarget get(class_5321<class_1937> dim, class_2338 pos) {
		return get(dim, pos, true);
	}

	public static TARDISTarget get(class_5321<class_1937> dim, double x, double z) {
		return new TARDISTarget(dim, x, OptionalDouble.empty(), z, OptionalDouble.empty(), OptionalDouble.empty(), OptionalDouble.empty());
	}

	/**
	 * Takes the dimension and block position from the global position and keeps its y.
	 */
	public static TARDISTarget get(class_4208 pos) {
		return get(pos.method_19442(), class_243.method_24955(pos.method_19446()));
	}

	/**
	 * Returns this when the given key is the same object; otherwise it copies the target with all
	 * coordinates unchanged.
	 */
	public TARDISTarget withDimensionNoScaling(class_5321<class_1937> dim) {
		if (dim == this.dim) return this;
		return new TARDISTarget(dim, x, y, z, yaw, pitch, roll);
	}

	/**
	 * Scales x and z, never y, by the factor class_2874.method_31109 gives for the two dimension
	 * types; if either lookup returns null, the factor is 1.0 and the coordinates are copied as
	 * they are.
	 */
	public TARDISTarget withDimension(class_5321<class_1937> dim, Function<class_5321<class_1937>, class_2874> dimensionTypeLookup) {
		if (dim == this.dim) return this;
		class_2874 fromType = dimensionTypeLookup.apply(this.dim);
		class_2874 toType = dimensionTypeLookup.apply(dim);
		double scale = (fromType != null && toType != null) ? class_2874.method_31109(fromType, toType) : 1.0;
		return new TARDISTarget(dim, x * scale, y, z * scale, yaw, pitch, roll);
	}

	/**
	 * Resolves each key through the server's level and its method_8597 type; a key with no level
	 * yields null, which triggers the 1.0 fallback.
	 */
	public TARDISTarget withDimension(class_5321<class_1937> dim, MinecraftServer server) {
		return withDimension(dim, d -> {
			class_3218 level = server.method_3847(d);
			if (level != null) {
				return level.method_8597();
			}
			return null;
		});
	}

	public TARDISTarget withYaw(double yaw) {
		return new TARDISTarget(dim, x, y, z, OptionalDouble.of(yaw), pitch, roll);
	}

	/**
	 * Stores the yaw from the direction's method_10144, replacing any earlier yaw.
	 */
	public TARDISTarget withFacing(class_2350 direction) {
		return withYaw(direction.method_10144());
	}

	public TARDISTarget withPitch(double pitch) {
		return new TARDISTarget(dim, x, y, z, yaw, OptionalDouble.of(pitch), roll);
	}

	public TARDISTarget withRoll(double roll) {
		return new TARDISTarget(dim, x, y, z, yaw, pitch, OptionalDouble.of(roll));
	}

	/**
	 * Empty when no yaw is stored; otherwise the yaw is mapped through class_2350.method_10150.
	 */
	public Optional<class_2350> direction() {
		return yaw.stream().mapToObj(class_2350::method_10150).findAny();
	}

	public class_243 getPos(double fallbackY) {
		return new class_243(x, y.orElse(fallbackY), z);
	}

	public class_2338 getBlockPos(int fallbackY) {
		return class_2338.method_49637(x, y.orElse(fallbackY), z);
	}

	public class_4208 getGlobalPos(int fallbackY) {
		return class_4208.method_19443(dim, getBlockPos(fallbackY));
	}
	
	/**
	 * Ranks the reference dimension 0, dimensions that pass isDimensionAccessible 1 and all others
	 * 2, so distance only decides within a rank.
	 */
	public static Comparator<TARDISTarget> compareDistanceTo(TARDISTarget referencePoint, Predicate<class_5321<class_1937>> isDimensionAccessible) {
		return compareDistanceToRanked(referencePoint, dim -> {
            if (dim == referencePoint.dim) return 0;
            if (isDimensionAccessible.test(dim)) return 1;
            return 2;
        });
	}

	/**
	 * Every dimension other than the reference's gets rank 2, so those targets are ordered among
	 * themselves by distance alone.
	 */
	public static Comparator<TARDISTarget> compareDistanceTo(TARDISTarget referencePoint) {
		return compareDistanceToRanked(referencePoint, dim -> {
            if (dim == referencePoint.dim) return 0;
            return 2;
        });
	}

	public static Comparator<TARDISTarget> compareDistanceToRanked(TARDISTarget referencePoint, ToIntFunction<class_5321<class_1937>> dimensionDistance) {
		return (TARDISTarget lhs, TARDISTarget rhs) -> {
            int dimComp = Integer.compare(
                    dimensionDistance.applyAsInt(lhs.dim),
                    dimensionDistance.applyAsInt(rhs.dim)
            );
            if (dimComp != 0) return dimComp;

            double lhsX = lhs.x - referencePoint.x;
            double lhsZ = lhs.z - referencePoint.z;
            double rhsX = rhs.x - referencePoint.x;
            double rhsZ = rhs.z - referencePoint.z;
            // Y counts only when the reference has one, and a target without y adds 0 on that
            // axis. For example, with reference (0, 64, 0), lhs (3, no y, 4) gives 9 + 0 + 16 = 25
            // and rhs (0, 70, 5) gives 0 + 36 + 25 = 61, so lhs sorts first.
            if (referencePoint.y.isPresent()) {
                double lhsY = lhs.y.stream().map(y -> y - referencePoint.y.getAsDouble()).findAny().orElse(0);
                double rhsY = rhs.y.stream().map(y -> y - referencePoint.y.getAsDouble()).findAny().orElse(0);
                return Double.compare(lhsX * lhsX + lhsY * lhsY + lhsZ * lhsZ, rhsX * rhsX + rhsY * rhsY + rhsZ * rhsZ);
            } else {
                // With no reference y the comparison is only horizontal and ignores any y the
                // targets carry.
                return Double.compare(lhsX * lhsX + lhsZ * lhsZ, rhsX * rhsX + rhsZ * rhsZ);
            }
        };
	}

	public class_2561 getDimensionName() {
		return DimensionHelper.getDimensionName(dim);
	}

	public class_2561 getX(int maxNumberLength) {
		return class_2561.method_43470(numberToString(x, maxNumberLength));
	}

	public class_2561 getY(int maxNumberLength) {
		// Falls back to the translatable UNKNOWN_Y_TK text when y is absent.
		return y.stream().mapToObj(y -> class_2561.method_43470(numberToString(y, maxNumberLength))).findAny().orElse(class_2561.method_43471(UNKNOWN_Y_TK));
	}

	public class_2561 getZ(int maxNumberLength) {
		return class_2561.method_43470(numberToString(z, maxNumberLength));
	}

	public class_2561 getPositionText(int maxNumberLength) {
		return class_2561.method_43469(POS_WRAPPER_TK, getX(maxNumberLength), getY(maxNumberLength), getZ(maxNumberLength));
	}

	/**
	 * Keeps Java's default double text when it fits in maxLength characters; otherwise it formats
	 * with maxLength significant digits. For example, 123.456789 with maxLength 5 is 10 characters
	 * long, so %.5G gives 123.46.
	 */
	public static String numberToString(double num, int maxLength) {
		String s = num + "";
		if (s.length() > maxLength) {
			return String.format("%." + maxLength + "G", num);
		}
		return s;
	}
}
