package com.bm.yingwang.bean;

/**
 * Like state for a topic or material.
 */
public class PraiseBean {
    public String like_id;// 材料／话题 id
    /**
     * "1" means liked.
     */
    public String like_type;// 是否点赞1:点赞
    public String member_id;// 材料／话题主人 id
    public String likeCount;// 获取点赞数目 id
    /**
     * Declared, but the class does not implement Serializable.
     */
    private static final long serialVersionUID = 1L;

}
