/*
 * Stand-in for the phone's GPU driver, on the test class path only: the real class hands out the
 * native EGL, which the JVM host lacks. This EGL reports one config and a current context, and
 * answers every other call with true, 0 or null.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLContext CURRENT = new EGLContextImpl(1);

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetCurrentContext":
                        return CURRENT;
                    default:
                        return EGLContextImpl.plainAnswer(method.getReturnType());
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
