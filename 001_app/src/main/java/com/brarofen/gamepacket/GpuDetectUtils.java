/*
 * Reads the device's GPU renderer name and sends it once to a web service, passing the reply to
 * CpuTypeUploader.saveCpuType. addGpuInfoView attaches a GLSurfaceView whose renderer reads
 * GL_RENDERER on the GL thread once the context exists, and reportGpuRenderer hands the HTTP
 * request to ThreadPool. The static gpuReported flag, set after the first non-empty name, stops
 * further views and reports.
 */
package com.brarofen.gamepacket;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.brarofen.base.utils.ThreadPool;

import java.io.IOException;
import java.net.URLEncoder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.core.CpuTypeUploader;
import app.core.RendererPostTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GpuDetectUtils
{

    public static class GpuInfoFetcherView extends GLSurfaceView
    {
        public GpuInfoFetcherView(Context context)
        {
            super(context);
            // GLSurfaceView accepts setRenderer only once and before the view is attached, so it
            // is done here in the constructor.
            setRenderer(new GpuInfoRenderer());
        }

        public GpuInfoFetcherView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            setRenderer(new GpuInfoRenderer());
        }

        public class GpuInfoRenderer implements GLSurfaceView.Renderer
        {
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height)
            {
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config)
            {
                // glGetString needs the current GL context, which exists only on this GL thread
                // inside the callback.
                GpuDetectUtils.reportGpuRenderer(gl);
                new Handler(Looper.getMainLooper()).post(new RendererPostTask(this));
            }

            @Override
            public void onDrawFrame(GL10 gl)
            {
            }
        }

    }

    /**
     * Written only inside the synchronized reportGpuRenderer but read without locking by
     * addGpuInfoView.
     */
    private static boolean gpuReported = false;

    public static void addGpuInfoView(ViewGroup parent)
    {
        // Each call made before a renderer name has been reported adds one more view.
        if (gpuReported == false)
        {
            parent.addView(new GpuInfoFetcherView(parent.getContext()));
        }
    }

    private static synchronized void reportGpuRenderer(GL10 gl)
    {
        if (gpuReported == false)
        {
            String gpuRenderer = gl.glGetString(GL10.GL_RENDERER);
            // A null or empty name leaves the flag false, so a later surface creation can try
            // again.
            if (!TextUtils.isEmpty(gpuRenderer))
            {
                ThreadPool.execute(new GpuTypeReporter(gpuRenderer));
                gpuReported = true;
            }
        }
    }

    static class GpuTypeReporter implements Runnable
    {
        private String gpuRenderer;

        public GpuTypeReporter(String gpuRenderer)
        {
            super();
            this.gpuRenderer = gpuRenderer;
        }

        @Override
        public void run()
        {
            if (gpuRenderer != null)
            {
                try
                {
                    // An encoding failure here is an IOException and goes to the catch below.
                    HttpGet httpGet =
                            new HttpGet(
                                    "http://games.example/api/v1/game/vertical/datapacket/cputype?gpuRenderer="
                                            + URLEncoder.encode(gpuRenderer, "UTF-8"));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    // Only 2xx codes save the body: 200 or 204 pass, while 304 or 500 are dropped
                    // without retry.
                    if (statusCode >= 200 && statusCode < 300)
                    {
                        String response = EntityUtils.toString(httpResponse.getEntity());
                        CpuTypeUploader.saveCpuType(response);
                    }
                }
                catch (IOException e)
                {
                    // Only a successful response body reaches saveCpuType. On IOException nothing is
                    // saved or retried.
                    e.printStackTrace();
                }

            }
        }

    }

}
