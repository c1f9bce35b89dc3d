// Stand-in for Mojang DataFixerUpper: Unit, the type with one value.
package com.mojang.datafixers.util;

public enum Unit { INSTANCE }
