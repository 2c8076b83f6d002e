/*
 * Stand-in for the phone's GPU driver, on the test class path only: the real context loads the
 * native GLImpl. This one hands out a GL10 that names itself OpenGL ES 2.0 and answers every other
 * call with true, 0 or null.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    private final GL gl = (GL) Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0" : plainAnswer(method.getReturnType()));

    public EGLContextImpl(long ctx) {
    }

    @Override
    public GL getGL() {
        return gl;
    }

    public static Object plainAnswer(Class<?> type) {
        if (type == boolean.class) return true;
        if (type == int.class) return 0;
        return null;
    }
}
