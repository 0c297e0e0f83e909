/*
 * Declares the callbacks a host app implements to react to the SDK's back, comment, like and share
 * actions, together with the data holders passed to them. Article and User are mutable beans
 * filled through their setters and handed to the callbacks as the clicked content and the current
 * user. onShare also receives a ResultCallBack, through which the host reports the share outcome
 * and can return user info. TtCallBack declares a single argument-less error hook.
 */
package ai.talbevan.ttcloud.api;

import android.view.View;
import android.widget.ImageView;

/**
 * SDK 界面操作的回调监听器
 */
public interface TtCloudListener {

    /**
     * 顶部返回按钮的监听
     * @param imageBack 返回按钮
     */
    void onBack(ImageView imageBack);

    /**
     * 评论按钮被点击时的监听回调
     * @param layoutBottom 被点击的视图
     * @param article 被点击的文章的信息
     * @param userInfo 用户信息
     */
    void onComment(View layoutBottom, Article article, User userInfo);

    /**
     * 喜欢按钮 成功点击回调
     * @param article 被点击的文章的信息
     * @param userInfo 用户信息
     */
    void onLiked(Article article, User userInfo);


    /**
     * 分享按钮被点击时的监听回调
     * @param layoutShare 被点击的视图
     * @param article 被点击的文章的信息
     * @param userInfo 用户信息
     * @param callback 分享完成回调：成功/失败/用户信息
     */
    void onShare(View layoutShare, Article article, User userInfo, ResultCallBack callback);

    /**
     * 分享 操作成功、失败回调
     */
    interface ResultCallBack {

        /**
         * 设置用户信息
         * @param userInfo 返回的用户信息
         */
        void setUserInfo(User userInfo);

        /**
         * 分享成功
         */
        void success();

        /**
         * 分享 失败
         */
        void failed();
    }

    /**
     * 点击事件返回的文章 属性封装
     */
    class Article {

        /**
         * Package-private, so code in this package can set the fields directly as well as through
         * the setters.
         */
        String thumb;
        String contentTitle;
        String contentUrl;
        String contentDes;
        String contentId;

        public String getContentDes() {
            return contentDes;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getThumb() {
            return thumb;
        }

        public void setContentDes(String contentDes) {
            this.contentDes = contentDes;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        @Override
        public String toString() {
            // Prints all five fields in declaration order, each quoted; a null field appears as
            // the text null inside the quotes.
            return "Article{" +
                    "thumb='" + thumb + '\'' +
                    ", contentTitle='" + contentTitle + '\'' +
                    ", contentUrl='" + contentUrl + '\'' +
                    ", contentDes='" + contentDes + '\'' +
                    ", contentId='" + contentId + '\'' +
                    '}';
        }
    }

    /**
     * 点击事件返回的用户 属性封装
     */
     class User {

        /**
         * userId : ID
         * userNick : 昵称
         * avatar : 头像
         */

        private String userId;
        /**
         * Unlike Article's fields, these are private, so the setters are the only way to fill a
         * User from outside the class.
         */
        private String userNick;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        @Override
        public String toString() {
            // Prints id, nickname and avatar, each quoted; null fields print as null.
            return "User{" +
                    "userId='" + userId + '\'' +
                    ", userNick='" + userNick + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }

    /**
     * 错误回调
     */
     interface TtCallBack {

        /**
         * Takes no arguments, so an implementer learns only that an error happened, not which one
         * or why.
         */
        void onError();


    }
}
