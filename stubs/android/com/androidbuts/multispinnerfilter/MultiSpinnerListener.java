// Stand-in for multispinnerfilter's MultiSpinnerListener.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {

    void onItemsSelected(List<KeyPairBoolData> items);
}
