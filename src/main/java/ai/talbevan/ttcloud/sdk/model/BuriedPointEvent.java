/*
 * Holds one tracking event: an action, an item id, an untyped alg value, a params string and a num
 * string. The constructor takes the action first, and each field also has its own getter and
 * setter.
 */
package ai.talbevan.ttcloud.sdk.model;

public class BuriedPointEvent {
    private String iid;
    private Object alg;
    private String params;
    private String action;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String num;

    public BuriedPointEvent(String action, String iid, Object alg, String params, String num) {
        this.iid = iid;
        this.alg = alg;
        this.action = action;
        this.params = params;
        this.num = num;
    }

    public String getAction() {
        return action;
    }

    public Object getAlg() {
        return alg;
    }

    public String getIid() {
        return iid;
    }

    public String getParams() {

        return params;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlg(Object alg) {
        this.alg = alg;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
