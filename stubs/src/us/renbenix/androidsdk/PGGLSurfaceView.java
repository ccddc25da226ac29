// Stand-in for the native image SDK's GL view (the renderer is not rebuilt). It has no GL context:
// when attached it reports a created surface whose GL answers only glGetString (vendor and renderer
// "none"), and it runs each render action at once with its effect key; the renderer calls report
// failure (see PGRendererMethod), so nothing is drawn.
package us.renbenix.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class PGGLSurfaceView extends SurfaceView {
    private String mKey;
    private PGGLListener mListener;

    public PGGLSurfaceView(Context context) {
        super(context);
    }

    public PGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setListener(PGGLListener listener) {
        mListener = listener;
    }

    public void renderAction(PGRendererMethod method) {
        if (method != null) {
            method.runWithKey(mKey);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.glCreated(noContextGl());
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mListener != null) {
            mListener.glDestroyed();
        }
        super.onDetachedFromWindow();
    }

    private static GL10 noContextGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Class<?> type = method.getReturnType();
                        if (type == String.class) {
                            return "none";
                        } else if (type == int.class) {
                            return 0;
                        } else if (type == boolean.class) {
                            return false;
                        }
                        return null;
                    }
                });
    }
}
