/*
 * Holds one shared Volley request queue and image loader in a static instance. init must run with
 * a Context before getInstance, which returns null until then; later init calls keep the first
 * instance. addToRequestQueue and the image loader both use that one queue.
 */
package com.veltezo.paysdk.net.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class HttpContext {
    private static HttpContext mInstance;
    private static Context mCtx;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private HttpContext(Context context)
    {
        // Set before getRequestQueue runs, since that method reads mCtx to build the queue.
        mCtx = context;
        mRequestQueue=getRequestQueue();
        mImageLoader= new ImageLoader(mRequestQueue,new BitmapCache(this));
    }

    public static  synchronized HttpContext getInstance(){

        return mInstance;
    }

    public static synchronized  void   init(Context context)
    {
        if(mInstance==null)
        {
            mInstance= new HttpContext(context);
        }
    }

    public <T> void  addToRequestQueue(Request<T> request)
    {
        getRequestQueue().add(request);
    }
    public ImageLoader getImageLoader(){
        return mImageLoader;
    }
    public RequestQueue getRequestQueue()
    {
        if(mRequestQueue==null)
        {
            mRequestQueue= Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return mRequestQueue;
    }
}
