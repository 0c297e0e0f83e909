/*
 * Holds a user's avatar, id, nickname and a share flag behind getters and setters. It implements
 * Serializable, so it can be written with Java serialization. setHasShare writes the isHasShare
 * field.
 */
package ai.talbevan.ttcloud.sdk.model;

import java.io.Serializable;

public class TalbeVanEntity implements Serializable {
    private String avatar;
    private String userId;
    private String userNick;
    private boolean isHasShare;

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public boolean isHasShare() {
        return isHasShare;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHasShare(boolean hasShare) {
        isHasShare = hasShare;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
