package com.mojang.serialization;

/** Stand-in for DataFixerUpper's Codec: the type alone, which the program only passes around. */
public interface Codec<A> {
}
