package testing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Builds an implementation of an interface from one handler; the Object methods keep identity
 * semantics.
 */
public final class Fake {

	private Fake() {
	}

	public static <T> T of(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(Fake.class.getClassLoader(), new Class<?>[] {type},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "hashCode":
							return System.identityHashCode(proxy);
						case "equals":
							return proxy == args[0];
						case "toString":
							return type.getSimpleName();
						default:
							return handler.invoke(proxy, method, args);
					}
				}));
	}
}
