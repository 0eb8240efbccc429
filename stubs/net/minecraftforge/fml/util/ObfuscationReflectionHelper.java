package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

/** Stand-in for Forge 1.18.1's ObfuscationReflectionHelper. The stand-ins need no name mapping, so a method is found by the name given. */
public class ObfuscationReflectionHelper {
	public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
		try {
			Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
			method.setAccessible(true);
			return method;
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No method " + methodName + " in " + clazz.getName(), e);
		}
	}
}
