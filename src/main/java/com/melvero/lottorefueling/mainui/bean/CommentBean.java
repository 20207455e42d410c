/*
 * Holds one review of a station as four strings: who wrote it, the text, when it was updated and
 * the star rating. Stars and time stay unparsed strings, so callers must convert them. It is
 * Serializable, so it can travel inside a serialized detail object, and toString prints all four
 * fields for logging.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;

/**
 * 评论  bean
 */
public class CommentBean implements Serializable {

    private String content;
    private String stars;
    private String updatetime;
    private String username;

    public String getContent() {
        return content;
    }

    public String getStars() {
        return stars;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUsername() {
        return username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "CommentBean{" +
                "username='" + username + '\'' +
                ", content='" + content + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", stars='" + stars + '\'' +
                '}';
    }
}
