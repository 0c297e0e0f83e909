package ai.talbevan.ttcloud.sdk.model;

import android.widget.BaseAdapter;

import com.ak.android.engine.nav.NativeAd;
import com.qq.e.ads.nativ.NativeMediaADData;

/**
 * A loaded native ad to insert at position of adapter's list: type "360" (ad360Entity) or "qq.e" (mediaADData).
 */
public class AddADEvent {

    public BaseAdapter adapter;
    public String type;
    public int position;
    public NativeAd ad360Entity;
    public NativeMediaADData mediaADData;
}
