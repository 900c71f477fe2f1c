package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the OpenGL ES renderer, which this machine does not have: one object that is both
 * libGDX's GL11 and the platform's GL10. It hands out new ids from the glGen* calls and a name
 * from glGetString, and draws nothing.
 */
public class StandInGL implements InvocationHandler {

	private int nextId = 1;

	public static Object create() {
		return Proxy.newProxyInstance(StandInGL.class.getClassLoader(), new Class<?>[] {
				com.badlogic.gdx.graphics.GL11.class, javax.microedition.khronos.opengles.GL10.class },
				new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				ids.put(ids.position() + i, nextId++);
			return null;
		}
		if (name.equals("glGetString"))
			return "stand-in";
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("equals"))
			return proxy == args[0];
		if (name.equals("toString"))
			return "StandInGL";
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		return null;
	}
}
