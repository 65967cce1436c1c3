/*
 * Forwards product queries to native code. A success passes the PayProduct list object itself, not
 * converted to an array or JSON as other adapters do, and a failure passes the message.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;

import java.util.List;

public class ProductCallbackNativeImpl implements ProductCallback {

    @Override
    public void onProductInfo(List<PayProduct> products) {
        JniHelper.onGetProductListSuccess(products);
    }

    @Override
    public void onFail(String msg) {
        JniHelper.onGetProductListFail(msg);
    }
}
