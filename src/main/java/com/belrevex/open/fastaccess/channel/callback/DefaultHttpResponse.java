/*
 * Wraps another AsyncHttpResponse and forwards each getMsg call to it. Any exception the wrapped
 * handler throws becomes a long network-error toast plus a log entry. Separately, when the status
 * equals STATUS_ILLEGAL_HOST, the same toast is shown with a code:5 suffix.
 */
package com.belrevex.open.fastaccess.channel.callback;

import android.content.Context;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.sdk.common.RStrings;

public class DefaultHttpResponse implements AsyncHttpResponse{

    private Context context;

    private AsyncHttpResponse response;

    public DefaultHttpResponse(Context context, AsyncHttpResponse response){
        // Keeps the application context, so the wrapper does not hold on to the caller's Activity.
        this.context = context.getApplicationContext();
        this.response = response;
    }

    @Override
    public void getMsg(int code, String msg) {

        if(this.response != null) {
            try {
                this.response.getMsg(code, msg);
            }catch (Exception e){
                Toast.makeText(context, RStrings.get("Key_Network_Error"), Toast.LENGTH_LONG).show();
                LogUtil.e(e.getMessage(),e);
            }
        }
        // Runs even after the wrapped handler threw, so an illegal-host response whose handler
        // fails shows two toasts.
        if(context != null && code == AsyncHttpResponse.STATUS_ILLEGAL_HOST){
            Toast.makeText(context, RStrings.get("Key_Network_Error")+"code:5", Toast.LENGTH_LONG).show();
        }

    }
}
