// Stand-in for Mojang DataFixerUpper: base for ops that wrap other ops (e.g. Minecraft's RegistryOps); override what differs.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class DelegatingOps<T> implements DynamicOps<T> {
    protected final DynamicOps<T> delegate;

    protected DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }

    @Override public T empty() { return delegate.empty(); }
    @Override public T createNumeric(Number n) { return delegate.createNumeric(n); }
    @Override public T createBoolean(boolean b) { return delegate.createBoolean(b); }
    @Override public T createString(String s) { return delegate.createString(s); }
    @Override public T createList(Stream<T> s) { return delegate.createList(s); }
    @Override public T createIntList(IntStream s) { return delegate.createIntList(s); }
    @Override public DataResult<Number> getNumberValue(T t) { return delegate.getNumberValue(t); }
    @Override public DataResult<Boolean> getBooleanValue(T t) { return delegate.getBooleanValue(t); }
    @Override public DataResult<String> getStringValue(T t) { return delegate.getStringValue(t); }
    @Override public DataResult<Stream<T>> getStream(T t) { return delegate.getStream(t); }
    @Override public DataResult<IntStream> getIntStream(T t) { return delegate.getIntStream(t); }
    @Override public DataResult<Map<String, T>> getMap(T t) { return delegate.getMap(t); }
    @Override public DataResult<T> mergeToMap(T map, Map<String, T> entries) { return delegate.mergeToMap(map, entries); }
    @Override public <U> U convertTo(DynamicOps<U> out, T t) { return delegate.convertTo(out, t); }
}
