/*
 * Receives either the list of PayProduct entries or a failure description.
 */
package com.belrevex.open.fastaccess.channel.callback;

import java.util.List;

public interface ProductCallback {

    void onProductInfo(List<PayProduct> products);

    void onFail(String description);

}
